/*
 * Reads and writes simple values in the "wallpaper" preferences file, the same file the
 * install-day helper writes. Besides plain int and boolean getters and setters, it keeps per-event
 * counters. A daily counter uses two keys, event+"Count" and event+"LastTime". countEventToday
 * bumps the count and stamps the time, and getTodayEventCount decides whether that count still
 * belongs to today. isFirstDayInstalled reads the flag the install-day helper maintains.
 */
package cn.elrimex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class PreferenceUtils {
	private static final String TAG = "PreferenceUtils";

	public static int getCount(Context context, String event) {
		return getInt(context, event, 0);
	}

	/**
	 * Reads, increments and writes back under the event key, then returns the new value. An unseen
	 * key starts at 0, so the first call returns 1.
	 */
	public static int count(Context context, String event) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		int count = preference.getInt(event, 0);
		count++;
		SharedPreferences.Editor e = preference.edit();
		e.putInt(event, count);
		e.commit();
		return count;
	}

	public static int getInt(Context context, String event, final int defaultValue) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		int count = preference.getInt(event, defaultValue);
		return count;
	}

	public static void saveInt(Context context, String event, int value) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = preference.edit();
		e.putInt(event, value);
		e.commit();
	}

	public static boolean getBoolean(Context context, String event,
			boolean defaultValue) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		return preference.getBoolean(event, defaultValue);
	}

	public static void saveBoolean(Context context, String event, boolean value) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = preference.edit();
		e.putBoolean(event, value);
		e.commit();
	}

	/**
	 * Only increments and stamps; it never resets. After a day change, call getTodayEventCount
	 * first so the stored count is zeroed. Otherwise the increment continues from the previous
	 * day's total.
	 */
	public static void countEventToday(Context context, String event) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
		int count = sp.getInt(event + "Count", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(event + "LastTime", calendar.getTimeInMillis());
		editor.putInt(event + "Count", count + 1);
		editor.commit();
		MyLog.v(TAG, event + " at " + calendar.get(Calendar.DAY_OF_MONTH) + " "
				+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + " at count of " + (count + 1));
	}

	/**
	 * Resets the stored count to 0 and returns 0 when the last stamp lies in the future or on a
	 * different day of the year. Only when the stamp falls on the same day of the year does it
	 * return the stored count. An event never counted has stamp 0.
	 */
	public static int getTodayEventCount(Context context, String event) {
		int ret = 0;
		SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
		long timeLast = getLastEventTime(context, event);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeLast);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		if (calendar.after(now)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(event + "Count", 0);
			editor.commit();
			MyLog.v(TAG, "last " + event + " after now, we think count as 0");
		} else if (calendar.get(Calendar.DAY_OF_YEAR) != now
				.get(Calendar.DAY_OF_YEAR)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(event + "Count", 0);
			editor.commit();
			MyLog.v(TAG, "anther day " + event + "count as 0");
		} else {
			ret = sp.getInt(event + "Count", 0);
			MyLog.v(TAG, "today " + event + " count is " + ret);
		}
		return ret;
	}

	public static long getLastEventTime(Context context, String event) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		long time = preference.getLong(event + "LastTime", 0);
		return time;
	}

	/**
	 * Defaults to true, so the app counts as first day until confirmIsFirstDay writes false.
	 */
	public static boolean isFirstDayInstalled(Context context) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		boolean isFirstDay = preference.getBoolean("installDay.isFirstDay",
				true);
		return isFirstDay;
	}
}
