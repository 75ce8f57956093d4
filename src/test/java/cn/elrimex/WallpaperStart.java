/*
 * Prints its results and writes the PNG. It asserts nothing, so it passes as long as nothing
 * throws.
 */
package cn.elrimex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;

import cn.elrimex.activities.MainActivity;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, the host's part only (not a test; README names its command):
 * App is created, MainActivity lists its settings, the Wallpaper's engine draws for a while and
 * its frame is written to target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {
	@Test
	public void start() throws Exception {
		// These are the events App logged while starting, read before anything else adds to the
		// log.
		System.out.println("events: " + AdsTest.logs(MobclickAgent.TAG));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("setting: " + screen.getPreference(i).getTitle());
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The bitmap matches the emulated display, so the saved frame has the screen's size.
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		WallpaperTest.showOn(bitmap);
		// Two seconds of main-looper time lets the 40 ms frame loop draw about 50 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder is missing.
		File png = new File("target/wallpaper.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wallpaper frame: " + png.getAbsolutePath());
	}
}
