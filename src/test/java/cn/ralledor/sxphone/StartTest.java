/*
 * Checks app start under Robolectric. With the "first" preference false, the splash starts the tab
 * group, whose tabs swap embedded activities and which returns to home on a broadcast. A second
 * test raises the version in a server parameter so that the splash shows an update dialog, starts
 * the image download service and installs the package. Both tests write the shared prefs file; the
 * second also edits an entry of Host.server().phoneParams and restores it in finally.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;


import cn.ralledor.sxphone.app.service.ImageDownloadService;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.sxphone.coach.ticket.ui.StationActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.HomePageHomeActivity;
import cn.ralledor.sxphone.ui.HomePageUserActivity;
import cn.ralledor.sxphone.ui.LogoActivity;

/** Launch: MyApplication, the splash, then the home tabs. */
@RunWith(AppTestRunner.class)
public class StartTest {
	@Test
	public void splashLeadsToHomeTabs() {
		// a later start: the first one shows the guide (MessageSettingsTest)
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("first", false).commit();
		Robolectric.buildActivity(LogoActivity.class).setup();
		Intent next = Host.nextStarted();
		assertEquals(HomeGroupActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<HomeGroupActivity> group = Robolectric.buildActivity(HomeGroupActivity.class, next).setup();
		HomeGroupActivity home = group.get();
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof HomePageHomeActivity);
		// The two arrays are parallel: tapping tabs[i] must make screens[i] the current embedded
		// activity and mark that tab selected.
		int[] tabs = {R.id.group_lay_tab_order, R.id.group_lay_tab_search, R.id.group_lay_tab_self};
		Class<?>[] screens = {StationActivity.class, HelperCoachListActivity.class, HomePageUserActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			Host.waitFor(() -> true);
			assertEquals(screens[i], home.getLocalActivityManager().getCurrentActivity().getClass());
			assertTrue(home.findViewById(tabs[i]).isSelected());
		}
		// The broadcast sends the group back to the home tab, which is picked up only after
		// Host.waitFor.
		home.sendBroadcast(new Intent("homegroup_action"));
		Host.waitFor(() -> home.getLocalActivityManager().getCurrentActivity() instanceof HomePageHomeActivity);
		// leaving the tabs lets go of their receiver
		group.destroy();
		// Destroying the group must unregister its receiver, so no receiver is left for the
		// action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("homegroup_action")).isEmpty());
	}

	/** The splash image the server offers is downloaded by the service; a newer version asks to update first. */
	@Test
	public void splashImageAndUpdateDialog() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("prefs", 0).edit().putBoolean("first", false).commit();
		Map<String, Object> p101 = Host.server().phoneParams.get("101");
		String was = (String) p101.get("description");
		// Only the version inside the JSON text changes, from 1.0 to 1.1, which makes the splash
		// offer an update.
		p101.put("description", was.replace("\"version\":\"1.0\"", "\"version\":\"1.1\""));
		try {
			LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
			Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog update = ShadowDialog.getLatestDialog();
			assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_description)).getText().toString());

			Intent[] started = new Intent[1];
			// A one-element array lets the lambda store the polled intent, since a lambda cannot
			// assign a local variable.
			Host.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
			Intent service = started[0];
			assertEquals("splash.png", service.getStringExtra("imgURL"));
			// Robolectric records started services without running them, so the service is created
			// and started here with flags 0 and start id 1.
			Robolectric.buildService(ImageDownloadService.class, service).create().startCommand(0, 1);
			File splash = new File(app.getFilesDir(), "flash1.jpg");
			// The default of -1 never equals a positive length, so the wait ends only once the
			// file is written and its length stored.
			Host.waitFor(() -> splash.length() > 0 && splash.length() == app.getSharedPreferences("Phoneparaminfo", 0).getLong("updfilel", -1));

			// installing downloads the package from the (plain-http) server, then leaves the splash
			update.findViewById(R.id.bt_install).performClick();
			Host.waitFor(logo::isFinishing);
			assertTrue(new File(CommonUtils.getStoragePath(app), "sxj.apk").length() > 0);

			// closing the dialog of a second start goes on to the home tabs
			Robolectric.buildActivity(LogoActivity.class).setup();
			// The wait needs a dialog other than the first one, so the first dialog still showing
			// is not mistaken for the second start's dialog.
			Host.waitFor(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
			assertEquals(HomeGroupActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		} finally {
			p101.put("description", was);
		}
	}
}
