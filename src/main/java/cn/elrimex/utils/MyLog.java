/*
 * Wraps android.util.Log so each level logs only when isLogOn passes. With enableLog a false
 * constant, every call is a no-op.
 */
package cn.elrimex.utils;

import android.util.Log;

public class MyLog {
	public static final boolean enableLog = false;
	private static final String[] sDisableTagList = {};

	public static final void v(String tag, String msg) {
		if (isLogOn(tag)) {
			Log.v(tag, msg);
		}
	}

	public static final void i(String tag, String msg) {
		if (isLogOn(tag)) {
			Log.i(tag, msg);
		}
	}

	public static final void d(String tag, String msg) {
		if (isLogOn(tag)) {
			Log.d(tag, msg);
		}
	}

	public static final void w(String tag, String msg) {
		if (isLogOn(tag)) {
			Log.w(tag, msg);
		}
	}

	public static final void e(String tag, String msg) {
		if (isLogOn(tag)) {
			Log.e(tag, msg);
		}
	}

	/**
	 * When enabled, a tag is muted if it starts with any prefix in sDisableTagList. That list is
	 * empty, so every tag would pass.
	 */
	public static final boolean isLogOn(String tag) {
		if (enableLog) {
			for (String t : sDisableTagList) {
				if (tag.startsWith(t)) {
					return false;
				}
			}
			return true;
		} else
			return false;
	}
}
