/*
 * Shows the result of a coach-ticket payment for the order passed in the Intent. On start it shows
 * a waiting layout, starts a 10-second countdown and queries the order status through PayApi. When
 * the countdown ends, or polling gives up, showResultView inflates the layout for the code in
 * returnMsg (0 success, 1 and 4 failure, 2 abnormal, 3 a further message) into ff_over. Clicks
 * from those layouts and from the share dialog all arrive at setListenerAction, which routes to
 * cancelling, rebooking, order detail, dialing customer service, the lottery, or sharing to
 * WeChat, QQ or Weibo. Many branches read static flags in CoachAppState, and the back key is
 * swallowed, so the user leaves only through these buttons.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;
import cn.ralledor.sxphone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToQqActivity;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToWeiboActivity;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.PayApi;
import cn.ralledor.sxphone.coach.order.callback.OrderStatusCallback;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

/**
 * 支付结果
 */

public class PayResultActivity extends BaseActivity {
	/**
	 * The order being paid, taken from the "Orders" extra; its order number appears in every query
	 * and most messages.
	 */
	Orders orders;
	PayApi server;
	String userId;
	CountDownTimer downTimeTrac;
	LoadingDialog2 dialog;
	FrameLayout ff_over;
	/**
	 * Result code shown when the countdown ends; it starts from the "Return" extra, or -1 if that
	 * is absent, and showResultView throws for any value outside 0–4, so it must hold a valid code
	 * before the timer fires.
	 */
	int returnMsg = -1;
	View gfview;
	TipDialog tipDialog;
	private Dialog shareDialog;
	private Bitmap bmp = null;
	private String shareURL;
	private IWXAPI wxapi;
	private LotteryServer lotteryServer;
	ShareBean sharebean;
	private int checkResultCount = 0;// 已查询结果的次数

	@Override
	public void onCreateFinish() {
		Intent intent = getIntent();
		returnMsg = intent.getIntExtra("Return", -1);
		orders = (Orders) intent.getSerializableExtra("Orders");// 当前订单
		// User id of the first locally stored VipUser, used for the cancel query and the lottery
		// request.
		userId = MyApplication.loadLocalUser().findFirst(VipUser.class).getUserid();// 获取userid

		// 界面初始化
		setTitle("正在购票");
		gfview = LayoutInflater.from(PayResultActivity.this)
				.inflate(R.layout.pay_result_wait, null);
		ImageView imgV = (ImageView) gfview.findViewById(R.id.imageView1);
		Animation a = AnimationUtils.loadAnimation(PayResultActivity.this,
				R.anim.base_slide_right_in);
		imgV.startAnimation(a);
		// The result view is later added to the same ff_over with addView, on top of this waiting
		// view, which is not removed.
		ff_over.addView(gfview);

		// 倒计时
		startCountdown(10L);

		// 网络请求初始化
		server = new PayApi();
		// The countdown above must be started before polling, because pollOrderStatus calls
		// downTimeTrac.onFinish once its attempts run out; server must exist before the loading
		// dialog and the first poll use it.
		dialog = new LoadingDialog2(this, server);
		// 加载结果
		pollOrderStatus();

		// WeChat API handle, used only by the two WeChat share cases to check that the app is
		// installed.
		wxapi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

		// One ShareBean shared by all four share channels, starting from ApiUrls.webUrl; each
		// share click appends a channel suffix to its URL.
		sharebean = new ShareBean();
		sharebean.setTitle(getString(R.string.share_title_buycoupon));
		sharebean.setContent(getString(R.string.share_content_buycoupon));
		sharebean.setShareurl(ApiUrls.webUrl);

	}

	/**
	 * Runs for m seconds with one-second ticks that do nothing, e.g. m = 10 gives 10,000 ms; at
	 * the end, whatever value returnMsg holds at that moment decides which result page appears.
	 */
	public void startCountdown(long m) {
		// 倒计时结束后显示结果页面
		downTimeTrac = new CountDownTimer(m * 1000L, 1000L) {
			@Override
			public void onTick(long arg0) {
			}

			@Override
			public void onFinish() {
				showResultView(returnMsg);
			}
		};
		downTimeTrac.start();
	}

	// 调用接口 轮询查看结果
	final void pollOrderStatus() {
		// The counter starts at 0 and is checked before it is incremented, so requests are sent
		// while it is 0 through 10, at most 11 queries before the fallback.
		if (checkResultCount <= 10) {
			checkResultCount++;
			server.checkTicketResult(orders.getOrderno(),
					orderStatusListener);
		} else {
			// Calling onFinish directly shows the result page at once with the current returnMsg
			// instead of waiting for the timer.
			downTimeTrac.onFinish();// 超过10次仍无结果，直接结束倒计时
		}
	}

	/**
	 * 根据购票结果显示对应界面
	 * 
	 * @param flag
	 */
	void showResultView(int flag) {
		// Builds the page for flag, adds it to ff_over, and then posts message 5000 to hander one
		// second later; its click listeners are this activity, so taps land in setListenerAction.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = null;
		switch (flag) {
		case 0:// 成功
			setTitle("购票成功", 0, 0);
			com.b.a.b.a(this, "btn_bus_paysuccess");
			// 标示符
			CoachAppState.isHomeShown = true;
			view = inflater.inflate(R.layout.pay_result_success, null);

			TextView tv_order_num = (TextView) view
					.findViewById(R.id.tv_paysuccess_col_1);
			TextView tv_pay_amount = (TextView) view
					.findViewById(R.id.tv_paysuccess_col_2);
			Button btn_lotry = (Button) view
					.findViewById(R.id.tv_paysuccess_lotry);

			String format = String.format(
					"<html><body>"
							+ "<font color=\"#5b5b5b\">订&#160;&#160;单&#160;&#160;号："
							+ "</font> " + "<font color=\"#5b5b5b\">%1$s</font>"
							+ "</body></html>", orders.getOrderno());
			tv_order_num.setText(Html.fromHtml(format));

			// Paid amount is total price minus CoachAppState.discountRate, formatted to two
			// decimals, e.g. "45.5" minus 5 gives "40.50"; the ".00" pattern prints no leading
			// zero, so 0.5 shows as ".50".
			Float amount = Float.valueOf(orders.getTotalprice());

			DecimalFormat df = new DecimalFormat(".00");

			String format2 = String.format("<html><body>"
					+ "<font color=\"#5b5b5b\">实际支付："
					+ "</font> "
					+ "<font size='12' color=\"#5b5b5b\">¥</font>"
					+ " <font color=\"#5b5b5b\">%1$s</font>" + "</body></html>",
					df.format(amount - CoachAppState.discountRate));
			tv_pay_amount.setText(Html.fromHtml(format2));
			// The discount is cleared after display so it is not subtracted again for a later
			// order.
			CoachAppState.discountRate = 0;

			// 支付成功
			Button btn_success_back = (Button) view
					.findViewById(R.id.btnPaySuccessBack);
			TextView tv_paysuccess_view_order = (TextView) view
					.findViewById(R.id.tvPaySuccessViewOrder);
			ImageButton share = (ImageButton) view
					.findViewById(R.id.ibGoDetail);

			share.setOnClickListener(this);
			btn_success_back.setOnClickListener(this);
			tv_paysuccess_view_order.setOnClickListener(this);
			btn_lotry.setOnClickListener(this);

			TextView tv_seat_tip = (TextView) view.findViewById(2131231665);
			// Treated as minutes: 60 or more is shown in whole hours rounded down (e.g. 90 gives 1
			// 小时), less than 60 stays in minutes (e.g. 45 gives 45 分钟).
			int seatTime = CoachAppState.seatType;
			// Only logged-in child or student users get the alternative lottery button look and
			// text; the click is routed in the tv_paysuccess_lotry case of setListenerAction.
			if (CoachAppState.isLoggedIn) {// 登录用户
				if (CoachAppState.isChild) {
					btn_lotry.setBackgroundResource(R.drawable.drawbtn_selector);
					btn_lotry.setText(getString(R.string.share_title_2));
				} else if (CoachAppState.isStudent) {
					btn_lotry.setBackgroundResource(R.drawable.drawbtn_selector);
					btn_lotry.setText(getString(R.string.go_get_lottry));
				}
			}

			if (seatTime >= 60) {
				tv_seat_tip.setText(getString(R.string.pay_result_order,
						(int) Math.floor(Double.valueOf(seatTime) / 60), "小时"));
			} else {
				tv_seat_tip.setText(getString(R.string.pay_result_order,
						seatTime, "分钟"));
			}
			// When CoachAppState.appVersion is "3", the seat-time tip set above is replaced by the
			// fixed VIP text.
			if("3".equals(CoachAppState.appVersion)){
				tv_seat_tip.setText(R.string.pay_result_order_vip);
			}
			break;
		case 1:// 失败
			setTitle("购票结果", 0, 0);
			view = inflater.inflate(R.layout.pay_result_fail, null);
			TextView tv_fail_contact = (TextView) view.findViewById(2131231604);
			// The failure text embeds CoachAppState.servicePhone as the number to contact if money
			// was already taken.
			tv_fail_contact.setText(Html.fromHtml(String.format(
					"<html><body>"
							+ "<font color=\"#5d5b5b\">如已扣款请联系示例客运客服</font>"
							+ "<font color=\"#3d90fa\">%1$s</font>"
							+ "<font color=\"#5d5b5b\">。</font>"
							+ "</body></html>", CoachAppState.servicePhone)));
			Button cancel = (Button) view
					.findViewById(R.id.btnPayResultBuyFailCancel);
			Button second = (Button) view
					.findViewById(R.id.btnPayResultBuyFailSecond);
			// 失败控件
			cancel.setOnClickListener(this);
			// 重新订票
			second.setOnClickListener(this);
			break;
		case 2:// 异常
			setTitle("购票结果", 0, 0);
			view = inflater.inflate(R.layout.paysucc_msg, null);
			TextView tv_message = (TextView) view
					.findViewById(R.id.tv_paysucc_mess_message);
			TextView tv_customer_reminder = (TextView) view
					.findViewById(R.id.tv_paysucc_mess_customer_reminder);
			String format1 = String
					.format("<html><body>"
							+ "<font color=\"#5d5b5b\">您的订单(</font> "
							+ "<font color=\"#5d5b5b\">%1$s</font> "
							+ "<font color=\"#5d5b5b\">)出现异常,请30分钟后重新查看购票结果。"
							+ "</body></html>", orders.getOrderno());
			tv_message.setText(Html.fromHtml(format1));

			String format_customer_reminder = String
					.format(
							"<html><body>"
									+ "<font color=\"#5d5b5b\">请将您的</font>"
									+ "<font color=\"#5d5b5b\">【订单号+联系人手机号】</font>"
									+ "<font color=\"#5d5b5b\">告知客服,让我们的客服人员来处理您的问题,客服电话："
									+ "</font>"
									+ "<font color=\"#3d90fa\">%1$s</font>"
									+ "<font color=\"#5d5b5b\">。"
									+ "</font>" + "</body></html>",
							CoachAppState.servicePhone);
			tv_customer_reminder.setText(Html
					.fromHtml(format_customer_reminder));

			Button ok = (Button) view.findViewById(R.id.btn_paysucc_mess_ok);
			ok.setOnClickListener(this);
			break;
		case 3:
			setTitle("购票结果", 0, 2131165523);
			view = inflater.inflate(2131361963, null);
			TextView tv_messnew = (TextView) view.findViewById(2131231531);
			if (flag == 3) {
				String format3 = String
						.format(
								"<html><body>"
										+ "<font color=\"#7d7b7b\">您的订单（</font> "
										+ "<font color=\"#F00105\">%1$s</font> "
										+ "<font color=\"#7d7b7b\">）购票成功，由于服务器繁忙，请稍后再试。"
										+ "</font>" + "</body></html>",
								orders.getOrderno());
				tv_messnew.setText(Html.fromHtml(format3));
			} else {
				String format2new = String
						.format(
								"<html><body>"
										+ "<font color=\"#7d7b7b\">您的订单（</font> "
										+ "<font color=\"#F00105\">%1$s</font> "
										+ "<font color=\"#7d7b7b\">）购票异常，请稍后查询购票结果！"
										+ "</font>" + "</body></html>",
								orders.getOrderno());
				tv_messnew.setText(Html.fromHtml(format2new));
				tv_messnew.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.bus_buy_abnormal, 0, 0, 0);
			}
			Button ok2 = (Button) view.findViewById(2131230818);
			ok2.setOnClickListener(this);
			break;
		case 4:// 失败
			// Unlike the other cases, this failure page gets a back icon on the title, and its tip
			// text comes from the pay_result_failed_tip resource with the order number and service
			// phone filled in.
			setTitle("购票结果", R.drawable.general_btn_back, 0);
			view = inflater.inflate(R.layout.pay_result_fail, null);
			TextView tv_failtip = (TextView) view
					.findViewById(R.id.tv_pay_result_fail_tip);
			tv_failtip
					.setText(String
							.format(
									getString(R.string.pay_result_failed_tip),
									orders.getOrderno(), CoachAppState.servicePhone));
			Button cancel4 = (Button) view
					.findViewById(R.id.btnPayResultBuyFailCancel);
			Button second4 = (Button) view
					.findViewById(R.id.btnPayResultBuyFailSecond);
			// 失败控件
			cancel4.setOnClickListener(this);
			// 重新订票
			second4.setOnClickListener(this);
			break;
		default:
			// Any code other than 0–4 ends here, including the -1 default when the "Return" extra
			// is missing and no other value was set.
			throw new RuntimeException("PayResultActivity错误的开启方式");
		}
		ff_over.addView(view);
		// Message 5000 is delivered to the PayResultCallback held in hander one second after the
		// page is shown.
		hander.sendEmptyMessageDelayed(5000, 1000L);
	}

	/**
	 * 购票结果页面的监听方法
	 */
	@Override
	public void setListenerAction(View view) {
		// Single click router for the result pages and the share dialog, which register this
		// activity as their listener.
		switch (view.getId()) {
		case R.id.btnPayResultBuyFailCancel:// 取消不在购买
			// While CoachAppState.isPaying is set, the order is reported as timed out and
			// auto-cancelled, and the user is sent home without a cancel request.
			if (CoachAppState.isPaying) {
				MyApplication.showToast("订单"+orders.getOrderno()+"已超时！~~已自动取消");
				goHome();
			} else {
				cancelOrder();
			}
			break;
		case R.id.btnPayResultBuyFailSecond:
			if (CoachAppState.isPaying) {
				MyApplication.showToast("订单"+orders.getOrderno()+"已超时！~~已自动取消");
				goHome();
			} else {
				// A login type of 0 is shown as 3 in the warning text, e.g. 0 gives "一天内3次…"; any
				// other value is shown as it is.
				int mloginType = CoachAppState.loginType;
				String loginType = "" + mloginType;
				if (TextUtils.isEmpty(loginType) || mloginType == 0) {
					mloginType = 3;
				}

				String times = "一天内" + mloginType + "次申请车票成功后取消订单，当日将不能再在网站购票！";

				// Only the confirm button continues, to queryOrderInfo; the cancel button just
				// closes the warning.
				tipDialog = new TipDialog(PayResultActivity.this, "", times,
						new String[] { "取消", "确认" }, new View.OnClickListener[] {
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										tipDialog.dismissDialog();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										tipDialog.dismissDialog();
										queryOrderInfo();
									}
								} });
				tipDialog.showDialog();
			}
			break;
		case R.id.btnPaySuccessBack:// 支付成功 返回首页
			goHome();
			break;
		case R.id.btn_paysucc_mess_ok:// 购票结果信息区
			// The OK button on the abnormal page does whatever the title's right button does.
			titleRightonClick(btn_right);
			break;
		case 2131230818:// 再试一次
			startActivity(new Intent(PayResultActivity.this,
					UnfinishedOrderActivity.class));
			finish();
			break;
		case R.id.tv_paysuccess_lotry:// 抽奖按钮
			// Logged-in students open the lottery screen directly; every other user goes through
			// startLotteryOrShare, which decides between a lottery request and the share dialog.
			if (CoachAppState.isLoggedIn) {
				if (CoachAppState.isStudent) {
					openLotteryDraw();
				} else if (CoachAppState.isChild) {
					startLotteryOrShare();
				} else
					startLotteryOrShare();

			} else {
				startLotteryOrShare();
			}

			break;
		case R.id.tvPaySuccessViewOrder:// 查看订单详情
			Intent intent = new Intent(PayResultActivity.this,
					OrderDetailActivity.class);
			intent.putExtra("orders", orders);
			intent.putExtra("OrderTAG", 22);

			startActivity(intent);
			break;
		case R.id.btnPayResultReturnTicket:// 拨打客服电话
			String phoneNum = CoachAppState.servicePhoneDigits;
			// ACTION_DIAL opens the dialer with CoachAppState.servicePhoneDigits filled in as the number.
			// It does not place the call.
			Intent sendIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + phoneNum));
			startActivity(sendIntent);

			String titles = "提示";
			String info = "下一步你要做什么？";
			String[] btnNames = new String[] { "留在该页面", "去主页" };
			// The first button ("留在该页面") gets no listener of its own; only the second one leads
			// home.
			View.OnClickListener[] lks = new View.OnClickListener[] { null,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							goHome();
						}
					} };
			TipDialog tipDialog1 = new TipDialog(PayResultActivity.this,
					titles, info, btnNames, lks);
			tipDialog1.showDialog();
			break;

		/* 分享 */
		case R.id.ivWeixinFriends:
			// Each share case closes the share dialog first so it does not stay open behind the
			// next screen.
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			// Only the WeChat cases check that the app is installed; QQ and Weibo start their
			// share screens without a check.
			if (wxapi.isWXAppInstalled()) {
				Logger.debugObject("分享给好友");
				// The suffix is appended to the URL stored in sharebean and written back, so a
				// later share click starts from the already extended URL.
				shareURL = sharebean.getShareurl() + "101";
				sharebean.setShareurl(shareURL);
				Logger.debugObject("shareURl_send:" + shareURL);
				Intent intent2 = new Intent(this, WXEntryActivity.class);
				intent2.putExtra("weixinfen", "buySucess");
				intent2.putExtra("weixinshare", "friend");

				intent2.putExtra("shareactivity", sharebean);
				startActivity(intent2);
			} else {
				MyApplication.showToast("请安装微信应用");
			}
			break;
		case R.id.ivWeixinQuan:
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			if (wxapi.isWXAppInstalled()) {
				Logger.debugObject("分享到朋友圈");
				shareURL = sharebean.getShareurl() + "102";
				Logger.debugObject("shareURl_send:" + shareURL);
				sharebean.setShareurl(shareURL);
				Intent intent3 = new Intent(this, WXEntryActivity.class);
				intent3.putExtra("weixinfen", "buySucess");
				intent3.putExtra("weixinshare", "quan");
				intent3.putExtra("shareactivity", sharebean);
				startActivity(intent3);
			} else {
				MyApplication.showToast("请安装微信应用");
			}
			break;

		case R.id.ivQQzone:
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			Logger.debugObject("分享到qq空间");
			shareURL = sharebean.getShareurl() + "104";
			Logger.debugObject("shareURl_send:" + shareURL);
			sharebean.setShareurl(shareURL);
			Intent intent5 = new Intent(this, ShareToQqActivity.class);
			intent5.putExtra("shareactivity", sharebean);
			startActivity(intent5);
			break;
		case R.id.ivSinaWeibo:
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			Logger.debugObject("分享到sina");
			shareURL = sharebean.getShareurl() + "103";
			Logger.debugObject("shareURl_send:" + shareURL);
			sharebean.setShareurl(shareURL);
			Intent intent6 = new Intent(this, ShareToWeiboActivity.class);
			intent6.putExtra("shareactivity", sharebean);
			startActivity(intent6);
			break;

		case R.id.tvShareCancel:// dialog分享页面取消
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private void openLotteryDraw() {
		// 抽奖界面
		Intent intent = new Intent(this, DrawLottryActivity.class);
		intent.putExtra("orderno", orders.getOrderno());
		// Request code 100 is sent, but onActivityResult branches only on the result code.
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 goes home; 101 and 102 reuse the returned Intent with its extras as the
		// next screen's Intent, so data must not be null for them.
		if (resultCode == 100) {
			goHome();
		} else if (resultCode == 101) {
			data.setClass(this, OrderDetailActivity.class);
			startActivity(data);
			finish();
		} else if (resultCode == 102) {
			data.setClass(this, HomeGroupActivity.class);
			data.putExtra("homegroup_tag", 4);
			startActivity(data);
			finish();
		}
	}

	/**
	 * 返回首页
	 */
	final void goHome() {
		// Leaves for the home screen and finishes this activity, so it is not left in the back
		// stack.
		Intent intent = new Intent(PayResultActivity.this,
				HomeGroupActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// The cancellation path queries the unfinished pay order by web URL, order number and user
		// id; the outcome is handled in PayUnfinishedCallback.
		server.queryUnfinishedPayOrder(ApiUrls.webUrl, orders.getOrderno(), userId,
				new PayUnfinishedCallback(this));
	}

	/**
	 * 查看车票 跳转页面
	 */
	final void queryOrderInfo() {
		// A new PayApi is used here rather than server, so this request is not the one tied to the
		// loading dialog.
		PayApi ser = new PayApi();
		ser.createPhonePayGateways(orders.orderno,
				new PayWayCallback(this));
	}

	/**
	 * 调用接口查询订单结果
	 */
	OrderStatusCallback orderStatusListener=new PayResultLoadCallback(this);

	@Override
	protected void titleLeftonClick(TextView view) {
		// The left title button behaves exactly like the right one.
		titleRightonClick(view);
	}

	/**
	 * Field initializers run when the activity is constructed, so orderStatusListener and hander
	 * already exist when onCreateFinish starts polling.
	 */
	ResultHandler<String> hander = new PayResultCallback(this);


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the user cannot leave while the result is pending or before choosing
		// an action on the result page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showShareDialog() {
		// A new dialog is built on each call, laid out full width at the bottom of the screen with
		// no padding; its items route their clicks back to setListenerAction.
		shareDialog = new Dialog(this, R.style.MyDialog);
		Window window = shareDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
		View ivWeixinFriends = view.findViewById(R.id.ivWeixinFriends);
		View ivWeixinQuan = view.findViewById(R.id.ivWeixinQuan);
		View ivQQzone = view.findViewById(R.id.ivQQzone);
		View ivSinaWeibo = view.findViewById(R.id.ivSinaWeibo);
		TextView tvShareCancel = (TextView) view
				.findViewById(R.id.tvShareCancel);
		ivWeixinFriends.setOnClickListener(this);
		ivWeixinQuan.setOnClickListener(this);
		ivQQzone.setOnClickListener(this);
		tvShareCancel.setOnClickListener(this);
		ivSinaWeibo.setOnClickListener(this);

		shareDialog.setContentView(view);
		if (shareDialog != null && !shareDialog.isShowing()) {
			shareDialog.show();
		}
	}

	private void startLotteryOrShare() {
		// Logged-in child users get a lottery request whose answer goes to ShareCallback; everyone
		// else sees the share dialog directly.
		if (CoachAppState.isChild && CoachAppState.isLoggedIn) {
			lotteryServer = new LotteryServer();
			lotteryServer.requestLottery(userId,orders.getOrderno(),
					new ShareCallback(this));
		} else {
			showShareDialog();
		}
	}

}
