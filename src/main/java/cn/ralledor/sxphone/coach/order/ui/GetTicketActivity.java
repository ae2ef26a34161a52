/*
 * Shows the pickup details for an order in a view tree built in code. One text line holds the
 * order number and pickup password read from the launching intent, and one button goes to the home
 * screen.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.ui.HomeGroupActivity;

/**
 * 取票信息页面：显示OrderActivity确认保险后传来的联合单号(unionNo)与取票密钥(unionKey)
 */
public class GetTicketActivity extends Activity implements View.OnClickListener {

	TextView tv_ticket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("取票信息");
		Intent intent = getIntent();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		tv_ticket = new TextView(this);
		// A missing extra is concatenated as the text "null".
		tv_ticket.setText("订单号：" + intent.getStringExtra("unionNo") + "\n取票密码：" + intent.getStringExtra("unionKey"));
		Button btn_home = new Button(this);
		btn_home.setText("返回首页");
		btn_home.setOnClickListener(this);
		root.addView(tv_ticket);
		root.addView(btn_home);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// The click opens the home screen and finishes this page, so pressing back does not return
		// to it.
		startActivity(new Intent(this, HomeGroupActivity.class));
		finish();
	}
}
