/*
 * Holds the views of one notice row; NoticeListAdapter sets the title, time and content fields
 * directly by name.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;
import android.widget.TextView;

public class NoticeListActivity$ViewHolder {
    public TextView tv_notice_title;
    public TextView tv_notice_time;
    public TextView tv_notice_content;
    public View view_readtip;

}
