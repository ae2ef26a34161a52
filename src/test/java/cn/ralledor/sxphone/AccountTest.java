/*
 * Drives the account screens under Robolectric against a test server reached through
 * Host.server(), checking both the server's records and the device store. Each test creates its
 * own server user with login, which also writes a VipUser locally and marks the app logged in.
 * Saves are asynchronous, so assertions wait on visible outcomes with Host.waitFor, and the rider
 * editor counts as open exactly while btn_ok exists.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Users;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.ui.BindOfCellPhoneNumberActivity;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.AccountInforActivity;
import cn.ralledor.sxphone.user.ui.ChangePasswordActivity;
import cn.ralledor.sxphone.user.ui.ModifyPhoneActivity;
import cn.ralledor.sxphone.user.ui.RiderManagerActivity;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;

/** Saved riders and the account screens (profile, password, bound phone), reached from the me tab. */
@RunWith(AppTestRunner.class)
public class AccountTest {
	/**
	 * ID1 doubles as the valid 18-digit number in the profile test. Both serve as distinct rider
	 * card numbers.
	 */
	private static final String ID1 = "110105199003071239", ID2 = "440304198512014562";

	@Test
	public void ridersFromMeTabFollowServerAndStore() {
		// When logged out, the passengers row must lead to the login screen, which fromMeTab
		// asserts.
		CoachAppState.isLoggedIn = false;
		fromMeTab(R.id.ll_passengers, UserLoginAcitivty.class);
		Users.User u = login("13800170001");
		RiderManagerActivity a = fromMeTab(R.id.ll_passengers, RiderManagerActivity.class);
		ListView lv = a.findViewById(R.id.lv);
		// A new user has no riders, so the empty view shows before any add.
		Host.waitFor(() -> a.findViewById(R.id.rv_noresult).getVisibility() == View.VISIBLE);

		addRider(a, "张三", ID1, "13900000001");
		// The count and the toast are awaited together so the second add starts only after the
		// first save finished.
		Host.waitFor(() -> lv.getAdapter().getCount() == 1 && "保存成功".equals(toast()));
		sleep(850); // the add button ignores a second tap within 800 ms
		addRider(a, "李四", ID2, "13900000002");
		Host.waitFor(() -> lv.getAdapter().getCount() == 2);
		// Checks the server's rider records, not just the list.
		assertEquals("[张三, 李四]", names(u.riders.values()));

		// edit: tap the row, the form opens with its fields, save changes it on the server
		lv.performItemClick(null, 0, 0);
		Host.waitFor(() -> a.findViewById(R.id.btn_ok) != null);
		assertEquals("张三", text(a, R.id.et_name));
		assertEquals(ID1, text(a, R.id.et_card_num));
		fillRider(a, "张三丰", ID1, "13900000003");
		// first(u) reads the server record, so this waits for the edit to reach the server rather
		// than the screen.
		Host.waitFor(() -> "张三丰".equals(first(u).get("name")));
		assertEquals("13900000003", first(u).get("mobile"));
		// The editor closes after the save, and the list then shows the new name.
		Host.waitFor(() -> a.findViewById(R.id.btn_ok) == null);
		assertEquals("张三丰", ((OftenUse) lv.getAdapter().getItem(0)).getName());

		// delete the second after confirming
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_del).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Child 1 of the TipDialog button row is the confirming button.
		buttons(d).getChildAt(1).performClick();
		Host.waitFor(() -> lv.getAdapter().getCount() == 1 && "删除成功".equals(toast()));
		assertFalse(d.isShowing());
		assertEquals("[张三丰]", names(u.riders.values()));
		assertEquals("张三丰", ((OftenUse) lv.getAdapter().getItem(0)).getName());

		// at start-up the stored riders are replaced with the server's
		EntityRepository<OftenUse> store = new EntityRepository<>(OftenUse.class);
		// A rider the server doesn't know, saved locally for the same vipid, must disappear after
		// the sync.
		OftenUse stale = new OftenUse();
		stale.setId("999");
		stale.setName("旧人");
		stale.setCardid(ID2);
		stale.setVipid(u.id);
		store.save(stale);
		MyApplication.syncOftenUses(MyApplication.loadLocalUser());
		// Only the server's rider remains in the store afterwards.
		Host.waitFor(() -> "[张三丰]".equals(names(stored(store, u.id))));
	}

	@Test
	public void riderFormChecksAndServerRefusal() {
		Users.User u = login("13800170011");
		RiderManagerActivity a = Robolectric.buildActivity(RiderManagerActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.lv);
		// Each invalid form is refused on the device with its own toast, and none reaches the
		// server, as the empty riders map shows below.
		addRider(a, "", ID1, "13900000011");
		assertToast("请输入姓名");
		fillRider(a, "王5", ID1, "13900000011");
		assertToast("姓名不可以包含数字,请重新填写");
		fillRider(a, "王五", "", "13900000011");
		assertToast("请输入证件号码");
		// A ten-digit phone number fails the format check.
		fillRider(a, "王五", ID1, "1390000001");
		assertToast("手机格式不正确");
		assertTrue(u.riders.isEmpty());

		// the type chosen in the popup is saved with its code and shown again when the rider is edited
		a.findViewById(R.id.ll_certificate).performClick();
		// The certificate popup is taken as the latest PopupWindow the application shadow
		// recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView option = popup.getContentView().findViewById(R.id.fg_gat);
		option.performClick();
		assertFalse(popup.isShowing());
		String label = option.getText().toString();
		assertEquals(label, text(a, R.id.tv_certificate));
		fillRider(a, "王五", "H12345678", "13900000011");
		Host.waitFor(() -> lv.getAdapter().getCount() == 1 && a.findViewById(R.id.btn_ok) == null);
		// The server receives the type as code "7" for this option, not as its label.
		assertEquals("7", first(u).get("cardtype"));
		lv.performItemClick(null, 0, 0);
		Host.waitFor(() -> a.findViewById(R.id.btn_ok) != null);
		assertEquals(label, text(a, R.id.tv_certificate));
		// Back closes the editor.
		a.onBackPressed();
		Host.waitFor(() -> a.findViewById(R.id.btn_ok) == null);

		// the server refuses a second rider with the same number; list and editor stay
		sleep(850);
		addRider(a, "赵六", "H12345678", "13900000012");
		// Only the server knows of the duplicate, so this toast is its refusal text. The editor
		// remains open for correction.
		assertToast("该证件号码的乘车人已存在");
		assertEquals(1, u.riders.size());
		assertEquals(1, lv.getAdapter().getCount());
		assertNotNull(a.findViewById(R.id.btn_ok));
	}

	@Test
	public void profileChecksThenSavesToServerAndStore() {
		Users.User u = login("13800170021");
		AccountInforActivity info = fromMeTab(R.id.ll_user_headinfor, AccountInforActivity.class);
		assertEquals("13800170021", text(info, R.id.et_realaccount));
		// An empty nickname is rejected before the other fields matter.
		type(info, R.id.et_nikename, "");
		info.findViewById(R.id.btn_commit_reset).performClick();
		assertToast("请填写昵称");
		type(info, R.id.et_nikename, "小王");
		type(info, R.id.et_name, "王五");
		type(info, R.id.et_card, "110105199003071238"); // wrong check digit
		info.findViewById(R.id.btn_commit_reset).performClick();
		assertToast("请输入18位合法证件号");
		// The rejected number left the server profile unsaved.
		assertEquals("", u.realname);

		type(info, R.id.et_card, ID1);
		info.findViewById(R.id.ll_choice_gender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choice_woman).performClick();
		// The gender field shows the second entry of R.array.genders after the woman button.
		assertEquals(info.getResources().getStringArray(R.array.genders)[1], text(info, R.id.et_gender));
		info.findViewById(R.id.btn_commit_reset).performClick();
		Host.waitFor(info::isFinishing);
		// The server and the local copy both hold sex "1" for that choice, while login had stored
		// "2" locally.
		assertEquals("王五 " + ID1 + " 1 小王", u.realname + " " + u.idnum + " " + u.sex + " " + u.usernickname);
		VipUser v = MyApplication.loadLocalUser().loadObject(VipUser.class);
		assertEquals("王五 " + ID1 + " 1 小王", v.getRealname() + " " + v.getIdnum() + " " + v.getSex() + " "
				+ v.getUsernickname());
	}

	@Test
	public void passwordOldCheckedByServerThenNewLogsIn() {
		Users.User u = login("13800170031");
		ChangePasswordActivity pw = fromMeTab(R.id.ll_change_password, ChangePasswordActivity.class);
		commitPassword(pw, "", "secret2", "secret2");
		assertToast("请输入旧密码");
		commitPassword(pw, "secret1", "secret2", "secret3");
		assertToast("两次密码输入不一致");
		// A wrong old password is only detectable by the server. The screen stays open and the
		// stored password is unchanged.
		commitPassword(pw, "wrong11", "secret2", "secret2");
		assertToast("原密码错误");
		assertFalse(pw.isFinishing());
		assertEquals("secret1", u.password);

		commitPassword(pw, "secret1", "secret2", "secret2");
		Host.waitFor(pw::isFinishing);
		assertEquals("secret2", u.password);

		// the new password logs in through the login screen
		CoachAppState.isLoggedIn = false;
		// Signing in through the login screen shows that the new password passed the server's
		// login check.
		UserLoginAcitivty in = Robolectric.buildActivity(UserLoginAcitivty.class).setup().get();
		Host.waitFor(() -> in.findViewById(R.id.btn_login) != null);
		type(in, R.id.et_name, u.phonenum);
		type(in, R.id.et_password, "secret2");
		in.findViewById(R.id.btn_login).performClick();
		Host.waitFor(() -> CoachAppState.isLoggedIn);
	}

	@Test
	public void bindNewPhoneWithCode() {
		Users.User u = login("13800170041");
		String phone = "13800170042";
		ModifyPhoneActivity mp = fromMeTab(R.id.ll_change_phone, ModifyPhoneActivity.class);
		// Entering the number already bound is refused with a toast.
		type(mp, R.id.et_phone_num, "13800170041");
		mp.findViewById(R.id.btn_get_code).performClick();
		assertToast("当前号码就是绑定号码");
		type(mp, R.id.et_phone_num, phone);
		mp.findViewById(R.id.btn_get_code).performClick();
		// The code request counts as sent once the server holds a code and the button is disabled.
		Host.waitFor(() -> Host.server().users.smsCode(phone) != null && !mp.findViewById(R.id.btn_get_code).isEnabled());
		String code = Host.server().users.smsCode(phone);
		// Picks a code that must differ from the real one: "000000" unless the real code is
		// "000000", then "111111".
		type(mp, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
		mp.findViewById(R.id.tv_resetphone_commit).performClick();
		assertToast("验证码错误");
		assertFalse(mp.isFinishing());
		assertEquals("13800170041", u.phonenum);

		// bindCampaign is a server-wide flag, so it is reset in finally to leave other tests
		// unaffected even if the wait fails.
		Host.server().users.bindCampaign = true;
		try {
			type(mp, R.id.et_check_code, code);
			mp.findViewById(R.id.tv_resetphone_commit).performClick();
			Host.waitFor(mp::isFinishing);
		} finally {
			Host.server().users.bindCampaign = false;
		}
		// Both the server record and the local VipUser get the new number.
		assertEquals(phone, u.phonenum);
		assertEquals(phone, MyApplication.loadLocalUser().loadObject(VipUser.class).getPhonenum());
		Intent next = Host.nextStarted();
		// With the flag on, binding leads to BindOfCellPhoneNumberActivity, whose success layout
		// must show.
		assertEquals(BindOfCellPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
		Activity done = Robolectric.buildActivity(BindOfCellPhoneNumberActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, done.findViewById(R.id.huodong_success_linear).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	/** A server user, stored on the device the way a login stores it. */
	private static Users.User login(String phone) {
		// Creates the user with password "secret1", which the password test depends on, and writes
		// a VipUser locally with sex "2". No login request is made.
		Users.User u = Host.server().users.userById(Host.server().users.addUser(phone, "secret1"));
		VipUser v = new VipUser();
		v.setUserid(u.id);
		v.setUsername(u.username);
		v.setPhonenum(u.phonenum);
		v.setSex("2");
		MyApplication.loadLocalUser().saveUser(v);
		CoachAppState.isLoggedIn = true;
		return u;
	}

	/** Opens the me tab and taps one of its rows; builds the screen it starts. */
	private static <T extends Activity> T fromMeTab(int row, Class<T> screen) {
		// Builds the home screen, switches to the me tab and taps row in that tab's current
		// activity. The started intent must name screen and is then used to build it, so its
		// extras reach the screen.
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		home.findViewById(R.id.group_lay_tab_self).performClick();
		Host.waitFor(() -> true);
		home.getLocalActivityManager().getCurrentActivity().findViewById(row).performClick();
		Intent next = Host.nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * btn_right opens an empty editor, and waiting for btn_ok ensures the editor is shown before
	 * typing.
	 */
	private static void addRider(RiderManagerActivity a, String name, String card, String phone) {
		a.btn_right.performClick();
		Host.waitFor(() -> a.findViewById(R.id.btn_ok) != null);
		fillRider(a, name, card, phone);
	}

	/**
	 * Also used to edit or retry, since it only types into the open editor and taps save.
	 */
	private static void fillRider(RiderManagerActivity a, String name, String card, String phone) {
		type(a, R.id.et_name, name);
		type(a, R.id.et_card_num, card);
		type(a, R.id.et_phone, phone);
		a.findViewById(R.id.btn_ok).performClick();
	}

	private static void commitPassword(Activity a, String old, String fresh, String again) {
		type(a, R.id.et_secret_old, old);
		type(a, R.id.et_secret_new, fresh);
		type(a, R.id.et_secret_reset, again);
		a.findViewById(R.id.btn_commit_reset).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first rider record on the server; callers use it when only one rider exists or
	 * the edited one comes first.
	 */
	private static Map<String, Object> first(Users.User u) {
		return u.riders.values().iterator().next();
	}

	/**
	 * Accepts either local OftenUse rows or server maps keyed by "name", giving for example "[张三,
	 * 李四]".
	 */
	private static String names(Iterable<?> riders) {
		List<Object> l = new ArrayList<>();
		for (Object o : riders)
			l.add(o instanceof OftenUse ? ((OftenUse) o).getName() : ((Map<?, ?>) o).get("name"));
		return l.toString();
	}

	/**
	 * Queries the local store with the clause "vipid=" plus the id, with the other query parts
	 * left null.
	 */
	private static List<OftenUse> stored(EntityRepository<OftenUse> store, String vipid) {
		return store.query(false, "vipid=" + vipid, null, null, null, null);
	}

	/** The buttons row of a TipDialog. */
	private static ViewGroup buttons(Dialog d) {
		// Takes the dialog's content root and returns its last child, where the buttons sit.
		ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
	}

	/** The text of the latest toast (the app shows its own view in a toast). */
	private static String toast() {
		// Null when no toast was shown; the text is trimmed before comparing.
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString().trim();
	}

	private static void assertToast(String expected) {
		try {
			// On timeout the same check runs as assertEquals, so the failure shows the actual
			// toast text.
			Host.waitFor(() -> expected.equals(toast()));
		} catch (AssertionError e) {
			assertEquals(expected, toast());
		}
	}

	/**
	 * Used to outlast the tap guard; an interruption is rethrown unchecked.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
