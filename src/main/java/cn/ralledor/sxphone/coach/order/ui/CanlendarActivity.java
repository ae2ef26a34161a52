/*
 * Shows a dialog-style list of the bookable days, starting today and covering
 * CoachAppState.maxDaysAhead days. initDates works out the date range, buildDateItems turns each
 * date into a "date|weekday|lunar day" string, and CalenderListViewAdapter displays that list. The
 * title, footer button text and calendar mode come from intent extras. initDates must run first,
 * because it creates the formatter and the date list that buildDateItems uses.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.LunarCalendar;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.adapter.CalenderListViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 弹出日历的界面
 */
public class CanlendarActivity extends Activity {

	private TextView tv_head;
	private TextView tv_list_foot;
	private ListView lv_calender_dialog;
	private TextView tv_calender_commit;
	private SimpleDateFormat sdf;

	private List<Date> findDates;
	private String start;
	private String end;
	ArrayList<String> dateStrings;
	private Context context;
	private int afterday;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_canlender_dialog_activity);
		// If parsing fails, the error is only printed, and findDates and sdf can be left unset for
		// the steps that follow.
		try {
			initDates();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Intent reintent = this.getIntent();
		String cantitle = reintent.getStringExtra("cantitle");
		String canfoot = reintent.getStringExtra("canfoot");
		String mycanlendar = reintent.getStringExtra("mycanlendar");

		ArrayList<String> dateList = buildDateItems(findDates);

		lv_calender_dialog = (ListView) findViewById(R.id.lv_calender_dialog);
		tv_calender_commit = (TextView) findViewById(R.id.tv_calender_commit);
		tv_head = (TextView) findViewById(R.id.tv_head);
		tv_list_foot = (TextView) findViewById(R.id.tv_list_foot);
		// The footer shows the presale window as a number of days, taken from afterday after
		// initDates sets it.
		tv_list_foot.setText("(预售"+afterday+"天)");

		tv_head.setText(cantitle);
		tv_calender_commit.setText(canfoot);
		// 列表适配
		CalenderListViewAdapter calenderadapter = new CalenderListViewAdapter(
				this, mycanlendar, dateList);
		lv_calender_dialog.setDividerHeight(0);
		lv_calender_dialog.setAdapter(calenderadapter);

		tv_calender_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	/**
	 * 初始化日期
	 */
	public void initDates() throws ParseException {

		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 开始日期
		Calendar calendar = Calendar.getInstance();
		// Formatting today and parsing it back drops the time of day, so the range starts at
		// midnight.
		start = sdf.format(calendar.getTime());
		afterday = CoachAppState.maxDaysAhead;
		// The end is afterday - 1 days from today; for example, a maxDaysAhead of 30 gives an end
		// 29 days out.
		end = LunarCalendar.getDateAfterDays(afterday - 1);
		findDates = LunarCalendar.getDatesBetween(sdf.parse(start), sdf.parse(end));

	}

	/**
	 * 列表从头日期开始
	 */
	public ArrayList<String> buildDateItems(List<Date> findDates) {

		dateStrings = new ArrayList<String>();
		for (Date date : findDates) {
			String dstr = sdf.format(date);
			Calendar nowtime = Calendar.getInstance();
			nowtime.setTime(date);
			String week = CommonUtils.getWeekdayName(nowtime.get(Calendar.DAY_OF_WEEK));
			String lunarCalendar = new LunarCalendar(nowtime).getLunarDayText();
			// Each item has the form "yyyy-MM-dd|weekday|lunar day text", which the adapter
			// receives as is.
			String ritem = dstr + "|" + week + "|" + lunarCalendar;
			dateStrings.add(ritem);
		}
		return dateStrings;
	}

	@Override
	public void finish() {
		super.finish();
		// Plays basetran_in as the enter animation of the screen that comes back into view.
		overridePendingTransition(R.anim.basetran_in, 0);
	}

	public void close() {
		finish();
	}
}
