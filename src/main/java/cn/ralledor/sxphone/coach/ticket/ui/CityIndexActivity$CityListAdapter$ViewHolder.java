/*
 * Caches the name label of one recycled city row so rebinding skips a view lookup.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.widget.TextView;

class CityIndexActivity$CityListAdapter$ViewHolder {
	TextView name;

	final CityIndexActivity$CityListAdapter owner;

	CityIndexActivity$CityListAdapter$ViewHolder(CityIndexActivity$CityListAdapter owner) {
		this.owner = owner;
	}
}
