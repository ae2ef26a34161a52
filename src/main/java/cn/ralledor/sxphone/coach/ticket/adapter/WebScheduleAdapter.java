/*
 * Binds a WebScheduleVo bus schedule to a search-result row. Whether iscansell equals "1" picks
 * one of two complete sets of colours, drawables and buy-button labels. Prices, stations,
 * departure time and the remaining-seat label are then filled in. bindResidualSeats chooses the
 * seat text by comparing against the CoachAppState.refreshInterval threshold. The buy button's tag
 * carries the position for the shared click listener.
 */
package cn.ralledor.sxphone.coach.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.BaseHolderAdapter;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity$ViewHolder;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class WebScheduleAdapter extends BaseHolderAdapter<SearchSchedulerActivity$ViewHolder, WebScheduleVo> {
    public WebScheduleAdapter(Context context, int adaperLayout, List<WebScheduleVo> objects, Class<SearchSchedulerActivity$ViewHolder> limitClass, View.OnClickListener clickListener) {
        super(context, adaperLayout, objects, limitClass, clickListener);
    }

    @Override
    protected void bindItem(final SearchSchedulerActivity$ViewHolder holder, final WebScheduleVo scheduleVo, int position) {

        // On API levels above 11, view_me renders with a software layer instead of a hardware one.
        if(Build.VERSION.SDK_INT > 11){
            holder.view_me.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //可售
        if("1".equals(scheduleVo.getIscansell())) {
            // Both branches set every coloured view, so a recycled row never keeps the other
            // state's styling.
            holder.tv_banci_departtime.setTextColor(context.getResources().getColor(R.color.bracettextcolor));
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.bt_tickingorder));
            holder.tv_start_icon.setBackground(context.getDrawable(R.drawable.orangeback));
            holder.tv_end_icon.setBackground(context.getDrawable(R.drawable.orangeupback));
            holder.txtStartStation.setTextColor(context.getResources().getColor(R.color.bracettextcolor));
            holder.txtReachStation.setTextColor(context.getResources().getColor(R.color.bracettextcolor));
            holder.tvresidualseatnum.setTextColor(context.getResources().getColor(R.color.bracettextcolor));
            holder.tv_banci_tip.setTextColor(context.getResources().getColor(R.color.bracettextcolor));
            holder.txtDiscountPrice.setTextColor(context.getResources().getColor(R.color.id_price_text_color));
            holder.tv_price_color.setTextColor(context.getResources().getColor(R.color.id_price_text_color));
            holder.btnBuy.setText("");
            holder.btnBuy.setEnabled(true);//恢复点击时间
            holder.btnBuy.setText("购票");
            holder.rl_item.setEnabled(true);
            holder.btnBuy.setTextColor(context.getResources().getColor(R.color.white));

        }else{
            holder.tv_banci_departtime.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.bt_select));
            holder.tv_start_icon.setBackground(context.getDrawable(R.drawable.gararyback));
            holder.tv_end_icon.setBackground(context.getDrawable(R.drawable.gararyback));
            holder.txtStartStation.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.txtReachStation.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.tvresidualseatnum.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.tv_banci_tip.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.txtDiscountPrice.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.tv_price_color.setTextColor(context.getResources().getColor(R.color.halfblack));
            holder.btnBuy.setText("");
            holder.btnBuy.setText("详情");
            holder.btnBuy.setTextColor(context.getResources().getColor(R.color.white));
            // For unsellable schedules the button stays clickable to show details, while the row
            // itself is disabled.
            holder.btnBuy.setEnabled(true);//保持点击事件
            holder.rl_item.setEnabled(false);
        }


        // Read only for the debug print below.
        String isAddSchedule = scheduleVo.getIsaddschedule();

        String price = scheduleVo.getPrice();
        String discountPrice = scheduleVo.getDiscountprice();
        // Equal prices show a single figure and hide the original price. Otherwise both prices
        // show, with a yuan sign only on the original price. A null price goes to the else branch
        // and shows as ¥null.
        if (price != null && price.equals(discountPrice)){
            holder.txtPrice.setVisibility(View.GONE);
            holder.txtDiscountPrice.setVisibility(View.VISIBLE);
            holder.txtDiscountPrice.setText(price);
        } else {
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtDiscountPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText("¥" + price);
            holder.txtDiscountPrice.setText(discountPrice);
        }
        //起点，终点
        holder.txtStartStation.setText(scheduleVo.getDepartstation());
        holder.txtReachStation.setText(scheduleVo.getReachstation());

        //剩余车票
        System.out.println("是否有加班车-------------->" + isAddSchedule);
        // Visibility and text size are reset on every bind because rows are recycled. Only the
        // departure time and the seat count stay visible.
        holder.mtvresidualseatnum.setVisibility(View.GONE);
        holder.tvresidualseatnum.setVisibility(View.VISIBLE);
        holder.tv_banci_liushuixian.setVisibility(View.GONE);
        holder.tv_banci_shikebiao.setVisibility(View.GONE);
        holder.tv_banci_jiaban.setVisibility(View.GONE);
        holder.tv_banci_departtime.setVisibility(View.VISIBLE);
        holder.tv_banci_departtime.setTextSize(18);
        holder.tv_banci_departtime.setText(scheduleVo.getDeparttime());
        holder.tvresidualseatnum.setVisibility(View.VISIBLE);
        bindResidualSeats(scheduleVo, holder);

        // Only schedule type "3" sets the tip text; other types keep whatever text the row already
        // had.
        if ("3".equals(scheduleVo.getScheduletype())) {
            holder.tv_banci_tip.setText("发车时间仅供参考");
        }
        // The position tag lets the click listener find the schedule for this button.
        holder.btnBuy.setTag(position);

    }
    /**
     * For sellable schedules, the label shows 有 when residual seats reach the threshold, the exact
     * count when it is between 1 and the threshold minus one, and -- otherwise. For example, with
     * a threshold of 10, 12 seats show 余票 有, 4 show 余票 4 and 0 shows 余票 --. Unsellable schedules
     * get --, and data that is not a WebScheduleVo sets nothing.
     */
    private void bindResidualSeats(Object data, SearchSchedulerActivity$ViewHolder viewHolder) {
        if (data instanceof WebScheduleVo) {
            WebScheduleVo webScheduleVo = (WebScheduleVo) data;
            if("1".equals(webScheduleVo.getIscansell())) {
                if (webScheduleVo.getResidualnumber()>= CoachAppState.refreshInterval) {
                    viewHolder.tvresidualseatnum.setText("余票 有");
                } else if (webScheduleVo.getResidualnumber() >0) {
                    viewHolder.tvresidualseatnum.setText("余票 "+ webScheduleVo.getResidualnumber());
                } else if (webScheduleVo.getResidualnumber() <=0) {
                    viewHolder.tvresidualseatnum.setText("余票 --");
                }
            } else {
                viewHolder.tvresidualseatnum.setText("余票 --");
            }
        }
    }

}
