/*
 * Caches the four views of one calendar row so that a recycled row skips its findViewById lookups.
 */
package cn.ralledor.sxphone.coach.ticket.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class CalenderListViewAdapter$ViewHolder {
    TextView calender_item;
    LinearLayout ll_woakaka;
    TextView tv_lunnar_item;
    TextView tv_week_item;
}
