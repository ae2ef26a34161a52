/*
 * Takes an unpaid order through payment, the result screen, cancellation and expiry, with the app
 * running against the local test server. Each test first stores a user on the device and creates
 * an unpaid order for them over HTTP. It then moves through the me tab, the unfinished order, the
 * pay page and the gateway list, building each started screen from the intent the app queued. The
 * server's order record is read directly to check the gateway code and status the app left behind,
 * and its creation time is moved to force expiry. The UnionPay SDK's static answer is set around
 * the single payment meant to succeed.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.unionpay.UPPayAssistEx;

import backend.Tickets;
import backend.Users;
import cn.ralledor.sxphone.ccbpay.ccbpayActivity;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderPaySelectedActivity;
import cn.ralledor.sxphone.coach.order.ui.PayActivity;
import cn.ralledor.sxphone.coach.order.ui.PayResultActivity;
import cn.ralledor.sxphone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;

/** Pay an order (gateways), see the result, resume or cancel an unpaid order; expiry cancels it. */
@RunWith(AppTestRunner.class)
public class PayOrderTest {

	/** A server user holding one unpaid order (made through the backend's order endpoint), stored on the device as a login stores it. */
	private static String userWithOrder(String phone, String schedule) throws Exception {
		// Registers the user on the server and saves the same ID, username and phone locally, so
		// the app and server agree on who is logged in.
		Users.User u = Host.server().users.userById(Host.server().users.addUser(phone, "secret1"));
		VipUser v = new VipUser();
		v.setUserid(u.id);
		v.setUsername(u.username);
		v.setPhonenum(u.phonenum);
		MyApplication.loadLocalUser().saveUser(v);
		CoachAppState.isLoggedIn = true;
		// The departure is dated one day ahead; the schedule prefix varies between tests.
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
		String form = "order.scheduleid=" + schedule + "-" + day + "&order.userid=" + u.id + "&order.passengername="
				+ URLEncoder.encode("李四", "UTF-8") + "&order.passengerphone=" + phone + "&order.passengers="
				+ URLEncoder.encode("[{\"name\":\"李四\",\"idnum\":\"110105199003071239\",\"premiumcount\":\"1\"}]", "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + "order/createorder").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The response JSON holds the created order under `order`; its order number is returned.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("order").getString("orderno");
		}
	}

	private static Tickets.Order order(String no) {
		return Host.server().order(no);
	}

	/** Waits (in real time: requests answer on worker threads) for the next screen the app starts. */
	private static Intent started() {
		// A one-element array, because the lambda can only write into an effectively final holder;
		// the intent is consumed as it is found.
		Intent[] got = new Intent[1];
		Host.waitFor(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return got[0];
	}

	private static <T extends Activity> T next(Class<T> screen) {
		Intent next = started();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String expected) {
		Host.waitFor(() -> ShadowToast.getLatestToast() != null
				&& expected.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
	}

	/** Taps a button of the tip dialog now showing. */
	private static void tap(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// `find` returns null when no button has that label, so a wrong label fails here with a
		// null pointer exception.
		find(d.getWindow().getDecorView(), label).performClick();
	}

	/**
	 * Depth-first search for a button whose text equals `label`; the first match wins.
	 */
	private static View find(View v, String label) {
		if (v instanceof Button && label.contentEquals(((Button) v).getText())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) return f;
			}
		return null;
	}

	/** Me tab -> unfinished order (shown once loaded). */
	private static UnfinishedOrderActivity unfinished() {
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		home.findViewById(R.id.group_lay_tab_self).performClick();
		Host.waitFor(() -> true);
		// The current tab activity is read only after the tab click and a `Host.waitFor` call.
		home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_user_unorder).performClick();
		UnfinishedOrderActivity un = next(UnfinishedOrderActivity.class);
		// The order details stay hidden until the order has loaded.
		Host.waitFor(() -> un.findViewById(R.id.sl_orderdetails).getVisibility() == View.VISIBLE);
		return un;
	}

	/** Unfinished order -> continue paying -> pay page. */
	private static PayActivity payPage() {
		unfinished().findViewById(R.id.continuepaymoney).performClick();
		return next(PayActivity.class);
	}

	private static OrderPaySelectedActivity gateways(PayActivity pay) {
		pay.findViewById(R.id.btn_pay).performClick();
		return next(OrderPaySelectedActivity.class);
	}

	private static void choose(OrderPaySelectedActivity sel, int position) {
		ListView lv = sel.findViewById(R.id.listview_paytype);
		// Builds the row view for `position` and clicks it, which starts that gateway.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	@Test
	public void resumeUnpaidOrderPayFailsRetriesThenShowsPaidResult() throws Exception {
		String no = userWithOrder("13800150001", "A101");
		CoachAppState.isPaying = false;
		UnfinishedOrderActivity un = unfinished();
		assertEquals("订单号:" + no, text(un, R.id.ordernonew));
		// The order total and a countdown still in its first minute: a fresh order counts down
		// from 30 minutes.
		assertEquals("69.00", text(un, R.id.ordertotal));
		assertTrue(text(un, R.id.tv_timeleft), text(un, R.id.tv_timeleft).matches("29:\\d\\d"));

		un.findViewById(R.id.continuepaymoney).performClick();
		PayActivity pay = next(PayActivity.class);
		assertEquals(no, text(pay, R.id.tv_order_ID));
		assertEquals("69.00", text(pay, R.id.acture_price));
		assertTrue(text(pay, R.id.tv_timeCount).matches("29:\\d\\d"));
		// The service fee is fetched separately, so the tip text is awaited.
		Host.waitFor(() -> text(pay, R.id.tv_shouxufeit_tip).contains("服务费1.00元"));

		OrderPaySelectedActivity sel = gateways(pay);
		// Six gateways; in these tests the one at position p records gateway code p+1 on the
		// order.
		assertEquals(6, ((ListView) sel.findViewById(R.id.listview_paytype)).getAdapter().getCount());
		choose(sel, 0); // Alipay stand-in: not paid
		PayResultActivity res = next(PayResultActivity.class);
		Host.waitFor(() -> res.findViewById(R.id.btnPayResultBuyFailSecond) != null);
		// Choosing records gateway "1" on the server, while status "2" shows the order is still
		// unpaid.
		assertEquals("1", order(no).gateway);
		assertEquals("2", order(no).status);
		assertTrue(text(res, R.id.tv_pay_fail_contact).contains("客服029-80000000。"));
		res.findViewById(R.id.btnPayResultReturnTicket).performClick();
		// The contact button dials the number from the failure text with its separator removed.
		assertEquals("tel:02980000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		tap("留在该页面");

		res.findViewById(R.id.btnPayResultBuyFailSecond).performClick();
		// Retry asks for confirmation and then reopens the pay page for the same order.
		tap("确认");
		PayActivity again = next(PayActivity.class);
		assertEquals(no, text(again, R.id.tv_order_ID));

		// UnionPay, told by the test to answer paid; the test pays the order on the server while the app is in that SDK
		UPPayAssistEx.answer = "success";
		PayResultActivity ok;
		try {
			choose(gateways(again), 1);
			// Polls the server for up to ten seconds until the app has recorded gateway "2", then
			// pays the order so the result screen reports it paid.
			for (long end = System.currentTimeMillis() + 10000; !"2".equals(order(no).gateway); Thread.sleep(20))
				assertTrue(System.currentTimeMillis() < end);
			assertTrue(Host.server().markPaid(no));
			ok = next(PayResultActivity.class);
		} finally {
			// Reset in `finally` so a failure here cannot leave the SDK answering paid for later
			// tests.
			UPPayAssistEx.answer = "cancel";
		}
		Host.waitFor(() -> ok.findViewById(R.id.tvPaySuccessViewOrder) != null);
		assertTrue(text(ok, R.id.tv_paysuccess_col_1).contains(no));
		assertTrue(text(ok, R.id.tv_paysuccess_col_2).contains("69.00"));
		ok.findViewById(R.id.tvPaySuccessViewOrder).performClick();
		// View order opens the detail screen with the order as the `orders` extra.
		Intent detail = started();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertNotNull(detail.getSerializableExtra("orders"));
	}

	@Test
	public void eachOtherGatewayGetsItsParametersAndStaysUnpaid() throws Exception {
		String no = userWithOrder("13800150002", "A102");
		OrderPaySelectedActivity sel = gateways(payPage());
		String[] toasts = { "你取消了支付", "该手机没有安装微信客户端", "支付取消", "支付取消" };
		// Positions 1 to 4 each show their own cancel or missing-app toast and record gateway i+1;
		// the toasts are reset first so each wait sees its own.
		for (int i = 1; i <= 4; i++) {
			ShadowToast.reset();
			choose(sel, i);
			toast(toasts[i - 1]);
			assertEquals(String.valueOf(i + 1), order(no).gateway);
		}
		choose(sel, 5); // CCB: the in-app bank page
		Intent ccb = started();
		assertEquals(ccbpayActivity.class.getName(), ccb.getComponent().getClassName());
		assertEquals("6", order(no).gateway);
		ccbpayActivity page = Robolectric.buildActivity(ccbpayActivity.class, ccb).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Host.server().baseUrl()) && url.contains(no));
		// Back on the bank page sets its result, which is handed to the gateway screen by hand
		// because the two activities were built separately.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(sel).receiveResult(ccb, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		toast("你取消了支付");
		assertEquals("2", order(no).status);
		// After a cancelled payment the order stays unpaid and the gateway list stays open.
		assertTrue(!sel.isFinishing());
	}

	@Test
	public void cancelFromPayPageAndFromUnfinishedOrder() throws Exception {
		String a = userWithOrder("13800150003", "A103");
		PayActivity pay = payPage();
		pay.findViewById(R.id.btn_right).performClick();
		tap("取消"); // only closes the warning
		Host.waitFor(() -> true);
		// Dismissing the warning with 取消 leaves the order unpaid (status "2") and the pay page
		// open.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing() && "2".equals(order(a).status) && !pay.isFinishing());
		pay.findViewById(R.id.cancel_button).performClick(); // the page's own 取消
		tap("确认");
		assertEquals(HomeGroupActivity.class.getName(), started().getComponent().getClassName());
		// Confirmed cancellation returns to the home screen and sets the order to status "4" on
		// the server.
		assertEquals("4", order(a).status);
		assertTrue(pay.isFinishing());

		String b = userWithOrder("13800150004", "A101");
		UnfinishedOrderActivity un = unfinished();
		un.findViewById(R.id.noorderpaymoney).performClick();
		tap("确认");
		Host.waitFor(un::isFinishing);
		assertEquals("4", order(b).status);
	}

	@Test
	public void expiryCancelsTheOrder() throws Exception {
		long min30 = 30 * 60000L;
		// pay page: its countdown ends -> the app cancels the order on the server
		String a = userWithOrder("13800150005", "A102");
		// Moves the creation time so only 90 seconds of the 30-minute window remain; the countdown
		// then reads 01:30 or a little less.
		order(a).createtime = System.currentTimeMillis() - min30 + 90000;
		PayActivity pay = payPage();
		assertTrue(text(pay, R.id.tv_timeCount).matches("01:[23]\\d"));
		// Advancing the main looper by 91 seconds passes the deadline, and the page cancels the
		// order itself.
		ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
		Host.waitFor(() -> "4".equals(order(a).status));
		assertTrue(pay.isFinishing());
		PayResultActivity res = next(PayResultActivity.class); // the time-out result, then "try again"
		Host.waitFor(() -> res.findViewById(R.id.btn_ok_retry) != null);
		// The time-out result names the order, and retry opens an unfinished-order page that shows
		// no result.
		assertTrue(text(res, R.id.tv_busy_message).contains(a));
		res.findViewById(R.id.btn_ok_retry).performClick();
		UnfinishedOrderActivity none = next(UnfinishedOrderActivity.class);
		Host.waitFor(() -> none.findViewById(R.id.rv_noresult).getVisibility() == View.VISIBLE);

		// unfinished-order page: its countdown ends -> cancelled as well
		String b = userWithOrder("13800150006", "A103");
		order(b).createtime = System.currentTimeMillis() - min30 + 90000;
		UnfinishedOrderActivity un = unfinished();
		ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
		Host.waitFor(() -> "4".equals(order(b).status));
		assertTrue(un.isFinishing());

		// expired on the server meanwhile: continuing only tells the user
		String c = userWithOrder("13800150007", "A101");
		UnfinishedOrderActivity late = unfinished();
		// The creation time is moved back only after the page has loaded, so the page still offers
		// payment while the server treats the order as expired.
		order(c).createtime -= min30;
		late.findViewById(R.id.continuepaymoney).performClick();
		toast("该未完成订单已经过期");
		// Continuing only shows the expiry toast; the server holds the order at status "6", not
		// the "4" of a cancellation.
		assertEquals("6", order(c).status);
	}
}
