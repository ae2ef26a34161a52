/*
 * Adapter that feeds AutoScrollTask's list an endless run of winner rows, reporting
 * Integer.MAX_VALUE items and wrapping positions back onto the real list. Rows are inflated with
 * the task's context and recycled. A null or empty list shows a fixed placeholder row, and only
 * Laureates items get their username and strategy name rendered.
 */
package cn.ralledor.sxphone.coach.festicity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.festicity.bean.Laureates;

import java.util.List;

class LaureatesAdapter<T> extends BaseAdapter
{

	final AutoScrollTask task;
	private List<T> items;
	
	public LaureatesAdapter(AutoScrollTask task, List<T> items) {
		super();
		this.task = task;
		this.items = items;
	}

	@Override
	public int getCount() {
		//in order to scroll endless
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(task.context).inflate(R.layout.scrollitem, null);
		}
		TextView textView1 = (TextView) convertView.findViewById(R.id.username);
		TextView textView2 = (TextView) convertView.findViewById(R.id.prize);
		if (null == items || items.size() <=0) {
			textView1.setText("155****1234用户  ");
			textView2.setText("摇中了一等奖");
			return convertView;
		}
		
		
		
		// Only the first element's type is checked; for other types a recycled row keeps its
		// previous text.
		if (items.get(0) instanceof Laureates) {
			// Positions past the list end make get throw, and the catch wraps them: with 5 items,
			// position 7 becomes 7%5=2.
			try {
				textView1.setText(((Laureates)items.get(position)).username+"用户");
				textView2.setText("摇中了"+((Laureates)items.get(position)).strategyname);
			} catch (Exception e) {
				//process out of index
				position = position%items.size();
				textView1.setText(((Laureates)items.get(position)).username+"用户");
				textView2.setText("摇中了"+((Laureates)items.get(position)).strategyname);
			}
			return convertView;
		}

		return convertView;
	}
	
	
	
}
