/*
 * Shows a list in ListView rows inflated from one layout, keeping a holder in each row's tag so
 * that a recycled row is bound again without new lookups. The holder is built by reflection the
 * first time a row is inflated. Its View fields are filled from ids of the same name, and those
 * annotated with com.ta.a.b get the click listener. getView then passes the holder, item and
 * position to bindView, which subclasses override directly or through bindItem.
 */
package cn.ralledor.sxphone.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 带ViewHolder的列表适配器。每行由布局资源装载，ViewHolder类的View字段按字段名绑定同名id，
 * 标了@com.ta.a.b的字段点击交给构造时传入的监听。子类覆盖bindView或bindItem填充一行。
 *
 * @param <H> ViewHolder类
 * @param <T> 数据类型
 */
public abstract class BaseHolderAdapter<H, T> extends BaseAdapter {
	public Context context;
	public Context mContext;
	protected List<T> list;
	private final int resource;
	private final Class<H> holderClass;
	private final View.OnClickListener listener;

	public BaseHolderAdapter(Context context, int resource, List<T> list, Class<H> holderClass,
			View.OnClickListener listener) {
		// context and mContext always hold the same object.
		this.context = this.mContext = context;
		this.resource = resource;
		this.list = list;
		this.holderClass = holderClass;
		this.listener = listener;
	}

	/** 换一份数据并刷新 */
	public void setData(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
			convertView.setTag(createHolder(convertView));
		}
		bindView((H) convertView.getTag(), getItem(position), position);
		return convertView;
	}

	private H createHolder(View view) {
		try {
			// The holder class needs a no-arg constructor, which a non-static inner class lacks;
			// setAccessible lets a private one be used.
			Constructor<H> constructor = holderClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			H holder = constructor.newInstance();
			for (Field field : holderClass.getDeclaredFields()) {
				// getDeclaredFields skips inherited fields, and fields that are not a View type
				// are left untouched.
				if (!View.class.isAssignableFrom(field.getType()))
					continue;
				View v = view.findViewById(context.getResources().getIdentifier(field.getName(), "id", context.getPackageName()));
				field.setAccessible(true);
				field.set(holder, v);
				if (v != null && listener != null && field.isAnnotationPresent(com.ta.a.b.class))
					v.setOnClickListener(listener);
			}
			return holder;
		} catch (Exception e) {
			// Any reflection failure reaches getView's caller as an IllegalStateException that
			// names the holder class.
			throw new IllegalStateException("ViewHolder " + holderClass.getName(), e);
		}
	}

	/** 填充一行，默认交给bindItem */
	protected void bindView(H holder, T item, int position) {
		bindItem(holder, item, position);
	}

	protected void bindItem(H holder, T item, int position) {
	}

	/** 对string资源做format */
	public String getString(int resId, Object... args) {
		return context.getString(resId, args);
	}
}
