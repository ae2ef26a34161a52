/*
 * Runs the coach ticket booking screen: it shows the schedule in CoachAppState.scheduleVo, lists
 * the riders in CoachAppState.oftenUsedList, keeps an order contact in
 * CoachAppState.contactPerson, totals the price and submits the order through OrderApi. These
 * static fields are the screen's working state and can change while it is hidden, so onResume
 * rebuilds the rider rows, total and contact from them each time. onCreateFinish must run first:
 * it reads intent extras, creates the servers, resets the shared lists and loads the logged-in
 * user's contact. The create button runs validateOrder and then requestOrder, whose answer goes to
 * OrderCheckCallback. showInsuranceDialog opens a web page whose redirect or cancel link closes
 * this screen.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.util.WebViewConfigurator;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.common.CoachSettings;
import cn.ralledor.sxphone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.sxphone.coach.order.bean.CheckOrderBean;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OrderContactPerson;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.order.callback.PayApi;
import cn.ralledor.sxphone.coach.order.view.CheckOrderPopup;
import cn.ralledor.sxphone.coach.order.view.ContactReviseActivity;
import cn.ralledor.sxphone.coach.order.view.EmptyMarker;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.config.ServerConfig;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 预定界面
 */
@SuppressLint("DefaultLocale")
public class OrderActivity extends BaseActivity implements EmptyMarker {
	/**
	 * Written only when the create button is pressed while ll_secure is visible; otherwise it
	 * keeps its last value, starting at 0, and that value is what submitInsuredOrder receives.
	 */
	private int getinsure;// 是否购买保险 1 是 0 否
	private ScrollView sv;
	private FrameLayout fl_mybus365;
	/**
	 * Created in onCreateFinish bound to orderServer; queryOrder rebinds it to a new PayApi, and
	 * requestOrder binds it back to orderServer before each check request.
	 */
	LoadingDialog2 progressDialog;

	private OftenUseServer passengerServer;
	private OrderApi orderServer;

	/**
	 * Copied from CoachAppState.scheduleVo by showScheduleInfo; onResume closes the screen when
	 * both this field and the shared value are null.
	 */
	private WebScheduleVo webScheduleVo;

	private TextView tv_start, tv_end, tv_price, tv_bus_start_time, tv_banci, tv_licheng, tv_order_total, tv_serviceprice, tv_bus_type;
	private ImageView iv_getTicketbysms, iv_getTicketbyLisence;
	private TextView tv_smsTickets, tv_addschedule, tv_getTicketWay, tv_getTicketbyLisence;
	private LinearLayout ll_riders;
	private View v_passengerline;

	private EditText ed_contact_name, ed_contact_phone;
	private TextView tv_contact_card, tv_contact_email;

	@com.ta.a.b
	private LinearLayout ll_xuzhi;
	@com.ta.a.b
	private Button btn_create_order, btn_xuzhi;

	@com.ta.a.b
	private TextView tv_add_rider_1;
	@com.ta.a.b
	private TextView tv_add_rider, tv_add_rider_2;

	private String userID;
	private String userName;

	@com.ta.a.b
	private TextView tv_agreement, tv_agreement2;
	private CheckBox cbtn_agreement, cbtn_agreement2;
	@com.ta.a.b
	private Button btn_baoxian;
	private VipUser user;

	/**
	 * Comes from MyApplication.loadLocalUser and supplies the stored VipUser, the per-rider
	 * premium read by updatePriceTotal and the passenger limit read in onCreateFinish.
	 */
	private SharedPrefsStore preferenceHandle;

	private LinearLayout ll_secure, ll_contact;
	/**
	 * Relative path; the agreement click appends it to ApiUrls.webUrl and opens the result in
	 * WebBrowseActivity.
	 */
	private String busProtocolURL = "public/www/CoachNote.html";
	/**
	 * Joined to ApiUrls.webUrl the same way when tv_agreement2 is clicked.
	 */
	private String secureURL = "public/www/safeinsurance_explain.html";// 安全意外险explain

	@SuppressLint("NewApi")
	@Override
	public void onCreateFinish() {
		try {
			// An extra replaces a field only when present, so a missing extra leaves the
			// empty-string default declared further down in place.
			setTitle(getString(R.string.order_pay), R.drawable.option, 0);
			if (getIntent().getStringExtra("specialcertsupport") != null) {
				specialcertsupport = getIntent().getStringExtra("specialcertsupport");
			}
			if (getIntent().getStringExtra("supportTicketName") != null) {
				supportTicketName = getIntent().getStringExtra("supportTicketName");
			}
			if (getIntent().getStringExtra("serviceprice") != null) {
				serviceprice = getIntent().getStringExtra("serviceprice");
			}

			// Insurance mode "1" shows the insurance button; any other value, null included, hides
			// it.
			if ("1".equals(CoachAppState.insuranceMode)) {
				btn_baoxian.setVisibility(View.VISIBLE);
			} else {
				btn_baoxian.setVisibility(View.GONE);
			}
			initViews();

			orderServer = new OrderApi();
			// The loading dialog is tied to the order server so it follows that server's requests.
			progressDialog = new LoadingDialog2(this, orderServer);
			passengerServer = new OftenUseServer();
			preferenceHandle = MyApplication.loadLocalUser();

			// A logged-in user's saved VipUser is loaded and that user's frequently used
			// passengers are requested; otherwise goLogin runs and no passenger request is made.
			if (CoachAppState.isLoggedIn) {
				user = preferenceHandle.loadObject(VipUser.class);
				loadPassengers(user.getUserid());
			} else {
				goLogin();
			}

			ed_contact_name.setHintTextColor(getResources().getColor(R.color.hint));
			ed_contact_phone.setHintTextColor(getResources().getColor(R.color.hint));
			tv_contact_email.setHintTextColor(getResources().getColor(R.color.hint));
			sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// Riders and the frame are drawn in software on API levels above 11.
			if (Build.VERSION.SDK_INT > 11) {
				fl_mybus365.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				ll_riders.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			// The limit is stored as text, defaulting to "50". At 50 or more the hint is hidden; a
			// stored "5" shows "(一张订单可购5张票)". Text that is not an integer throws
			// NumberFormatException, which the catch below prints, skipping every later step here.
			int max = Integer.parseInt(preferenceHandle.getString(CoachSettings.maxPassengerKey, "50"));
			if (max >= 50) {
				tv_add_rider_1.setVisibility(View.INVISIBLE);
			} else {
				tv_add_rider_1.setText("(一张订单可购" + max + "张票)");
			}
			// 按后台设置的取票方式显示取票选项
			if ("2".equals(CoachAppState.ticketTakeWay)) {

				// Way "2" styles both choices, SMS selected and licence unselected; ways "1", "4"
				// and "3" style only the SMS choice, and any other value leaves both as inflated.
				iv_getTicketbysms.setBackgroundResource(R.drawable.bg_radio_select);
				tv_smsTickets.setTextColor(Color.BLACK);
				iv_getTicketbyLisence.setBackgroundResource(R.drawable.bg_radio_unselect);
				tv_getTicketbyLisence.setTextColor(Color.BLACK);

			} else if ("1".equals(CoachAppState.ticketTakeWay) || "4".equals(CoachAppState.ticketTakeWay)) {
				iv_getTicketbysms.setBackgroundResource(R.drawable.bg_radio_select);
				tv_smsTickets.setTextColor(Color.BLACK);

			} else if ("3".equals(CoachAppState.ticketTakeWay)) {
				iv_getTicketbysms.setBackgroundResource(R.drawable.bg_radio_select);
				tv_smsTickets.setTextColor(Color.BLACK);

			}

			// Must follow the creation of preferenceHandle, because the price total it computes
			// reads the stored premium from it.
			showScheduleInfo();

			// App version "3" relabels the pickup section as a travel voucher with ID card and SMS
			// options.
			if ("3".equals(CoachAppState.appVersion)) {
				tv_getTicketWay.setText("乘车凭证：");
				btn_xuzhi.setText(getString(R.string.getticketway_note_2));
				tv_getTicketbyLisence.setText("身份证");
				tv_smsTickets.setText("短信");
			}

			// Keeps the soft keyboard closed when the screen opens, even though edit fields are
			// present.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Reset has to come before loading the contact: it clears the shared rider lists and
			// replaces contactPerson, so running it afterwards would wipe the contact just filled
			// in.
			resetForm();
			// 设置联系人用户
			loadContactFromUser();

		} catch (Exception e) {
			// Any failure above is only printed, leaving the remaining setup steps undone.
			e.printStackTrace();
		}
	}

	@Override
	public void setMsg(Object msg, int tag) {// 更新乘车人
		super.setMsg(msg, tag);
		// Tags 50 and 51 reload the stored user, request that user's passengers again and rebuild
		// the contact from the user.
		if (tag == 51 || tag == 50) {
			user = preferenceHandle.loadObject(VipUser.class);
			userName = user.getUserid();
			userID = user.getUsername();
			loadPassengers(user.getUserid());
			// 更换乘车联系人
			loadContactFromUser();
		}
	}

	/**
	 * Always starts from a new contactPerson. When logged in, the user's real name and phone
	 * become the contact and oftenUseSelected is cleared; the edit fields are then filled from
	 * contactPerson in both cases.
	 */
	private void loadContactFromUser() {
		CoachAppState.contactPerson = new OrderContactPerson();
		user = preferenceHandle.loadObject(VipUser.class);
		if (CoachAppState.isLoggedIn) {
			userName = user.getUsername();
			userID = user.getUserid();
			CoachAppState.oftenUseSelected.clear();// 清空常用人列表
			CoachAppState.contactPerson.setPassengername(user.getRealname());
			CoachAppState.contactPerson.setPassengerphone(user.getPhonenum());
		} else {
			userName = "";
			userID = "";
		}
		ed_contact_name.setText(replaceNull(CoachAppState.contactPerson.getPassengername()));
		ed_contact_phone.setText(replaceNull(CoachAppState.contactPerson.getPassengerphone()));
	}

	// 第一位乘车人填充到联系人表单
	private void fillContactFromOftenUse() {

		// A contact revised on ContactReviseActivity (issavepassenger "true") is kept and shown.
		// Otherwise contactPerson takes the first rider, and the edit fields are filled only where
		// still empty; submitOrder copies those fields back into contactPerson.
		if ("true".equals(CoachAppState.contactPerson.getIssavepassenger())) {
			ed_contact_name.setText(replaceNull(CoachAppState.contactPerson.getPassengername()));
			ed_contact_phone.setText(replaceNull(CoachAppState.contactPerson.getPassengerphone()));
		} else if (CoachAppState.oftenUsedList.size() > 0) {
			// Only the first rider in the list is used. Because the fields are filled only where
			// empty, a contact the user typed survives the call that runs on every onResume.
			OftenUse oftenUse = CoachAppState.oftenUsedList.get(0);
			// 创建联系人实例
			CoachAppState.contactPerson = new OrderContactPerson();
			CoachAppState.contactPerson.setPassengername(replaceNull(oftenUse.getName()));// 第一位作为默认联系人
			CoachAppState.contactPerson.setPassengerphone(replaceNull(oftenUse.getMobile()));
			// 联系人姓名为空的情况下,填充乘车人1信息
			if (StringUtils.isNullOrEmpty(ed_contact_name.getText().toString())) {
				ed_contact_name.setText(replaceNull(oftenUse.getName()));
			}
			// 联系人手机号为空的情况下,填充乘车人1信息
			if (StringUtils.isNullOrEmpty(ed_contact_phone.getText().toString())) {
				ed_contact_phone.setText(replaceNull(oftenUse.getMobile()));
			}
		}
	}

	/**
	 * Reads the shared schedule and fills the header, fare, date line, trip code, bus type and
	 * distance, then recomputes the total, so preferenceHandle must already exist.
	 */
	private void showScheduleInfo() {
		webScheduleVo = CoachAppState.scheduleVo;
		tv_start.setText(webScheduleVo.getDepartstation());
		tv_end.setText(webScheduleVo.getReachstation());
		/**
		 * 起止站名加粗
		 */
		TextPaint tp = tv_start.getPaint();
		tp.setFakeBoldText(true);
		tp = tv_end.getPaint();
		tp.setFakeBoldText(true);
		// Shows the discount price in orange followed by a grey "/张" unit.
		tv_price.setText(Html.fromHtml(String
				.format("<html><body><font color=\"#Fb5615\">%1$s</font> <font color=\"#5b5b5b\">/张</font></body></html>",
						webScheduleVo.getDiscountprice())));
		// getWeekday expects a yyyy-MM-dd date string.
		String week = getWeekday(webScheduleVo.getDepartdate());
		// Line schedules ("1") show only the date and weekday; other schedules also show the
		// departure time.
		if ("1".equals(webScheduleVo.getIslineschedule())) {
			tv_bus_start_time.setText(formatValue(R.string.order_bus_start_time_no_banci,
					webScheduleVo.getDepartdate(), week));
		} else {
			tv_bus_start_time.setText(formatValue(R.string.order_bus_start_time, webScheduleVo.getDepartdate(),
					week, webScheduleVo.getDeparttime())); // 发车日期
		}
		tv_banci.setText(formatValue(R.string.order_banci, webScheduleVo.getCode())); // 发车车次
		tv_bus_type.setText(formatValue(R.string.order_bus_type, webScheduleVo.getBustype())); // 车型

		String rundistance = webScheduleVo.getRundistance();
		// An empty distance or the literal text "null" is shown as "--".
		if (TextUtils.isEmpty(rundistance) || "null".equals(rundistance)) {
			rundistance = "--";
		}
		tv_licheng.setText(formatValue(R.string.order_bus_licheng, rundistance)); // 里程
		updatePriceTotal();

		// 是否是加班车
		if ("1".equals(webScheduleVo.isaddschedule)) {
			tv_addschedule.setVisibility(View.VISIBLE);
		} else {
			tv_addschedule.setVisibility(View.GONE);
		}

		// 是否显示提示语，
		if (!StringUtils.isEmptyOrNull(webScheduleVo.getIsaddrefundmsg())) {
			tv_addscheduletip.setText(webScheduleVo.getIsaddrefundmsg());
			ll_addscheduletip.setVisibility(View.VISIBLE);
		} else {
			ll_addscheduletip.setVisibility(View.GONE);
		}

	}

	private TextView tv_addscheduletip;
	private LinearLayout ll_addscheduletip;

	/**
	 * 隐藏编辑状态的键盘
	 */
	public void hideKeyboard() {
		// tv_start's window token identifies this activity's window; HIDE_NOT_ALWAYS leaves a
		// keyboard open that the user explicitly showed.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tv_start.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sums per rider the fare plus premiumcount times the stored premium plus the service fee.
	 * With fare "50.00", premium "3.00", fee "2.00" and riders with premium counts "1" and "0": 55
	 * + 52 = 107.00 total and 3.00 insurance. An empty list gives 0. Non-numeric fare, premium or
	 * count text throws NumberFormatException.
	 */
	private void updatePriceTotal() {
		float totalP = 0f;
		float total = 0f;
		String pPrice = webScheduleVo.getDiscountprice();
		Float price = Float.valueOf(pPrice);
		String _price = preferenceHandle.getString("premium", "0.00");
		Float p_price = Float.valueOf(_price);
		String serviceprice = OrderActivity.this.serviceprice;
		if (StringUtils.isNullOrEmpty(serviceprice)) {
			serviceprice = "0.00";
		}
		Float serviceprice_f = Float.valueOf(serviceprice);
		for (OftenUse use : CoachAppState.oftenUsedList) {
			Float premiumcount = Integer.valueOf(use.getPremiumcount()) * p_price;
			totalP += premiumcount;
			total += price + premiumcount + serviceprice_f;// 总金额=票价+保险费+服务费
		}
		// The fee is shown through Float.toString, so "2.00" displays as "2.0", followed by the
		// rider count, e.g. "¥ 2.0×2".
		tv_serviceprice.setText("¥ " + serviceprice_f + "×" + (CoachAppState.oftenUsedList.size()));
		DecimalFormat df = new DecimalFormat("0.00");
		// The template has a single %1$s slot, which showTotal fills with the total.
		myHtml = "<html><body><font color=\"#27292b\"></font> <font color=\"#Fb5615\">%1$s</font> <font color=\"#27292b\"> </font></body></html>";
		// No riders, or all-zero prices, show "0.00"; otherwise the total is formatted to two
		// decimals, e.g. 107.0f becomes "107.00".
		if (0f == total) {
			showTotal("0.00", "0.00");
		} else if (0f == totalP && 0f != total) {
			showTotal(df.format(total), "0.00");
		} else {
			showTotal(df.format(total), df.format(totalP));
		}

	}

	/**
	 * Set by updatePriceTotal; showTotal formats it, so it must not run before updatePriceTotal
	 * has assigned it.
	 */
	private String myHtml;

	/**
	 * 显示订单总价
	 * 
	 * @param total
	 * @param premium
	 */
	public void showTotal(String total, String premium) {
		// Only the total is placed into the template.
		tv_order_total.setText(Html.fromHtml(String.format(myHtml, total)));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without any schedule the screen cannot show anything, so it closes before touching the
		// rider list.
		if (webScheduleVo == null) {
			if (CoachAppState.scheduleVo == null) {
				finish();
				return;
			}
			webScheduleVo = CoachAppState.scheduleVo;

		}
		// Rows are rebuilt from the shared list each time; clearing first keeps rows from being
		// duplicated.
		ll_riders.removeAllViews();

		if (CoachAppState.oftenUsedList.size() > 0) {
			v_passengerline.setVisibility(View.VISIBLE);
		} else {
			v_passengerline.setVisibility(View.GONE);
		}

		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			OftenUse oftenUse = CoachAppState.oftenUsedList.get(i);
			// Each row is tagged with its list index i when built, and the click handlers find a
			// row by comparing these tags with each child's tag.
			View view = getLayoutInflater().inflate(R.layout.summary_riders, null);
			View v_1 = view.findViewById(R.id.ll_riders);
			v_1.setOnClickListener(this);
			ImageButton btn_delete = (ImageButton) v_1.findViewById(R.id.sr_delete);
			btn_delete.setOnClickListener(this);
			ImageButton btn_edit = (ImageButton) v_1.findViewById(R.id.sr_edit);
			btn_edit.setOnClickListener(this);
			view.setTag(i);
			bindRiderView(oftenUse, v_1);
			ll_riders.addView(view);
		}
		//显示价格
		updatePriceTotal();

		// 显示联系人
		fillContactFromOftenUse();

		//设置焦点
		ll_contact.setFocusableInTouchMode(true);
		ll_contact.setFocusable(true);
	}

	/**
	 * Fills one rider row: the insurance icon appears only when the rider's premium count is "1"
	 * and insurance mode is "1"; missing name, phone or card number are shown as grey prompts.
	 */
	private void bindRiderView(OftenUse oftenUse, View v_1) {
		TextView tv_ce_username = (TextView) v_1.findViewById(R.id.sr_ce_username);
		TextView tv_ce_phonenumber = (TextView) v_1.findViewById(R.id.sr_ce_phonenumber);
		TextView tv_ce_card = (TextView) v_1.findViewById(R.id.sr_ce_card);
		TextView type = (TextView) v_1.findViewById(R.id.rider_info_type);

		if ("1".equals(oftenUse.getPremiumcount()) && "1".equals(CoachAppState.insuranceMode)) {
			tv_ce_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_answer_baoxian, 0);
		} else {
			tv_ce_username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_answer_normal, 0);
		}

		if (oftenUse.getName() != null && !"".equals(oftenUse.getName())) {
			tv_ce_username.setTextColor(getResources().getColor(R.color.black));
			tv_ce_username.setText(oftenUse.getName());
		} else {
			tv_ce_username.setTextColor(getResources().getColor(R.color.sum_gray));
			tv_ce_username.setText("添加姓名");
		}

		if (oftenUse.getMobile() != null && !"".equals(oftenUse.getMobile())) {
			if (oftenUse.getMobile() != null && !"".equals(oftenUse.getMobile())) {
				tv_ce_phonenumber.setTextColor(getResources().getColor(R.color.black));
				tv_ce_phonenumber.setText(oftenUse.getMobile());
			}
		} else {
			tv_ce_phonenumber.setTextColor(getResources().getColor(R.color.sum_gray));
			tv_ce_phonenumber.setText("添加手机号");
		}
		if (oftenUse.getCardid() != null && !"".equals(oftenUse.getCardid())) {
			if (oftenUse.getCardid() != null && !"".equals(oftenUse.getCardid())) {// 添加身份证
				tv_ce_card.setTextColor(getResources().getColor(R.color.black));
				// Card types "1", "5", "6", "7", "8" and "9" each set their own label; any other
				// type sets the black colour but leaves both label and number text as inflated.
				if ("1".equals(oftenUse.getCardtype())) {
					type.setText("身份证:");
					tv_ce_card.setText(oftenUse.getCardid());
				} else if ("5".equals(oftenUse.getCardtype())) {
					type.setText("护照:");
					tv_ce_card.setText(oftenUse.getCardid());
				} else if ("6".equals(oftenUse.getCardtype()))// 香港、澳门、台湾
				{
					type.setText("港澳台居民居住证:");
					tv_ce_card.setText(oftenUse.getCardid());
				} else if ("7".equals(oftenUse.getCardtype()))// 回乡证
				{
					type.setText("回乡证:");
					tv_ce_card.setText(oftenUse.getCardid());
				} else if ("8".equals(oftenUse.getCardtype()))// 台湾居民来往大陆通行证
				{
					type.setText("台湾居民来往大陆通行证");
					tv_ce_card.setText(oftenUse.getCardid());// 台湾居民来往大陆通行证
				} else if ("9".equals(oftenUse.getCardtype()))// 外国人永久居留身份证
				{
					type.setText("外国人永久居留身份证");
					tv_ce_card.setText(oftenUse.getCardid());
				}
			}
		} else {
			tv_ce_card.setTextColor(getResources().getColor(R.color.sum_gray));
			tv_ce_card.setText("添加身份证号");
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			// Passes the current contact fields as one list in the order name, card, phone, email.
			case R.id.ly_send_contact_right_change: {
				Intent intent = new Intent();
				intent.setClass(OrderActivity.this, ContactReviseActivity.class);
				String email = tv_contact_email.getText().toString();
				String card = tv_contact_card.getText().toString();
				String name = ed_contact_name.getText().toString();
				String mphone = ed_contact_phone.getText().toString();
				ArrayList<String> melist = new ArrayList<String>();
				melist.add(name);
				melist.add(card);
				melist.add(mphone);
				melist.add(email);

				intent.putStringArrayListExtra("melist", melist);
				startActivity(intent);
				break;
			}

			case R.id.btn_another_rename:
				showDurationDialog();
				break;
			case R.id.ll_xuzhi:
				// Expanding the notes swaps the icon and hides the clicked ll_xuzhi view itself.
				setXuzhiIcon(R.drawable.up);

				v.setVisibility(View.GONE);
				break;
			case R.id.btn_baoxian_top:
				showNoticeDialog();
				break;

			case R.id.tv_add_rider:
			case R.id.tv_add_rider_1:
			case R.id.tv_add_rider_2:
				openAddRider();
				break;
			case R.id.btn_create_order:
				hideKeyboard();
				// The booking agreement must be checked to submit; the insurance checkbox is read
				// only while ll_secure is visible and only sets getinsure.
				boolean scb1 = cbtn_agreement.isChecked();
				if (ll_secure.getVisibility() == View.VISIBLE) {
					boolean scb2 = cbtn_agreement2.isChecked();
					if (scb2) {
						getinsure = 1;
					} else {
						getinsure = 0;
					}
				}
				if (scb1) {
					com.b.a.b.a(this, "btn_order_forother");
					submitOrder();
				} else {
					MyApplication.showToast("请同意《汽车票委托预订协议》");
				}
				break;
			//委托预订协议内容
			case R.id.tv_agreement: {
				Intent intent = new Intent();
				intent.setClass(OrderActivity.this, WebBrowseActivity.class);
				String url = ApiUrls.webUrl + busProtocolURL;
				intent.putExtra("title", getResources().getString(R.string.order_agreenment1));
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;
			case R.id.tv_agreement2: {
				Intent intent = new Intent();
				intent.setClass(OrderActivity.this, WebBrowseActivity.class);
				String url = ApiUrls.webUrl + secureURL;
				intent.putExtra("title", "平安意外险说明");
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;
			case R.id.ll_riders:// 更新乘车人
				// selIdx is the child position whose tag matches the clicked view's tag; it is
				// sent as "rider" so UpdateRiderActivity can address that list entry.
				int selIdx = -1;
				for (int i = 0; i < ll_riders.getChildCount(); i++) {
					if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() == ((Integer) v.getTag()).intValue()) {
						selIdx = i;
						break;
					}
				}
				if (selIdx >= 0) {
					Intent intent = new Intent();
					intent.setClass(OrderActivity.this, UpdateRiderActivity.class);
					intent.putExtra("from", "OrderActivity");
					intent.putExtra("rider", selIdx);
					startActivity(intent);
				}
				break;

			case R.id.sr_delete:
				// The match uses tags but removes by child position, which keeps the list and rows
				// aligned between rebuilds: rows tagged 0, 1, 2; deleting tag 1 removes position 1
				// of both, leaving tags 0, 2 at positions 0, 1, and deleting tag 2 then removes
				// position 1 again.
				View p = (View) v.getParent();
				int ridx = -1;
				for (int i = 0; i < ll_riders.getChildCount(); i++) {
					if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() == ((Integer) p.getTag()).intValue()) {
						ridx = i;
						break;
					}
				}
				if (ridx >= 0) {
					CoachAppState.oftenUsedList.remove(ridx);
					ll_riders.removeViewAt(ridx);
				}
				// Runs even when no row matched, so the total always reflects the list.
				updatePriceTotal();

				break;
			case R.id.sr_edit:
				// Switches the matching row from its edit button to its delete button.
				p = (View) v.getParent();
				for (int i = 0; i < ll_riders.getChildCount(); i++) {
					if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() == ((Integer) p.getTag()).intValue()) {
						ll_riders.getChildAt(i).findViewById(R.id.sr_edit).setVisibility(View.GONE);
						ll_riders.getChildAt(i).findViewById(R.id.sr_delete).setVisibility(View.VISIBLE);
					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * setCompoundDrawables draws a drawable only with bounds set, so they are taken from its
	 * minimum size first.
	 */
	public void setXuzhiIcon(int id) {
		Drawable top = getResources().getDrawable(id);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		btn_xuzhi.setCompoundDrawables(null, null, top, null);
	}

	// 说明弹窗
	Dialog myDialog = null;

	/**
	 * The edit fields are copied into contactPerson before validation, since validateOrder reads
	 * the fields while requestOrder sends contactPerson.
	 */
	private void submitOrder() {

		CoachAppState.contactPerson.setPassengername(ed_contact_name.getText().toString());
		CoachAppState.contactPerson.setPassengerphone(ed_contact_phone.getText().toString());

		if (!validateOrder()) {
			return;
		}

		if ("1".equals(CoachAppState.insuranceMode)) {
			requestOrder();
		} else {
			// Outside insurance mode "1" every rider's premium state and count are forced to "0"
			// before the request.
			for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
				CoachAppState.oftenUsedList.get(i).setPremiumstate("0");
				CoachAppState.oftenUsedList.get(i).setPremiumcount("0");

			}
			requestOrder();
		}

	}

	/**
	 * 验证订单
	 * 
	 */
	public boolean validateOrder() {
		if (CoachAppState.oftenUsedList.size() == 0) {
			MyApplication.showToast("至少添加一位乘车人");
			return false;
		}
		// 订单联系人验证
		String contact_name = ed_contact_name.getText().toString();
		String contact_phone = ed_contact_phone.getText().toString();
		if (contact_name == null || "".equals(contact_name) || "null".equals(contact_name)) {
			MyApplication.showToast("订单联系人姓名不能为空!");
			return false;
		}
		if (contact_phone == null || "".equals(contact_phone) || "null".equals(contact_phone)) {
			MyApplication.showToast("订单联系人手机号不能为空!");
			return false;
		} else if (!StringValidator.isMobile(contact_phone)) {
			MyApplication.showToast("订单联系人手机号格式不正确!");
			return false;
		}

		// 乘车人验证 姓名格式
		String str_users = checkRiderNames();
		if (str_users.length() > 0) {
			MyApplication.showToast(str_users);
			return false;
		}
		// 乘车人验证 身份证同一性
		str_users = checkIdCards();
		if (str_users != null && str_users.length() > 0) {
			MyApplication.showToast(str_users);
			return false;
		}

		boolean checkResult = false;
		// Pickup way "2" makes every rider's card number mandatory and skips the name/phone checks
		// of checkRiderInfo.
		if ("2".equals(CoachAppState.ticketTakeWay)) {// 证件号为必填项
			str_users = checkCardIds();
			if (str_users != null && str_users.length() > 0) {
				MyApplication.showToast(str_users);
				return false;
			}
			checkResult = true;
		} else {
			checkResult = checkRiderInfo();
			if (checkResult == false) {
				return false;
			}
		}

		// Any insured rider (premium state "1") triggers the whole-list age check, which passes
		// when any rider with a card is aged 18 to 70 inclusive.
		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			if ("1".equals(CoachAppState.oftenUsedList.get(i).getPremiumstate())) {
				checkResult = hasRiderInAgeRange();
				if (checkResult == false) {
					MyApplication.showToast("购买保险时乘车人至少有一个的年龄必须大于18周岁小于70周岁!");
					return false;
				}
			}
		}
		// true only when one of the two branches above succeeded and the age rule did not fail.
		return checkResult;
	}

	/**
	 * 验证乘车人的姓名格式,并返回姓名输入格式错误提示信息
	 * 
	 * @return String
	 */
	public String checkRiderNames() {
		String str_users = "";
		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			OftenUse oftenUse = CoachAppState.oftenUsedList.get(i);
			String riderName = oftenUse.getName();
			if (oftenUse.getName() == null || oftenUse.getName().length() == 0) {
				str_users = "乘车人姓名不能为空!";
				break;
			} else if (StringValidator.containsSpace(riderName)) {
				str_users = "乘车人姓名不可以包含空格,请重新填写!";
				break;
			} else if (StringValidator.containsDigit(riderName)) {
				str_users = "乘车人姓名不可以包含数字,请重新填写!";
				break;
			} else {
				// 长度验证:英文姓名长度4到30，中文姓名长度2到15
				if (StringValidator.isEnglish(riderName)) {// 英文姓名
					if (riderName.length() < 4 || riderName.length() > 30) {
						str_users = "乘车人英文姓名4~30个英文!";
						break;
					}
				} else if (StringValidator.isChinese(riderName)) {
					if (riderName.length() < 2 || riderName.length() > 15) {
						str_users = "乘车人中文姓名2~15个汉字!";
						break;
					}
				}

			}
		}
		return str_users;
	}

	/**
	 * 验证所有乘车人信息
	 * 
	 * @return checkResult 判断结果
	 */
	public boolean checkRiderInfo() {
		boolean checkResult = false;
		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			OftenUse oftenUse = CoachAppState.oftenUsedList.get(i);
			if ("".equals(oftenUse.getName()) || "".equals(oftenUse.getMobile())) {
				MyApplication.showToast("乘车人用户名和手机号不能为空!");
				return checkResult;
			}

			// 姓名验证：不可以有空格和数字
			String name = oftenUse.getName();
			if (StringValidator.containsSpace(name)) {
				MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
				return checkResult;
			}
			if (StringValidator.containsDigit(name)) {
				MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
				return checkResult;
			}
			// 长度验证:英文姓名长度4到30，中文姓名长度2到15
			if (StringValidator.isEnglish(name)) {// 英文姓名
				if (name.length() < 4 || name.length() > 30) {
					MyApplication.showToast("乘车人英文姓名4~30个英文!");
					return checkResult;
				}
			} else if (StringValidator.isChinese(name)) {
				if (name.length() < 2 || name.length() > 15) {
					MyApplication.showToast("乘车人中文姓名2~15个汉字!");
					return checkResult;
				}
			}
			// 验证手机
			if (!StringValidator.isMobile(oftenUse.getMobile())) {
				MyApplication.showToast("乘车人手机号格式不正确!");
				return checkResult;
			}

			// The duplicate test relies on OftenUse.equals: if indexOf finds an equal element at
			// an earlier position than i, this rider counts as a repeat.
			if (CoachAppState.oftenUsedList.contains(oftenUse)) {// 如果乘车人存在
				if (CoachAppState.oftenUsedList.indexOf(oftenUse) != i) {// 重名
					MyApplication.showToast("乘车人用户名不能重复!");
					return checkResult;
				}
			}

		}
		checkResult = true;
		return checkResult;
	}

	/**
	 * 乘车人验证 身份证同一性,如果购买保险,证件号为必填项
	 * 
	 * @return str_users
	 */
	@SuppressLint("DefaultLocale")
	public String checkIdCards() {
		String str_users = "";
		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			OftenUse oftenUser = CoachAppState.oftenUsedList.get(i);
			if ("1".equals(oftenUser.getPremiumstate())) {// 如果购买保险,证件号为必填项
				if (oftenUser.getCardid() == null || oftenUser.getCardid().length() == 0) {
					str_users = "乘车人证件号码不能为空!";
					break;
				}
				// 证件号格式验证
				if (!StringValidator.isValidCardId(oftenUser.getCardid())) {
					str_users = "乘车人的证件号码格式不正确!";
					break;
				}
				for (int j = 0; j < CoachAppState.oftenUsedList.size(); j++) {// 证件号同一性
					OftenUse oftenUser2 = CoachAppState.oftenUsedList.get(j);
					if ("1".equals(oftenUser2.getPremiumstate()) && "1".equals(oftenUser.getPremiumstate())) {// 买保险人群
						if (oftenUser2.getCardid() != null && oftenUser2.getCardid().length() > 0) {
							if (oftenUser.getId() != null && oftenUser2.getId() != null
									&& !StringUtils.equalsSafe(oftenUser.getId(), oftenUser2.getId())) {// 不同的人
								if (StringUtils.equalsSafe(oftenUser.getCardid().toUpperCase(), oftenUser2.getCardid()
										.toUpperCase())) {
									str_users = "乘车人不能有相同的证件号!";
									// This break leaves only the inner loop; later riders can
									// replace the message, but once set it stays non-empty, which
									// is all validateOrder tests.
									break;
								}
							}
						}
					}
				}
			}
		}
		return str_users;
	}

	/**
	 * 乘车人验证 身份证，其实是所有证件的验证
	 * 
	 * @return str_users
	 */
	public String checkCardIds() {
		String str_users = "";
		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			OftenUse oftenUser = CoachAppState.oftenUsedList.get(i);
			if (oftenUser.getCardid() == null || oftenUser.getCardid().length() == 0) {
				str_users = "乘车人证件号码不能为空!";
				break;
			}
			for (int j = 0; j < CoachAppState.oftenUsedList.size(); j++) {// 证件号同一性
				OftenUse oftenUser2 = CoachAppState.oftenUsedList.get(j);
				if (oftenUser2.getCardid() == null || oftenUser2.getCardid().length() == 0) {
					str_users = "乘车人证件号码不能为空!";
					break;
				}

				if (!StringUtils.equalsSafe(oftenUser.getId(), oftenUser2.getId())) {// 不同的人
					if (StringUtils
							.equalsSafe(oftenUser.getCardid().toUpperCase(), oftenUser2.getCardid().toUpperCase())) {
						str_users = "乘车人不能有相同的证件号!";
						break;
					}
				}
			}
		}
		return str_users;
	}

	/**
	 * 乘车人中是否有一个人的年龄符合购买保险的要求
	 * 
	 * @return
	 */
	public boolean hasRiderInAgeRange() {
		boolean result = false;
		for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
			OftenUse oftenUse = CoachAppState.oftenUsedList.get(i);
			String cardid = oftenUse.getCardid();
			if (cardid != null && cardid.length() > 0) {
				int safe_age = StringValidator.getAgeFromCardId(cardid);
				if (safe_age >= 18 && safe_age <= 70) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The dialog is rebound because queryOrder may have left it bound to a PayApi. The request
	 * carries the user, schedule ids and seat type, riders, contact, city address and IP, and the
	 * device MAC; the answer goes to OrderCheckCallback with this activity.
	 */
	private void requestOrder() {
		// 连接订单服务器，请求订单
		progressDialog.bindServer(orderServer);
		orderServer.checkOrder(userName, userID, webScheduleVo.getId(), webScheduleVo.getCenterscheduleplanid(),
				webScheduleVo.getSeattype(), CoachAppState.oftenUsedList, CoachAppState.contactPerson,
				CoachAppState.cityMessage.getUrl(), CoachAppState.cityMessage.getIP(), MyApplication.macAddress,
				new OrderCheckCallback(this));

	}

	/**
	 * Sends the insured order with getinsure and the client info JSON; the answer goes to
	 * OrderPayCallback with this activity.
	 */
	final void requestOrderWithInsurance() {
		// 连接订单服务器，请求订单
		orderServer.submitInsuredOrder(getinsure, userName, userID, webScheduleVo.getId(),
				webScheduleVo.getCenterscheduleplanid(), webScheduleVo.getSeattype(), CoachAppState.oftenUsedList,
				CoachAppState.contactPerson, MyApplication.buildClientInfoJson(), new OrderPayCallback(this));

	}

	// 验证支付
	void queryOrder(Orders orderInfo) {
		// Each call uses a new PayApi for the order number, with the dialog following it and the
		// gateway list delivered to OrderWayOfPayCallback.
		PayApi payServer = new PayApi();
		progressDialog.bindServer(payServer);
		payServer.createPhonePayGateways(orderInfo.orderno, (Handler) new OrderWayOfPayCallback(this, orderInfo));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen unless the title equals "申请订单", in which case the normal key
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && !"申请订单".equals(getTitle())) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Defaults for the three values that onCreateFinish may replace from intent extras;
	 * openAddRider forwards the first two only when non-empty, and an empty fee counts as "0.00"
	 * in the total.
	 */
	private String specialcertsupport = "";
	private String supportTicketName = "";
	private String serviceprice = "";// 服务费

	/**
	 * 根据日期取得星期几
	 * 
	 * @param date
	 * @return
	 */
	private String getWeekday(String date) {// 必须yyyy-MM-dd
		String weekday = "星期";
		SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(pattern.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				weekday += "天";
				break;
			case Calendar.MONDAY:
				weekday += "一";
				break;
			case Calendar.TUESDAY:
				weekday += "二";
				break;
			case Calendar.WEDNESDAY:
				weekday += "三";
				break;
			case Calendar.THURSDAY:
				weekday += "四";
				break;
			case Calendar.FRIDAY:
				weekday += "五";
				break;
			case Calendar.SATURDAY:
				weekday += "六";
				break;
			default:
				break;
		}
		return weekday;
	}

	private void initViews() {
	}

	// 跳转到 添加乘车人 页面
	private void openAddRider() {
		if (CoachAppState.oftenUseSelected.size() > 0) {
			Intent intent = new Intent(this, AddRiderActivity.class);
			if (StringUtils.isNotEmptyOrNull(specialcertsupport)) {
				intent.putExtra("specialcertsupport", specialcertsupport);
			}
			if (StringUtils.isNotEmptyOrNull(supportTicketName)) {
				intent.putExtra("supportTicketName", supportTicketName);
			}

			startActivity(intent);
		} else {

			Intent intent = new Intent(this, AppendRiderActivity.class);

			intent.putExtra("from", "OrderActivity");
			if (StringUtils.isNotEmptyOrNull(specialcertsupport)) {
				intent.putExtra("specialcertsupport", specialcertsupport);
			}
			if (StringUtils.isNotEmptyOrNull(supportTicketName)) {
				intent.putExtra("supportTicketName", supportTicketName);
			}

			startActivity(intent);
		}
	}

	/**
	 * 获取常用乘客
	 * 
	 * @param userId
	 */
	private void loadPassengers(String userId) {
		// Requests the user's frequently used passengers with the fixed arguments "1" and "100";
		// the result goes to OrderOftenUseCallback.
		passengerServer.getOftenUseList(userId, "1", "100", new OrderOftenUseCallback(this));
	}

	/**
	 * 重置表单
	 */
	private void resetForm() {
		// Clears the contact fields and all shared booking state so a new booking starts empty.
		ed_contact_name.setText("");
		ed_contact_phone.setText("");
		CoachAppState.oftenUsedList.clear();
		CoachAppState.oftenUseSelected.clear();
		CoachAppState.contactPerson = new OrderContactPerson();
	}

	/**
	 * 显示 时间说明 弹窗
	 */
	private void showDurationDialog() {
		// Shows the arrival and refund cut-offs: 60 minutes or more are floored to whole hours, so
		// 90 shows "1小时", while 45 shows "45分".
		if (myDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			myDialog = builder.create();
		}
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.dialog_duration);
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		lp.height = height;
		lp.width = width;

		String myHtml = "";
		if (CoachAppState.latestArriveMinutes >= 60) {
			myHtml = String.valueOf((int) Math.floor(CoachAppState.latestArriveMinutes / 60.0)) + "小时";
		} else {
			myHtml = CoachAppState.latestArriveMinutes + "分";
		}
		String html = "";
		if (CoachAppState.latestRefundMinutes >= 60) {
			html = String.valueOf((int) Math.floor(CoachAppState.latestRefundMinutes / 60.0)) + "小时";
		} else {
			html = CoachAppState.latestRefundMinutes + "分";
		}
		// The refund time fills the first slot of R.string.duration and the arrival time the
		// second.
		html = getString(R.string.duration, html, myHtml);
		TextView tv = (TextView) myDialog.getWindow().findViewById(R.id.textView1);
		tv.setText(html);
		// 取消
		myDialog.getWindow().findViewById(R.id.btn_dismiss).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

	}

	/**
	 * 显示 安全意外险说明 弹窗
	 */
	private void showNoticeDialog() {
		// Shows the insurance note page in a WebView with zoom, JavaScript and DOM storage on and
		// caching off. The database is enabled with an app path below API 19 and disabled from API
		// 19 on.
		if (myDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			myDialog = builder.create();
		}
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.dialog_insurance);
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		lp.height = height;
		lp.width = width;

		WebView web = (WebView) myDialog.findViewById(R.id.wv_insuranceNote);
		web.requestFocus();
		web.getSettings().setSupportZoom(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setDatabaseEnabled(true);// 设置数据库
		if (Build.VERSION.SDK_INT < 19) {
			web.getSettings().setDatabasePath("/data/data/" + web.getContext().getPackageName() + "/databases/");// 设置数据库路径
		} else {
			web.getSettings().setDatabaseEnabled(false);// 设置数据库
		}
		// 背景透明
		web.setBackgroundColor(0);
		Drawable background = web.getBackground();
		if (background != null) {
			background.setAlpha(0);
		}
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		web.loadUrl(ApiUrls.insuranceNoteUrl);
		// Applies the screen-size width and height taken above once the content view is in place.
		myDialog.getWindow().setAttributes(lp);
		// 取消
		myDialog.getWindow().findViewById(R.id.btn_dismiss).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	/**
	 * 显示保险确认网页弹窗
	 * 
	 * @param result
	 */
	void showInsuranceDialog(final CheckOrderBean result) {
		if (result == null) {
			return;
		}

		CheckOrderPopup p = new CheckOrderPopup(mContext, result);
		p.showWithDelay(2000L);
		final Dialog dialog = new Dialog(mContext, R.style.load_dialog_theme);
		LayoutInflater inflate = mContext.getLayoutInflater();
		final View v = inflate.inflate(R.layout.myalterdialog, null);
		final WebView web = (WebView) v.findViewById(R.id.dialog_web);
		web.setBackgroundColor(Color.TRANSPARENT);

		WebViewConfigurator.configure(web);
		web.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@SuppressLint("JavascriptInterface")
			@Override
			public void onPageFinished(WebView view, String url) {// 页面加载完毕
				super.onPageFinished(view, url);
				view.setVisibility(View.VISIBLE);
				// If the user dismissed the dialog while the page loaded, it is shown again once
				// loading finishes.
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();// 显示网页弹窗
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The cancel link closes the dialog and this screen without going on.
				if (url.contains("cancelUrl")) {
					dialog.dismiss();
					finish();
					return true;
				}
				// Confirmation sets insuranceConfirmed, then moves to GetTicketActivity with the
				// union number and key that OrderCheckCallback stored in CoachAppState. This screen
				// finishes so Back cannot return to a submitted order.
				if (url.contains("redirectUrl")) {
					CoachAppState.insuranceConfirmed = true;
					dialog.dismiss();
					Intent intent = new Intent(OrderActivity.this, GetTicketActivity.class);

					intent.putExtra("unionNo", CoachAppState.unionNo);
					intent.putExtra("unionKey", CoachAppState.unionKey);
					startActivity(intent);
					finish();
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);

			}
		});

		dialog.setContentView(v);
		// 设置基本属性，点击外部是否可消失，返回键是否有效
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// 宽度铺满，高度自适应
		Window mWindow = dialog.getWindow();
		mWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams mParams = mWindow.getAttributes();
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置dialog显示的gravity位置
		mParams.gravity = Gravity.BOTTOM;
		mParams.dimAmount = 0.f;
		mWindow.setAttributes(mParams);
		// Hidden here so the page appears only through the slide-in animation started 2000 ms
		// later.
		v.setVisibility(View.INVISIBLE);
		dialog.show();

		// 加载网页
		StringBuilder urlBuilder = new StringBuilder(result.insuconfirmcontenturl);
		// The extra parameters are joined with "&" when the base already has a query and with "?"
		// otherwise.
		if (urlBuilder.toString().contains("?"))
			urlBuilder.append("&");
		else
			urlBuilder.append("?");
		// The query names the keys redirectUrl and cancelUrl. Each target is wwwUrl followed by its
		// key name, so that text appears in the target path itself. shouldOverrideUrlLoading
		// below intercepts any navigation whose URL contains either key.
		urlBuilder.append("fromto").append("=").append("android").append("&").append("redirectUrl").append("=")
				.append(ServerConfig.wwwUrl + "redirectUrl").append("&").append("cancelUrl").append("=")
				.append(ServerConfig.wwwUrl + "cancelUrl");

		String url = urlBuilder.toString();
		web.loadUrl(url);
		//延时显示界面
		v.postDelayed(new Runnable() {
			public void run() {
				// The dialog's current height is the start offset, so the content slides up from
				// fully below its place to 0 over 500 ms.
				int val = dialog.getWindow().peekDecorView().getHeight();
				ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", val, 0).setDuration(500);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.play(anim);
				animatorSet.start();
				v.setVisibility(View.VISIBLE);
			}
		}, 2000L);

	}

}
