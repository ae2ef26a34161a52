/*
 * Adds nothing to ArrayAdapter: each row is inflated from resource, and the item's toString goes
 * into textViewResourceId.
 */
package cn.ralledor.sxphone.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 城市/车站名列表：每行布局中textViewResourceId的文本显示数据的toString()
 */
public class CityListAdapter<T> extends ArrayAdapter<T> {

	public CityListAdapter(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}
}
