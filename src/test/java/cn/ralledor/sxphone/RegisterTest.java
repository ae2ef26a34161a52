/*
 * Drives the register and forgotten-password screens from the login screen against the test
 * server, checking both the screens and the server's user records. Each test opens the login
 * screen through LoginTest's helpers, follows each started Intent with next(), types into fields
 * and clicks buttons. Server-side effects such as SMS codes are awaited through Host.waitFor,
 * since they show up only after the screen's requests run. Results between screens are handed back
 * by hand with receiveResult, in the order the screens were stacked.
 */
package cn.ralledor.sxphone;

import static cn.ralledor.sxphone.LoginTest.follow;
import static cn.ralledor.sxphone.LoginTest.login;
import static cn.ralledor.sxphone.LoginTest.meTab;
import static cn.ralledor.sxphone.LoginTest.openLogin;
import static cn.ralledor.sxphone.LoginTest.stored;
import static cn.ralledor.sxphone.LoginTest.toast;
import static cn.ralledor.sxphone.LoginTest.type;
import static cn.ralledor.sxphone.LoginTest.waitToast;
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

import backend.Users;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.ui.JiHuoPhoneActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.ui.ForgetSecretActivity;
import cn.ralledor.sxphone.user.ui.RegisterActivity;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;

/** Register a new account from the login screen; reset a forgotten password. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

	/**
	 * Takes the next started Intent, fails unless it targets the given screen, then builds that
	 * screen from the Intent through the full setup lifecycle. Every test uses it to step from one
	 * screen to the next.
	 */
	static <T extends Activity> T next(Class<T> screen) {
		Intent next = Host.nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Reads a TextView's current text by id; throws ClassCastException if the id names another
	 * kind of view.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the SMS code the server sent and commits it; returns the success screen. */
	static JiHuoPhoneActivity activate(RegisterActivity reg, String phone) {
		// The server holds no code until the register or get-code request arrives, so the test
		// waits for it before typing it in.
		Host.waitFor(() -> Host.server().smsCode(phone) != null);
		type(reg, R.id.et_check_code, Host.server().smsCode(phone));
		reg.findViewById(R.id.btn_commit).performClick();
		return next(JiHuoPhoneActivity.class);
	}

	@Test
	public void registerActivateAndLogIn() {
		String phone = "13800130001";
		UserLoginAcitivty login = openLogin(meTab());
		login.findViewById(R.id.tv_sigh_up).performClick();
		// Peeking leaves the Intent in place for next() and keeps it, so the register screen's
		// result can be handed back to the login screen afterwards.
		Intent toRegister = shadowOf(login).peekNextStartedActivity();
		RegisterActivity reg = next(RegisterActivity.class);
		type(reg, R.id.et_phone_num, phone);
		type(reg, R.id.et_password, "newpass1");
		type(reg, R.id.et_repassword, "newpass1");
		reg.findViewById(R.id.btn_register).performClick();
		Host.waitFor(() -> reg.findViewById(R.id.ll_register_two).getVisibility() == View.VISIBLE);
		Users.User u = Host.server().user(phone);
		// The account already exists on the server after the first step, but stays inactive until
		// the SMS code is committed.
		assertFalse(u.active);
		assertFalse(reg.findViewById(R.id.btn_get_code).isEnabled());
		// The get-code button is disabled and its label carries 180 right after registering.
		assertTrue(text(reg, R.id.btn_get_code).contains("180"));

		JiHuoPhoneActivity done = activate(reg, phone);
		assertTrue(u.active);
		assertEquals(View.VISIBLE, done.findViewById(R.id.huodong_success_linear).getVisibility());
		done.findViewById(R.id.btn_gotohome).performClick();
		assertTrue(done.isFinishing());
		// results travel back: success screen -> register -> login fragment, which logs in
		shadowOf(reg).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		assertTrue(reg.isFinishing());
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		Host.waitFor(login::isFinishing);
		// The login screen reacts to the handed-back result by logging the new account in, so its
		// id becomes the stored user id.
		assertTrue(CoachAppState.isLoggedIn);
		assertEquals(u.id, stored().getUserid());
		assertEquals(HomeGroupActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void registerChecksAndServerRefusals() {
		Host.server().users.addUser("13800130011", "taken11");
		String phone = "13800130012";
		UserLoginAcitivty login = openLogin(meTab());
		login.findViewById(R.id.tv_sigh_up).performClick();
		RegisterActivity reg = next(RegisterActivity.class);
		type(reg, R.id.et_phone_num, "1380013");
		type(reg, R.id.et_password, "newpass1");
		type(reg, R.id.et_repassword, "newpass1");
		reg.findViewById(R.id.btn_register).performClick();
		waitToast("请输入11位有效手机号码");

		type(reg, R.id.et_phone_num, phone);
		type(reg, R.id.et_repassword, "newpass2");
		reg.findViewById(R.id.btn_register).performClick();
		waitToast("两次密码输入不一致");
		// A mismatched confirmation empties the repeat field and sends nothing, so the server
		// still has no user for the phone.
		assertEquals("", text(reg, R.id.et_repassword));
		assertNull(Host.server().user(phone));

		type(reg, R.id.et_phone_num, "13800130011");
		type(reg, R.id.et_repassword, "newpass1");
		reg.findViewById(R.id.btn_register).performClick();
		waitToast("该用户名已被注册");
		// The phone is already registered, so the server refuses it and the SMS step stays hidden.
		assertEquals(View.GONE, reg.findViewById(R.id.ll_register_two).getVisibility());

		type(reg, R.id.et_phone_num, phone);
		reg.findViewById(R.id.btn_register).performClick();
		waitToast("验证码已发送");
		reg.findViewById(R.id.btn_commit).performClick();
		// Committing with an empty code field is refused before anything is sent.
		waitToast("请输入短信校验码");
		String code = Host.server().smsCode(phone);
		// Picks whichever of two fixed codes differs from the real one, so the code is always
		// wrong: a real code of 000000 gets 111111, any other gets 000000.
		type(reg, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
		reg.findViewById(R.id.btn_commit).performClick();
		waitToast("校验码过期或错误!");
		assertFalse(Host.server().user(phone).active);
		// After a refused code the screen starts nothing, and the account stays inactive.
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordReset() {
		// addUser returns the new user's id, which userById resolves to the server's record; the
		// test then reads that record's fields directly.
		Users.User u = Host.server().users.userById(Host.server().users.addUser("13800130021", "oldpass1"));
		UserLoginAcitivty login = openLogin(meTab());
		login.findViewById(R.id.tv_Forgot_Password).performClick();
		ForgetSecretActivity f = next(ForgetSecretActivity.class);
		type(f, R.id.et_phone_num, u.phonenum);
		f.findViewById(R.id.btn_get_code).performClick();
		Host.waitFor(() -> text(f, R.id.btn_get_code).contains("180"));
		String code = Host.server().smsCode(u.phonenum);

		type(f, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
		f.findViewById(R.id.btn_commit1).performClick();
		// The expected toast ends with a space and must match exactly.
		waitToast("验证码错误 ");
		assertEquals(View.GONE, f.findViewById(R.id.ll_rp_two).getVisibility());
		type(f, R.id.et_check_code, code);
		f.findViewById(R.id.btn_commit1).performClick();
		Host.waitFor(() -> f.findViewById(R.id.ll_rp_two).getVisibility() == View.VISIBLE);

		type(f, R.id.et_password, "newpass9");
		type(f, R.id.et_repassword, "newpass8");
		f.findViewById(R.id.btn_commit2).performClick();
		waitToast("两次密码输入不一致");
		// The refused mismatch leaves the server's password untouched.
		assertEquals("oldpass1", u.password);
		type(f, R.id.et_password, "newpass9");
		type(f, R.id.et_repassword, "newpass9");
		f.findViewById(R.id.btn_commit2).performClick();
		Host.waitFor(f::isFinishing);
		assertEquals("newpass9", u.password);

		// Once reset, the old password fails against the server and only the new one logs in.
		login(login, u.phonenum, "oldpass1");
		waitToast("用户名或密码错误");
		login(login, u.phonenum, "newpass9");
		Host.waitFor(() -> u.id.equals(stored().getUserid()));
	}

	@Test
	public void forgottenPasswordOfInactiveAccountGoesToRegister() {
		Users.User u = Host.server().users.userById(Host.server().users.addUser("13800130031", "oldpass1"));
		// An inactive account makes the forgotten-password screen send the user to register
		// instead of sending a reset code.
		u.active = false;
		UserLoginAcitivty login = openLogin(meTab());
		login.findViewById(R.id.tv_Forgot_Password).performClick();
		ForgetSecretActivity f = next(ForgetSecretActivity.class);
		type(f, R.id.et_phone_num, u.phonenum);
		f.findViewById(R.id.btn_get_code).performClick();
		RegisterActivity reg = next(RegisterActivity.class);
		// The register screen opens straight on its SMS step, so activate() can commit the code
		// without registering again.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_register_two).getVisibility());
		activate(reg, u.phonenum);
		assertTrue(u.active);
	}
}
