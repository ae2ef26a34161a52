/*
 * The user-center tab of the home page, which shows the greeting, avatar and order title according
 * to login state and routes each menu tap to its screen. onCreateFinish loads the locally stored
 * user through SharedPrefsStore. onResume rereads it via refreshLoginState, so returning from
 * login or logout updates the header. Most entries check the shared CoachAppState.isLoggedIn flag
 * and redirect to the login screen when it is false. The all-orders entry, the about page and
 * logout are the exceptions.
 */
package cn.ralledor.sxphone.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.AnimationFactory;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;
import cn.ralledor.sxphone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.sxphone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.VipNoReviewActivity;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.AccountInforActivity;
import cn.ralledor.sxphone.user.ui.ChangePasswordActivity;
import cn.ralledor.sxphone.user.ui.ModifyPhoneActivity;
import cn.ralledor.sxphone.user.ui.RiderManagerActivity;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;
import com.ta.a.b;

/**
 * 首页用户中心
 * 
 * 
 */

public class HomePageUserActivity extends BaseActivity {

	// 登录 手机与密码修改 乘车人管理 常用联系人
	@b
	private LinearLayout lv_login, ll_change_phone, ll_change_password,
			ll_passengers, ll_user_helper;
	// 关于我们
	@b
	private LinearLayout ll_about_us;
	// 退出登录
	@b
	private Button btn_logout;
	// 个人中心用户头像信息背景
	@b
	private LinearLayout ll_user_headinfor;

	@b
	private LinearLayout ll_user, ll_user_order, ll_user_unorder,
			ll_user_uncommentorder, ll_user_evaluation, ll_user_about,
			ll_user_suggestion;
	// 我的钱包 汽车票发票 历史发票
	@b
	private LinearLayout ll_user_wallet, ll_user_invoice,
			ll_user_history_invoice;

	// 个人用户名
	private TextView tv_user_name, tv_user_name_tip;

	/**
	 * Cached member record, replaced from preferenceHandle on every refresh, so it reflects
	 * whatever the store held at the last resume.
	 */
	private VipUser user;

	// 头像信息
	private ImageView img_user_head;
	private SharedPrefsStore preferenceHandle;
	// 箭头
	private ImageView iv_imgjiantou;

	// 我的订单
	private TextView tv_myorder_title;

	/**
	 * Created once in onCreateFinish and handed to the loading dialog that is built alongside it.
	 */
	private LotteryServer lotteryServer;
	private LoadingDialog2 pd;

	@b
	private LinearLayout user_linear;

	private RelativeLayout rl_login;

	// 关于我们请求连接
	private String aboutUsUrl = ApiUrls.webDirUrl
			+ "about.html?fromto=android&version=";

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.homepage_user);

		// The store must be assigned here because refreshLoginState, which onResume runs after
		// creation, reads from it on every resume.
		preferenceHandle = MyApplication.loadLocalUser();
		user = preferenceHandle.loadObject(VipUser.class);
		lotteryServer = new LotteryServer();
		pd = new LoadingDialog2(this, lotteryServer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLoginState();
		if (AnimationFactory.createLayoutAnimation(CoachAppState.locationState) == null) {
			return;
		}
		user_linear.setLayoutAnimation(AnimationFactory
				.createLayoutAnimation(CoachAppState.locationState));
	}

	@Override
	public void setListenerAction(View v) {

		switch (v.getId()) {

		case R.id.ll_change_phone:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(ModifyPhoneActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;

		case R.id.ll_change_password:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(ChangePasswordActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}

			break;
		case R.id.ll_passengers:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(RiderManagerActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		/* 个人中心统计数据 */
		case R.id.ll_user_headinfor:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(AccountInforActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		// Unlike the other entries, a logged-out tap here opens the order-lookup screen instead of
		// login, which lets a guest look up orders without an account.
		case R.id.ll_user_order:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(VipFindOrderActivity.class);
			} else {
				startOneActivity(SearchOrderActivity.class);
			}
			break;
		case R.id.ll_user_unorder:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(UnfinishedOrderActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		case R.id.ll_user_uncommentorder:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(VipNoReviewActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		// 我的汽车票发票
		case R.id.ll_user_invoice:
			if (CoachAppState.isLoggedIn) {
				startOneActivity(InvoiceWebActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		case R.id.ll_user_history_invoice:

			if (CoachAppState.isLoggedIn) {
				startOneActivity(HistoryInvoiceWebActivity.class);
			} else {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		case R.id.ll_user_evaluation:

			if (CoachAppState.isLoggedIn) {

			} else {
				startOneActivity(UserLoginAcitivty.class);
			}

			break;
		case R.id.ll_user_about:

			// The version name is appended to the about URL. If the package lookup fails,
			// getAppVersionName returns an empty string and the URL ends with "version=".
			Intent intent = new Intent(this, WebBrowseActivity.class);

			intent.putExtra("title", "关于我们");
			intent.putExtra("url",
					aboutUsUrl + getAppVersionName());
			startActivity(intent);

			break;
		case R.id.btn_logout:
			// 退出登录
			outLogin();
			// 打开登陆页面
			Intent intent1 = new Intent(this, UserLoginAcitivty.class);
			// The login screen is launched through the parent activity with request code 4, so its
			// result is delivered to the parent's onActivityResult rather than to this tab.
			getParent().startActivityForResult(intent1, 4);
			break;
		}

	}

	/**
	 * 刷新登录状态
	 */
	private void refreshLoginState() {

		// The arrow and the logged-in block are toggled as a pair, so exactly one of them is
		// visible for a given login flag.
		if (!CoachAppState.isLoggedIn) {
			// 显示未登录
			iv_imgjiantou.setVisibility(View.VISIBLE);
			// 隐藏已登录
			lv_login.setVisibility(View.GONE);

		} else {
			// 已经登录隐藏箭头
			iv_imgjiantou.setVisibility(View.GONE);

			// 显示登录
			lv_login.setVisibility(View.VISIBLE);
		}

		// The user is reloaded on each call, so changes saved by the login or account screens
		// appear without recreating the activity.
		user = preferenceHandle.loadObject(VipUser.class);

		if (CoachAppState.isLoggedIn) {
			// 获取用户名
			tv_user_name.setText("您好," + "尊敬的会员");
			tv_user_name_tip.setText(getResources().getString(
					R.string.setting_click_userinfo));
			// The sex code is compared as a string with the constant on the left, so a null value
			// matches no branch. Codes other than "0", "1" or "2" leave the image as it was.
			String sex = user.getSex();
			if("0".equals(sex)){
				img_user_head.setImageResource(R.drawable.tx_sex_man);
			}else if("1".equals(sex)){
				img_user_head.setImageResource(R.drawable.tx_sex_man);
			}else if("2".equals(sex)){
				img_user_head.setImageResource(R.drawable.tx_sex_man);
			}
		} else {
			// 获取用户名
			tv_user_name.setText(getResources().getString(
					R.string.setting_login));
			tv_user_name_tip.setText(getResources().getString(
					R.string.setting_clicktologin));
			img_user_head.setImageResource(R.drawable.tx_sex_man);
		}
		// 登录后设置
		if (CoachAppState.isLoggedIn) {
			tv_myorder_title.setText(getResources().getString(
					R.string.user_myallorder));
		} else {
			tv_myorder_title.setText(getResources().getString(
					R.string.user_myorder));
		}
	}

	/**
	 * 获取当前程序的版本名
	 */
	public String getAppVersionName() {
		// Starts empty, so a failed lookup still returns a non-null string that can be
		// concatenated into a URL.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			// Flags of 0 request only the basic package info, which is enough to read versionName.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
