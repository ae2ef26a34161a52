/*
 * Tests the message centre, settings, feedback, the first-run guide and several standalone
 * screens. Push messages are written straight into the local EntityRepository store, as the push
 * service would write them, and the screens are then checked to read, count and delete them.
 * Broadcasts of cn.ralledor.phone.count tell open screens that a push arrived. The settings test
 * edits the shared server's phone parameter 101 and restores it in finally, so later tests see the
 * original version.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.app.ui.MessageCenterActivity;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.sxphone.app.ui.PushDetailActivity;
import cn.ralledor.sxphone.coach.help.ui.MoreContentActivity;
import cn.ralledor.sxphone.coach.help.ui.StyleConfigActivity;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.CanlendarActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderForMeActivity;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.ui.AboutBus365Activity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.IntroduceActivity;
import cn.ralledor.sxphone.ui.LogoActivity;
import cn.ralledor.sxphone.ui.SpecialCarAcitvity;
import cn.ralledor.sxphone.user.ui.UserSuggestActivity;

/** Message centre and push messages; settings and manual update; feedback; first-run guide. */
@RunWith(AppTestRunner.class)
public class MessageSettingsTest {

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/**
	 * Builds the default explicit intent for the class and delegates to the intent-taking open.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	private static String toast() {
		ShadowLooper.idleMainLooper();
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().trim();
	}

	/** An incoming push message as the push service stores it (unread). */
	private static void push(String title, String text, long time) {
		PushMessage m = new PushMessage();
		m.setTitle(title);
		m.setPushMsg(text);
		// pushTime ends in time % 10, so 1001 and 1002 give 10:01 and 10:02. detailTime and
		// deleteTime hold the raw number.
		m.setPushTime("2026-12-15 10:0" + time % 10);
		m.setDetailTime(String.valueOf(time));
		m.setDeleteTime(String.valueOf(time));
		// first=1 marks the message unread; the store query used later counts unread messages by
		// this column.
		m.setFirst(1);
		assertTrue(new EntityRepository<>(PushMessage.class).save(m));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void messageCentreReadsOneAndDeletesOne() {
		push("春运加班车", "春运期间加开班次", 1001);
		push("退票新规", "退票手续费调整", 1002);
		MoreContentActivity more = open(MoreContentActivity.class);
		// Both stored pushes are unread, so the label shows 2.
		Host.waitFor(() -> text(more, R.id.tv_more_message).equals("消息中心(2)"));
		more.sendBroadcast(new Intent("cn.ralledor.phone.count")); // a new push arrives
		// The label reaches 3 although the store still holds two messages, so the screen counts up
		// on the broadcast rather than re-reading the store.
		Host.waitFor(() -> text(more, R.id.tv_more_message).equals("消息中心(3)"));

		more.findViewById(R.id.tv_more_message).performClick();
		MessageCenterActivity centre = open(MessageCenterActivity.class, Host.nextStarted(MessageCenterActivity.class));
		ListView list = centre.findViewById(R.id.lv_messagecenter);
		// The centre lists what is actually stored, which is two messages.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// newest first; read it
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detail = Host.nextStarted(PushDetailActivity.class);
		assertEquals("退票新规", detail.getStringExtra("title"));
		PushDetailActivity page = open(PushDetailActivity.class, detail);
		assertEquals("退票新规", text(page, R.id.tv_title));
		// The detail screen prefixes the message text with two tabs.
		assertEquals("\t\t退票手续费调整", text(page, R.id.tv_msg));
		EntityRepository<PushMessage> store = new EntityRepository<>(PushMessage.class);
		// Opening the detail clears the first flag on that message, leaving one unread.
		Host.waitFor(() -> store.query(false, "first=1", null, null, "id desc", null).size() == 1);
		MoreContentActivity again = open(MoreContentActivity.class);
		// A newly built screen counts from the store, so it shows 1, not the earlier
		// broadcast-raised figure.
		Host.waitFor(() -> text(again, R.id.tv_more_message).equals("消息中心(1)"));

		// delete the other one through its row's delete holder
		Host.waitFor(() -> list.getChildCount() == 2);
		// The row's holder view deletes at once, with no confirmation.
		list.getChildAt(1).findViewById(R.id.holder).performClick();
		assertEquals(1, list.getAdapter().getCount());
		List<PushMessage> left = store.query(false, null, null, null, "id desc", null);
		assertEquals(1, left.size());
		assertEquals("退票新规", left.get(0).getTitle());

		// a push arriving while the centre is open reloads its list
		push("五一出行提示", "五一期间注意安全", 1003);
		centre.sendBroadcast(new Intent("cn.ralledor.phone.count"));
		ShadowLooper.idleMainLooper();
		// The broadcast makes the open centre reload from the store, newest first, so the new push
		// heads the list.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("五一出行提示", ((PushMessage) list.getAdapter().getItem(0)).getTitle());
		// the top bar: 购票 opens the schedule search, back the more-content screen
		centre.findViewById(R.id.ib_topbar_submit).performClick();
		Host.nextStarted(PhoneScheduleSearchActivity.class);
		centre.findViewById(R.id.ib_topbar_back).performClick();
		Host.nextStarted(MoreContentActivity.class);
	}

	@Test
	public void settingsOffersUpdateOnlyForNewerVersionAndKeepsPushSwitch() throws Exception {
		// Parameter 101's description holds the version information the update check compares
		// against. It is saved here so the finally block can restore it on the shared server.
		Map<String, Object> p101 = Host.server().phoneParams.get("101");
		String was = (String) p101.get("description");
		try {
			StyleConfigActivity settings = open(StyleConfigActivity.class);
			// push switch kept in the store; clear cache after confirming
			CompoundButton pushSwitch = settings.findViewById(R.id.btn_autoUpdate);
			// Toggled twice so both states are checked. The default passed to getBoolean is the
			// opposite state, so a missing key fails the assertion.
			for (int i = 0; i < 2; i++) {
				pushSwitch.performClick();
				assertEquals(pushSwitch.isChecked(), MyApplication.loadLocalUser().getBoolean("onOroff", !pushSwitch.isChecked()));
			}
			settings.findViewById(R.id.tv_wipecache).performClick();
			// Reaches the confirm dialog's root layout. The button row is assumed to be its last
			// child, with 确定 first in that row.
			ViewGroup confirm = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
			((ViewGroup) confirm.getChildAt(confirm.getChildCount() - 1)).getChildAt(0).performClick(); // 确定
			assertEquals("清除缓存成功！", toast());
			settings.findViewById(R.id.tv_checkupdate).performClick();
			// At the same version 1.0 the check only relabels the row and shows no update dialog.
			Host.waitFor(() -> text(settings, R.id.tv_checkupdate).equals("已经是最新版本 v1.0"));
			assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
					|| ShadowDialog.getLatestDialog().findViewById(R.id.update_progress) == null);

			// Raises the version inside the description to 1.1, so a freshly opened settings
			// screen sees a newer release.
			p101.put("description", was.replace("\"version\":\"1.0\"", "\"version\":\"1.1\""));
			StyleConfigActivity newer = open(StyleConfigActivity.class);
			newer.findViewById(R.id.tv_checkupdate).performClick();
			Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.update_progress) != null);
			Dialog update = ShadowDialog.getLatestDialog();
			assertEquals("升级提醒", ((TextView) update.findViewById(R.id.tv_dialog_title)).getText().toString());
			update.findViewById(R.id.btn_right).performClick(); // 现在升级
			// Upgrading must start a view intent with the APK MIME type.
			Intent install = Host.nextStarted();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			p101.put("description", was);
		}
	}

	@Test
	public void feedbackNeedsTextThenPostsTextAndPhone() {
		UserSuggestActivity form = open(UserSuggestActivity.class);
		form.findViewById(R.id.btn_commit).performClick();
		// Submitting with empty content only shows a toast and posts nothing.
		assertEquals("请先填写宝贵的意见和建议~", toast());
		((TextView) form.findViewById(R.id.et_suggestcontent)).setText("希望增加夜班车");
		((TextView) form.findViewById(R.id.et_suggestcontact)).setText("13900021001");
		form.findViewById(R.id.btn_commit).performClick();
		// Polls the server's suggestions until one holds both the content and the contact phone.
		Host.waitFor(() -> Host.server().suggestions.stream()
				.anyMatch(s -> "希望增加夜班车".equals(s.get("content")) && "13900021001".equals(s.get("phone"))));
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void firstStartShowsGuideOnceThenHome() {
		// On a first start the logo screen starts the guide.
		Robolectric.buildActivity(LogoActivity.class).setup();
		IntroduceActivity guide = open(IntroduceActivity.class, Host.nextStarted(IntroduceActivity.class));
		ViewPager pager = guide.findViewById(R.id.guide_viewpager);
		assertEquals(IntroduceActivity.guideImages.length, pager.getAdapter().getCount());
		pager.setCurrentItem(IntroduceActivity.guideImages.length - 1, false); // the user swipes to the last page
		ShadowLooper.idleMainLooper();
		View enter = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).hasOnClickListeners()) enter = pager.getChildAt(i);
		assertTrue(enter.isEnabled());
		enter.performClick();
		open(HomeGroupActivity.class, Host.nextStarted(HomeGroupActivity.class));
		// later starts skip the guide
		Robolectric.buildActivity(LogoActivity.class).setup();
		Host.nextStarted(HomeGroupActivity.class);
	}

	@Test
	public void aboutAndUnlinkedScreensShow() {
		MoreContentActivity more = open(MoreContentActivity.class);
		more.findViewById(R.id.tv_more_about365).performClick();
		AboutBus365Activity about = open(AboutBus365Activity.class, Host.nextStarted(AboutBus365Activity.class));
		assertEquals("山西汽车票\n\n版本:1.0", text(about, R.id.more_aboutbus365_version));
		more.findViewById(R.id.tv_more_styleconfig).performClick();
		Host.nextStarted(StyleConfigActivity.class);
		assertEquals("专线", text(open(SpecialCarAcitvity.class), R.id.tv_title_center));
		CanlendarActivity days = open(CanlendarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CanlendarActivity.class).putExtra("cantitle", "选择日期").putExtra("mycanlendar", "PhoneScheduleSearchActivity"));
		assertEquals("选择日期", text(days, R.id.tv_head));
		// The calendar offers exactly CoachAppState.maxDaysAhead days.
		assertEquals(CoachAppState.maxDaysAhead,
				((ListView) days.findViewById(R.id.lv_calender_dialog)).getAdapter().getCount());
		WebScheduleVo trip = new WebScheduleVo();
		trip.setDepartstation("西安城南客运站");
		trip.setReachstation("宝鸡客运中心站");
		trip.setDiscountprice("65.0");
		trip.setDepartdate("2026-12-16");
		trip.setDeparttime("08:30");
		trip.setCode("A101");
		// The trip is passed as the detailemessage extra, and the form shows its departure and
		// arrival stations.
		OrderForMeActivity form = open(OrderForMeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderForMeActivity.class).putExtra("detailemessage", trip));
		assertEquals("西安城南客运站", text(form, R.id.tv_start_orderforme));
		assertEquals("宝鸡客运中心站", text(form, R.id.tv_end_orderforme));
	}
}
