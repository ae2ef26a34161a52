/*
 * Lists stored push messages in rows that slide open to reveal a delete area, and opens a detail
 * screen when a row is tapped. Each resume loads the messages on a thread pool and refills the
 * shared data list on the UI thread. A broadcast reloads the list synchronously through
 * reloadMessages. A delete removes the message from storage first and then from data, and shows
 * the empty-message text once none remain.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.app.view.ListViewCompat;
import cn.ralledor.sxphone.app.view.SlideView;
import cn.ralledor.sxphone.app.view.SlideListener;
import cn.ralledor.sxphone.coach.help.ui.MoreContentActivity;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.sxphone.storage.EntityRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：消息中心管理activity
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,SlideListener{
ListViewCompat lv_messagecenter;
EntityRepository<PushMessage> sqliteHanler=new EntityRepository<>(PushMessage.class);
/**
 * This is the list the adapter reads. It is refilled in place rather than replaced, so the
 * adapter's reference stays current.
 */
List<PushMessage> data=new ArrayList<>();
/**
 * Holds the latest query result. MessageLoadTask writes it on a pool thread and copies it into
 * data on the UI thread.
 */
List<PushMessage> selectData;
private PushReceiver receiver;
/**
 * The row currently slid open. It is closed when a different row changes slide state, so at most
 * one row stays open.
 */
private SlideView mLastSlideViewWithStatusOn;
/**
 * Set by AdapterSetTask when a load finds messages.
 */
MessageAdapter mSlideAdapter;
TextView tv_nomessage;
	@Override
	public void setListenerAction(View mRootView) {

	}

@Override
public void onCreateFinish() {

	setTitle("消息中心",R.drawable.base_bg_selector,0);
	// The list starts visible. MessageLoadTask switches to the empty text if the load finds no
	// messages.
	lv_messagecenter.setVisibility(View.VISIBLE);
	tv_nomessage.setVisibility(View.GONE);
	lv_messagecenter.setOnItemClickListener(this);
	findViewById(R.id.ib_topbar_back).setOnClickListener(this);
	findViewById(R.id.ib_topbar_submit).setOnClickListener(this);
	receiver=new PushReceiver();
	receiver.activity=this;
	// Broadcasts with this action reload the list. The receiver is unregistered in onDestroy.
	registerReceiver(receiver,new IntentFilter("cn.ralledor.phone.count"));
}

@Override
protected void onResume() {
	super.onResume();
	// Loading on every resume picks up read-state changes that PushDetailActivity writes to
	// storage.
	ThreadPoolManager.getInstance().submit(new MessageLoadTask(this));

}
@Override
public void onSlideStateChanged(View view,int state) {
	if(mLastSlideViewWithStatusOn!=null&&mLastSlideViewWithStatusOn!=view){
		mLastSlideViewWithStatusOn.close();
	}
	// 2：滑动项处于展开状态
	if(state==2){
		mLastSlideViewWithStatusOn=(SlideView) view;
	}
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	Intent intent=new Intent(this,PushDetailActivity.class);
	intent.putExtra("title", data.get(position).getTitle());
	intent.putExtra("content", data.get(position).getPushMsg());
	intent.putExtra("time",data.get(position).getPushTime());
	// position indexes data, which is ordered by id descending. The detail screen reuses it
	// against its own query in the same order.
	intent.putExtra("position", position);
	startActivity(intent);
}

@Override
public void onClick(View v) {
	if(v.getId()==R.id.holder){
		// The click comes from a delete area inside a row, so the list maps that child view back
		// to its row position.
		int position=lv_messagecenter.getPositionForView(v);
		if(position!=AdapterView.INVALID_POSITION){
			// The stored row is matched by title and delete time, with quotes escaped. Storage is
			// changed before data.remove, so position still points at the intended message.
			sqliteHanler.deleteBy("title='"+escapeSql(data.get(position).getTitle())+"' AND deleteTime='"+escapeSql(data.get(position).getDeleteTime())+"'");
			sqliteHanler.register();
			data.remove(position);
			mSlideAdapter.notifyDataSetChanged();

			Log.v("xxxxx", "position=========="+position);
			// Once the last message is removed, the empty text replaces the list.
			if(data.size()<=0||data==null){
				lv_messagecenter.setVisibility(View.GONE);
				tv_nomessage.setVisibility(View.VISIBLE);
				return;
			}
		}
	}
		// Top-bar buttons open other screens. Any other view id does nothing here.
		switch (v.getId()) {
			case R.id.ib_topbar_back:
				Intent intent=new Intent(this,MoreContentActivity.class);
				startActivity(intent);
				Log.v("xxxxx", "左边点");
				break;
			case R.id.ib_topbar_submit:
				Intent intent1=new Intent(this,PhoneScheduleSearchActivity.class);
				startActivity(intent1);
				Log.v("xxxxx", "右边点");
				break;
		}

	}

/** 转义SQL字符串常量中的单引号 */
private static String escapeSql(Object value){
	// Doubles each single quote, so O'Neil becomes O''Neil. String.valueOf turns a null value into
	// the text null.
	return String.valueOf(value).replace("'","''");
}

public void reloadMessages(){
	// Runs on the calling thread. PushReceiver calls it from onReceive, which for this
	// registration runs on the main thread.
	selectData=sqliteHanler.query(false, null,  null, null, "id desc", null);
	sqliteHanler.register();
	data.clear();
	data.addAll(selectData);
	lv_messagecenter.setAdapter(mSlideAdapter);
	mSlideAdapter.notifyDataSetChanged();
}
@Override
protected void onDestroy() {
	super.onDestroy();
	// Unregistering drops the receiver's hold on this activity. Clearing the field keeps a later
	// call from unregistering it again.
	if(receiver!=null){
		unregisterReceiver(receiver);
		receiver=null;
	}
}
}
