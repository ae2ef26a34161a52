/*
 * Binds one Citys record to a station row, filling in the address and name and formatting the
 * hotline into the stationcallselephone string resource.
 */
package cn.ralledor.sxphone.coach.ticket.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.BaseHolderAdapter;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;
import cn.ralledor.sxphone.coach.ticket.view.StationFragment.ViewHolder;

import java.util.List;

/**
 * @功能描述 客运站adapter
 */

public class StationListAdapter extends BaseHolderAdapter<ViewHolder, Citys> {


    public StationListAdapter(Context context, int adaperLayout, List<Citys> objects, Class<ViewHolder> limitClass, View.OnClickListener clickListener) {
        super(context, adaperLayout, objects, limitClass, clickListener);
    }
    @Override
    protected void bindItem(ViewHolder holder, Citys data, int position) {
        holder.tv_station_address.setText(data.getAddress());
        holder.tv_station_name.setText(data.getBusname());
        String phone = data.getStationhotline();

        // A null or empty hotline is replaced by a fixed placeholder text, so the format string
        // always receives a value.
        if (StringUtils.isEmptyOrNull(phone)) {
            phone = "暂无客运站电话";
        }
        holder.tv_station_phone.setText(String.format(context.getString(R.string.stationcallselephone), phone));
    }
}
