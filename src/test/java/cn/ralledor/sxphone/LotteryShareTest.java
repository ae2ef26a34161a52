/*
 * Exercises the lottery, sharing and coupon screens against the backend. paidOrder registers a
 * user, stores it locally as logged in, and creates a paid order by posting straight to the
 * server's HTTP endpoint. Each test then opens the next screen from the intent the previous screen
 * started. open builds an activity from an intent and drains the main looper, toast returns the
 * latest toast's text (empty when there is none), and text flattens a view tree's strings for
 * checking list rows. The server, the CoachAppState flags and the stored user persist across
 * tests, so each test uses its own phone number.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.sdk.modelbase.BaseResp;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.festicity.server.LotteryServer;
import cn.ralledor.sxphone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.sxphone.coach.festicity.ui.CampaignActivity;
import cn.ralledor.sxphone.coach.festicity.ui.JiHuoPhoneActivity;
import cn.ralledor.sxphone.coach.festicity.ui.MyKickBackActivity;
import cn.ralledor.sxphone.coach.festicity.ui.ShakeLotteryActivity;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToQqActivity;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToWeiboActivity;
import cn.ralledor.sxphone.coach.festicity.ui.SuccessSharedActivity;
import cn.ralledor.sxphone.coach.help.ui.WebForLunboActivity;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.JihuoResult;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.MyBus365Activity;
import cn.ralledor.sxphone.user.ui.MyCouponActivity;
import cn.ralledor.sxphone.wxapi.WXEntryActivity;

/** Lottery, sharing and coupons: order details → lottery page → share targets → won coupon. */
@RunWith(AppTestRunner.class)
public class LotteryShareTest {

	/** A logged-in user with one paid order on the backend; returns the order number. */
	private static String paidOrder(String phone) throws Exception {
		// The account exists only on the server. The app never logs in here; the local user below
		// is written directly instead.
		String uid = Host.server().users.addUser(phone, "secret1");
		VipUser v = new VipUser();
		v.setUserid(uid);
		v.setUsername(phone);
		v.setPhonenum(phone);
		MyApplication.loadLocalUser().saveUser(v);
		CoachAppState.isLoggedIn = true;
		// The schedule id uses the day after the test runs, in yyyyMMdd form.
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
		// The passenger id number is a fixed prefix plus the phone's last four digits
		// (substring(7) of an 11-digit number). For example, 13900020001 gives 0001, so each
		// test's passenger differs.
		String body = "order.scheduleid=A101-" + day + "&order.userid=" + uid + "&order.passengername=" + enc("张三")
				+ "&order.passengerphone=" + phone + "&order.passengers="
				+ enc("[{\"name\":\"张三\",\"idnum\":\"61010119800101" + phone.substring(7) + "\"}]");
		// Posts the form-encoded body directly to order/createorder, bypassing the app's own
		// booking screens.
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + "order/createorder").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Extracts the orderno field from the JSON reply with a regex, where (?s) lets .* span
		// newlines. When the field is absent, replaceAll returns the whole reply, which is also
		// the message assertTrue shows.
		String orderno = reply.replaceAll("(?s).*\"orderno\":\"([^\"]+)\".*", "$1");
		assertTrue(reply, Host.server().markPaid(orderno));
		return orderno;
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// Drains the looper after setup so that work posted during create and resume has run
		// before the activity is returned.
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static String toast() {
		// Idles first so that a toast posted to the main looper is already showing when it is
		// read.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	@Test
	public void orderDetailOpensLotteryPageAndEachShareTargetAnswers() throws Exception {
		String orderno = paidOrder("13900020001");
		// Built locally with only the order number, the phone and an empty ticket list, and passed
		// to the detail screen as the orders extra.
		Orders o = new Orders();
		o.setOrderno(orderno);
		o.setPassengerphone("13900020001");
		o.setTicket(new java.util.ArrayList<>());
		OrderDetailActivity detail = open(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orders", o));
		View draw = detail.findViewById(R.id.tv_choujiang);
		// Polled because the lottery entry becomes visible only after main-looper work that
		// follows setup.
		Host.waitFor(() -> draw.getVisibility() == View.VISIBLE);
		draw.performClick();
		Intent lottery = Host.nextStarted(DrawLottryActivity.class);
		assertEquals(orderno, lottery.getStringExtra("orderno"));
		DrawLottryActivity page = open(DrawLottryActivity.class, lottery);
		// The numeric id passed to findViewById must resolve to the page's WebView. Its last
		// loaded URL must carry fromto, the order number and the server's user id as query
		// parameters.
		String url = shadowOf((WebView) page.findViewById(2131231754)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Host.server().baseUrl() + "public/www/dial.html?fromto=android&sorderno=" + orderno
				+ "&suserid=" + Host.server().user("13900020001").id));

		// the page's share button → share sheet
		page.gotoShare();
		Intent choice = Host.nextStarted(ShareToChoiceActivity.class);
		ShareToChoiceActivity sheet = open(ShareToChoiceActivity.class, choice);
		sheet.findViewById(R.id.ll_shared_weixinfriend).performClick();
		// With no WeChat installed the sheet only shows a toast and starts nothing.
		assertEquals("请安装微信应用", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		sheet.findViewById(R.id.ll_shared_qqzone).performClick();
		Intent qq = Host.nextStarted(ShareToQqActivity.class);
		ShareBean bean = (ShareBean) qq.getSerializableExtra("shareactivity");
		// The QQ share bean's URL is exactly the server's base URL.
		assertEquals(Host.server().baseUrl(), bean.getShareurl());
		ShareToQqActivity qqScreen = open(ShareToQqActivity.class, qq);
		// The QQ screen reports failure under Robolectric and finishes itself.
		assertEquals("分享失败", toast());
		assertTrue(qqScreen.isFinishing());

		// Reopens the sheet from the same intent, because the first one already handed off to QQ.
		ShareToChoiceActivity sheet2 = open(ShareToChoiceActivity.class, choice);
		sheet2.findViewById(R.id.ll_shared_sina).performClick();
		ShareToWeiboActivity weibo = open(ShareToWeiboActivity.class, Host.nextStarted(ShareToWeiboActivity.class));
		weibo.findViewById(R.id.share_toweibo).performClick();
		assertEquals("请先安装最新的新浪微博客户端", toast());
	}

	@Test
	public void wechatShareDrawsOnceThenRefuses() throws Exception {
		String orderno = paidOrder("13900020002");
		String uid = Host.server().user("13900020002").id;
		CoachAppState.isChild = true;
		CoachAppState.isHomeShown = true;
		ShareBean[] bean = new ShareBean[1];
		// Requests the share bean for this order straight from LotteryServer, without the UI. The
		// one-element array lets the anonymous handler pass the result out.
		new LotteryServer().requestLottery(uid, orderno, new ResultHandler<ShareBean>() {
			@Override
			protected void onSuccess(ShareBean b) {
				bean[0] = b;
			}
		});
		Host.waitFor(() -> bean[0] != null);
		Intent wx = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("isWXLogin", false)
				.putExtra("weixinfen", "buySucess").putExtra("weixinshare", "friend").putExtra("shareactivity", bean[0]);
		// An empty BaseResp subclass with errCode ERR_OK, handed to onResp as WeChat's share
		// result.
		BaseResp shared = new BaseResp() {};
		shared.errCode = BaseResp.ErrCode.ERR_OK;

		open(WXEntryActivity.class, wx).onResp(shared); // WeChat's answer
		Intent won = Host.nextStarted(SuccessSharedActivity.class);
		// The prize follows from the order id mod 3: 0 gives 谢谢参与, otherwise n times 5 yuan. For
		// example, id 7 gives 7 % 3 = 1, so 5元优惠券, and id 8 gives 10元优惠券.
		long n = Host.server().order(orderno).id % 3;
		String prize = n == 0 ? "谢谢参与" : (n * 5) + "元优惠券";
		assertEquals(prize, won.getStringExtra("coupon"));
		SuccessSharedActivity success = open(SuccessSharedActivity.class, won);
		assertEquals(prize, ((TextView) success.findViewById(R.id.getcoupons)).getText().toString());
		success.findViewById(R.id.continue_to_buy).performClick();
		// Continue-to-buy must lead to MyBus365Activity.
		Host.nextStarted(MyBus365Activity.class);

		// a second draw for the same order is refused, and the order no longer offers one
		open(WXEntryActivity.class, wx).onResp(shared);
		Host.waitFor(() -> "没有抽奖机会".equals(toast().trim()));
		Host.nextStarted(HomeGroupActivity.class);
		Orders o = new Orders();
		o.setOrderno(orderno);
		o.setPassengerphone("13900020002");
		o.setTicket(new java.util.ArrayList<>());
		OrderDetailActivity detail = open(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orders", o));
		// Waits for the order total to fill in, so the hidden lottery entry is checked after the
		// detail screen has loaded, not before.
		Host.waitFor(() -> ((TextView) detail.findViewById(R.id.od_ordertotal)).length() > 0);
		assertEquals(View.GONE, detail.findViewById(R.id.tv_choujiang).getVisibility());
	}

	@Test
	public void shakeLotteryListsWinners() throws Exception {
		String orderno = paidOrder("13900020003");
		// Copied into a HashMap so the winner record is mutable, which a Map.of result is not.
		Host.server().tickets.winners.add(new java.util.HashMap<>(java.util.Map.of("username", "139****0003", "strategyname", "5元优惠券")));
		Orders o = new Orders();
		o.setOrderno(orderno);
		ShakeLotteryActivity shake = open(ShakeLotteryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShakeLotteryActivity.class).putExtra("orders", o));
		ListView winners = shake.findViewById(R.id.history_list);
		Host.waitFor(() -> winners.getAdapter() != null && winners.getAdapter().getCount() > 0);
		boolean found = false;
		// Only as many rows as the server has winners are checked, since the adapter's count is no
		// limit on a repeating list.
		for (int i = 0; i < Host.server().tickets.winners.size(); i++) { // the list repeats without end
			View row = winners.getAdapter().getView(i, null, winners);
			// A row matches when its combined text contains the masked username followed by 用户,
			// and 摇中了 followed by the prize.
			found |= text(row).contains("139****0003用户") && text(row).contains("摇中了5元优惠券");
		}
		assertTrue(found);
	}

	@Test
	public void registrationShareUsesServerShareTextAndEmptyCouponScreens() throws Exception {
		// the home screen loads the share text (phone param 104) with its banners
		open(HomeGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeGroupActivity.class));
		String href = Host.server().baseUrl() + "public/www/share.html";
		// The share bean arrives asynchronously, so this polls until its URL is the server's share
		// page.
		Host.waitFor(() -> href.equals(CoachAppState.shareBean.getShareurl()));
		JiHuoPhoneActivity done = open(JiHuoPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				JiHuoPhoneActivity.class).putExtra("result", new JihuoResult()));
		assertEquals(View.VISIBLE, done.findViewById(R.id.huodong_fail_linear).getVisibility());
		done.findViewById(R.id.btn_gotoshare).performClick();
		ShareToChoiceActivity sheet = open(ShareToChoiceActivity.class, Host.nextStarted(ShareToChoiceActivity.class));
		sheet.findViewById(R.id.ll_shared_weixinquan).performClick();
		assertEquals("请安装微信应用", toast());
		sheet.findViewById(R.id.ll_shared_sina).performClick();
		ShareBean bean = (ShareBean) Host.nextStarted(ShareToWeiboActivity.class).getSerializableExtra("shareactivity");
		assertEquals(href, bean.getShareurl());
		// The Weibo bean carries the server's share URL and title unchanged.
		assertEquals("汽车票手机购票", bean.getTitle());
		// a banner page that offers sharing hands its own address to the same sheet from its 分享 button
		String page = Host.server().baseUrl() + "public/www/activity.html";
		WebForLunboActivity banner = open(WebForLunboActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WebForLunboActivity.class).putExtra("title", "活动").putExtra("url", page).putExtra("shareshow", "1")
				.putExtra("sharetitle", "春运活动").putExtra("des", "首页活动"));
		assertEquals(View.VISIBLE, banner.findViewById(R.id.title_right).getVisibility());
		banner.findViewById(R.id.title_right).performClick();
		ShareBean offered = (ShareBean) Host.nextStarted(ShareToChoiceActivity.class).getSerializableExtra("sharebean");
		assertEquals("春运活动", offered.getTitle());
		// The content is the description with the page URL appended directly, with no separator.
		assertEquals("首页活动" + page, offered.getContent());
		assertEquals(page, offered.getShareurl());

		// pay screen's coupon row with no coupons from the server
		MyCouponActivity coupons = open(MyCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class));
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.fl_coupon_list).getVisibility());
		// The list container is shown, but no adapter is set when the server returns no coupons.
		assertNull(((ListView) coupons.findViewById(R.id.list)).getAdapter());
		// my red packets and the campaign page, which nothing in the app opens
		MyKickBackActivity packets = open(MyKickBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyKickBackActivity.class));
		assertEquals("我的红包", ((TextView) packets.findViewById(R.id.tv_title_center)).getText().toString());
		packets.findViewById(R.id.btn_kickback).performClick();
		// The kickback button finishes the screen with result code 100.
		assertEquals(100, shadowOf(packets).getResultCode());
		assertTrue(packets.isFinishing());
		CampaignActivity campaign = open(CampaignActivity.class, new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class));
		assertEquals("活动说明", ((TextView) campaign.findViewById(R.id.tv_title_center)).getText().toString());
	}

	private static String text(View v) {
		// A TextView yields its own text. A ViewGroup yields its children's text depth-first, each
		// piece followed by a space. Any other view yields an empty string.
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				sb.append(text(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
		return sb.toString();
	}
}
