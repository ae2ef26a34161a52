/*
 * Holds the views of one schedule row. The activity reads a holder from a row's tag and compares
 * it with the one it remembers as expanded. It then adds the shared detail view into
 * ll_schedule_detail and swaps the arrow drawable on tv_schdule_arrow.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchSchedulerActivity$ViewHolder
{
  @com.ta.a.b
  public TextView btnBuy;
  @com.ta.a.b
  public RelativeLayout rl_item;

  public LinearLayout ll_banci_shoudan;
  public LinearLayout ll_schedule_detail;
  public TextView mtvresidualseatnum;
  public TextView tvresidualseatnum;
  public TextView txtDiscountPrice;
  public TextView txtPrice;


  public TextView txtReachStation;


  public TextView txtStartStation;

  public TextView tv_banci_departtime;


  public TextView tv_banci_jiaban;
  public TextView tv_banci_liushuixian;
  public TextView tv_banci_shikebiao;
  public TextView tv_banci_shoudan;
  public TextView tv_banci_tip;
  public TextView tv_end_icon;
  public TextView tv_price_color;

  public TextView tv_schdule_arrow;

  public TextView tv_start_icon;

  public View view_me;

}
