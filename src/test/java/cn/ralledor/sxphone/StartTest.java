package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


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
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class, next).setup().get();
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof HomePageHomeActivity);
		int[] tabs = {R.id.group_lay_tab_order, R.id.group_lay_tab_search, R.id.group_lay_tab_self};
		Class<?>[] screens = {StationActivity.class, HelperCoachListActivity.class, HomePageUserActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			Host.waitFor(() -> true);
			assertEquals(screens[i], home.getLocalActivityManager().getCurrentActivity().getClass());
			assertTrue(home.findViewById(tabs[i]).isSelected());
		}
		home.sendBroadcast(new Intent("homegroup_action"));
		Host.waitFor(() -> home.getLocalActivityManager().getCurrentActivity() instanceof HomePageHomeActivity);
	}
}
