/*
 * Caches the name label of one recycled station row, letting the station adapter rebind it without
 * another lookup.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.widget.TextView;

class CityIndexActivity$StationListAdapter$ViewHolder {
	TextView name;

	final CityIndexActivity$StationListAdapter owner;

	CityIndexActivity$StationListAdapter$ViewHolder(CityIndexActivity$StationListAdapter owner) {
		this.owner = owner;
	}
}
