/*
 * Shows the order form for one bus schedule passed in the launching Intent, pre-fills the contact
 * fields and submits an order. onCreateFinish works in a fixed order: it opens preferences, adds a
 * login fragment when logged out, puts default contact data into CoachAppState.contactPerson,
 * copies it into the fields, fills the trip and price details, then sets up the insurance spinner.
 * On submit, validateForm checks the fields, buildContactPerson and saveOftenUse put the contact
 * and a single passenger into CoachAppState, and requestOrder sends a check with
 * CheckOrderCallback. The CoachAppState flags isLoggedIn, ticketTakeWay, insuranceMode and
 * appVersion decide which fields are required and how prices and labels appear.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ta.a.b;
import com.ta.e.a.a_2;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.util.IdCardUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.adapter.StringSpinnerAdapter;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OrderContactPerson;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.OftenUseServer;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.order.callback.PayApi;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.view.LoginFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 根据余票指定车次下单
 * 填写联系人
 */
public class OrderForMeActivity extends BaseActivity {
	//票价 终点 始发站  时间  车次号  预定张数
	private FrameLayout fl_mybus365_orderforme;
	private TextView tv_start_orderforme, tv_end_orderforme;
	/** 车票价钱 */
	private TextView tv_price_orderforme;

	/** 发车时间 */
	private TextView tv_bus_start_time_orderforme;

	/** 班次类型 */
	private TextView tv_bus_type_orderforme;

	/** 班次号 */
	private TextView tv_banci_orderforme, tv_licheng_orderforme;

	/** 订单总金额 */
	private TextView tv_order_total_orderforme;

	/** 乘车人姓名 */
	private TextView name_orderforme;

	/** 电话 */
	private TextView phone_orederforme;

	/** 乘车人身份证号码 */
	TextView lisence_orderforme;
	/** 给某人购票 */
	@b
	private Button buy_others_orderforme;

	@b
	private Button buy_self_orderforme, btn_xuzhi_orderforme;

	/** 邮箱 */
	private TextView mail_orderforme;
	/* 保险数目的下拉列表控件 */
	private Spinner spinner_me;

	/**
	 * Passenger built by the latest saveOftenUse call; it is also the only entry placed in
	 * CoachAppState.oftenUsedList.
	 */
	private OftenUse oftenUse;

	/**
	 * userName and userID are set by initUserInfo, and are empty strings when logged out; both are
	 * sent with checkOrder and submitOrder. name, phone, card and stremail are captured from the
	 * fields by validateForm, so validateIdCard must run only after validateForm has read card.
	 */
	private String userName, userID, name, phone, card, stremail;
	/** 查询余票对象 */
	private WebScheduleVo webScheduleVo;

	/** 存储常用联系人 */
	private EntityRepository<OftenUse> sqliteHanler;

	private List<OftenUse> oftenUses;
	/** 本地保存的登录信息的对象 */
	private SharedPrefsStore preferenceHandle;

	/**
	 * Created in onCreateFinish before progressDialog, which is built around it.
	 */
	private OrderApi orderServer = null;
	LoadingDialog2 progressDialog;
	/** 须知文案的控件 */
	private TextView tv_order_xuzhi;
	/** 交通险 */
	private TextView baoxian__orderforme;

	@b
	private LinearLayout ll_xuzhi_orderforme;
	private LinearLayout ll_premium, ll_sfxz_baoxian;

	// 保存车次信息的属性
	private SharedPreferences spn;
	// 保存车次信息的属性
	private SharedPreferences.Editor editor;
	/** 自己购票方式控件 */
	private ImageView iv_getTicketbysms, iv_getTicketbyLisence;
	/** 取票方式文案 */
	private TextView tv_smsTickets, tv_getTicketbyLisence, tv_getTicketWay;
	/** 订单总价的HTML模板 */
	private String myHtml;
	/**
	 * Insurance total, equal to the per-share premium times mPremiumcount, written by
	 * calculatePremium.
	 */
	private float myAllPremiun = 0;
	/** 保险限制个数的集合 */
	private List<OftenUse> mmList = new ArrayList<OftenUse>();

	/** 保存购买保险的张数属性 */

	int mPremiumcount = 1;
	/** 添加登录界面 */
	private LoginFragment loginfragment = null;
	private View myView;

	/**
	 * Order matters here. spn must exist before fillTripInfo writes trip data. preferenceHandle
	 * must be set before calculatePremium reads the premium. initUserInfo must fill
	 * CoachAppState.contactPerson before restoreContactFields reads it.
	 */
	@Override
	public void onCreateFinish() {

		// 设置标题
		setTopTitle("申请订单");
		setupViews();
		if (android.os.Build.VERSION.SDK_INT > 11) {
			fl_mybus365_orderforme.setLayerType(
					View.LAYER_TYPE_SOFTWARE, null);
		}
		// 初始化提示的颜色
		this.name_orderforme.setHintTextColor(getResources().getColor(
				R.color.hint_ordertowhom));
		this.phone_orederforme.setHintTextColor(getResources().getColor(
				R.color.hint_ordertowhom));
		this.lisence_orderforme.setHintTextColor(getResources()
				.getColor(R.color.hint_ordertowhom));
		this.mail_orderforme.setHintTextColor(getResources().getColor(
				R.color.hint_ordertowhom));
		this.lisence_orderforme.setRawInputType(2);
		// 保存提交订单的信息的属性
		spn = getSharedPreferences("initOrderInfo", 0);
		preferenceHandle = MyApplication.loadLocalUser();

		// 根据版本显示相应的取票方式
		if ("2".equals(CoachAppState.ticketTakeWay)) {
			iv_getTicketbysms.setBackgroundResource(R.drawable.ydf_mybus365_orderforme);
			tv_smsTickets.setTextColor(Color.BLACK);
			iv_getTicketbyLisence.setBackgroundResource(R.drawable.ydf2_mybus365_orderforme);
			tv_getTicketbyLisence.setTextColor(Color.BLACK);
		} else if ("1".equals(CoachAppState.ticketTakeWay) || "4".equals(CoachAppState.ticketTakeWay) || "3".equals(CoachAppState.ticketTakeWay)) {
			tv_smsTickets.setTextColor(Color.BLACK);
			iv_getTicketbysms.setBackgroundResource(R.drawable.ydf_mybus365_orderforme);
			// 乘客信息非必填

			lisence_orderforme.setHint("(选填项)");
		}
		// When logged out, a LoginFragment is laid over fl_login_ordertowhom and put on the back
		// stack, so Back pops it off again.
		if (!CoachAppState.isLoggedIn) {
			loginfragment = new LoginFragment();
			setMsg(getString(R.string.string_logoff_dialog), 0);
			FragmentTransaction fragmentTransaction = this
					.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(0, R.anim.fragment_exit, 0,
					R.anim.fragment_exit);
			fragmentTransaction.add(R.id.fl_login_ordertowhom, loginfragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}

		// Assigned a second time after the login fragment is added; initUserInfo and later calls
		// use this instance.
		preferenceHandle = MyApplication.loadLocalUser();
		// 初始化联系人
		initUserInfo();

		restoreContactFields();

		fillTripInfo();

		orderServer = new OrderApi();
		// The premium options come from the premiums string array, and position 1 (the second
		// entry) is selected before the user touches the spinner.
		progressDialog = new LoadingDialog2(this,orderServer);

		// 给保险控件赋值
		String[] mypremiums = getResources().getStringArray(R.array.premiums);
		final StringSpinnerAdapter adapter = new StringSpinnerAdapter(this,
				mypremiums);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 绑定 Adapter到控件
		spinner_me.setAdapter(adapter);
		spinner_me
				.setOnItemSelectedListener(new PremiumCountSelectListener(this));
		spinner_me.setSelection(1, true);

		// 根据版本显示购票方式
		if ("3".equals(CoachAppState.appVersion)) {
			tv_getTicketWay.setText("乘车凭证：");
			btn_xuzhi_orderforme
					.setText(this.getString(R.string.string_notice_info_xm));
			tv_getTicketbyLisence.setText("身份证");
			tv_smsTickets.setText("短信");
		}
	}

	// 初始化乘车人信息
	public void initUserInfo() {
		// The VipUser from preferenceHandle supplies default contact data even when logged out.
		// Only userName and userID are blanked in that case.
		VipUser vipUser = preferenceHandle.a(VipUser.class);
		// 判对是登录还是未登录
		if (CoachAppState.isLoggedIn) {
			userName = vipUser.getUsername();
			userID = vipUser.getUserid();
		} else {
			userName = "";
			userID = "";
		}
		// 设置默认联系人
		fillContactFromUser(vipUser);
	}

	private void setTopTitle(String title) {
		setTitle(title, R.drawable.select_ic_reture, 0);
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		// 常用联系人事件
		case R.id.buy_others_orderforme:
			// 判断是否已经登陆
			if (CoachAppState.isLoggedIn) {
				// Logged in: the stored passengers are queried instead of opening the add screen
				// directly.
				loadOftenUses(preferenceHandle);
			} else {
				EntityRepository<OftenUse> enti = new EntityRepository<OftenUse>(
						OftenUse.class);// 新建实体对象
				VipUser vipUser = preferenceHandle.a(VipUser.class);
				String vipId = vipUser.getUserid();
				// 默认联系人被删除
				enti.deleteBy("vipid=" + 0);
				enti.register();
				Intent intent = new Intent(this, AddRiderActivity.class);
				intent.putExtra("source", "orderforme");
				CoachAppState.contactPerson = this.buildContactPerson();
				// 跳转到添加乘车人界面
				startActivity(intent);

			}
			break;
		// 提交订单
		case R.id.buy_self_orderforme:
			// A successful check leads to buildContactPerson, which also calls saveOftenUse. That
			// replaces CoachAppState.oftenUsedList with one passenger whose premium count and
			// state both equal mPremiumcount, before the insuranceMode override below.
			if (validateForm()) {
				// 表单验证通过
				CoachAppState.contactPerson = this.buildContactPerson();

				// Unless insuranceMode is "1", every passenger is sent with premium state and count
				// "0". This matches updatePremiumView, which shows 0.00 insurance in that case.
				if (!"1".equals(CoachAppState.insuranceMode)) {
					for (int i = 0; i < CoachAppState.oftenUsedList.size(); i++) {
						CoachAppState.oftenUsedList.get(i)
								.setPremiumstate("0");
						CoachAppState.oftenUsedList.get(i)
								.setPremiumcount("0");
					}
				}

				// 统计事件
				com.b.a.b.a(OrderForMeActivity.this, "btn_order_forme");
				submitOrder();
			}
			break;
		// 显示或隐藏须知
		case R.id.ll_sfxz_baoxian:

			// Toggles the notice panel. When it opens, appVersion "3" shows the HTML in
			// CoachAppState.contactName as plain text with its markup stripped. Any other version
			// formats a string resource with hourFilter and seatType.
			if (ll_xuzhi_orderforme.getVisibility() == View.VISIBLE) {
				hideXuzhiHint();
				ll_xuzhi_orderforme.setVisibility(View.GONE);
				Log.v("yang", "隐藏须知");

			} else {
				String notice = "3"
						.equals(CoachAppState.appVersion) ? Html
						.fromHtml(CoachAppState.contactName)
						.toString() : getString(R.string.string_course_buy,
						CoachAppState.hourFilter,
						CoachAppState.seatType);

				tv_order_xuzhi.setText(notice);
				showXuzhiHint();

				ll_xuzhi_orderforme.setVisibility(View.VISIBLE);
				Log.v("yang", "显示");
			}
			break;

		// Swaps the notice button's right-hand icon and hides the view that was clicked.
		case R.id.ll_sfxz_order_forme:
			setXuzhiIcon(R.drawable.icon_preinforme_ordertowhom);

			view.setVisibility(View.GONE);

			break;
		}
	}

	/**
	 * 加载常用乘车人列表
	 */
	public void loadOftenUses(a_2 config) {
		OftenUseServer oftenUseServer = new OftenUseServer();

		VipUser vipUser = config.a(VipUser.class);
		String vipId = vipUser.getUserid();
		
		// The result is handled by OftenUseSyncCallback, which receives this activity and the same
		// config object.
		oftenUseServer.queryOftenUses(vipId, "1", "100",
				new OftenUseSyncCallback(this, config));

	}

	private boolean validateForm() {

		name = name_orderforme.getText().toString();
		card = lisence_orderforme.getText().toString();
		phone = phone_orederforme.getText().toString();
		stremail = mail_orderforme.getText().toString();

		// 验证乘车人姓名
		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("乘车人姓名不能为空!");
			this.name_orderforme.setFocusable(true);
			return false;
		} else if (StringValidator.containsSpace(name)) {
			MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
			this.name_orderforme.setFocusable(true);
			return false;
		} else if (StringValidator.containsDigit(name)) {
			MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
			this.name_orderforme.setFocusable(true);
			return false;
		} else if (StringValidator.isEnglish(name)) {
			if (name.length() < 4 || name.length() > 30) {
				MyApplication.showToast("乘车人英文姓名4~30个英文!");
				name_orderforme.requestFocus();
				return false;
			}
		}
		if (StringValidator.isChinese(name)) {
			if (name.length() < 2 || name.length() > 15) {
				MyApplication.showToast("乘车人中文姓名2~15个汉字!");
				name_orderforme.requestFocus();
				return false;
			}
		}

		// 验证电话
		if (phone == null || phone.length() == 0) {
			MyApplication.showToast("乘车人的手机号码不能为空!");
			this.phone_orederforme.setFocusable(true);
			return false;
		}
		if (phone != null && phone.length() > 0 && !StringValidator.isMobilePhone(phone)) {
			MyApplication.showToast("乘车人的手机号码不正确!");
			this.phone_orederforme.setFocusable(true);
			return false;
		}
		// 验证邮箱
		if (stremail != null && stremail.length() > 0
				&& !StringValidator.isEmail(stremail)) {
			MyApplication.showToast("乘车人的邮箱格式不正确!");
			this.mail_orderforme.setFocusable(true);
			return false;
		}
		// 验证身份证号码
		if (card != null && card.length() > 0 && !StringValidator.isIdCardNumber(card)) {
			MyApplication.showToast("乘车人的身份证号码格式不正确!");
			this.lisence_orderforme.requestFocus();
			return false;
		}

		// 当非必填身份证的时候进行逻辑控制
		if ("2".equals(CoachAppState.ticketTakeWay)) {
			Boolean isTrue = null;
			isTrue = validateIdCard();
			return isTrue;
		}
		if (mPremiumcount == 1 && "1".equals(CoachAppState.insuranceMode)) {
			return validateIdCard();
		}
		return true;
	}

	/**
	 * Uses the card value captured by validateForm. An ID whose derived age falls outside 18 to 70
	 * is rejected: 17 fails, 18 and 70 pass, 71 fails.
	 */
	public boolean validateIdCard() {
		if (TextUtils.isEmpty(card)) {
			MyApplication.showToast("乘车人的身份证号码不能为空!");
			this.lisence_orderforme.requestFocus();
			return false;
		} else if (StringValidator.containsSpace(card)) {
			MyApplication.showToast("乘车人的身份证号码不可以包含空格,请重新填写!");
			this.lisence_orderforme.setFocusable(true);
			return false;
		} else if (StringValidator.containsSpecialChar(card)) {
			MyApplication.showToast("乘车人的身份证号码不可以包含特殊字符,请重新填写!");
			this.lisence_orderforme.setFocusable(true);
			return false;
		} else if (!IdCardUtils.isValidIdCard(card)) {
			MyApplication.showToast("乘车人的身份证号码格式不正确!");
			this.lisence_orderforme.requestFocus();
			return false;
		}
		int age = StringValidator.getAgeFromIdCard(card);
		if (age < 18 || age > 70) {
			MyApplication.showToast("购买保险时乘车人的年龄必须大于18周岁小于70周岁!");
			this.lisence_orderforme.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {

		requestOrder();
	}

	public void setXuzhiIcon(int resource) {
		// setCompoundDrawables draws nothing useful unless the drawable has bounds, so the bounds
		// are set to its minimum size first.
		Drawable drawableright = getResources().getDrawable(resource);
		drawableright.setBounds(0, 0, drawableright.getMinimumWidth(),
				drawableright.getMinimumHeight());
		btn_xuzhi_orderforme.setCompoundDrawables(null, null, drawableright,
				null);
	}

	/**
	 * 填充车次信息部分
	 */

	private void fillTripInfo() {
		Intent intent = getIntent();

		// 保存车次信息
		editor = spn.edit();

		// The schedule must be in the "detailemessage" extra; a missing extra makes the calls
		// below throw. Each shown text is also written to the "initOrderInfo" preferences under a
		// key named after its view. The price is stored as the raw discountprice rather than the
		// HTML text.
		webScheduleVo = intent.getParcelableExtra("detailemessage");
		tv_start_orderforme.setText(webScheduleVo.getDepartstation());
		editor.putString("tv_start_orderforme",
				tv_start_orderforme.getText().toString());
		tv_end_orderforme.setText(webScheduleVo.getReachstation());
		editor.putString("tv_end_orderforme", tv_end_orderforme.getText()
				.toString());
		tv_start_orderforme.getPaint().setFakeBoldText(true);
		tv_end_orderforme.getPaint().setFakeBoldText(true);

		// 设置车次票价
		String pricehHtmlString = webScheduleVo.getDiscountprice();
		String price = String
				.format("<html><body><font color=\"#F00105\">¥%1$s</font> <font color=\"#27292b\">/张</font></body></html>",
						webScheduleVo.getDiscountprice());
		tv_price_orderforme.setText(Html.fromHtml(price));
		editor.putString("tv_price_orderforme", pricehHtmlString);

		// 设置发车时间
		String time = getWeekdayName(webScheduleVo.getDepartdate());
		tv_bus_start_time_orderforme.setText(formatValue(
				R.string.string_ordertowhom_busstarttime,
				webScheduleVo.getDepartdate(), time,
				webScheduleVo.getDeparttime()));
		editor.putString("tv_bus_start_time_orderforme",
				tv_bus_start_time_orderforme.getText().toString());
		Log.v("yang", "发车时间：" + tv_bus_start_time_orderforme.getText().toString());

		// 设置班次号
		tv_banci_orderforme.setText(formatValue(R.string.string_ordertowhom_code,
				webScheduleVo.getCode()));
		editor.putString("tv_banci_orderforme", tv_banci_orderforme.getText()
				.toString());

		// 设置班次类型
		tv_bus_type_orderforme.setText(formatValue(
				R.string.string_ordertowhom_bus_type,
				webScheduleVo.getBustype()));
		editor.putString("tv_bus_type_orderforme", tv_bus_type_orderforme
				.getText().toString());

		// 设置里程
		String km = webScheduleVo.getRundistance();
		// An empty distance, or the literal text "null", is shown as "--".
		if (TextUtils.isEmpty(km) || "null".equals(km)) {
			km = "--";
		}
		tv_licheng_orderforme.setText(formatValue(
				R.string.string_ordertowhom_km, km));
		editor.putString("tv_licheng_orderforme", tv_licheng_orderforme
				.getText().toString());
		// commit writes synchronously, so the trip data is stored before calculatePremium runs.
		editor.commit();

		// 计算保险
		calculatePremium();

	}

	/**
	 * 计算保险
	 */
	final void calculatePremium() {
		// Float.valueOf throws NumberFormatException if the price or premium string is not a
		// number. Example: price "35.5", premium "2.00" and count 1 give a premium total of 2.00
		// and an order total of 37.50. With count 0, myAllPremiun is 0 while the total 35.50 is
		// non-zero, so the label receives the per-share 2.00 instead.
		String stringPrice = webScheduleVo.getDiscountprice();
		String stringPremium = preferenceHandle.b("premium", "0.00");
		float floatTotalPremium = 0.0f;
		// 类型转换
		float floatPremium = Float.valueOf(stringPremium);// 每份保险的价格;
		float floatPrice = Float.valueOf(stringPrice); // 票价
		floatTotalPremium += floatPremium * mPremiumcount; // 保险总价 = 每份保险价格*数量

		float futotal = floatPrice + floatTotalPremium; // 总票价+保险价格 = 订单总价

		myAllPremiun = floatTotalPremium;

		// myHtml must be set before updatePremiumView formats it, which is why it is assigned here
		// rather than in that method.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		myHtml = "<html><body><font color=\"#27292b\"></font> <font color=\"#F00105\">¥%1$s</font> <font color=\"#27292b\">（含保险¥%2$s、手续费除外） </font></body></html>";
		if (myAllPremiun == 0) {
			if (futotal == 0) {
				// 更新保险价格
				updatePremiumView(decimalFormat.format(futotal),
						decimalFormat.format(myAllPremiun));
			} else {
				// 更新保险价格
				updatePremiumView(decimalFormat.format(futotal),
						decimalFormat.format(floatPremium));
			}

		} else {
			// 更新保险价格
			updatePremiumView(decimalFormat.format(futotal),
					decimalFormat.format(myAllPremiun));

		}

	}

	/**
	 * 显示订单总价和保险价格
	 * 
	 * @param place
	 *            订单总价
	 * @param total
	 *            保险价格
	 */
	public void updatePremiumView(String place, String total) {
		// insuranceMode "0" replaces the insurance label text and hides the premium row entirely.
		if ("0".equals(CoachAppState.insuranceMode)) {
			baoxian__orderforme
					.setText(getString(R.string.string_traffic_buy));
			ll_premium.setVisibility(View.GONE);
		} else {
			baoxian__orderforme
					.setText(Html
							.fromHtml(String
									.format("交通险意外险<font color='#ff0000'>&#165;%1$s</font>/份 x",
											total)));
		}

		// 如果为0,那么显示不含保险的价格,否则显示总价
		if (mPremiumcount == 0) {
			tv_order_total_orderforme.setText(Html.fromHtml(String.format(
					myHtml, place,"0.00")));
		} else {
			if (!"1".equals(CoachAppState.insuranceMode)) {
				tv_order_total_orderforme.setText(Html.fromHtml(String.format(
						myHtml, place,"0.00")));

			} else {
				tv_order_total_orderforme.setText(Html.fromHtml(String.format(
						myHtml, place, total)));

			}
		}
	}

	/**
	 * 检查余票，创建订单
	 */
	private void requestOrder() {

		progressDialog.show(orderServer);
				// Sends the user, schedule id, center plan id, seat type, the passenger list and
				// contact held in CoachAppState, the city URL and IP, and the device MAC. The
				// response goes to CheckOrderCallback.
				orderServer.checkOrder(
						userName,
						userID,
						webScheduleVo.getId(), // 班次id
						webScheduleVo.getCenterscheduleplanid(),// 在中心系统的计划id
						webScheduleVo.getSeattype(),// 座位类型，有时是客运站发布的
						CoachAppState.oftenUsedList, CoachAppState.contactPerson,
						CoachAppState.cityMessage.getUrl(),
						CoachAppState.cityMessage.getIP(),
						MyApplication.macAddress,
						new CheckOrderCallback(this));
		
	}

	/**
	 * 创建订单
	 */
	protected void submitOrderWithoutPremium() {
		// Unlike checkOrder, this sends no plan id, city address or MAC. It sends the client info
		// JSON from MyApplication instead, with CreateOrderCallback handling the response.
		orderServer.submitOrder(userName, userID, webScheduleVo.getId(),
				webScheduleVo.getSeattype(),// 座位类型，有时是客运站发布的
				CoachAppState.oftenUsedList, CoachAppState.contactPerson,
				MyApplication.buildClientInfoJson(),
				new CreateOrderCallback(this));

	}

	/**
	 * 根据订单号查询支付信息
	 */
	void queryOrderStatus(Orders data) {
		// Requests the phone payment gateways for the order number. PayTypeListCallback receives
		// both this activity and the order.
		PayApi payApi = new PayApi();
		progressDialog
				.show(payApi);
		payApi.createPhonePayGateways(data.orderno,
				new PayTypeListCallback(this,data));
		
	}


	// 从User对象中填充联系人信息
	public void fillContactFromUser(VipUser vipUser) {
		// Email that equals "null" in any letter case is treated as empty. Empty values are not
		// set, so those fields keep OrderContactPerson's defaults. The result replaces
		// CoachAppState.contactPerson.
		OrderContactPerson contact = new OrderContactPerson();
		String eMail = vipUser.getEmail();
		if ("null".equalsIgnoreCase(eMail)) {
			eMail = "";
		}
		String IDnum = vipUser.getIdnum();
		String RealName = vipUser.getRealname();
		String Phone = vipUser.getPhonenum();
		if (!TextUtils.isEmpty(eMail))
			contact.setPassengeremail(eMail);
		if (!TextUtils.isEmpty(IDnum)) {
			contact.setPassengerIdnum(IDnum);
		}
		if (!TextUtils.isEmpty(RealName)) {
			contact.setPassengername(RealName);
		}
		if (!TextUtils.isEmpty(Phone)) {
			contact.setPassengerphone(Phone);
		}

		CoachAppState.contactPerson = contact;

	}

	// 从界面构造联系人
	protected OrderContactPerson buildContactPerson() {
		// This also calls saveOftenUse, so building a contact always resets
		// CoachAppState.oftenUsedList to a single passenger taken from the same fields.
		OrderContactPerson contactPerson = new OrderContactPerson();
		contactPerson.setPassengername(name_orderforme.getText().toString());
		contactPerson.setPassengerphone(phone_orederforme.getText().toString());
		contactPerson.setPassengeremail(mail_orderforme.getText().toString());
		contactPerson.setPassengerIdnum(lisence_orderforme.getText().toString());
		saveOftenUse();

		return contactPerson;
	}

	public void restoreContactFields() {
		// Each value passes through replaceNull before it is shown.
		name_orderforme
				.setText(replaceNull(CoachAppState.contactPerson.getPassengername()));
		phone_orederforme
				.setText(replaceNull(CoachAppState.contactPerson.getPassengerphone()));
		lisence_orderforme
				.setText(replaceNull(CoachAppState.contactPerson.getPassengerIdnum()));
		mail_orderforme
				.setText(replaceNull(CoachAppState.contactPerson.getPassengeremail()));
	}

	/**
	 * 保存到常用乘车人
	 */
	private void saveOftenUse() {
		// 对新创建的对象赋值
		oftenUse = new OftenUse();
		oftenUse.setName(name_orderforme.getText().toString());
		oftenUse.setMobile(phone_orederforme.getText().toString());
		oftenUse.setCardid(lisence_orderforme.getText().toString());
		oftenUse.setEmail(mail_orderforme.getText().toString());
		// 判断是否登录 已登录，将用户id设置为vipID
		// 将时间设置为ID
		if (CoachAppState.isLoggedIn) {
			// Logged in, the passenger id is the user id; logged out, it is the current time in
			// milliseconds as text. The premium count and state both become mPremiumcount as a
			// string, for example "1" and "1".
			oftenUse.setId(userID);
		} else {
			oftenUse.setId(System.currentTimeMillis() + "");
		}
		oftenUse.setPremiumcount(this.mPremiumcount + "");
		oftenUse.setPremiumstate(String.valueOf(mPremiumcount));
		CoachAppState.oftenUsedList.clear();
		// 保存到集合中
		CoachAppState.oftenUsedList.add(oftenUse);

	}

	/**
	 * 日期+星期转换
	 * 
	 * @param result
	 *            yyyy-MM-dd 格式的日期
	 * @return 星期几
	 */
	private String getWeekdayName(String result) {
		String str = "星期";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time, so the result is today's
			// weekday. Otherwise a Monday gives "星期一" and a Sunday gives "星期天".
			calendar.setTime(sdf.parse(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			str += "一";
			break;
		case Calendar.TUESDAY:
			str += "二";
			break;
		case Calendar.WEDNESDAY:
			str += "三";
			break;
		case Calendar.THURSDAY:
			str += "四";
			break;
		case Calendar.FRIDAY:
			str += "五";
			break;
		case Calendar.SATURDAY:
			str += "六";
			break;
		case Calendar.SUNDAY:
			str += "天";
			break;
		}
		return str;
	}


	public void showXuzhiHint() {
		btn_xuzhi_orderforme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.insured_icon_2, 0);
	}

	public void hideXuzhiHint() {
		btn_xuzhi_orderforme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.icon_preinforme_ordertowhom, 0);
	}

	// 初始化View
	private void setupViews() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key code, including Back, so key events are consumed here and
		// never reach the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return true;
	}

}
