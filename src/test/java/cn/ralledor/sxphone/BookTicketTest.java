/*
 * Drives ticket booking end to end through real activities: a schedule list is built and reloaded,
 * buy leads through login to the order form, riders come from the add or pick screens, and
 * submitting starts the payment or ticket screen. Each step takes the next started intent from
 * Host, checks its target class and builds that activity from it, so the calls must follow the
 * app's own screen order. Riders and the contact reach the order form only after its controller is
 * paused and resumed. Results are checked on screen and in the server's orders and seat counts;
 * each test registers its own phone number because the server is shared.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Tickets;
import backend.Users;
import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.ui.AddRiderActivity;
import cn.ralledor.sxphone.coach.order.ui.AppendRiderActivity;
import cn.ralledor.sxphone.coach.order.ui.GetTicketActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderActivity;
import cn.ralledor.sxphone.coach.order.ui.PayActivity;
import cn.ralledor.sxphone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.UpdateRiderActivity;
import cn.ralledor.sxphone.coach.order.view.ContactReviseActivity;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;

/** Book a ticket: booking check, riders, contact, insurance, create the order, then payment. */
@RunWith(AppTestRunner.class)
public class BookTicketTest {
	/**
	 * The password every test user is registered with and logs in with.
	 */
	static final String PASSWORD = "abc12345";

	/** The latest toast's text (the app shows its own view in its toasts). */
	static String toast() {
		// Runs posted main-thread work first so a toast queued by the last click is the latest
		// one; returns null when no toast has been shown.
		ShadowLooper.idleMainLooper();
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : String.valueOf(((TextView) t.getView()).getText());
	}

	/** The view showing exactly this text under root. */
	static View withText(View root, String text) {
		// Depth-first preorder search on the whole text, so the first matching view wins; returns
		// null when nothing under root matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	static String tomorrow() {
		// Now plus 86,400,000 ms, that is 24 hours, formatted as year-month-day in the default
		// time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
	}

	/** A valid mainland ID card number born in 1990 (check digit computed). */
	static String idNumber(int n) {
		// The birth date digits are 1990-03 with day 1 + n % 28, so always 01 to 28, followed by
		// sequence n % 1000; for n = 1 the 17 digits are 11010119900302001.
		String s = String.format("110101199003%02d%03d", 1 + n % 28, n % 1000);
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		// Weighted digit sum whose remainder mod 11 indexes the check character: for n = 1 the sum
		// is 129, 129 % 11 = 8, and index 8 of the table is '4', giving 110101199003020014.
		for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
		return s + "10X98765432".charAt(sum % 11);
	}

	/** A saved rider of the user on the server, as the rider screens store it. */
	static void savedRider(Users.User u, String id, String name, String card) {
		// Insertion-ordered map with the keys the rider screens use, all values strings, with
		// vipid tying the rider to this user; it goes straight into the user's riders map on the
		// shared server object, with no request.
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", id); r.put("name", name); r.put("cardid", card); r.put("cardtype", "1");
		r.put("mobile", "13700000000"); r.put("email", ""); r.put("premiumcount", "1"); r.put("premiumstate", "1");
		r.put("tickettype", "1"); r.put("flag", ""); r.put("vipid", u.id);
		u.riders.put(id, r);
	}

	/** The schedule list Xi'an -> Baoji tomorrow as the home tab opens it, reloaded by the user's tap. */
	static SearchSchedulerActivity scheduleList() {
		return scheduleList("宝鸡客运中心站", "宝鸡");
	}

	static SearchSchedulerActivity scheduleList(String reachStation, String reachCity) {
		// The departure city is set in the shared app state before the activity is built, as the
		// home tab would leave it.
		CoachAppState.cityMessage.setStartname("西安");
		CoachAppState.cityMessage.setCitycode("610100");
		// The passed schedule list is empty, so rows appear only after the tap on the failure
		// message below makes the screen load them from the server.
		Intent intent = new Intent().putExtra("startDate", tomorrow()).putExtra("startStation", "西安")
				.putExtra("reachStation", reachStation).putExtra("reachCity", reachCity)
				.putExtra("schedule", new ArrayList<android.os.Parcelable>());
		SearchSchedulerActivity list = Robolectric.buildActivity(SearchSchedulerActivity.class, intent).setup().get();
		list.findViewById(R.id.tv_scheduler_failmessage).performClick();
		ListView lv = list.findViewById(R.id.mys_search_lv_schedulelistview);
		Host.waitFor(() -> lv.getAdapter().getCount() > 2);
		return list;
	}

	/** Taps the buy button of the first schedule row. */
	static void buy(SearchSchedulerActivity list) {
		ListView lv = list.findViewById(R.id.mys_search_lv_schedulelistview);
		// The decor view is measured and laid out at 480 by 1600 pixels because a ListView creates
		// its child rows only during layout; without this getChildCount would be 0 and no button
		// could be found.
		View decor = list.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 1600);
		// Takes the first on-screen row that has a buy button; rows without one are skipped.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View b = lv.getChildAt(i).findViewById(R.id.btnBuy);
			if (b != null) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no schedule row");
	}

	/** A new user taps buy logged out, logs in on the screen that opens, taps buy again: the order form. */
	static ActivityController<OrderActivity> orderForm(SearchSchedulerActivity list, String phone) {
		// Forced to logged out so the first buy always opens the login screen, whatever an earlier
		// test left in the shared state.
		CoachAppState.isLoggedIn = false;
		buy(list);
		Intent next = Host.nextStarted();
		assertEquals(UserLoginAcitivty.class.getName(), next.getComponent().getClassName());
		UserLoginAcitivty login = Robolectric.buildActivity(UserLoginAcitivty.class, next).setup().get();
		((TextView) login.findViewById(R.id.et_name)).setText(phone);
		((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		// The second buy is made only once the login has answered and set the logged-in flag, so
		// it reaches the order form.
		Host.waitFor(() -> CoachAppState.isLoggedIn);
		buy(list);
		next = Host.nextStarted();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
		// The controller is returned rather than the activity so tests can pause and resume the
		// form after other screens have changed its riders or contact.
		return Robolectric.buildActivity(OrderActivity.class, next).setup();
	}

	/** Adds a new rider on the add-rider form that the order form opens. */
	static void appendRider(OrderActivity order, String name, String card) {
		order.findViewById(R.id.tv_add_rider).performClick();
		Intent next = Host.nextStarted();
		assertEquals(AppendRiderActivity.class.getName(), next.getComponent().getClassName());
		AppendRiderActivity add = Robolectric.buildActivity(AppendRiderActivity.class, next).setup().get();
		((TextView) add.findViewById(R.id.et_name)).setText(name);
		((TextView) add.findViewById(R.id.et_phone)).setText("13700000001");
		((TextView) add.findViewById(R.id.et_card_num)).setText(card);
		shadowOf(add).setCurrentFocus(add.findViewById(R.id.et_card_num));
		add.findViewById(R.id.btn_ok).performClick();
		Host.waitFor(add::isFinishing);
	}

	/** Ticks the agreement and submits; returns the payment screen's intent. */
	static Intent submit(OrderActivity order) {
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		order.findViewById(R.id.btn_create_order).performClick();
		return Host.nextStarted();
	}

	/** Checks the given rows of the rider picker (the others stay as they are) and confirms. */
	static void pick(AddRiderActivity picker, boolean... rows) {
		ListView lv = picker.findViewById(R.id.lv_passengers);
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < rows.length; i++) {
			// getView builds a fresh row for each position and its checkbox is set to the wanted
			// state; rows past the given flags are not touched, so a call with no flags only
			// confirms the current choice.
			View row = a.getView(i, null, lv);
			((CheckBox) row.findViewById(R.id.cb_select)).setChecked(rows[i]);
		}
		picker.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void bookOneRiderThenUnfinishedOrderBlocksTheNext() {
		// Each test registers its own phone number since users live on the one shared server.
		String phone = "13914000001";
		Host.server().users.addUser(phone, PASSWORD);
		SearchSchedulerActivity list = scheduleList();
		ActivityController<OrderActivity> oc = orderForm(list, phone);
		OrderActivity order = oc.get();
		// the maximum riders per order comes from the server's order preparation
		assertEquals("(一张订单可购5张票)", ((TextView) order.findViewById(R.id.tv_add_rider_1)).getText().toString());
		// so do the bus's refund and sales limits in the time popup; 保险说明 opens the insurance notes
		order.findViewById(R.id.btn_another_rename).performClick();
		assertEquals("发车前2小时可退票，发车前30分停止售票",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
		order.findViewById(R.id.btn_baoxian_top).performClick();
		assertTrue(shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_insuranceNote)).getLastLoadedUrl()
				.endsWith("public/www/insurenote.html"));
		// Closes the insurance notes so the following clicks reach the order form.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dismiss).performClick();

		// no rider chosen
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		order.findViewById(R.id.btn_create_order).performClick();
		// The refusal comes as a toast and the form stays open.
		assertEquals("至少添加一位乘车人", toast());

		appendRider(order, "张三", idNumber(1));
		// The form shows the new rider only after a pause and resume, which is why the controller
		// is kept.
		oc.pause().resume();
		assertEquals(1, ((android.widget.LinearLayout) order.findViewById(R.id.ll_riders)).getChildCount());
		// the contact comes from the first rider when the account has no real name
		assertEquals("张三", ((TextView) order.findViewById(R.id.ed_contact_name)).getText().toString());
		// the contact screen refuses a bad phone number
		order.findViewById(R.id.ly_send_contact_right_change).performClick();
		Intent next = Host.nextStarted();
		assertEquals(ContactReviseActivity.class.getName(), next.getComponent().getClassName());
		ContactReviseActivity contact = Robolectric.buildActivity(ContactReviseActivity.class, next).setup().get();
		assertEquals("张三", ((TextView) contact.findViewById(R.id.et_name)).getText().toString());
		((TextView) contact.findViewById(R.id.et_phone)).setText("1390000");
		contact.findViewById(R.id.btn_ok).performClick();
		assertEquals("订单联系人手机格式不正确!", toast());
		assertFalse(contact.isFinishing());
		// a revised contact shows on the form and goes into the order
		((TextView) contact.findViewById(R.id.et_name)).setText("孙丽");
		((TextView) contact.findViewById(R.id.et_phone)).setText("13655519999");
		shadowOf(contact).setCurrentFocus(contact.findViewById(R.id.et_phone));
		contact.findViewById(R.id.btn_ok).performClick();
		assertTrue(contact.isFinishing());
		oc.pause().resume();
		assertEquals("孙丽", ((TextView) order.findViewById(R.id.ed_contact_name)).getText().toString());
		Intent pay = submit(order);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The payment intent carries the created order and the pay options as serializable extras
		// under these keys.
		Orders o = (Orders) pay.getSerializableExtra("Orders");
		@SuppressWarnings("unchecked")
		List<WayOfPay> ways = (List<WayOfPay>) pay.getSerializableExtra("WayOfPaylist");
		assertFalse(ways.isEmpty());
		// server totals: fare 65 + service fee 1 + one insurance 3
		assertEquals("69.00", o.getTotalprice());
		// The server's own record is checked too: one ticket for the rider's ID number, the
		// revised contact phone, and status "2", the status the station-rules test reads as
		// unpaid.
		Tickets.Order made = Host.server().order(o.getOrderno());
		assertEquals(1, made.tickets.size());
		assertEquals(idNumber(1), made.tickets.get(0).idnum);
		assertEquals("13655519999", made.passengerphone);
		assertEquals("2", made.status);

		// a second booking while that order is unpaid: the unfinished-order dialog leads to it
		buy(list);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.ralledor.sxphone.coach.order.view.TipDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		android.app.Dialog tip = ShadowDialog.getLatestDialog();
		// The dialog's pay button is found by its label text.
		View button = withText(tip.getWindow().getDecorView(), "支付订单");
		button.performClick();
		next = Host.nextStarted();
		assertEquals(UnfinishedOrderActivity.class.getName(), next.getComponent().getClassName());
		// Opening the unfinished order also closes the tip.
		assertFalse(tip.isShowing());
	}

	@Test
	public void pickSeveralSavedRidersWithinTheServerMaximum() {
		String phone = "13914000002";
		String uid = Host.server().users.addUser(phone, PASSWORD);
		Users.User u = Host.server().users.userById(uid);
		String[] names = {"李一", "李二", "李三", "李四", "李五", "李六"};
		// Six saved riders, one more than the limit of five per order that the first test reads
		// from the server, so the over-limit refusal can be reached.
		for (int i = 0; i < names.length; i++) savedRider(u, "j14-" + i, names[i], idNumber(10 + i));
		ActivityController<OrderActivity> oc = orderForm(scheduleList(), phone);
		OrderActivity order = oc.get();
		// The order form loads the saved riders into shared state; the picker is opened only after
		// all six are there.
		Host.waitFor(() -> CoachAppState.oftenUseSelected.size() == 6);
		order.findViewById(R.id.tv_add_rider).performClick();
		Intent next = Host.nextStarted();
		assertEquals(AddRiderActivity.class.getName(), next.getComponent().getClassName());
		AddRiderActivity picker = Robolectric.buildActivity(AddRiderActivity.class, next).setup().get();
		ListView lv = picker.findViewById(R.id.lv_passengers);
		Host.waitFor(() -> lv.getAdapter().getCount() == 6);

		// Nothing ticked yet, so this only confirms.
		pick(picker);
		assertEquals("至少选择一个乘车人!", toast());
		// Ticking all six goes over the limit of five, so the picker refuses and stays open.
		pick(picker, true, true, true, true, true, true);
		assertEquals("最多添加5个成乘车人!", toast());
		assertFalse(picker.isFinishing());
		// All six are still ticked from the last call, so every row is set explicitly to leave
		// only rows 0 and 2.
		pick(picker, true, false, true, false, false, false);
		assertTrue(picker.isFinishing());

		oc.pause().resume();
		assertEquals(2, ((android.widget.LinearLayout) order.findViewById(R.id.ll_riders)).getChildCount());
		Orders o = (Orders) submit(order).getSerializableExtra("Orders");
		// two riders, each fare 65 + service fee 1 + insurance 3
		assertEquals("138.00", o.getTotalprice());
		Tickets.Order made = Host.server().order(o.getOrderno());
		assertEquals(2, made.tickets.size());
		// Tickets follow the picked rows: 李一 from row 0, 李三 from row 2.
		assertEquals("李一", made.tickets.get(0).name);
		assertEquals("李三", made.tickets.get(1).name);
	}

	/** A bus of a station with its own rules: ID numbers required, insurance that must be bought and is confirmed first. */
	@Test
	public void stationRulesAskIdNumbersAndInsuranceConfirmation() {
		String phone = "13914000004";
		Users.User u = Host.server().users.userById(Host.server().users.addUser(phone, PASSWORD));
		savedRider(u, "j14-y1", "王一", idNumber(21));
		// A second saved rider with an empty ID number, to meet the station's rule that ID numbers
		// are required.
		savedRider(u, "j14-y2", "王二", "");
		// This destination station brings the rules checked below.
		ActivityController<OrderActivity> oc = orderForm(scheduleList("延安汽车站", "延安"), phone);
		OrderActivity order = oc.get();
		Host.waitFor(() -> CoachAppState.oftenUseSelected.size() == 2);
		order.findViewById(R.id.tv_add_rider).performClick();
		AddRiderActivity picker = Robolectric.buildActivity(AddRiderActivity.class, Host.nextStarted(AddRiderActivity.class)).setup().get();
		ListView lv = picker.findViewById(R.id.lv_passengers);
		Host.waitFor(() -> lv.getAdapter().getCount() == 2);
		// Row 0's insurance box comes ticked and disabled, so the rider cannot drop the insurance.
		CheckBox insured = lv.getAdapter().getView(0, null, lv).findViewById(R.id.cb_safe);
		assertTrue(insured.isChecked());
		assertFalse(insured.isEnabled());
		// Both rows ticked: the rider without an ID number is refused.
		pick(picker, true, true);
		assertEquals("乘车人证件号码不能为空!", toast());
		pick(picker, true, false);
		assertTrue(picker.isFinishing());

		oc.pause().resume();
		// Seats are counted before submitting so the order's effect on them can be measured.
		int seats = Host.server().tickets.seatsLeft(CoachAppState.scheduleVo.getId());
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		order.findViewById(R.id.btn_create_order).performClick();
		// Submitting first opens a dialog whose web page asks to confirm the insurance.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_web) != null);
		WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_web);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Host.server().baseUrl() + "public/www/insuconfirm.html?"));
		// the page confirms by going to the redirect address that the app gave it
		String redirect = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("redirectUrl");
		// Handing that address to the page's WebViewClient stands for the page navigating there,
		// which the app takes as the confirmation.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
		Intent ticket = Host.nextStarted(GetTicketActivity.class);
		assertTrue(order.isFinishing());
		// the check made the order: unpaid, for that rider, one seat taken, with its pickup key
		Tickets.Order made = Host.server().tickets.order(ticket.getStringExtra("unionNo"));
		// All four values sit in one string so one failure shows them all: status "2", the rider's
		// name, one seat fewer, and the server's pickup key equal to the unionKey extra.
		assertEquals("2 王一 " + (seats - 1) + " " + made.unionkey, made.status + " " + made.tickets.get(0).name + " "
				+ Host.server().tickets.seatsLeft(CoachAppState.scheduleVo.getId()) + " " + ticket.getStringExtra("unionKey"));
	}

	@Test
	public void riderWithBadIdNumberIsRefusedUntilEdited() {
		String phone = "13914000003";
		Host.server().users.addUser(phone, PASSWORD);
		ActivityController<OrderActivity> oc = orderForm(scheduleList(), phone);
		OrderActivity order = oc.get();
		// The bad number keeps the first 17 digits and sets the check character to '1' if it was
		// '0', else '0', so it always differs from the valid one and fails the check.
		String good = idNumber(3), bad = good.substring(0, 17) + (good.endsWith("0") ? "1" : "0");
		// a certificate type the schedule does not accept is refused with the server's tip
		order.findViewById(R.id.tv_add_rider).performClick();
		AppendRiderActivity add = Robolectric.buildActivity(AppendRiderActivity.class, Host.nextStarted()).setup().get();
		((TextView) add.findViewById(R.id.et_name)).setText("王五");
		((TextView) add.findViewById(R.id.et_phone)).setText("13700000001");
		shadowOf(add).setCurrentFocus(add.findViewById(R.id.et_card_num));
		// The certificate type is chosen in a popup window; tv_type_select5 is a type this
		// schedule refuses.
		add.findViewById(R.id.ll_certificate).performClick();
		View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		types.findViewById(R.id.tv_type_select5).performClick();
		((TextView) add.findViewById(R.id.et_card_num)).setText(bad);
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("该班次仅支持身份证、警官证、港澳通行证、台湾通行证购票", toast());
		assertFalse(add.isFinishing());
		// as an ID card the server takes it (ID numbers are checked when the order is submitted)
		add.findViewById(R.id.ll_certificate).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_type_select1).performClick();
		((TextView) add.findViewById(R.id.et_card_num)).setText(bad);
		add.findViewById(R.id.btn_ok).performClick();
		Host.waitFor(add::isFinishing);
		oc.pause().resume();
		String schedule = CoachAppState.scheduleVo.getId();
		// Seats before the refused submit, compared after it to show that no seat was taken.
		int seats = Host.server().tickets.seatsLeft(schedule);
		((CheckBox) order.findViewById(R.id.cbtn_agreement)).setChecked(true);
		order.findViewById(R.id.btn_create_order).performClick();
		assertEquals("乘车人的证件号码格式不正确!", toast());
		// Twenty immediate waits give pending work a chance to run, so an order sent despite the
		// refusal would show in the two checks below.
		for (int i = 0; i < 20; i++) Host.waitFor(() -> true);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(seats, Host.server().tickets.seatsLeft(schedule));

		// the user taps the rider row and corrects the number on the edit screen
		((android.view.ViewGroup) order.findViewById(R.id.ll_riders)).getChildAt(0).performClick();
		Intent next = Host.nextStarted();
		assertEquals(UpdateRiderActivity.class.getName(), next.getComponent().getClassName());
		// A first edit screen is left through the back button to check it just closes; a second
		// one built from the same intent does the edit.
		UpdateRiderActivity back = Robolectric.buildActivity(UpdateRiderActivity.class, next).setup().get();
		back.findViewById(R.id.left_button).performClick();
		assertTrue(back.isFinishing());
		UpdateRiderActivity edit = Robolectric.buildActivity(UpdateRiderActivity.class, next).setup().get();
		TextView card = edit.findViewById(R.id.et_card_num);
		// The edit screen starts with the stored wrong number.
		assertEquals(bad, card.getText().toString());
		card.setText(good);
		shadowOf(edit).setCurrentFocus(card);
		edit.findViewById(R.id.btn_ok).performClick();
		Host.waitFor(edit::isFinishing);
		oc.pause().resume();
		Orders o = (Orders) submit(order).getSerializableExtra("Orders");
		assertEquals(good, Host.server().order(o.getOrderno()).tickets.get(0).idnum);
		// Now the order goes through: its ticket has the corrected number and one seat is taken.
		assertEquals(seats - 1, Host.server().tickets.seatsLeft(schedule));
	}
}
