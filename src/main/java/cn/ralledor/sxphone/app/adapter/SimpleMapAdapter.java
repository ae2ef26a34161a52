/*
 * Passes everything to SimpleAdapter, which puts each map's value under from[i] into the view with
 * id to[i] in every row.
 */
package cn.ralledor.sxphone.app.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 以Map列表为数据的适配器：from中的键依次显示到to中的id，to以外的键不显示
 */
public class SimpleMapAdapter extends SimpleAdapter {

	public SimpleMapAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
