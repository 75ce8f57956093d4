/*
 * Stand-in for the Umeng analytics SDK, with only the members this app calls. Events go to the
 * Android log under the tag TAG. Online parameters are read from the copy cached on the device,
 * the SharedPreferences file CONFIG_PREFS; there is no server to send to or update from.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static final String TAG = "MobclickAgent";
	public static final String CONFIG_PREFS = "umeng_online_config";

	/**
	 * Empty here; in the Umeng SDK these three start crash reporting, set the session gap and
	 * fetch online parameters.
	 */
	public static void onError(Context context) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, eventId + " " + map);
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
