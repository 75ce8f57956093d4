/*
 * Robolectric tests of the ad and analytics helpers, checked through the Android log. The
 * MobclickAgent stub logs each event under its TAG, and the km and kp stubs log each shown ad
 * under their class names. online is the file that getConfigParams reads, so the tests set online
 * parameters by writing to it.
 */
package cn.elrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import cn.elrimex.adsUtils.NotificationUtils;
import cn.elrimex.adsUtils.ads.KuguoPopUp;
import cn.elrimex.adsUtils.ads.KuguoPushPart;
import cn.elrimex.adsUtils.ads.UmengPart;
import cn.elrimex.livewallpaper.lizi206.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences online = context.getSharedPreferences(MobclickAgent.CONFIG_PREFS, Context.MODE_PRIVATE);

	/**
	 * Returns the messages logged under tag, oldest first. ShadowLog keeps them until cleared, so
	 * each test clears the log before acting.
	 */
	static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void popUpShowsOnlyWithTheNetworkOn() {
		ShadowLog.clear();
		new KuguoPopUp().popUpOut(context);
		// With Robolectric's default connected network, one pop-up logs exactly one analytics
		// event and one shown ad.
		assertEquals(Arrays.asList("pop kmx"), logs(MobclickAgent.TAG));
		assertEquals(Arrays.asList("shown in " + context.getPackageName() + " for YOUR_KUGUO_COO_ID on kmx"), logs("km"));

		ShadowLog.clear();
		// With no active network, the pop-up must log nothing at all.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new KuguoPopUp().popUpOut(context);
		assertTrue(logs(MobclickAgent.TAG).isEmpty() && logs("km").isEmpty());
	}

	@Test
	public void onlyTheFirstPushIsCounted() {
		ShadowLog.clear();
		KuguoPushPart push = new KuguoPushPart();
		push.getAPush(context, 1);
		push.getAPush(context, 2);
		// Both pushes reach kp, but only the first one logs the analytics event.
		assertEquals(Arrays.asList("push kuguo"), logs(MobclickAgent.TAG));
		assertEquals(2, logs("kp").size());
	}

	@Test
	public void getIdMovesOnPastIllegalValues() {
		online.edit().putString("ad_0", "net").commit();
		assertEquals("net", UmengPart.getID(context, "ad", "default", "test", 0));
		// A value holding the %key% pattern is rejected. With a non-empty default, that default is
		// returned.
		online.edit().putString("ad_0", "%ad%").commit();
		assertEquals("default", UmengPart.getID(context, "ad", "default", "test", 0));
		online.edit().putString("ad_2", "net2").commit();
		// With an empty default, the search moves on past ad_0 and the unset ad_1 to ad_2.
		assertEquals("net2", UmengPart.getID(context, "ad", "", "test", 0));
		// Nothing is set from index 3 on, so the last argument comes back.
		assertEquals("test", UmengPart.getID(context, "ad", "default", "test", 3));
	}

	@Test
	public void analyticsHelpers() {
		ShadowLog.clear();
		// The pairs after the event id become a map. The second value for k replaces the first,
		// and the unpaired trailing string is dropped, giving {k=w}.
		UmengPart.event(context, "e", "k", "v", "k", "w", "odd");
		UmengPart.decode(withPackage("cn.y"), "cn.z", "market");
		List<String> events = logs(MobclickAgent.TAG);
		assertEquals("e {k=w}", events.get(0));
		String decode = events.get(1);
		// The decode event must carry the app's own package, the faked new package, the ext value
		// and the given extra pair.
		assertTrue(decode.contains("op=cn.elrimex.livewallpaper.lizi206") && decode.contains("np=cn.y")
				&& decode.contains("ext=anzhuo") && decode.contains("cn.z=market"));
		// The tests expect a last segment of appjoy or a001b to be dropped, while a01 is kept.
		assertEquals("cn.x", UmengPart.getPackageNameForLog(withPackage("cn.x.appjoy")));
		assertEquals("cn.x", UmengPart.getPackageNameForLog(withPackage("cn.x.a001b")));
		assertEquals("cn.x.a01", UmengPart.getPackageNameForLog(withPackage("cn.x.a01")));
		online.edit().putString("PopupOutAdd", "many").commit();
		// A non-numeric PopupOutAdd gives 0 instead of throwing.
		assertEquals(0, UmengPart.getPopupOutAdd(context));
		assertTrue(new UmengPart().vervify(context));
	}

	/**
	 * Wraps the real context and changes only the package name it reports.
	 */
	private Context withPackage(final String packageName) {
		return new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return packageName;
			}
		};
	}

	@Test
	public void nonClearableNotificationIsShownThenCleared() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationUtils.showNotification(context, "tick", "title", "text", R.drawable.message, true, new Intent());
		// With true, the notification must carry FLAG_NO_CLEAR. It is looked up under the id
		// R.string.app_name.
		Notification shown = shadowOf(nm).getNotification(R.string.app_name);
		assertEquals(Notification.FLAG_NO_CLEAR, shown.flags & Notification.FLAG_NO_CLEAR);
		NotificationUtils.clearNotification(context);
		// Clearing must leave the manager with no notifications at all.
		assertEquals(0, shadowOf(nm).size());
	}
}
