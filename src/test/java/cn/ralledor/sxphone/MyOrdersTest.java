/*
 * Robolectric tests of the order screens against the test server. Helpers create users and orders
 * directly on the server over HTTP (post, order), store a logged-in user locally (login) and open
 * the me tab (meTab); each test then clicks through the app and checks lists, dialogs and toasts
 * against the server's state. Started screens come from the application's shadow through next,
 * which waits for one and asserts its class. The static seq counter feeds both phone() and the
 * passenger ID numbers in order(), so these values stay distinct within a run, and home keeps the
 * last home screen so a test can check which tab it shows.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Tickets;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.fragment.OrderFragment;
import cn.ralledor.sxphone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderReviewActivity;
import cn.ralledor.sxphone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.sxphone.coach.order.ui.VipNoReviewActivity;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.ui.EvaluateListAllActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.HomePageBusOrderActivity;
import cn.ralledor.sxphone.ui.HomePageHomeActivity;
import cn.ralledor.sxphone.ui.HomePageOrderActivity;
import cn.ralledor.sxphone.ui.HomePageUserActivity;
import cn.ralledor.sxphone.ui.OrderListAllActivity;
import cn.ralledor.sxphone.ui.UnfinishOrderListActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;

/** My orders (lists, details, refund), order lookup without an account, reviews, other order lists. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest {
	/**
	 * Shared by phone() and order(); each call moves it on, and passenger ID numbers use it
	 * unreduced.
	 */
	static int seq;
	/**
	 * Set by each meTab call and read later to see which tab the home screen shows.
	 */
	static HomeGroupActivity home;

	/** A fresh phone number for each user of this class. */
	static String phone() {
		// Seconds mod 10000, times 1000, plus seq mod 1000, padded to seven digits: at second
		// ...1234 with seq 5 this gives 1234005 and the number "13711234005"; the largest value,
		// 9999999, still fits in seven digits.
		return "1371" + String.format("%07d", (System.currentTimeMillis() / 1000 % 10000) * 1000 + seq++ % 1000);
	}

	/**
	 * kv holds key/value pairs at even/odd indexes, so it needs an even length; values are
	 * URL-encoded as UTF-8, keys are sent as given, and the reply must be a JSON object.
	 */
	static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(b.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Creates an order on the server for the user (uid may be ""), one ticket per name; paid if asked. */
	static String order(String uid, String contactPhone, boolean paid, String... names) throws Exception {
		JSONArray ps = new JSONArray();
		for (String n : names)
			ps.put(new JSONObject().put("name", n).put("idnum", "61010219900101" + String.format("%04d", seq++))
					.put("phonenum", contactPhone).put("cardtype", "1").put("premiumcount", "0").put("tickettype", "1"));
		// The schedule id names the day three days (3 × 86,400,000 ms) ahead, in yyyyMMdd form.
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
		// names[0] becomes the order's passenger name, so at least one name is required.
		String no = post("order/createorder", "order.scheduleid", "A101-" + day, "order.userid", uid,
				"order.passengername", names[0], "order.passengerphone", contactPhone, "order.passengers", ps.toString())
				.getJSONObject("order").getString("orderno");
		if (paid) assertTrue(Host.server().markPaid(no));
		return no;
	}

	/** Logs the user in the way the login handler leaves the app. */
	static void login(String uid, String phone) {
		// Only the user id, user name and phone are set; the login flag goes into CoachAppState,
		// not into the store.
		VipUser u = new VipUser();
		u.setUserid(uid);
		u.setUsername(phone);
		u.setPhonenum(phone);
		SharedPrefsStore store = MyApplication.loadLocalUser();
		store.setVipUser(u);
		MyApplication.savePrefsStore(store);
		CoachAppState.isLoggedIn = true;
	}

	/** The home screen (StartTest covers the splash that opens it), then the me tab. */
	static HomePageUserActivity meTab() {
		home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		home.findViewById(R.id.group_lay_tab_self).performClick();
		Host.waitFor(() -> home.getLocalActivityManager().getCurrentActivity() instanceof HomePageUserActivity);
		return (HomePageUserActivity) home.getLocalActivityManager().getCurrentActivity();
	}

	/** The next screen the app starts, waiting for the request that leads to it. */
	static Intent next(Class<?> expected) {
		// Peeking waits without consuming; getNextStartedActivity then takes the intent off the
		// queue.
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static List<String> ordernos(OrderFragment f) {
		ListView lv = (ListView) f.getView().findViewById(R.id.lv_order);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof Orders) out.add(((Orders) lv.getAdapter().getItem(i)).getOrderno());
		return out;
	}

	/** The app's toasts carry their text in their own view. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast was shown; the text is trimmed before comparing.
		return t == null ? null : ((TextView) t.getView()).getText().toString().trim();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	static Button button(Dialog d, int i) {
		// Takes the last child of the dialog's layout as the button row and returns its i-th
		// button: in the refund confirmation index 1 confirms, and in the refusal index 0
		// dismisses.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) ((ViewGroup) buttons.getChildAt(((ViewGroup) buttons).getChildCount() - 1)).getChildAt(i);
	}

	static boolean confirmation(Dialog d) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		// The loading dialog that shows first has no TextView in this slot, so this tells the
		// confirmation apart from it.
		return layout.getChildAt(layout.getChildCount() - 2) instanceof TextView;
	}

	static String text(Dialog d) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) layout.getChildAt(layout.getChildCount() - 2)).getText().toString();
	}

	/** Me tab, my orders: the tabs list this user's orders; an order opens its details; a ticket is refunded. */
	@Test
	public void myOrdersOpenDetailsAndRefund() throws Exception {
		String pa = phone(), pb = phone();
		String ua = Host.server().users.addUser(pa, "pw123456"), ub = Host.server().users.addUser(pb, "pw123456");
		// User A gets a paid two-ticket order and an unpaid one; user B's paid order must not
		// appear in A's lists.
		String paid = order(ua, pa, true, "张三", "李四");
		String other = order(ub, pb, true, "王五");
		String unpaid = order(ua, pa, false, "张三");
		login(ua, pa);

		meTab().findViewById(R.id.ll_user_order).performClick();
		VipFindOrderActivity list = Robolectric.buildActivity(VipFindOrderActivity.class, next(VipFindOrderActivity.class)).setup().get();
		List<OrderFragment> tabs = new ArrayList<>();
		for (Object f : list.getSupportFragmentManager().getFragments()) tabs.add((OrderFragment) f);
		// The first tab lists unpaid orders and the second lists paid ones, as the next assertions
		// show.
		assertEquals(2, tabs.size());
		Host.waitFor(() -> ordernos(tabs.get(0)).size() > 0 && ordernos(tabs.get(1)).size() > 0);
		assertEquals(List.of(unpaid), ordernos(tabs.get(0)));
		assertEquals(List.of(paid), ordernos(tabs.get(1)));
		assertTrue(!ordernos(tabs.get(1)).contains(other));

		ListView lv = (ListView) tabs.get(1).getView().findViewById(R.id.lv_order);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent di = next(OrderDetailActivity.class);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, di).setup().get();
		ListView tickets = (ListView) detail.findViewById(R.id.ls_orderdetails);
		assertEquals(paid, ((TextView) detail.findViewById(R.id.od_ordernonew)).getText().toString());
		assertEquals(2, tickets.getAdapter().getCount());
		View r0 = row(tickets, 0);
		assertEquals(View.VISIBLE, r0.findViewById(R.id.tv_od_tuipiao).getVisibility());

		r0.findViewById(R.id.tv_od_tuipiao).performClick();
		// the loading dialog shows first, then the confirmation with its text
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& confirmation(ShadowDialog.getLatestDialog()));
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The dialog text doubles as the failure message; it must show both the fee 6.50 and the
		// refund 58.50.
		assertTrue(text(confirm), text(confirm).contains("6.50") && text(confirm).contains("58.50"));
		button(confirm, 1).performClick();
		Tickets.Order o = Host.server().order(paid);
		// On the server the refunded ticket's state becomes "2" while the other ticket keeps "1".
		Host.waitFor(() -> "2".equals(o.tickets.get(0).state) && !confirm.isShowing());
		assertEquals("1", o.tickets.get(1).state);
		Host.waitFor(() -> "退票成功".equals(toast()));
		View after = row(tickets, 0);
		assertEquals(View.GONE, after.findViewById(R.id.tv_od_tuipiao).getVisibility());
		assertEquals("已退票", ((TextView) after.findViewById(R.id.tv_ticketstatus)).getText().toString());
		assertEquals(View.VISIBLE, row(tickets, 1).findViewById(R.id.tv_od_tuipiao).getVisibility());

		// Paying the old unpaid order on the server moves it into the paid tab on refresh, listed
		// before the earlier order.
		assertTrue(Host.server().markPaid(unpaid));
		tabs.get(1).onRefresh();
		Host.waitFor(() -> ordernos(tabs.get(1)).size() == 2);
		assertEquals(List.of(unpaid, paid), ordernos(tabs.get(1)));
		// nothing left unpaid: the refreshed tab drops its old row
		tabs.get(0).onRefresh();
		Host.waitFor(() -> ordernos(tabs.get(0)).isEmpty());
	}

	/** Unpaid ticket: no refund button; a ticket refunded behind a stale screen: the server's refusal is shown. */
	@Test
	public void refundRefusedForTicketsThatCannotBeRefunded() throws Exception {
		String p = phone();
		String uid = Host.server().users.addUser(p, "pw123456");
		String paid = order(uid, p, true, "赵六");
		String unpaid = order(uid, p, false, "赵六");
		login(uid, p);

		// A hand-built Orders with an empty ticket list; the detail screen fetches the tickets
		// itself, so its list reaches one row only after waiting.
		Orders shown = new Orders();
		shown.setOrderno(unpaid);
		shown.setPassengerphone(p);
		shown.setTicket(new ArrayList<>());
		OrderDetailActivity d1 = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orders", shown)).setup().get();
		ListView l1 = (ListView) d1.findViewById(R.id.ls_orderdetails);
		Host.waitFor(() -> l1.getAdapter().getCount() == 1);
		View r = row(l1, 0);
		assertEquals(View.GONE, r.findViewById(R.id.tv_od_tuipiao).getVisibility());
		assertEquals("待支付", ((TextView) r.findViewById(R.id.tv_ticketstatus)).getText().toString());

		// The same Orders object is reused, now naming the paid order.
		shown.setOrderno(paid);
		OrderDetailActivity d2 = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orders", shown)).setup().get();
		ListView l2 = (ListView) d2.findViewById(R.id.ls_orderdetails);
		Host.waitFor(() -> l2.getAdapter().getCount() == 1);
		// The row is taken before the ticket is refunded directly over HTTP, so it still offers
		// the refund button.
		View stale = row(l2, 0);
		Tickets.Order o = Host.server().order(paid);
		// The refund call is sent with the cost that the condition check returned, as
		// lastrefundcost.
		JSONObject check = post("refundticket/checkRefundCondition/0", "orderno", paid, "ticketid", o.tickets.get(0).id);
		post("refundticket/refundTicket", "orderno", paid, "ticketid", o.tickets.get(0).id, "lastrefundcost",
				check.getString("refundcost"));
		assertEquals("2", o.tickets.get(0).state);
		// Remembering the current dialog lets the wait tell a new dialog from an old one.
		Dialog before = ShadowDialog.getLatestDialog();
		stale.findViewById(R.id.tv_od_tuipiao).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("该车票状态为已退票，不能退票", text(refused));
		button(refused, 0).performClick();
		assertTrue(!refused.isShowing());
	}

	/** Logged out, my orders on the me tab looks an order up by phone and order number. */
	@Test
	public void lookUpOrderWithoutAccount() throws Exception {
		String p = phone();
		String no = order("", p, true, "孙七");
		CoachAppState.isLoggedIn = false;
		meTab().findViewById(R.id.ll_user_order).performClick();
		SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class, next(SearchOrderActivity.class)).setup().get();
		TextView number = search.findViewById(R.id.et_ordernum_search), phone = search.findViewById(R.id.et_phonenum_search);
		View go = search.findViewById(R.id.tv_search_order);
		// Each row holds an order number, a phone and the toast expected for them; only the last
		// row passes validation and gets the server's "订单不存在" for a phone the order does not have.
		String[][] cases = {{"", p, "请输入订单号"}, {"12ab5678", p, "请输入正确的订单号"}, {"1234567", p, "请输入8-16位纯数字订单号"},
				{no + "1", p, "请输入8-16位纯数字订单号"}, {no, "", "请输入订单联系人手机号"}, {no, "138 0000000", "手机号不可以包含空格,请重新填写"},
				{no, "1380000", "请输入11位有效手机号码"}, {no, "13800000000", "订单不存在"}};
		for (String[] c : cases) {
			number.setText(c[0]);
			phone.setText(c[1]);
			go.performClick();
			Host.waitFor(() -> c[2].equals(toast()));
			// Resetting stops the next case from matching the previous toast, which matters where
			// two cases expect the same text.
			ShadowToast.reset();
		}
		number.setText(no);
		phone.setText(p);
		go.performClick();
		Intent di = next(OrderDetailActivity.class);
		assertEquals(no, ((Orders) di.getSerializableExtra("orders")).getOrderno());
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, di).setup().get();
		assertEquals(no, ((TextView) detail.findViewById(R.id.od_ordernonew)).getText().toString());
		assertEquals(1, ((ListView) detail.findViewById(R.id.ls_orderdetails)).getAdapter().getCount());
	}

	static String loaded(Activity a, int parent) throws Exception {
		ViewGroup g = a.findViewById(parent);
		// The WebView is taken as the parent's last child; the URL is then requested to check that
		// the server serves it with status 200.
		String url = shadowOf((WebView) g.getChildAt(g.getChildCount() - 1)).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		return url;
	}

	/** Me tab, orders to review: the review list page, then the rating page, each from the server. */
	@Test
	public void reviewPagesLoadFromServer() throws Exception {
		String p = phone();
		String uid = Host.server().users.addUser(p, "pw123456");
		login(uid, p);
		meTab().findViewById(R.id.ll_user_uncommentorder).performClick();
		ActivityController<VipNoReviewActivity> vc = Robolectric.buildActivity(VipNoReviewActivity.class, next(VipNoReviewActivity.class)).setup();
		String url = loaded(vc.get(), R.id.ll_award_list_parent);
		assertTrue(url, url.startsWith(Host.server().baseUrl() + "public/www/buscomments.html?") && url.contains("suserid=" + uid + "&"));

		vc.get().gotoComments();
		Intent ri = next(OrderReviewActivity.class);
		ActivityController<OrderReviewActivity> rc = Robolectric.buildActivity(OrderReviewActivity.class, ri).setup();
		url = loaded(rc.get(), R.id.ll_webview_j);
		assertTrue(url, url.startsWith(Host.server().baseUrl() + "public/www/orderappraise.html?") && url.contains("suserid=" + uid + "&"));
		rc.get().closeWindow();
		assertTrue(rc.get().isFinishing());
		// Closing the rating page finishes it with result code 101.
		assertEquals(101, shadowOf(rc.get()).getResultCode());
	}

	/** The other order lists: each entry opens its screen; the bus order list shows the user's orders and goes home. */
	@Test
	public void otherOrderListsReachTheirScreens() throws Exception {
		String p = phone();
		String uid = Host.server().users.addUser(p, "pw123456");
		String paid = order(uid, p, true, "周八");
		login(uid, p);
		// Each row names a screen, the view clicked on it and the screen that click must start.
		Object[][] entries = {{HomePageOrderActivity.class, R.id.ll_order_coach, VipFindOrderActivity.class},
				{OrderListAllActivity.class, R.id.ll_order_coach, VipFindOrderActivity.class},
				{UnfinishOrderListActivity.class, R.id.ll_nopay_coach, UnfinishedOrderActivity.class},
				{EvaluateListAllActivity.class, R.id.ll_evaluate_coach, VipNoReviewActivity.class}};
		for (Object[] e : entries) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) e[0]).setup().get();
			a.findViewById((Integer) e[1]).performClick();
			next((Class<?>) e[2]);
		}
		// Logged out, the coach order entry starts the login screen instead.
		CoachAppState.isLoggedIn = false;
		Robolectric.buildActivity(HomePageOrderActivity.class).setup().get().findViewById(R.id.ll_order_coach).performClick();
		next(UserLoginAcitivty.class);
		login(uid, p);

		meTab();
		// The bus order screen is built with location turned off.
		CoachAppState.isLocationEnabled = false;
		HomePageBusOrderActivity bus = Robolectric.buildActivity(HomePageBusOrderActivity.class).setup().get();
		List<OrderFragment> tabs = new ArrayList<>();
		for (Object f : bus.getSupportFragmentManager().getFragments()) tabs.add((OrderFragment) f);
		// The second tab counts as loaded once its go-home link shows, since it has no orders to
		// wait for.
		Host.waitFor(() -> ordernos(tabs.get(0)).size() > 0
				&& tabs.get(1).getView().findViewById(R.id.homepageorder_letgo_tv).getVisibility() == View.VISIBLE);
		assertEquals(List.of(paid), ordernos(tabs.get(0)));
		assertEquals(List.of(), ordernos(tabs.get(1)));
		// The link switches the home screen built by meTab above to its home page.
		tabs.get(1).getView().findViewById(R.id.homepageorder_letgo_tv).performClick();
		Host.waitFor(() -> home.getLocalActivityManager().getCurrentActivity() instanceof HomePageHomeActivity);
	}
}
