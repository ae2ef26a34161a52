/*
 * Shows the logged-in user's orders in a ViewPager with two OrderFragment pages, tagged 0 and 1
 * through their arguments, and a tab strip whose red label and underline follow the selected page.
 * Whenever it resumes while logged in, after setMsg with tag 50 or 51, or on an OK activity
 * result, it reloads the user id and calls onPayStatus twice, with power "1" and "0". Each call
 * queries OrderApi.queryQuickOrders with state 1 and allcount, and a VipFindOrderCallback bound to
 * that power receives the result. Without login it calls goLogin.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.order.fragment.OrderFragment;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.ArrayList;

/**
 * 我的订单页面
 *
 */
@SuppressLint("ResourceAsColor")
public class VipFindOrderActivity extends OrderFuActivity implements OnPageChangeListener {

    /**
     * Sent as a string, "100", with every order query.
     */
    private int allcount = 100;

    private TextView homepageorder_all_tv;
    private View homepageorder_all_xian;

    private TextView homepageorder_waitreview_tv;
    private View homepageorder_waitreview_xian;

    /**
     * The finish tab is only ever reset to the unselected look; selectTab and setListenerAction
     * handle indexes 0 and 1 only.
     */
    private TextView homepageorder_finish_tv;
    private View homepageorder_finish_xian;

    @com.ta.a.b
    private LinearLayout homepageorder_all_linear;
    @com.ta.a.b
    private LinearLayout homepageorder_waitreview_linear;
    @com.ta.a.b
    private LinearLayout homepageorder_finish_linear;

    /**
     * 滚动的标签区域
     */
    private ViewPager homepageorder_viewpager;

    /**
     * Page order matches tab index: 0 is all orders, 1 is waiting for review.
     */
    private ArrayList<Fragment> fragments;
    private VipFindOrderPagerAdapter adapter;


    private com.ta.e.a.a_2 config;
    private VipUser user;
    private String vipid;

    LoadingDialog2 progressDialog;
    private OrderApi orderServer;// 服务

    /**
     * Handlers taken from the two fragments as they are built in initFragments.
     */
    Handler allHandler;

    /**
     * 待点评
     */
    Handler waitreviewHandler;
    int count, count1, count2;
    boolean isFirst = true;

    @Override
    public void onCreateFinish() {
        // 设置Title
        setTitle(getResources().getString(R.string.myorders), R.drawable.back, 0);

        // 判断登录状态
        if (!CoachAppState.isLoggedIn) {
            // Setup below still runs after goLogin, so the pager and tabs exist either way.
            goLogin();
        }

        orderServer = new OrderApi();
        progressDialog = new LoadingDialog2(this, orderServer);

        initFragments();
        // All tabs are reset first, then tab 0 is highlighted to match the pager's first page.
        resetTabColors();
        homepageorder_all_tv.setTextColor(getResources().getColor(R.color.common_red));
        homepageorder_all_xian.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        OrderFragment allFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        // The TAG argument tells each OrderFragment which page it is, 0 or 1.
        bundle.putInt("TAG", 0);
        allFragment.setArguments(bundle);
        allHandler = allFragment.getHandler();
        fragments.add(allFragment);

        OrderFragment waitreviewFragment = new OrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("TAG", 1);
        waitreviewFragment.setArguments(bundle1);
        waitreviewHandler = waitreviewFragment.getHandler();
        fragments.add(waitreviewFragment);

        adapter = new VipFindOrderPagerAdapter(this, getSupportFragmentManager(), fragments);
        homepageorder_viewpager.setAdapter(adapter);
        // Page changes reach onPageSelected, which recolors the tabs through selectTab.
        homepageorder_viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.homepageorder_all_linear:
                // Tapping a tab only moves the pager; the tab colors change through
                // onPageSelected.
                homepageorder_viewpager.setCurrentItem(0);
                break;
            case R.id.homepageorder_waitreview_linear:
                homepageorder_viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    AdapterView.OnItemClickListener itemclcli = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if (CoachAppState.isLoggedIn) {
            config = MyApplication.loadLocalUser();

            user = config.a(VipUser.class);
            if (user.getUserid() != null || !"".equals(user.getUserid())) {
                vipid = user.getUserid();
            }

            // Two queries, one for power "1" and one for "0", both with state 1.
            onPayStatus(1, "1");
            onPayStatus(1, "0");

        } else {
            goLogin();
        }
    }

    @Override
    public void setMsg(Object obj, int tag) {
        super.setMsg(obj, tag);
        // Tags 50 and 51 pop the framework fragment back stack, then reload the user id and repeat
        // both queries.
        if (tag == 50 || tag == 51) {
            getFragmentManager().popBackStack();
            config = MyApplication.loadLocalUser();
            user = config.a(VipUser.class);
            vipid = user.getUserid();
            onPayStatus(1, "1");
            onPayStatus(1, "0");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly without passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPayStatus(int state, final String power) {
        // state and allcount become strings by concatenation, e.g. 1 and 100 give "1" and "100";
        // the callback keeps power so it knows which query answered.
        orderServer.queryQuickOrders(vipid, power, state + "", allcount + "", new VipFindOrderCallback(this, power));
    }

    @SuppressWarnings("deprecation")
    private void resetTabColors() {
        // Underlines use INVISIBLE rather than GONE, so they keep their space and the tab row
        // doesn't shift when one is shown.
        homepageorder_all_tv.setTextColor(getResources().getColor(R.color.app_b));
        homepageorder_all_xian.setVisibility(View.INVISIBLE);

        homepageorder_finish_tv.setTextColor(getResources().getColor(R.color.app_b));
        homepageorder_finish_xian.setVisibility(View.INVISIBLE);

        homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.app_b));
        homepageorder_waitreview_xian.setVisibility(View.INVISIBLE);

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
     * (int)
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int,
     * float, int)
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int arg0) {
        // Keeps the tab highlight in step with both swipes and tab taps.
        selectTab(arg0);
    }

    /**
     * 选择tab
     *
     * @param index
     */
    @SuppressWarnings("deprecation")
    private void selectTab(int index) {
        // Clears all tabs first so exactly one is highlighted after the switch.
        resetTabColors();
        switch (index) {
            case 0:
                homepageorder_all_tv.setTextColor(getResources().getColor(R.color.common_red));
                homepageorder_all_xian.setVisibility(View.VISIBLE);
                break;

            case 1:
                homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.common_red));
                homepageorder_waitreview_xian.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the lists as they are; no superclass call is made.
        if(Activity.RESULT_OK == resultCode) {
            onPayStatus(1, "1");
            onPayStatus(1, "0");
        }
    }
}
