/*
 * More screen: opens the about, settings and message centre pages. onCreateFinish registers two
 * broadcast receivers, each with its own one-action filter, and onDestroy unregisters them. Each
 * onResume submits a LoadMessagesRunnable to the shared thread pool. The receivers and the
 * runnable are given this activity, so its package-visible fields are the state they can reach.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.ui.MessageCenterActivity;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.ui.AboutBus365Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 */
public class MoreContentActivity extends BaseActivity {
    @com.ta.a.b
    private TextView tv_more_about365; //关于365假日专线
    @com.ta.a.b
    private TextView tv_more_styleconfig; //个性化设置
    @com.ta.a.b
    TextView tv_more_message; //消息中心

    /**
     * Package-visible, like selectData, count and tv_more_message, so helper classes holding this
     * activity can read and update them.
     */
    List<PushMessage> data = new ArrayList<PushMessage>();

    /**
     * Repository over stored PushMessage entities.
     */
    EntityRepository<PushMessage> sqliteHanler = new EntityRepository<PushMessage>(PushMessage.class);
    List<PushMessage> selectData;
    int count;

    private MessageCountReceiver receiver;
    private NoopReceiver secondReceiver;

    @Override
    public void onCreateFinish() {
        setTitle("更多", 2131165317, 0);

        //注册广播接受器
        receiver = new MessageCountReceiver(this);
        // Each receiver hears only the single action string in its own filter, so senders must use
        // that exact action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.ralledor.phone.count");
        registerReceiver(receiver, filter);

        secondReceiver = new NoopReceiver(this);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("cn.ralledor.phone.delete");
        registerReceiver(secondReceiver, filter2);
    }

    //从消息中心界面返回成功之后重新查询数量
    @Override
    protected void onResume() {
        super.onResume();
        // Runs off the main thread, so onResume returns before the message query finishes.
        ThreadPoolManager.getInstance().submit(new LoadMessagesRunnable(this));
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case 2131231564:
                openPage(AboutBus365Activity.class);
                break;
            case 2131231566://个性化设置
                openPage(StyleConfigActivity.class);
                break;
            case 2131231565:
                openPage(MessageCenterActivity.class);
                break;

        }
    }

    @SuppressLint("NewApi")
    public void openPage(Class<?> t) {
        // A null class is ignored; otherwise the push_left pair of animations replaces the default
        // transition.
        if (t != null) {
            startActivity(new Intent(this, t));
            overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
        }
    }

    @Override//activity销毁时，取消注册的广播接受者
    protected void onDestroy() {
        super.onDestroy();
        //取消注册消息接收者广播
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        //取消注册通知删除广播
        if (secondReceiver != null) {
            unregisterReceiver(secondReceiver);
            secondReceiver = null;
        }
    }
}
