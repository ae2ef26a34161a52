/*
 * Screen for managing frequent passengers. It lists them in a ListView through RiderCardAdapter,
 * reloads them from the server on every resume, and lays a PassengerEditFragment on top for adding
 * or editing. The title text doubles as the mode: a title containing 添加 or 修改 means the editor is
 * showing, and back or the left title button pops it. Otherwise those buttons close the screen.
 * setMsg with code 1 appends a new rider, and code 2 overwrites an existing one.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.order.adapter.RiderCardAdapter;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.coach.order.view.PassengerEditFragment;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

public class RiderManagerActivity extends BaseActivity {


    private ListView lv;
    List<OftenUse> data;
    RiderCardAdapter adapter;
    RelativeLayout rv_noresult;
    TipDialog tipDialog;
    OftenUse selectedOftenUse;
    OftenUseServer server;
    LoadingDialog2 progressDialog;

    @Override
    public void onCreateFinish() {
        setTitle("常用乘车人", "", "添加", R.drawable.icon_back, 0);
        server = new OftenUseServer();
        progressDialog = new LoadingDialog2(this, server);
        // The empty view appears while the adapter has no rows, for example before the first query
        // answers.
        lv.setEmptyView(findViewById(R.id.empty_view));
        data = new ArrayList<OftenUse>();
        adapter = new RiderCardAdapter(this, R.layout.user_cardmanager_item, data, RiderManagerActivity.ViewHolder.class, this);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(listener);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list whenever the screen returns to the
        // foreground, not only after creation.
        loadRiders(MyApplication.loadLocalUser());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载常用乘车人
     *
     * @param user
     */
    public void loadRiders(com.ta.e.a.a_2 user) {
        OftenUseServer server = new OftenUseServer();
        // Queries with the literal arguments "1" and "100" for the user id read from
        // a(VipUser.class), and RiderListCallback receives this activity. A fresh OftenUseServer
        // is made per call instead of reusing the server field.
        server.queryOftenUseList(user.a(VipUser.class).getUserid(), "1", "100", new RiderListCallback(this));
    }

    /**
     * Time of the last accepted add click, used by the 800 ms debounce in titleRightonClick;
     * starting at 0 lets the first click through.
     */
    long lastClickTime = 0;

    private AdapterView.OnItemClickListener listener = new RiderItemClickListener(RiderManagerActivity.this);

    /*
    * 点击删除按钮时弹出确认删除对话框
    */
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                // Each delete button carries its OftenUse as the view tag. It is kept in
                // selectedOftenUse, where the dialog's listeners, which receive this activity, can
                // reach it.
                selectedOftenUse = (OftenUse) view.getTag();
                tipDialog = new TipDialog(this, "", "您确认要删除”" + selectedOftenUse.getName() + "”吗？", new String[]{"取消", "确认"}, new View.OnClickListener[]{new TipDialogDismissListener(RiderManagerActivity.this),
                        new DeleteRiderClickListener(RiderManagerActivity.this)});
                tipDialog.showDialog();
                break;
        }
    }

    @Override
    public void setMsg(Object msg, int what) {
        switch (what) {
            case 0:

                super.setMsg(msg, what);
                break;
            case 1://添加常用乘车人
                // titleLeftonClick pops the editor when the title still names the add or edit
                // mode, and only then is the new rider appended.
                titleLeftonClick(btn_left);
                // If data was cleared, a new list is made and handed to the adapter through
                // setData before the refresh.
                if (data == null) {
                    data = new ArrayList<OftenUse>();
                }
                data.add((OftenUse) msg);

                adapter.setData(data);
                adapter.notifyDataSetChanged();
                break;
            case 2://更新常用乘车人
                titleLeftonClick(btn_left);
                // The object returned by getMsg() has each field overwritten from msg instead of a
                // new entry being inserted, and notifyDataSetChanged then redraws the rows.
                OftenUse oft = (OftenUse) getMsg();
                oft.setCardid(((OftenUse) msg).getCardid());
                oft.setCardtype(((OftenUse) msg).getCardtype());
                oft.setEmail(((OftenUse) msg).getEmail());
                oft.setId(((OftenUse) msg).getId());
                oft.setMobile(((OftenUse) msg).getMobile());
                oft.setName(((OftenUse) msg).getName());
                oft.setVipid(((OftenUse) msg).getVipid());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Row holder type passed to RiderCardAdapter together with the user_cardmanager_item layout.
     */
    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_card;
        public TextView tv_phone;
        @com.ta.a.b
        public ImageView btn_del;
    }

    @Override
    public void titleRightonClick(TextView btn_right) {
        long currentTime = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1500 ms are 500 ms apart, not over 800, so the second is
        // ignored. A click at 1900 ms is 900 ms after the last accepted one and passes.
        if (currentTime - lastClickTime > 800) {
            btn_right.setClickable(true);
            lastClickTime = currentTime;
            // Passes a null message to BaseActivity's setMsg through case 0 before the add editor
            // opens.
            setMsg(null, 0);
            setTitle("添加常用乘车人");
            btn_right.setVisibility(View.GONE);
            showAddFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the left title button, so the back key first leaves the
        // add or edit mode before closing the screen.
        this.titleLeftonClick(btn_left);
    }

    @Override
    protected void titleLeftonClick(TextView btn_left) {

        // The current title decides the mode. An editor title without 添加 or 修改 would make back
        // close the whole screen instead of popping the fragment.
        String tistring = getTitle().toString();
        if (tistring.contains("添加")) {
            setTitle("常用乘车人");
            btn_right.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
            // The right button is shown at once, and a ShowRightButtonTask is posted on a new
            // Handler to run 500 ms later.
            new Handler().postDelayed(new ShowRightButtonTask(RiderManagerActivity.this), 500);
        } else if (tistring.contains("修改")) {
            setTitle("常用乘车人");
            btn_right.setVisibility(View.VISIBLE);
            Runtime.getRuntime();
            getSupportFragmentManager().popBackStack();
            new Handler().postDelayed(new ShowRightButtonDelayTask(RiderManagerActivity.this), 500);
        } else {
            finish();
        }
    }

    final void showAddFragment() {
        // Returns early when the back stack already has an entry, so repeated clicks cannot stack
        // a second editor.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.coach_frg_slide_in_right, R.anim.coach_frg_slide_out_left,
                R.anim.coach_frg_slide_in_right, R.anim.coach_frg_slide_out_left);
        ft.add(R.id.fragment_container, new PassengerEditFragment());
        // Putting the editor on the back stack is what lets popBackStack in titleLeftonClick
        // remove it again.
        ft.addToBackStack(null);
        ft.commit();
    }
}
