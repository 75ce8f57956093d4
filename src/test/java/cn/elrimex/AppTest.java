/*
 * Robolectric tests of what App sets up when it is created: the main-thread handler, the three ad
 * parts, the start events, the preference counters, the version name and the shared registry list.
 */
package cn.elrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.elrimex.activities.App;
import cn.elrimex.adsUtils.adsparts.AdsParts;
import cn.elrimex.adsUtils.adsparts.XPart;
import cn.elrimex.utils.BuildUtils;
import cn.elrimex.utils.PreferenceUtils;

import com.jalrera.registry.EntryRegistry;
import com.jalrera.registry.ReceiverListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final App app = (App) RuntimeEnvironment.getApplication();

	@Test
	public void startSetsUpTheAdPartsAndSendsInstallOnce() throws Exception {
		// The wallpaper's frame loop is posted on this handler, so it must use the main looper
		// that the tests advance by hand.
		assertSame(Looper.getMainLooper(), App.mHandler.getLooper());
		List<?> parts = (List<?>) WallpaperTest.field(AdsParts.getInstance(), "parts");
		assertEquals(3, parts.size());
		// All three parts passed vervify, and the two XParts at indexes 1 and 2 have loaded.
		assertTrue(((XPart) parts.get(1)).isInited() && ((XPart) parts.get(2)).isInited());
		// App's start must log exactly these two events, the install one naming the package.
		assertEquals(Arrays.asList("install cn.elrimex.livewallpaper.lizi206", "type other"),
				AdsTest.logs(MobclickAgent.TAG));
	}

	@Test
	public void countsAndTodayCounts() {
		// count returns the new total, starting at 1 for a fresh key.
		assertEquals(1, PreferenceUtils.count(app, "shown"));
		assertEquals(2, PreferenceUtils.count(app, "shown"));
		PreferenceUtils.countEventToday(app, "pop");
		PreferenceUtils.countEventToday(app, "pop");
		assertEquals(2, PreferenceUtils.getTodayEventCount(app, "pop"));
		// Moving the last pop time back a day makes the today count read 0 and resets popCount to
		// 0.
		App.getPreferences().edit().putLong("popLastTime", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
		assertEquals(0, PreferenceUtils.getTodayEventCount(app, "pop"));
		assertEquals(0, PreferenceUtils.getInt(app, "popCount", -1));
	}

	@Test
	public void versionNameComesFromTheManifest() {
		assertEquals("1.0", BuildUtils.getVersionName(app));
	}

	@Test
	public void registryListIsSharedByEveryCaller() {
		// Adding and removing through two getIrs calls works only if both calls return the same
		// list.
		ReceiverListener listener = new ReceiverListener() {
		};
		EntryRegistry.getIrs().add(listener);
		assertTrue(EntryRegistry.getIrs().remove(listener));
	}
}
