/*
 * Works out whether the app is still in its first day since install and stores the answer as the
 * boolean "installDay.isFirstDay" in the "wallpaper" preferences. updateFirstDayInstallState is
 * the entry point. On the first run it stamps the install moment three ways: wall clock, time
 * since boot, and (when the network is on) a network time. On later calls it compares the wall
 * clock against that stamp and cross-checks with the boot clock and a network time. Network
 * results arrive through a callback, and a time of -1 is skipped without writing anything.
 */
package cn.elrimex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.elrimex.activities.App;
import cn.elrimex.adsUtils.ads.UmengPart;

public class CheckFirstDayInstallHelper {
	public static final String INSTALL_TIME_LOCAL = "installDay";
	public static final String INTALL_TIME_NET_TO_LOCAL = "";
	public static final String INSTALL_TIME_NET = "installDay.n";// used to save net install time
	/**
	 * Holds SystemClock.elapsedRealtime() at install; isTimePassSuspectByElapseTime reads it with
	 * -1 as the missing value.
	 */
	public static final String INSTALL_TIME_ELAPSE = "installDay.e";

	private static void saveFirstDayInstallLocalTime(
			final SharedPreferences preference) {
		final SharedPreferences.Editor e = preference.edit();
		e.putLong(INSTALL_TIME_LOCAL, System.currentTimeMillis());
		e.putLong(INSTALL_TIME_ELAPSE, SystemClock.elapsedRealtime());
		e.commit();
	}

	/**
	 * Stores a network install time only once, and only when the network is on. If the local clock
	 * is within 10 minutes (600,000 ms) of network time, the local install offset is kept.
	 * Example: installed locally 120,000 ms ago and the network reports 1,000,000, so 880,000 is
	 * stored. Otherwise the network's current time itself is stored.
	 */
	private static void saveFirstDayInstallNetTime(
			final SharedPreferences preference) {
		if (preference.getLong(INSTALL_TIME_NET, 0) == 0
				&& NetUtils.isNetOn(App.getInstance())) {
			TimeUtils.requestTimeFromNet(new TimeUtils.RequestTimeCallBack() {
				@Override
				public void onTimeGet(long time) {
					if (time == -1) {
						return;
					}
					long gap = System.currentTimeMillis() - time;
					gap = Math.abs(gap);
					long intallTimeLocal = preference.getLong(
							INSTALL_TIME_LOCAL, 0);
					long plusTime = 0;
					// local clock close to net time: keep the local install offset
					if (gap < 10 * 60 * 1000 && intallTimeLocal != 0) {
						plusTime = intallTimeLocal - System.currentTimeMillis();
					}
					final SharedPreferences.Editor e = preference.edit();
					e.putLong(INSTALL_TIME_NET, time + plusTime);
					e.commit();
				}
			});
		}
	}

	/**
	 * Writes the flag only if a network install time exists. It is not first day once network time
	 * passes that stamp by 72,000,000 ms (20 hours).
	 */
	private static void checkFirstDayInstallByNet(
			final SharedPreferences preference) {
		TimeUtils.requestTimeFromNet(new TimeUtils.RequestTimeCallBack() {
			@Override
			public void onTimeGet(long time) {
				if (time == -1) {
					return;
				}
				long installTime = preference.getLong(INSTALL_TIME_NET, 0);
				if (installTime != 0) {
					if (time > 20 * 3600l * 1000l + installTime) {
						confirmIsFirstDay(preference, false);// not firstday
					} else {
						confirmIsFirstDay(preference, true);
					}
				}
			}
		});
	}

	public static void updateFirstDayInstallState(Context context) {
		final SharedPreferences preference = context.getSharedPreferences(
				"wallpaper", Context.MODE_PRIVATE);
		long firstInstallDay = preference.getLong(INSTALL_TIME_LOCAL, 0);
		// On first run, firstInstallDay becomes now, so timepassLocal is about 0 and neither
		// branch below fires.
		if (firstInstallDay == 0) {
			firstInstallDay = System.currentTimeMillis();
			saveFirstDayInstallLocalTime(preference);
			saveFirstDayInstallNetTime(preference);

			UmengPart.event(context, "install",
					UmengPart.getPackageNameForLog(context));
			UmengPart.event(context, "type", "other");
		}

		long timepassLocal = System.currentTimeMillis() - firstInstallDay;
		// 20*3600*1000 = 72,000,000 ms, which still fits in an int. Inside this window nothing is
		// written, so readers keep their default.
		if (timepassLocal > 20 * 3600 * 1000) { // time delta:hours
			// The local clock alone can only turn the flag off, and only when the boot clock does
			// not cast doubt on it. The network check still runs either way and can set the flag
			// in both directions.
			if (!isTimePassSuspectByElapseTime(preference)) {
				confirmIsFirstDay(preference, false);// no firstday
			}
			checkFirstDayInstallByNet(preference);
		} else if (timepassLocal < 0) {
			saveFirstDayInstallLocalTime(preference);
			saveFirstDayInstallNetTime(preference);
			checkFirstDayInstallByNet(preference);
		}
	}

	/**
	 * Returns true when no boot-clock stamp exists, or when the boot clock advanced between 1 and
	 * 1,799,999 ms since install. Example: the wall clock shows 21 hours but the boot clock shows
	 * 10 minutes, so this returns true. Because elapsedRealtime restarts at boot, a reboot makes
	 * pass zero or negative, and the result is then false.
	 */
	private static boolean isTimePassSuspectByElapseTime(
			final SharedPreferences preference) {
		long install = preference.getLong(INSTALL_TIME_ELAPSE, -1);
		long pass = SystemClock.elapsedRealtime() - install;
		if (install == -1 || pass > 0 && pass < 1800000) {
			return true;
		}
		return false;
	}

	private static void confirmIsFirstDay(
			final SharedPreferences preference, boolean isFirstDayNow) {
		SharedPreferences.Editor e = preference.edit();
		e.putBoolean("installDay.isFirstDay", isFirstDayNow);
		e.commit();
	}
}
