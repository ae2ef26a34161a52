/*
 * Shows one message's title, content and time, as passed in the intent by MessageCenterActivity,
 * and lets the user share the content. After displaying them, it submits PushDetailLoadTask to
 * mark the message read on a pool thread. markAsRead finds the message by repeating the list's
 * id-descending query and indexing it with the passed position. That only finds the same message
 * while storage order still matches the list that was shown.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToActivity;
import cn.ralledor.sxphone.storage.EntityRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：点击消息中心item的detailActivity
 */
public class PushDetailActivity extends BaseActivity{
	private List<PushMessage> data=new ArrayList<>();
	private TextView tv_title;
	private TextView tv_msg;
	private TextView tv_timer;
	private String title;
	private String content;
	private String time;
	int position;
	private EntityRepository<PushMessage> sqliteHanler=new EntityRepository<>(PushMessage.class);
	private List<PushMessage> selectData;
	@com.ta.a.b private LinearLayout push_share;
	@Override
	public void setListenerAction(View mRootView) {

		// A click on the share area opens the share screen and passes it the message content.
		if(mRootView.getId()==R.id.push_share){
			Intent intent = new Intent(this, ShareToActivity.class);
			intent.putExtra("shareFriend", "pushMsg");
			intent.putExtra("pushMsgContent",content);
			startActivity(intent);
		}
	}
	@Override
	public void onCreateFinish() {
		setTitle("消息详情", R.drawable.base_bg_selector, 0);
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		content=intent.getStringExtra("content");
		time=intent.getStringExtra("time");
		// With no position extra the default is 0, which is the newest message in id-descending
		// order.
		position=intent.getIntExtra("position", 0);
		// The two tabs indent the first line of the content.
		showPushDetail(title,"\t\t"+content,time);
		ThreadPoolManager.getInstance().submit(new PushDetailLoadTask(this));
	}

	/**
	 * Expects the title, content and time in that order. Passing fewer than three arguments throws
	 * an index exception.
	 */
	public void showPushDetail(String... options){
		tv_title.setText(options[0]);
		tv_msg.setText(options[1]);
		tv_timer.setText("发布时间："+options[2]);
	}
public void markAsRead(int position){
	selectData=sqliteHanler.query(false, null,  null, null, "id desc", null);
	PushMessage message=selectData.get(position);
	Log.v("xxxxx", message.getDetailTime());
	Log.v("xxxxx", message.getFirst()+"");
		int first=message.getFirst();
		// Only unread messages, where first is 1, are written back. A message already at 0 causes
		// no update.
		if(first==1){
			message.setFirst(0);
			// The stored row is matched on its detailTime value.
			sqliteHanler.update(message,"detailTime="+message.getDetailTime());
			Log.v("xxxxx", "更新数据成功");
		}
	sqliteHanler.register();
}
}
