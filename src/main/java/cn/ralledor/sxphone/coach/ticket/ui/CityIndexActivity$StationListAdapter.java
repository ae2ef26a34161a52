/*
 * Binds a list of StationMessage objects to rows that show each station's name. It reuses the same
 * item layout and label id as the city adapter. getView inflates and tags a new row only when no
 * recycled view is offered. Otherwise it takes the view holder back from the row's tag, so the
 * label lookup happens once per inflated row. The station list is held by reference, and count,
 * items and names are read from it live.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;

import java.util.List;

class CityIndexActivity$StationListAdapter extends BaseAdapter {

	public CityIndexActivity$StationListAdapter(CityIndexActivity activity, List<StationMessage> stations) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity.getBaseContext());
		this.stations = stations;
	}

	@Override
	public int getCount() {
		return this.stations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they carry no identity of the station itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityIndexActivity$StationListAdapter$ViewHolder holder=null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_hot_city,null);
			holder = new CityIndexActivity$StationListAdapter$ViewHolder(this);
			holder.name= (TextView) convertView.findViewById(R.id.hot_city);
			convertView.setTag(holder);
		}else{
			holder = (CityIndexActivity$StationListAdapter$ViewHolder) convertView.getTag();
		}
		holder.name.setText(this.stations.get(position).getName());

		return convertView;
	}

	final CityIndexActivity activity;
	private List<StationMessage> stations;
	private LayoutInflater inflater;
}
