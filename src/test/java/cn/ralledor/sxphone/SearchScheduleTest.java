/*
 * Drives the coach-schedule search screens end to end under Robolectric. Tests build each next
 * screen from the intent the previous one started, tap its views, and check texts, list rows and
 * toasts. The static helpers carry the shared steps: pick opens the city/station picker from a
 * home-tab field and hands its result back to the tab group; build and search turn a started
 * intent into a set-up activity; rows, times and rowView read the schedule list through its
 * wrapped adapter. Tests share state through CoachAppState's static fields, which several tests
 * reset first, and through the BusLine history that history reads.
 */
package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.sxphone.coach.ticket.bean.BusLine;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.coach.ticket.ui.CityIndexActivity;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.HomePageHomeActivity;
import cn.ralledor.sxphone.ui.LogoActivity;

/** Job: search coach schedules (city/station picker, calendar, schedule list). */
@RunWith(AppTestRunner.class)
public class SearchScheduleTest {

	/**
	 * Walks the whole home-tab path: departure and destination pickers, the calendar, the schedule
	 * list with its sorting, route details and filters, and finally the saved search history.
	 */
	@Test
	public void searchFromHomeListsSortsFiltersAndKeepsHistory() {
		// a returning user: the splash goes straight to the home tabs
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("first", false).commit();
		// The splash is built only so that the intent it starts can become the tab group's intent
		// on the next line.
		Robolectric.buildActivity(LogoActivity.class).setup();
		ActivityController<HomeGroupActivity> group = Robolectric.buildActivity(HomeGroupActivity.class, Host.nextStarted()).setup();
		HomePageHomeActivity home = home(group);
		pick(group, home, R.id.tv_city_start, null, "西安");
		pick(group, home, R.id.tv_city_end, null, "宝鸡客运中心站");
		assertEquals("西安", text(home, R.id.tv_city_start));

		// the calendar refuses days past the allowed days ahead and hands the chosen day back
		home.findViewById(R.id.ll_search_data).performClick();
		// build fails at once if the date row started anything other than CanlendarActivity2.
		CanlendarActivity2 calendar = build(CanlendarActivity2.class, Host.nextStarted());
		View days = calendar.findViewById(R.id.calendarView);
		// Cells are counted from today as offset 0, so with maxDaysAhead of 15 the offsets 0 to 14
		// are enabled and offset 15 is the first one refused.
		assertFalse(cell(days, CoachAppState.maxDaysAhead).isEnabled());
		assertTrue(cell(days, CoachAppState.maxDaysAhead - 1).isEnabled());
		cell(days, 1).performClick();
		assertTrue(calendar.isFinishing());
		// The test delivers no result from the calendar, so the chosen day is checked only after a
		// pause/resume cycle of the group.
		group.pause().resume();
		assertEquals(day(1), text(home, R.id.txtStartDate));

		SearchSchedulerActivity list = search(home.findViewById(R.id.btn_bus_search));
		assertEquals(day(1), text(list, R.id.mys_search_tv_date));
		// Default order is the order the adapter holds, here earliest first.
		assertEquals(List.of("08:30", "14:00"), times(list));
		View row = rowView(list, 0);
		assertEquals("65.0", text(row, R.id.txtDiscountPrice));
		assertEquals("西安城南客运站", text(row, R.id.txtStartStation));
		// The seat text may show either form, so a pattern is matched rather than a fixed string.
		assertTrue(text(row, R.id.tvresidualseatnum).matches("余票 (有|45)"));
		assertTrue(text(list, R.id.mys_search_tv_zongjilu).contains("2条"));

		// sort by time: latest first, then earliest first
		list.findViewById(R.id.tv_scheduler_tab_time).performClick();
		// The first tap on the time tab sorts latest first, and the second tap reverses it.
		assertEquals(List.of("14:00", "08:30"), times(list));
		list.findViewById(R.id.tv_scheduler_tab_time).performClick();
		assertEquals(List.of("08:30", "14:00"), times(list));

		// route stations of a schedule: tapping the row opens its details
		row = rowView(list, 0);
		row.performClick();
		assertEquals("途经站：西安城南客运站-咸阳-兴平-宝鸡客运中心站", text(row, R.id.tv_item_scheduler_station));
		// a schedule listed without them asks the server for its route stations
		((WebScheduleVo) rows(list).getItem(1)).setPassedstationshow(null);
		View row1 = rowView(list, 1);
		row1.performClick();
		Host.waitFor(() -> text(row1, R.id.tv_item_scheduler_station).equals("途经站：西安城南客运站-咸阳-宝鸡客运中心站"));

		// filter by departure time: 6:00-12:00 keeps the 08:30 bus only
		list.findViewById(R.id.mys_scheduler_bt_shaixuan).performClick();
		((CheckBox) list.findViewById(R.id.mys_scheduler_cb2)).setChecked(true);
		// The checked box takes effect only on refresh; the row count and the total label both
		// follow the filtered list.
		list.findViewById(R.id.btn_refresh).performClick();
		assertEquals(List.of("08:30"), times(list));
		assertTrue(text(list, R.id.mys_search_tv_zongjilu).contains("1条"));

		// filter by station: no station left is refused
		list.findViewById(R.id.tv_scheduler_tab_station).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.schedule_bus_station);
		((ListView) dialog).setItemChecked(0, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.mys_scheduler_filter_bt_submit).performClick();
		assertToast("最少选择一个出发站");

		// the search is saved to the history and shows there next time
		Host.waitFor(() -> history().contains("西安—宝鸡客运中心站"));
		// Blanking the stored station name before the resume means the destination asserted at the
		// end has to be restored by the history entry picked below.
		CoachAppState.stationMessage.setName("");
		group.pause().resume();
		home.findViewById(R.id.tv_city_start).performClick();
		// The intent is kept because receiveResult matches the result to the intent that started
		// the picker.
		Intent again = Host.nextStarted();
		CityIndexActivity picker = build(CityIndexActivity.class, again);
		View entry = find(picker.findViewById(R.id.ll_history_record), "西安—宝鸡客运中心站");
		assertNotNull(entry);
		entry.performClick();
		// The picker's result code goes to the group with null data, the same hand-back pattern
		// pick uses.
		shadowOf(group.get()).receiveResult(again, shadowOf(picker).getResultCode(), null);
		assertEquals("西安", text(home, R.id.tv_city_start));
		assertEquals("宝鸡客运中心站", text(home, R.id.tv_city_end));
	}

	/**
	 * Runs the same search from the standalone form and checks the list's day stepping against the
	 * sellable range.
	 */
	@Test
	public void coachFormLeadsToTheSameListAndTheListKeepsToTheSellableDays() {
		// Fresh messages clear any city or station left in the static state by earlier tests, so
		// the form starts with no departure.
		CoachAppState.cityMessage = new CityMessage();
		CoachAppState.stationMessage = new StationMessage();
		PhoneScheduleSearchActivity form = build(PhoneScheduleSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneScheduleSearchActivity.class));
		form.findViewById(R.id.tv_city_end).performClick();
		assertToast("出发城市不能为空");

		// departure by the search box: the picker opens a new form
		form.findViewById(R.id.tv_city_start).performClick();
		CityIndexActivity picker = build(CityIndexActivity.class, Host.nextStarted());
		((EditText) picker.findViewById(R.id.et_station)).setText("咸阳");
		ListView found = picker.findViewById(R.id.list_search_cityinfo);
		Host.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
		shadowOf(found).performItemClick(0);
		// Picking from the search results starts a new form instead of returning a result; it is
		// kept as a controller so it can be paused and resumed later.
		ActivityController<PhoneScheduleSearchActivity> second = Robolectric.buildActivity(PhoneScheduleSearchActivity.class, Host.nextStarted()).setup();
		assertEquals("咸阳", text(second.get(), R.id.tv_city_start));

		// destination from the hot stations of 咸阳: the picker returns to the form
		second.get().findViewById(R.id.tv_city_end).performClick();
		picker = build(CityIndexActivity.class, Host.nextStarted());
		pickListed(picker, "西安城南客运站");
		assertTrue(picker.isFinishing());
		// The destination shows on the form only after it resumes.
		second.pause().resume();
		assertEquals("西安城南客运站", text(second.get(), R.id.tv_city_end));
		// the switch swaps the two, and back
		second.get().findViewById(R.id.rl_cityswitch).performClick();
		assertEquals("西安城南客运站", text(second.get(), R.id.tv_city_start));
		assertEquals("咸阳", text(second.get(), R.id.tv_city_end));
		second.get().findViewById(R.id.rl_cityswitch).performClick();
		assertEquals("西安城南客运站", text(second.get(), R.id.tv_city_end));

		// date: the calendar opens the form again with the day chosen
		second.get().findViewById(R.id.ll_search_data).performClick();
		CanlendarActivity2 calendar = build(CanlendarActivity2.class, Host.nextStarted());
		cell(calendar.findViewById(R.id.calendarView), 2).performClick();
		// The calendar opened from the form starts a third form carrying the day rather than
		// returning to the second.
		PhoneScheduleSearchActivity third = build(PhoneScheduleSearchActivity.class, Host.nextStarted());
		assertEquals(day(2), text(third, R.id.txtStartDate));

		third.findViewById(R.id.btn_bus_search).performClick();
		Intent next = Host.nextStarted();
		// The list is kept as a controller so later calendar picks can be delivered through
		// newIntent.
		ActivityController<SearchSchedulerActivity> list = Robolectric.buildActivity(SearchSchedulerActivity.class, next).setup();
		assertEquals(List.of("16:20"), times(list.get()));
		assertEquals("咸阳汽车站", text(rowView(list.get(), 0), R.id.txtStartStation));
		assertEquals("15.0", text(rowView(list.get(), 0), R.id.txtDiscountPrice));

		// previous day reloads the list for that day
		list.get().findViewById(R.id.mys_search_tv_before_day).performClick();
		// The list was for day(2), so one step back must show day(1), and the rows are reloaded
		// for it.
		Host.waitFor(() -> day(1).equals(text(list.get(), R.id.mys_search_tv_date)) && times(list.get()).equals(List.of("16:20")));

		// the list's calendar: the last sellable day, then a step past it is refused
		list.get().findViewById(R.id.mys_search_ll_dateselect).performClick();
		calendar = build(CanlendarActivity2.class, Host.nextStarted());
		cell(calendar.findViewById(R.id.calendarView), CoachAppState.maxDaysAhead - 1).performClick();
		// newIntent hands the calendar's intent to the existing list activity rather than building
		// a new one.
		list.newIntent(Host.nextStarted());
		Host.waitFor(() -> times(list.get()).equals(List.of("16:20")));
		assertEquals(day(CoachAppState.maxDaysAhead - 1), text(list.get(), R.id.mys_search_tv_date));
		list.get().findViewById(R.id.mys_search_tv_after_day).performClick();
		// With maxDaysAhead of 15 the last sellable day is day(14), and the step to day(15) is
		// refused with that date in the toast.
		assertToast("查询日期不可大于最大可售日期:" + day(CoachAppState.maxDaysAhead - 1));
		assertEquals(day(CoachAppState.maxDaysAhead - 1), text(list.get(), R.id.mys_search_tv_date));

		// and today cannot step back
		list.get().findViewById(R.id.mys_search_ll_dateselect).performClick();
		calendar = build(CanlendarActivity2.class, Host.nextStarted());
		cell(calendar.findViewById(R.id.calendarView), 0).performClick();
		list.newIntent(Host.nextStarted());
		Host.waitFor(() -> day(0).equals(text(list.get(), R.id.mys_search_tv_date)));
		list.get().findViewById(R.id.mys_search_tv_before_day).performClick();
		// Today, offset 0, is the lower bound, so stepping back from it is refused.
		assertToast("查询日期不可小于最小可售日期:" + day(0));

		// a city served by its own host: the form's resume sends the requests there
		String was = ApiUrls.serverUrl;
		// ApiUrls.serverUrl is static and shared by every test, so it is restored in finally
		// together with the city's url.
		CoachAppState.cityMessage.setUrl("127.0.0.1:1");
		try {
			second.pause().resume();
			assertEquals("https://127.0.0.1:1/", ApiUrls.serverUrl);
		} finally {
			CoachAppState.cityMessage.setUrl("");
			ApiUrls.serverUrl = was;
		}
	}

	@Test
	public void emptyFieldsAreRefusedAndARouteWithoutBusesShowsTheEmptyView() {
		CoachAppState.cityMessage = new CityMessage();
		CoachAppState.stationMessage = new StationMessage();
		// The group is built without an intent here, unlike the first test, which builds it from
		// the splash's.
		ActivityController<HomeGroupActivity> group = Robolectric.buildActivity(HomeGroupActivity.class).setup();
		HomePageHomeActivity home = home(group);
		// The refusals come in order: search with no departure, destination before departure, then
		// search with no destination.
		home.findViewById(R.id.btn_bus_search).performClick();
		assertToast("未选择出发城市");
		home.findViewById(R.id.tv_city_end).performClick();
		assertToast("请先选择出发城市");
		pick(group, home, R.id.tv_city_start, null, "西安");
		home.findViewById(R.id.btn_bus_search).performClick();
		assertToast("未选择目的城市");

		// 咸阳 has no bus to 宝鸡客运中心站
		pick(group, home, R.id.tv_city_end, null, "宝鸡客运中心站");
		// The departure is typed rather than picked from the hot list; pick expects the first
		// search result to read 咸阳 followed by a space.
		pick(group, home, R.id.tv_city_start, "咸阳", "咸阳");
		SearchSchedulerActivity list = search(home.findViewById(R.id.btn_bus_search));
		assertEquals(List.of(), times(list));
		// With no schedules the empty message is shown and the list view is hidden, and the sort
		// and filter buttons refuse to act.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_scheduler_failmessage).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.mys_search_lv_schedulelistview).getVisibility());
		assertTrue(text(list, R.id.mys_search_tv_zongjilu).contains("0条"));
		list.findViewById(R.id.mys_scheduler_bt_paixu).performClick();
		assertToast("没有可排序的数据");
		list.findViewById(R.id.mys_scheduler_bt_shaixuan).performClick();
		assertToast("没有可筛选的数据");
	}

	@Test
	public void locationFixFillsAnEmptyDepartureCity() {
		CoachAppState.cityMessage = new CityMessage();
		CoachAppState.stationMessage = new StationMessage();
		// The location values are set before the group is built and cleared in finally so later
		// tests see none.
		System.setProperty("bdloc.province", "陕西省");
		System.setProperty("bdloc.city", "宝鸡市");
		try {
			HomePageHomeActivity home = home(Robolectric.buildActivity(HomeGroupActivity.class).setup());
			// The property gives 宝鸡市 while the field shows 宝鸡, so the suffix is dropped before it
			// reaches the departure field.
			Host.waitFor(() -> "宝鸡".equals(text(home, R.id.tv_city_start)));
			assertEquals("610300", CoachAppState.cityMessage.getCitycode());
		} finally {
			System.clearProperty("bdloc.province");
			System.clearProperty("bdloc.city");
		}
	}

	// ---------------------------------------------------------------- helpers

	static HomePageHomeActivity home(ActivityController<HomeGroupActivity> group) {
		// The cast holds only while the home tab is the current one, as it is right after the
		// group is set up.
		HomePageHomeActivity home = (HomePageHomeActivity) group.get().getLocalActivityManager().getCurrentActivity();
		// on a device LocalActivityManager makes the group the tab's parent; Robolectric leaves it unset
		shadowOf(home).setParent(group.get());
		return home;
	}

	static <T extends Activity> T build(Class<T> screen, Intent intent) {
		// getComponent is null for an intent without an explicit target, which makes this line
		// throw a NullPointerException rather than fail the assertion.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Host.waitFor(() -> true);
		return activity;
	}

	/** Taps a field of the home tab, picks in the picker (typing the word first if given), hands the result back. */
	static void pick(ActivityController<HomeGroupActivity> group, HomePageHomeActivity home, int field, String word, String name) {
		// With word null the name is picked from the hot list; otherwise the word is typed into
		// the search box and the first result must be the name followed by a space.
		home.findViewById(field).performClick();
		Intent intent = Host.nextStarted();
		CityIndexActivity picker = build(CityIndexActivity.class, intent);
		if (word == null) {
			pickListed(picker, name);
		} else {
			((EditText) picker.findViewById(R.id.et_station)).setText(word);
			ListView found = picker.findViewById(R.id.list_search_cityinfo);
			Host.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
			assertEquals(name + " ", found.getAdapter().getItem(0).toString());
			shadowOf(found).performItemClick(0);
		}
		// The picker must finish before its result code is handed back to the group with the
		// intent that started it.
		assertTrue(picker.isFinishing());
		shadowOf(group.get()).receiveResult(intent, shadowOf(picker).getResultCode(), null);
		assertEquals(name, text(home, field));
	}

	/** Taps the hot city or station of that name. */
	static void pickListed(CityIndexActivity picker, String name) {
		ListView hot = picker.findViewById(R.id.city_hot_list);
		Host.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			Object item = hot.getAdapter().getItem(i);
			// Items that are not CityMessage are cast to StationMessage, so a list holding any
			// other type throws ClassCastException instead of being skipped.
			String n = item instanceof CityMessage ? ((CityMessage) item).getStartname() : ((StationMessage) item).getName();
			if (name.equals(n)) {
				shadowOf(hot).performItemClick(i);
				return;
			}
		}
		// Reached only when no hot entry matches the name exactly.
		throw new AssertionError(name + " not listed");
	}

	static SearchSchedulerActivity search(View button) {
		button.performClick();
		return build(SearchSchedulerActivity.class, Host.nextStarted());
	}

	static ListAdapter rows(SearchSchedulerActivity list) {
		ListView view = list.findViewById(R.id.mys_search_lv_schedulelistview);
		// The list carries header views, so its adapter is a HeaderViewListAdapter; positions in
		// the wrapped adapter leave out the headers.
		return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
	}

	static List<String> times(SearchSchedulerActivity list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows(list).getCount(); i++)
			out.add(((WebScheduleVo) rows(list).getItem(i)).getDeparttime());
		return out;
	}

	static View rowView(SearchSchedulerActivity list, int position) {
		// With a null convertView the adapter builds a fresh row view, not the one on screen, and
		// clicks act on that fresh view.
		return rows(list).getView(position, null, list.findViewById(R.id.mys_search_lv_schedulelistview));
	}

	static List<String> history() {
		List<String> out = new ArrayList<>();
		// Entries are read with the arguments 'id DESC' and '3' and joined in the same
		// startname—station form the picker's history shows.
		for (BusLine b : new EntityRepository<>(BusLine.class).query(true, null, null, null, "id DESC", "3"))
			out.add(b.getStartname() + "—" + b.getStation());
		return out;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown; the cast assumes the toast's view is a
		// TextView.
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	static void assertToast(String expected) {
		try {
			Host.waitFor(() -> expected.equals(toast()));
		} catch (AssertionError e) {
			// When waitFor gives up, this assertion replaces its error with one showing the
			// expected and the actual toast.
			assertEquals(expected, toast());
		}
	}

	static String day(int days) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over months and years, so on 31 January day(1) is 1 February; the
		// date is taken in the default time zone.
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The calendar's cell for the day that many days from today. */
	static View cell(View v, int days) {
		// A view tagged with a Calendar is matched by its yyyy-MM-dd date and is never searched
		// below, even when it does not match.
		if (v.getTag() instanceof Calendar)
			return day(days).equals(new SimpleDateFormat("yyyy-MM-dd").format(((Calendar) v.getTag()).getTime())) ? v : null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = cell(((ViewGroup) v).getChildAt(i), days);
				if (found != null) return found;
			}
		// Null when no cell carries that date, so callers that call isEnabled or performClick on
		// the result would throw.
		return null;
	}

	static View find(View v, String text) {
		// Depth-first, the first TextView whose text equals the given string exactly is returned.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}
}
