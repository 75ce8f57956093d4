/*
 * Screen sizes in pixels from App's resources. getScreenWidth gives the same value whatever the
 * rotation, while the other two follow the current orientation.
 */
package cn.elrimex.utils;

import android.util.DisplayMetrics;

import cn.elrimex.activities.App;

public class ScreenUtils {
	/**
	 * The width in portrait, the display's narrower side.
	 */
	public static int getScreenWidth() {
		DisplayMetrics dm = getDisplayMetrics();
		// A 1080x1920 display gives 1080 both upright and turned.
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static int getScreenWidthAccordingOrientation() {
		return getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightAccordingOrientation() {
		return getDisplayMetrics().heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics() {
		return App.getInstance().getResources().getDisplayMetrics();
	}
}
