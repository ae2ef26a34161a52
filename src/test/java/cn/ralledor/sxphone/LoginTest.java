/*
 * Drives the login screens through Robolectric-built activities against the test backend. user()
 * creates accounts on the server, meTab resets the app's login state and opens the me tab,
 * openLogin taps the header and builds the login screen from the intent the app started, and login
 * fills and submits the form. CoachAppState.isLoggedIn, the stored VipUser and
 * LoginFragment.targetPage are static state shared with other tests, so every test starts from
 * meTab. Success is detected by the login screen finishing, and refusal by the password field
 * being emptied.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Users;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.storage.RequestExecutor;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.RegisterActivity;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;
import cn.ralledor.sxphone.user.view.LoginFragment;

/** Log in (password, dynamic code, captcha, third parties) and log out, from the me tab. */
@RunWith(AppTestRunner.class)
public class LoginTest {

	/** Logged out, the me tab open; returns the home shell. */
	static HomeGroupActivity meTab() {
		// let the start-up requests (rider sync for a user stored by an earlier test) finish first
		Host.waitFor(() -> RequestExecutor.activeTasks.stream().allMatch(t -> t.get() == null || t.get().isDone()));
		// Runs whatever those requests posted back to the main thread now, so their callbacks run
		// before the state below is reset rather than after it.
		ShadowLooper.idleMainLooper();
		CoachAppState.isLoggedIn = false;
		// Overwrites whatever user an earlier test left in the local store with an empty VipUser.
		MyApplication.loadLocalUser().saveUser(new VipUser());
		LoginFragment.targetPage = "Home"; // a registration leaves it set to its "goto"
		return tabs();
	}

	static HomeGroupActivity tabs() {
		// A fresh home shell is built on every call; setup drives it through create, start and
		// resume before the me tab is selected.
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		home.findViewById(R.id.group_lay_tab_self).performClick();
		Host.waitFor(() -> true);
		return home;
	}

	/** Taps the me tab's header (logged out) and builds the login screen the app starts. */
	static UserLoginAcitivty openLogin(HomeGroupActivity home) {
		// With no user logged in, tapping the header makes the app start the login screen, and
		// nextStarted polls for that intent.
		me(home).findViewById(R.id.ll_user_headinfor).performClick();
		return follow(Host.nextStarted());
	}

	static UserLoginAcitivty follow(Intent next) {
		assertEquals(UserLoginAcitivty.class.getName(), next.getComponent().getClassName());
		// Robolectric only records started intents, so the screen is built from the intent by
		// hand. The wait then holds until a LoginFragment sits in the dia container, because every
		// caller uses the form only after that.
		UserLoginAcitivty a = Robolectric.buildActivity(UserLoginAcitivty.class, next).setup().get();
		Host.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.dia) instanceof LoginFragment);
		return a;
	}

	/** The me tab's screen; under Robolectric an embedded activity's getParent() is set by hand. */
	static Activity me(HomeGroupActivity home) {
		// Returns the activity of the tab currently selected, so the me tab must already have been
		// clicked (tabs()).
		Activity a = home.getLocalActivityManager().getCurrentActivity();
		shadowOf(a).setParent(home);
		return a;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void login(Activity a, String name, String password) {
		type(a, R.id.et_name, name);
		type(a, R.id.et_password, password);
		a.findViewById(R.id.btn_login).performClick();
	}

	/** The text of the latest toast (the app shows its own view in a toast). */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown yet. The cast assumes the toast's view is a
		// bare TextView.
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	static void waitToast(String text) {
		// Polls because the toast appears only once the request's reply reaches the main looper.
		// The text must match exactly.
		Host.waitFor(() -> text.equals(toast()));
	}

	static VipUser stored() {
		return MyApplication.loadLocalUser().loadObject(VipUser.class);
	}

	@Test
	public void passwordLoginLogoutAndSecondUser() {
		// Fresh accounts with phone numbers unique to this test, because the server is shared by
		// every test in the run.
		Users.User a = user("13800120001", "first1"), b = user("13800120002", "second2");
		HomeGroupActivity home = meTab();
		assertEquals(home.getString(R.string.setting_login), text(me(home), R.id.tv_user_name));

		UserLoginAcitivty login = openLogin(home);
		// Logs in by username here, while the second user below logs in by phone number, so both
		// identifiers are exercised.
		login(login, a.username, "first1");
		// On success the login screen finishes itself, which is the signal waited for.
		Host.waitFor(login::isFinishing);
		assertTrue(CoachAppState.isLoggedIn);
		assertEquals(a.id, stored().getUserid());
		assertEquals(a.clienttoken, stored().getClienttoken());
		waitToast("登录成功");

		// back on the me tab: logged in; log out from there
		Activity in = me(tabs());
		assertEquals("您好,尊敬的会员", text(in, R.id.tv_user_name));
		assertEquals(View.VISIBLE, in.findViewById(R.id.lv_login).getVisibility());
		in.findViewById(R.id.btn_logout).performClick();
		assertFalse(CoachAppState.isLoggedIn);
		// Logging out keeps a stored user but with an empty id.
		assertEquals("", stored().getUserid());
		// Logging out also starts a login screen. It is built here and kept so the second user can
		// log in on it after the me tab has been checked.
		UserLoginAcitivty again = follow(Host.nextStarted());
		Activity out = me(tabs());
		assertEquals(View.GONE, out.findViewById(R.id.lv_login).getVisibility());
		assertEquals(home.getString(R.string.setting_login), text(out, R.id.tv_user_name));

		// the second user logs in on the screen logout opened
		login(again, b.phonenum, "second2");
		Host.waitFor(again::isFinishing);
		assertEquals(b.id, stored().getUserid());
	}

	static Users.User user(String phone, String password) {
		// addUser returns the new id; userById returns the server record whose id, username,
		// phonenum and clienttoken the tests compare against.
		return Host.server().users.userById(Host.server().users.addUser(phone, password));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in and waits for the server's refusal (the app then clears the password). */
	static void refused(Activity a, String name, String password) {
		login(a, name, password);
		// Refusal is recognised only by the password field becoming empty, so the password passed
		// in must be non-empty or this returns at once.
		Host.waitFor(() -> text(a, R.id.et_password).isEmpty());
	}

	@Test
	public void emptyFieldsWrongPasswordUnknownAndInactiveUser() {
		Users.User u = user("13800120011", "right11");
		Users.User idle = user("13800120012", "idle1234");
		// Deactivated on the server after creation, so its login leads to registration rather than
		// to a refusal.
		idle.active = false;
		UserLoginAcitivty a = openLogin(meTab());
		// The empty username is rejected locally with a toast, and no request reaches the server.
		login(a, "", "right11");
		waitToast("请输入用户名");
		login(a, u.phonenum, "");
		waitToast("请输入密码");
		refused(a, u.phonenum, "wrong11");
		waitToast("用户名或密码错误");
		refused(a, "13800120019", "right11");
		waitToast("用户不存在");
		assertFalse(CoachAppState.isLoggedIn);
		// One wrong password for u and one unknown user are not yet enough to show the captcha
		// row.
		assertEquals(View.GONE, a.findViewById(R.id.ll_imageCode).getVisibility());
		// an account not yet activated is sent to registration, at its code step
		login(a, idle.phonenum, "idle1234");
		Intent reg = Host.nextStarted();
		assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
		assertEquals(idle.id, reg.getStringExtra("userId"));
		assertEquals(idle.phonenum, reg.getStringExtra("phone"));
		assertFalse(CoachAppState.isLoggedIn);
	}

	@Test
	public void captchaAfterThreeWrongPasswords() {
		// a device with an ANDROID_ID still answers the captcha it was shown
		android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		Users.User u = user("13800120031", "right31");
		UserLoginAcitivty a = openLogin(meTab());
		// Three consecutive wrong-password refusals for the same account.
		for (int i = 0; i < 3; i++)
			refused(a, u.phonenum, "wrong31");
		// the third refusal asks for the captcha, which the app loads from the server
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_imageCode).getVisibility());
		// The server keeps the captcha keyed by MyApplication.macAddress, so this waits for the
		// app's captcha request to reach it.
		Host.waitFor(() -> Host.server().users.captcha(MyApplication.macAddress) != null);
		login(a, u.phonenum, "right31");
		waitToast("请输入图片验证码");
		String first = Host.server().users.captcha(MyApplication.macAddress);
		// Types a four-character code that always differs from the real one: 1111 if the captcha
		// is 0000, otherwise 0000.
		type(a, R.id.et_imageCode, first.equals("0000") ? "1111" : "0000");
		refused(a, u.phonenum, "right31");
		waitToast("图片验证码错误");
		assertFalse(CoachAppState.isLoggedIn);
		// Reads the server's current captcha afresh rather than reusing first for the successful
		// attempt.
		Host.waitFor(() -> Host.server().users.captcha(MyApplication.macAddress) != null);
		type(a, R.id.et_imageCode, Host.server().users.captcha(MyApplication.macAddress));
		login(a, u.phonenum, "right31");
		Host.waitFor(a::isFinishing);
		assertEquals(u.id, stored().getUserid());
	}

	@Test
	public void dynamicCodeLogin() {
		Users.User u = user("13800120021", "dynamic1");
		UserLoginAcitivty a = openLogin(meTab());
		// Switches the form to dynamic-code login, which reveals the send-code link.
		a.findViewById(R.id.tv_domain_phonepassword).performClick();
		TextView send = a.findViewById(R.id.tv_domain_Password);
		assertEquals(View.VISIBLE, send.getVisibility());
		// Ten digits only, so the number is rejected locally before any request is made.
		type(a, R.id.et_name, "1380012002");
		send.performClick();
		waitToast("请输入11位有效手机号码");
		type(a, R.id.et_name, u.phonenum);
		send.performClick();
		// The link is disabled at once on a valid number, before the server has answered.
		assertFalse(send.isEnabled());
		Host.waitFor(() -> Host.server().users.dynamicCode(u.username) != null);
		// The countdown label appears after the code request has gone through.
		Host.waitFor(() -> text(a, R.id.tv_domain_Password).equals("180秒后重新获取"));
		String code = Host.server().users.dynamicCode(u.username);
		type(a, R.id.et_password, code);
		a.findViewById(R.id.btn_login).performClick();
		Host.waitFor(a::isFinishing);
		assertEquals(u.id, stored().getUserid());
		// After a successful login the server no longer holds a code for the user.
		assertNull(Host.server().users.dynamicCode(u.username));
	}

	@Test
	public void thirdPartyButtonsReportTheirClients() {
		// No WeChat, QQ or Weibo client is installed under Robolectric, so each button only shows
		// a toast and the screen stays open.
		UserLoginAcitivty a = openLogin(meTab());
		a.findViewById(R.id.btn_weixin_login).performClick();
		waitToast("该手机没有安装微信客户端");
		a.findViewById(R.id.btn_qq_login).performClick();
		waitToast("该手机没有安装QQ客户端");
		a.findViewById(R.id.btn_weibo_login).performClick();
		waitToast("该手机未安装微博客户端");
		assertFalse(CoachAppState.isLoggedIn);
		assertFalse(a.isFinishing());
	}
}
