/*
 * Robolectric tests that drive the app's screens by clicks and check which activity each click
 * starts, which URL its WebView last loaded and which title it shows, against the test server
 * reached through Host. Most tests first clear the user with loggedOut, then build the home screen
 * and take each started intent from Host.nextStarted. The build helper asserts the intent's target
 * class before setting the activity up. The loaded and bridge helpers find the first WebView in an
 * activity's window and read its shadow's last URL or its "jscallwindow" JavaScript interface.
 * Tests that change shared state (CoachAppState.pageLimit, the server's phone parameter 601)
 * restore it in finally blocks.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.ralledor.sxphone.app.tool.JsCallWindowTool;
import cn.ralledor.sxphone.app.ui.BWebBrowseActivity;
import cn.ralledor.sxphone.app.view.ActiveDialog;
import cn.ralledor.sxphone.app.view.xlistview.XListView;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.sxphone.coach.help.ui.HelpActivity;
import cn.ralledor.sxphone.coach.help.ui.HelperCityCarListActivity;
import cn.ralledor.sxphone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.sxphone.coach.help.ui.HelperSpecialLineListActivity;
import cn.ralledor.sxphone.coach.help.ui.NoticeListActivity;
import cn.ralledor.sxphone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.sxphone.coach.help.ui.WebForLunboActivity;
import cn.ralledor.sxphone.coach.help.ui.WebHelpActivity;
import cn.ralledor.sxphone.storage.RequestExecutor;
import cn.ralledor.sxphone.ui.HelperListActivity;
import cn.ralledor.sxphone.ui.HistoryInvoiceWebActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.HomePageHomeActivity;
import cn.ralledor.sxphone.ui.HomePageSearchActivity;
import cn.ralledor.sxphone.ui.HomePageUserActivity;
import cn.ralledor.sxphone.ui.InvoiceWebActivity;
import cn.ralledor.sxphone.ui.LogoActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;
import cn.ralledor.sxphone.user.view.LoginFragment;

/** Help pages, notices, home banners and pop-up, in-app web pages with their JavaScript bridge, e-invoices. */
@RunWith(AppTestRunner.class)
public class HelpWebTest {

	@Test
	public void noticesBannersAndHelpFromStart() {
		// Logged out, the page URLs below carry empty suserid and usertoken values, as the banner
		// URL asserted further down shows.
		loggedOut();
		// The splash screen starts the home screen; that intent is the one Host.nextStarted hands
		// to the next line.
		Robolectric.buildActivity(LogoActivity.class).setup();
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class, Host.nextStarted()).setup().get();
		// The home screen hosts its tabs through a LocalActivityManager, so the home page is read
		// as its current child activity.
		HomePageHomeActivity hp = (HomePageHomeActivity) home.getLocalActivityManager().getCurrentActivity();
		String base = Host.server().baseUrl() + "public/www/";
		// the ticker shows the server's home notices one after the other
		TextSwitcher ticker = hp.findViewById(R.id.ts_home_notice);
		// Waiting for the first title and then the second proves the ticker moves on to the next
		// notice.
		Host.waitFor(() -> shows(ticker, "春运购票提示"));
		assertEquals(View.VISIBLE, hp.findViewById(R.id.ll_home_notice).getVisibility());
		Host.waitFor(() -> shows(ticker, "退票规则调整"));
		// the notice shown opens in a web page
		hp.findViewById(R.id.ll_home_notice).performClick();
		// The click comes after the ticker reached the second notice, and the page it opens is
		// notice2.html.
		WebBrowseActivity notice = build(WebBrowseActivity.class, Host.nextStarted());
		assertEquals("公告详情", notice.getTitle());
		assertEquals(base + "notice2.html", loaded(notice));
		// the banners: one page per server banner, each opens its own page
		ViewPager pager = (ViewPager) ((ViewGroup) hp.findViewById(R.id.home_pagescroll)).getChildAt(0);
		// The pager's children are created after the banner request answers, so the wait covers
		// both the adapter and its two pages.
		Host.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
		assertEquals(2, pager.getAdapter().getCount());
		pager.getChildAt(1).performClick();
		WebForLunboActivity banner = build(WebForLunboActivity.class, Host.nextStarted());
		assertEquals("安全乘车", ((TextView) banner.findViewById(R.id.title_center)).getText().toString());
		// The banner page gets fromto, suserid and usertoken appended; the last two are empty
		// because no one is logged in.
		assertEquals(base + "safety.html?fromto=android&suserid=&usertoken=", loaded(banner));
		assertEquals(View.GONE, banner.findViewById(R.id.title_right).getVisibility());
		pager.getChildAt(0).performClick();
		// Only the url extra is checked here; the started activity is not built.
		assertEquals(base + "help.html", Host.nextStarted().getStringExtra("url"));
		// the help tab: each question opens its anchor of the help page
		home.findViewById(R.id.group_lay_tab_search).performClick();
		Host.waitFor(() -> home.getLocalActivityManager().getCurrentActivity() instanceof HelperCoachListActivity);
		Activity help = home.getLocalActivityManager().getCurrentActivity();
		// These three arrays run in parallel and must keep the same length: for example, index 2
		// clicks the refund item and expects help.html#help_refindTicketToKnow titled "退票须知".
		int[] items = { R.id.ll_coachhelp_questions, R.id.ll_coachhelp_buyticket, R.id.ll_coachhelp_refund,
				R.id.ll_coachhelp_suggest, R.id.ll_coachhelp_getticket };
		String[] anchors = { "FAQ", "sellTicketToKnow", "refindTicketToKnow", "CNS", "getTicketToKnow" };
		String[] titles = { "常见问题", "购票须知", "退票须知", "客服帮助", "取票须知" };
		for (int i = 0; i < items.length; i++) {
			help.findViewById(items[i]).performClick();
			WebHelpActivity page = build(WebHelpActivity.class, Host.nextStarted());
			assertEquals(base + "help.html#help_" + anchors[i], loaded(page));
			assertEquals(titles[i], page.getTitle());
		}
	}

	@Test
	public void noticeListPagesAndMarksRead() {
		int limit = CoachAppState.pageLimit;
		// With two notices per page, the server's three notices need exactly two requests, so the
		// third click on "more" must find nothing left.
		CoachAppState.pageLimit = 2;
		try {
			HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class).setup().get();
			search.findViewById(R.id.ll_search_notice).performClick();
			ActivityController<NoticeListActivity> c = Robolectric.buildActivity(NoticeListActivity.class, Host.nextStarted()).setup();
			XListView list = c.get().findViewById(R.id.list_notices);
			// first page: two notices (the list adds a header and a "more" footer)
			Host.waitFor(() -> list.getAdapter().getCount() == 4);
			assertEquals("春运购票提示", title(list, 1));
			// The same footer view is clicked twice, for the second page and then for the
			// past-the-end case.
			View more = list.getAdapter().getView(3, null, list);
			more.performClick();
			Host.waitFor(() -> list.getAdapter().getCount() == 5);
			assertEquals("系统维护通知", title(list, 3));
			// past the last page: no request, a toast
			more.performClick();
			Host.waitFor(() -> "已经没有更多公告信息了".equals(StationTest.appToast()));
			assertEquals(5, list.getAdapter().getCount());
			// a notice opens its page and counts as read from then on
			list.performItemClick(null, 2, 0);
			Intent page = Host.nextStarted();
			assertEquals(WebBrowseActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(Host.server().baseUrl() + "public/www/notice2.html", page.getStringExtra("url"));
			// Pausing and resuming makes the list rebuild its rows, so the read colour of the
			// opened notice shows up in the views built below.
			c.pause().resume();
			int read = c.get().getResources().getColor(R.color.notice_read), unread = c.get().getResources().getColor(R.color.notice_unread);
			assertEquals(read, color(list, 2));
			assertEquals(unread, color(list, 1));
			assertEquals(unread, color(list, 3));
		} finally {
			// The shared page size is put back even if an assertion fails, so other tests see the
			// usual value.
			CoachAppState.pageLimit = limit;
		}
	}

	@Test
	public void homePopupOnlyWhenActive() {
		loggedOut();
		// Parameter 601 holds the pop-up settings as JSON text in "description"; the test toggles
		// the isactive flag by string replacement and keeps the original to restore.
		Map<String, Object> popup = Host.server().phoneParams.get("601");
		String off = (String) popup.get("description");
		try {
			popup.put("description", off.replace("\"isactive\":\"0\"", "\"isactive\":\"1\""));
			// Clearing the last shown date lets the pop-up count as not yet shown today.
			MyApplication.loadLocalUser().putString("lastDialogShowDate", "");
			Robolectric.buildActivity(HomeGroupActivity.class).setup();
			Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActiveDialog);
			Dialog shown = ShadowDialog.getLatestDialog();
			assertTrue(shown.isShowing());
			assertEquals(Host.server().baseUrl() + "public/www/activity.html?fromto=android&suserid=&usertoken=",
					shadowOf(web(shown.getWindow().getDecorView())).getLastLoadedUrl());
			// once a day only
			Robolectric.buildActivity(HomeGroupActivity.class).setup();
			idle();
			assertEquals(shown, ShadowDialog.getLatestDialog());
			// not active: no pop-up
			ShadowDialog.reset();
			popup.put("description", off);
			MyApplication.loadLocalUser().putString("lastDialogShowDate", "");
			Robolectric.buildActivity(HomeGroupActivity.class).setup();
			idle();
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			popup.put("description", off);
		}
	}

	@Test
	public void helpListsAndLoginHelpLink() {
		loggedOut();
		HelperListActivity lists = Robolectric.buildActivity(HelperListActivity.class).setup().get();
		lists.findViewById(R.id.ll_helper_coach).performClick();
		assertEquals(HelperCoachListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		// intercity car: the page and its title come from phone parameter 104
		lists.findViewById(R.id.ll_citycar_helper).performClick();
		build(HelperCityCarListActivity.class, Host.nextStarted()).findViewById(R.id.ll_citycarhelp_question).performClick();
		Intent car = Host.nextStarted();
		assertEquals("汽车票手机购票", car.getStringExtra("title"));
		assertEquals(Host.server().baseUrl() + "public/www/share.html", loaded(build(WebBrowseActivity.class, car)));
		lists.findViewById(R.id.special_line_helper).performClick();
		build(HelperSpecialLineListActivity.class, Host.nextStarted()).findViewById(R.id.ll_common_question).performClick();
		assertEquals(Host.server().baseUrl() + "public/www/speciallinehelp.html", Host.nextStarted().getStringExtra("url"));
		// the older help menu
		HelpActivity old = Robolectric.buildActivity(HelpActivity.class).setup().get();
		old.findViewById(R.id.btn_help_refundticket).performClick();
		// The old menu's refund button passes helptag 3 to the screen it starts.
		assertEquals(3, Host.nextStarted().getIntExtra("helptag", 0));
		// "cannot log in" on the login screen opens the customer-help anchor
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		home.findViewById(R.id.group_lay_tab_self).performClick();
		Host.waitFor(() -> true);
		// Logged out, tapping the header on the me tab starts the login screen.
		home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_user_headinfor).performClick();
		UserLoginAcitivty login = login(Host.nextStarted());
		login.findViewById(R.id.btn_cannot_login).performClick();
		assertTrue(loaded(build(WebHelpActivity.class, Host.nextStarted())).endsWith("help.html#help_CNS"));
	}

	@Test
	public void invoicePagesBridgeAndBannerLogin() {
		loggedOut();
		String phone = "13918180001";
		// The user is created on the server only; the app learns of it through the login below.
		String userId = Host.server().users.addUser(phone, "pass1818");
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		HomePageHomeActivity hp = (HomePageHomeActivity) home.getLocalActivityManager().getCurrentActivity();
		// a banner page asks to log in, then reloads with the user
		ViewPager pager = (ViewPager) ((ViewGroup) hp.findViewById(R.id.home_pagescroll)).getChildAt(0);
		Host.waitFor(() -> pager.getChildCount() == 2);
		pager.getChildAt(0).performClick();
		WebForLunboActivity banner = build(WebForLunboActivity.class, Host.nextStarted());
		// gotoLogin is called directly, as the page's JavaScript would call it; it starts login
		// for a result with loginfrom 2.
		banner.gotoLogin();
		IntentForResult toLogin = shadowOf(banner).getNextStartedActivityForResult();
		assertEquals(2, toLogin.intent.getIntExtra("loginfrom", 0));
		UserLoginAcitivty login = login(toLogin.intent);
		logIn(login, phone, "pass1818");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Delivering RESULT_OK to the banner makes it reload its page with the new user id and the
		// stored client token read on the next line.
		shadowOf(banner).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		String token = MyApplication.loadLocalUser().a(VipUser.class).getClienttoken();
		assertTrue(loaded(banner).endsWith("help.html?fromto=android&suserid=" + userId + "&usertoken=" + token));
		// and shares what the page hands over
		banner.gotoShare("{\"title\":\"购票须知\",\"content\":\"网上购票\",\"shareurl\":\"http://x/help.html\"}");
		Intent share = Host.nextStarted();
		assertEquals(ShareToChoiceActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("购票须知", ((ShareBean) share.getSerializableExtra("sharebean")).getTitle());
		banner.gotoHome();
		assertTrue(banner.isFinishing());
		// the me tab's invoice pages carry the user's token
		home.findViewById(R.id.group_lay_tab_self).performClick();
		Host.waitFor(() -> home.getLocalActivityManager().getCurrentActivity() instanceof HomePageUserActivity);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.ll_user_history_invoice).performClick();
		String www = Host.server().baseUrl() + "public/www/elecinvoice/";
		// Invoice pages carry only token=, not suserid.
		assertEquals(www + "elecinvoice-invoichistory.html?fromto=android&token=" + token,
				loaded(build(HistoryInvoiceWebActivity.class, Host.nextStarted())));
		me.findViewById(R.id.ll_user_invoice).performClick();
		InvoiceWebActivity invoice = build(InvoiceWebActivity.class, Host.nextStarted());
		assertEquals(www + "elecinvoice-qcp.html?fromto=android&token=" + token, loaded(invoice));
		assertEquals("汽车票发票", invoice.getTitle());
		// the page's bridge: set the title, open a sub-page, get its result back
		JsCallWindowTool js = bridge(invoice);
		js.setWindowTitle("开具发票");
		assertEquals("开具发票", invoice.getTitle());
		// startNewPage opens BWebBrowseActivity for a result with request code 502; a URL without
		// a query gets the parameters after "?&", while one with a query (detail.html?id=7 below)
		// gets them after "&".
		js.startNewPage(www + "apply.html");
		IntentForResult sub = shadowOf(invoice).getNextStartedActivityForResult();
		assertEquals(502, sub.requestCode);
		BWebBrowseActivity apply = build(BWebBrowseActivity.class, sub.intent);
		assertEquals(www + "apply.html?&fromto=android&token=" + token, loaded(apply));
		// The result text contains an apostrophe; the invoice page passes it on inside double
		// quotes in a javascript: URL, unchanged.
		bridge(apply).closeWindowAndSetResult("title-ok's");
		assertTrue(apply.isFinishing());
		// The sub-page's result code and intent are forwarded by hand because Robolectric does not
		// deliver results between activities.
		shadowOf(invoice).receiveResult(sub.intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
		assertEquals("javascript:setContentObject(\"title-ok's\")", loaded(invoice));
		// a titled new window, closed from its page
		js.openNewWebView("发票详情", www + "detail.html?id=7");
		BWebBrowseActivity detail = build(BWebBrowseActivity.class, Host.nextStarted());
		assertEquals("发票详情", detail.getTitle());
		assertEquals(www + "detail.html?id=7&fromto=android&token=" + token, loaded(detail));
		// finshCurPage closes only the page that called it; the invoice page beneath stays open.
		bridge(detail).finshCurPage();
		assertTrue(detail.isFinishing());
		assertFalse(invoice.isFinishing());
	}

	private static void loggedOut() {
		// Pending requests finish before the user is reset, so their callbacks don't run against
		// the cleared state.
		idle();
		CoachAppState.isLoggedIn = false;
		MyApplication.loadLocalUser().saveUser(new VipUser());
	}

	private static UserLoginAcitivty login(Intent intent) {
		assertEquals(UserLoginAcitivty.class.getName(), intent.getComponent().getClassName());
		UserLoginAcitivty a = build(UserLoginAcitivty.class, intent);
		// The login screen shows its LoginFragment in R.id.dia only after setup, and its fields
		// are not available until then.
		Host.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.dia) instanceof LoginFragment);
		return a;
	}

	private static void logIn(UserLoginAcitivty a, String user, String password) {
		((EditText) a.findViewById(R.id.et_name)).setText(user);
		((EditText) a.findViewById(R.id.et_password)).setText(password);
		a.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the screen, so finishing marks that the server answered.
		Host.waitFor(a::isFinishing);
		assertTrue(CoachAppState.isLoggedIn);
	}

	private static <T extends Activity> T build(Class<T> cls, Intent intent) {
		// Checking the target first makes a click that started a different screen fail here rather
		// than later.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the app's pending requests answer and their callbacks run. */
	private static void idle() {
		// Each entry's get() may return null; a null or done task counts as finished, and idling
		// the main looper then runs the callbacks they posted.
		Host.waitFor(() -> RequestExecutor.activeTasks.stream().allMatch(t -> t.get() == null || t.get().isDone()));
		ShadowLooper.idleMainLooper();
	}

	private static String loaded(Activity a) {
		return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
	}

	private static JsCallWindowTool bridge(Activity a) {
		return (JsCallWindowTool) shadowOf(web(a.getWindow().getDecorView())).getJavascriptInterface("jscallwindow");
	}

	/**
	 * Searches depth-first in child order and returns the first WebView found, or null when the
	 * tree has none.
	 */
	private static WebView web(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = web(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	/** Whether the ticker holds the title (Robolectric's ViewAnimator keeps its own displayed child). */
	private static boolean shows(TextSwitcher ticker, String title) {
		// contentEquals compares the text as a CharSequence, so a styled text still matches the
		// plain title.
		for (int i = 0; i < ticker.getChildCount(); i++)
			if (title.contentEquals(((TextView) ticker.getChildAt(i)).getText()))
				return true;
		return false;
	}

	private static TextView row(XListView list, int position) {
		// getView with a null convertView builds a fresh row each call, so each read reflects the
		// adapter's current data.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_notice_title);
	}

	private static String title(XListView list, int position) {
		return row(list, position).getText().toString();
	}

	private static int color(XListView list, int position) {
		return row(list, position).getCurrentTextColor();
	}
}
