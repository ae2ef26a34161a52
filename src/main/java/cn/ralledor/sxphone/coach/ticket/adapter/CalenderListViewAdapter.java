/*
 * Turns a list of pipe-delimited date strings into calendar rows. Each row shows the date, its
 * weekday text and a lunar day computed by LunarCalendar. getView reuses rows through the
 * ViewHolder kept in the row's tag. It also hooks each row's content layout to one shared
 * ItemClickListener and tags that layout with the row position.
 */
package cn.ralledor.sxphone.coach.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.LunarCalendar;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import java.util.ArrayList;
import java.util.Calendar;

public class CalenderListViewAdapter extends BaseAdapter {


    String sourceName;

    /**
     * This is scratch state that every getView call overwrites, so it only reflects the last row
     * bound.
     */
    private String[] dateParts;
    private String currentItem;
    private int calendarMode;
    ArrayList<String> items;
    Context context;

    public CalenderListViewAdapter(Context context, String sourceName, ArrayList<String> items) {
        this.items = items;
        this.sourceName = sourceName;
        this.context = context;
        calendarMode = CoachAppState.maxDaysAhead;
    }


    // 这里需要注意的是,一定要判断convertView是否为空和获取字符串的数字问题.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalenderListViewAdapter$ViewHolder viewHolder = null;
        currentItem = items.get(position);
        if (convertView == null) {
            // Inflates with a null parent and stores the holder in the tag, so later calls for a
            // recycled row take the else branch and skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
            viewHolder = new CalenderListViewAdapter$ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.calender_item = (TextView) convertView.findViewById(R.id.tv_calendar_day);
            viewHolder.tv_lunnar_item = (TextView) convertView.findViewById(R.id.tv_calendar_lunar);
            viewHolder.tv_week_item = (TextView) convertView.findViewById(R.id.tv_calendar_week);
            viewHolder.ll_woakaka = (LinearLayout) convertView.findViewById(R.id.line_daycontent);
        } else {
            viewHolder = (CalenderListViewAdapter$ViewHolder) convertView.getTag();
        }
        if (currentItem != null) {
            // Splits on a literal pipe, which needs the escape because a bare | means alternation
            // in a regex. Part 0 is a Y-M-D date and part 1 is the weekday text. A missing part or
            // a non-numeric date field throws.
            dateParts = currentItem.split("\\|");
            String currdate = dateParts[0].trim();
            String[] datas = currdate.split("-");
            int year = Integer.valueOf(datas[0]);
            int month = Integer.valueOf(datas[1]);
            int day = Integer.valueOf(datas[2]);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            // Calendar months count from zero, so month 3 in the string becomes index 2.
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            LunarCalendar lc = new LunarCalendar(cal);
            viewHolder.calender_item.setText(dateParts[0]);
            viewHolder.tv_week_item.setText(dateParts[1]);
            viewHolder.tv_lunnar_item.setText(lc.getLunarDay());
            // ItemClickListener reads the position back from this tag. A null item leaves the
            // recycled row's old text and tag unchanged.
            viewHolder.ll_woakaka.setOnClickListener(itemClickListener);
            viewHolder.ll_woakaka.setTag(position);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View.OnClickListener itemClickListener = new ItemClickListener(CalenderListViewAdapter.this);


}
