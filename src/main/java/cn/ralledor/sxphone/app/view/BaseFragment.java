/*
 * Base fragment that loads its layout from the class name and binds View fields to the same-named
 * ids by reflection. Fields with the com.ta.a.b annotation get this as their click listener. The
 * host activity is captured in onAttach and used for resource lookups. Subclass hooks then run in
 * the order initView and initData, both after binding.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Fragment的超类，与BaseActivity同样的约定：
 * 布局按类名装载 demoFragment->fragment_demo.xml，View字段按字段名绑定同名id，
 * 标了@com.ta.a.b的字段点击交给onClick。视图建好后依次调用initView、initData。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/** 宿主activity */
	public BaseActivity activity;
	/** 与宿主交换数据(getMsg/setMsg)，即宿主activity */
	protected BaseActivity messenger;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity, or this cast throws. Both fields point at the same
		// object.
		activity = messenger = (BaseActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String name = getClass().getSimpleName();
		// Drops the last 8 characters, the length of "Fragment". For example, "DemoFragment" gives
		// "fragment_demo". A name shorter than 8 characters gives just "fragment_".
		name = "fragment_" + name.substring(0, Math.max(0, name.length() - 8)).toLowerCase(Locale.getDefault());
		int layoutId = getResources().getIdentifier(name, "layout", activity.getPackageName());
		// When no such layout exists, an empty FrameLayout stands in, so binding below finds
		// nothing and the hooks still run.
		return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(activity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getDeclaredFields covers only fields declared on the concrete subclass. Fields inherited
		// from an intermediate base class are not bound.
		for (Field field : getClass().getDeclaredFields()) {
			if (!View.class.isAssignableFrom(field.getType()))
				continue;
			View v = view.findViewById(getResources().getIdentifier(field.getName(), "id", activity.getPackageName()));
			// Fields with no matching view keep their current value.
			if (v == null)
				continue;
			try {
				field.setAccessible(true);
				field.set(this, v);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (field.isAnnotationPresent(com.ta.a.b.class))
				v.setOnClickListener(this);
		}
		// Runs after every field is bound, so these hooks can use the views.
		initView();
		initData();
	}

	/** 初始化视图 */
	protected void initView() {
	}

	/** 初始化数据 */
	protected void initData() {
	}

	/** 对string资源做format */
	public String formatString(int resId, Object... args) {
		return String.format(getString(resId), args);
	}
}
