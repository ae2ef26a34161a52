/*
 * Converts dp using the display density, e.g. 10 dp at density 2.0 is 20 px, and looks drawables
 * up by name in the package of MyApplication.getInstance().
 */
package cn.ralledor.sxphone.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import cn.ralledor.sxphone.MyApplication;

/**
 * 资源工具
 */
public class ResourceUtil {

	/** dp转px */
	public static float dpToPx(Resources resources, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	/** 按名字取drawable资源id，没有时为0 */
	public static int getDrawableId(String name) {
		Context context = MyApplication.getInstance();
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
