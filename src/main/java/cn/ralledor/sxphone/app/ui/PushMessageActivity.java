/*
 * A bare activity: onCreate runs only the base Activity setup and sets no layout, so the screen
 * has no content of its own.
 */
package cn.ralledor.sxphone.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * 作用：消息推送的弹窗显示
 */
public class PushMessageActivity extends Activity{
	private Button btn_top_negative;
	private TextView tv_page_name;
	private TextView tv_msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
