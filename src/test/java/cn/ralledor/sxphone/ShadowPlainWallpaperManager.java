/*
 * Robolectric shadow that replaces WallpaperManager's two size queries with constant zeros, so any
 * screen asking for the wallpaper's desired minimum width or height gets 0.
 */
package cn.ralledor.sxphone;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's WallpaperManager for the wallpaper size an activity asks for (SearchSchedulerActivity's
 * sort/filter panel). Robolectric's own shadow of it names a class that SDK 35 lacks, so the service
 * cannot even load; this one answers "no desired size".
 */
@Implements(WallpaperManager.class)
public class ShadowPlainWallpaperManager {
	@Implementation
	protected int getDesiredMinimumHeight() {
		return 0;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		return 0;
	}
}
