/*
 * Drives the station lookup tab and the home map through clicks, checking the text against the
 * fake server's station data. StationActivity stacks fragments: a query adds a StationFragment
 * list, a row click adds a StationDetailsFragment on top, and the title's back button pops one
 * layer. The helpers count and read those layers after flushing pending transactions. Geocoding
 * and device location come from system properties (bdgeo.<name>, bdloc.*), and
 * CoachAppState.location is static, so each test sets these in try and clears them in finally.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.ui.BMapActivity;
import cn.ralledor.sxphone.coach.ticket.ui.StationActivity;
import cn.ralledor.sxphone.coach.ticket.view.StationDetailsFragment;
import cn.ralledor.sxphone.coach.ticket.view.StationFragment;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.HomeMapLocationActivity;
import cn.ralledor.sxphone.ui.HomePageHomeActivity;
import cn.ralledor.sxphone.ui.LogoActivity;

/** Look up stations (tab 2), a station's details, dial and map; my location on the home map. */
@RunWith(AppTestRunner.class)
public class StationTest {

	@Test
	public void stationFromStartToMap() {
		// The splash runs first so that the home host is built from the intent it started.
		Robolectric.buildActivity(LogoActivity.class).setup();
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class, Host.nextStarted()).setup().get();
		StationActivity st = stationTab(home);
		// typing offers the matching station names, the query button lists them
		((EditText) st.findViewById(R.id.et_input)).setText("西安");
		ListView hints = st.findViewById(R.id.lv_data);
		// Hints update asynchronously after typing, so the count is polled; "西安" matches two
		// stations.
		Host.waitFor(() -> hints.getAdapter().getCount() == 2);
		assertEquals("西安城南客运站", text(hints.getAdapter().getView(0, null, hints), R.id.tv_list_item));
		// query(st, 1) expects the list to be the only layer.
		View list = query(st, 1);
		assertEquals("客运站列表", st.getTitle());
		assertEquals("查询到2个车站", text(list, R.id.tv_num));
		ListView rows = list.findViewById(R.id.lv_data);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("西安城南客运站", text(row, R.id.tv_station_name));
		assertEquals("西安市长安南路1号", text(row, R.id.tv_station_address));
		// contains, so extra text around the number in this field does not break the check.
		assertTrue(text(row, R.id.tv_station_phone).contains("029-80000001"));
		// a station's details
		rows.performItemClick(row, 0, 0);
		// Two layers: the details sit on top of the list.
		Host.waitFor(() -> fragments(st) == 2);
		View d = top(st).getView();
		assertTrue(top(st) instanceof StationDetailsFragment);
		assertEquals("客运站详情", st.getTitle());
		// The details show the short name, not the full name used in the list.
		assertEquals("城南站", text(d, R.id.tv_name));
		assertTrue(text(d, R.id.tv_adress).contains("西安市长安南路1号"));
		assertTrue(text(d, R.id.tv_open_time).contains("06:00-22:00"));
		assertTrue(text(d, R.id.tv_duration).contains("7"));
		assertTrue(text(d, R.id.tv_is_open).contains("已开通售票"));
		// the hotline dials
		d.findViewById(R.id.btn_call).performClick();
		// getNextStartedActivity consumes the intent; ACTION_DIAL only fills in the dialer and
		// places no call.
		Intent dial = shadowOf(st).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:029-80000001", dial.getDataString());
		// the map shows the station's place
		System.setProperty("bdgeo.西安城南客运站", "34.22,108.95");
		try {
			d.findViewById(R.id.btn_location).performClick();
			// The map screen is built from the intent the location button started.
			BMapActivity map = Robolectric.buildActivity(BMapActivity.class, shadowOf(st).getNextStartedActivity()).setup().get();
			assertEquals("西安城南客运站", map.getTitle());
			BaiduMap m = map(map);
			// The marker is added only after the lookup answers, so the overlay count is polled.
			Host.waitFor(() -> m.getOverlays().size() == 1);
			// The marker's latitude and the map centre's longitude both come from the bdgeo value
			// "34.22,108.95".
			assertEquals(34.22, ((MarkerOptions) m.getOverlays().get(0)).getPosition().latitude, 1e-9);
			assertEquals(108.95, m.getMapStatus().target.longitude, 1e-9);
			// The toast prints six decimals: 34.22 becomes "34.220000".
			assertEquals("纬度：34.220000 经度：108.950000", ShadowToast.getTextOfLatestToast());
		} finally {
			// Cleared so no later lookup finds a place for this station.
			System.clearProperty("bdgeo.西安城南客运站");
		}
		// the title's back button steps back one layer at a time
		st.findViewById(R.id.title_left).performClick();
		// Each back click pops one layer (2 to 1, then 1 to 0); at 0 the back button is hidden.
		Host.waitFor(() -> fragments(st) == 1);
		st.findViewById(R.id.title_left).performClick();
		Host.waitFor(() -> fragments(st) == 0);
		assertEquals(View.GONE, st.findViewById(R.id.title_left).getVisibility());
	}

	@Test
	public void keywordsNoStationAndEmptyKeyword() {
		// The home host is built without the splash, from the default intent.
		StationActivity st = stationTab(Robolectric.buildActivity(HomeGroupActivity.class).setup().get());
		EditText in = st.findViewById(R.id.et_input);
		// a second keyword: only its own station
		in.setText("宝鸡");
		ListView hints = st.findViewById(R.id.lv_data);
		// "宝鸡" matches a single station.
		Host.waitFor(() -> hints.getAdapter().getCount() == 1);
		View list = query(st, 1);
		assertEquals("查询到1个车站", text(list, R.id.tv_num));
		ListView rows = list.findViewById(R.id.lv_data);
		assertEquals("宝鸡客运中心站", text(rows.getAdapter().getView(0, null, rows), R.id.tv_station_name));
		// its place is unknown to the map: it says so and marks nothing
		rows.performItemClick(null, 0, 0);
		// Clicking row 0 with a null view still opens that row's details.
		Host.waitFor(() -> fragments(st) == 2);
		top(st).getView().findViewById(R.id.btn_location).performClick();
		BMapActivity map = Robolectric.buildActivity(BMapActivity.class, shadowOf(st).getNextStartedActivity()).setup().get();
		// No bdgeo property is set for this station, so the lookup fails and the map shows the
		// not-found toast.
		Host.waitFor(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(map(map).getOverlays().isEmpty());
		// The two back clicks go in together; the count is checked only after both have run.
		st.findViewById(R.id.title_left).performClick();
		st.findViewById(R.id.title_left).performClick();
		Host.waitFor(() -> fragments(st) == 0);
		// no station: a toast, no list, and the hints are cleared
		in.setText("拉萨");
		// An unmatched keyword empties the hint list.
		Host.waitFor(() -> hints.getAdapter().getCount() == 0);
		st.findViewById(R.id.tv_query).performClick();
		// The app's toast uses a custom view, so it is read through appToast.
		Host.waitFor(() -> "没有查到客运站信息".equals(appToast()));
		// A failed query adds no layer.
		assertEquals(0, fragments(st));
		// an empty keyword lists every station
		in.setText("");
		// An empty keyword matches all five stations on the fake server.
		Host.waitFor(() -> hints.getAdapter().getCount() == 5);
		// The earlier layers were popped, so the new list is again the only layer.
		assertEquals("查询到5个车站", text(query(st, 1), R.id.tv_num));
	}

	@Test
	public void homeMapShowsMyLocationOnlyWithAFix() {
		// CoachAppState.location is static and outlives tests; it is cleared so the map starts
		// without a fix.
		CoachAppState.location = null;
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		HomePageHomeActivity hp = (HomePageHomeActivity) home.getLocalActivityManager().getCurrentActivity();
		// no fix: the map stays without my location
		hp.findViewById(R.id.home_map_img).performClick();
		// Tapping the home map image starts HomeMapLocationActivity.
		Intent open = Host.nextStarted();
		assertEquals(HomeMapLocationActivity.class.getName(), open.getComponent().getClassName());
		// No bdloc property is set, so the stubbed location client never reports and the map gets
		// no location data.
		HomeMapLocationActivity none = Robolectric.buildActivity(HomeMapLocationActivity.class, open).setup().get();
		Host.waitFor(() -> true);
		assertNull(((MapView) none.findViewById(R.id.bmapView_main)).getMap().getLocationData());
		assertNull(CoachAppState.location);
		// a fix from the location service: my place is shown and centred, and kept for later
		System.setProperty("bdloc.latitude", "34.25");
		System.setProperty("bdloc.longitude", "108.94");
		try {
			// The same intent is reused for a second map screen, this time with a fix available.
			HomeMapLocationActivity loc = Robolectric.buildActivity(HomeMapLocationActivity.class, open).setup().get();
			BaiduMap m = ((MapView) loc.findViewById(R.id.bmapView_main)).getMap();
			// The fix is posted to the main looper, so its arrival is polled.
			Host.waitFor(() -> m.getLocationData() != null);
			assertEquals(34.25, m.getLocationData().latitude, 1e-9);
			assertEquals(108.94, m.getMapStatus().target.longitude, 1e-9);
			// The zoom must be exactly 18 (delta 0).
			assertEquals(18f, m.getMapStatus().zoom, 0f);
			// The screen also stores the fix in the shared CoachAppState.location.
			assertEquals(34.25, CoachAppState.location.getLatitude(), 1e-9);
		} finally {
			System.clearProperty("bdloc.latitude");
			System.clearProperty("bdloc.longitude");
			// Reset so later tests start without a stored fix.
			CoachAppState.location = null;
		}
	}

	private static StationActivity stationTab(HomeGroupActivity home) {
		// The "order" tab is the one that shows StationActivity.
		home.findViewById(R.id.group_lay_tab_order).performClick();
		Host.waitFor(() -> true);
		return (StationActivity) home.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the query button and returns the station list layer once it is shown. */
	private static View query(StationActivity st, int layers) {
		st.findViewById(R.id.tv_query).performClick();
		// Waits for both the expected layer count and the top fragment's view, since the view
		// exists only after the fragment is created.
		Host.waitFor(() -> fragments(st) == layers && top(st).getView() != null);
		assertTrue(top(st) instanceof StationFragment);
		return top(st).getView();
	}

	private static int fragments(StationActivity st) {
		// Applies queued commits first; without this the count could miss fragments that were just
		// added or popped.
		st.getSupportFragmentManager().executePendingTransactions();
		return st.getSupportFragmentManager().getFragments().size();
	}

	private static Fragment top(StationActivity st) {
		java.util.List<Fragment> f = st.getSupportFragmentManager().getFragments();
		// The last fragment in the list is the top layer; this needs at least one fragment, or
		// get(-1) throws.
		return f.get(f.size() - 1);
	}

	private static BaiduMap map(BMapActivity a) {
		// Relies on the map view being the first child of the content frame.
		return ((MapView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getMap();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the app's own toast (MyApplication.showToast puts it in a custom view). */
	static String appToast() {
		Toast t = ShadowToast.getLatestToast();
		// Null when there is no toast or its view is not a TextView.
		return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : null;
	}
}
