/*
 * Robolectric tests that drive the wallpaper engine onto a bitmap-backed surface and judge its
 * frames by pixel colour. Another test checks that settings chosen in MainActivity reach the
 * engine. The main looper is advanced by hand with idleFor, which runs the frame callbacks posted
 * on App.mHandler.
 */
package cn.elrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import bighead.wallpaper.beauty.Wallpaper;
import cn.elrimex.activities.App;
import cn.elrimex.activities.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	static Object field(Object owner, String name) throws Exception {
		// Finds only fields declared on the object's own class, not inherited ones. The tests use
		// it to look inside AdsParts, the engine and Flowers.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Drives the Wallpaper's engine as the system would, on a surface whose canvas draws on bitmap. */
	static WallpaperService.Engine showOn(final Bitmap bitmap) {
		// The proxy answers lockCanvas with a new Canvas on bitmap and every other call with null.
		// unlockCanvasAndPost therefore does nothing, and each frame stays in bitmap.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
		WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
		// The calls follow the system's order: create, surface created, surface changed, then
		// visible, which starts the frame loop.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	/**
	 * True once at least one pixel falls in the pink range and one in the yellow range.
	 */
	private static boolean hasPetalsOfBothLayers(Bitmap bitmap) {
		boolean pink = false;
		boolean yellow = false;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = bitmap.getPixel(x, y);
				// ARGB packing puts red in bits 16 to 23, green in bits 8 to 15 and blue in bits 0
				// to 7.
				int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
				pink |= r > 150 && g < 100 && b > 110;
				yellow |= r > 150 && g > 140 && b < 40;
			}
		}
		return pink && yellow;
	}

	@Test
	public void drawsFrameAfterFrameWhileVisibleAndStopsWhenHidden() {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		WallpaperService.Engine engine = showOn(bitmap);
		// 200 ms of looper time is about five 40 ms frames.
		looper.idleFor(Duration.ofMillis(200));
		assertTrue(hasPetalsOfBothLayers(bitmap));
		Bitmap earlier = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		looper.idleFor(Duration.ofMillis(200));
		// Later frames must differ from earlier ones, which shows the flowers move.
		assertFalse(earlier.sameAs(bitmap));

		engine.onVisibilityChanged(false);
		bitmap.eraseColor(0);
		looper.idleFor(Duration.ofMillis(200));
		// After hiding, the erased bitmap must stay all zeros, like a fresh one, so no frame was
		// drawn once the loop stopped.
		assertTrue(bitmap.sameAs(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void settingsChosenInMainActivityRemakeTheFlowers() throws Exception {
		WallpaperService.Engine engine = showOn(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((ListPreference) activity.findPreference("flower_num")).setValue("2");
		((ListPreference) activity.findPreference("flower_size")).setValue("0");
		((ListPreference) activity.findPreference("flower_speed")).setValue("2");
		// The test expects each setValue to reach the engine's listener at once and land in the
		// static fields.
		assertEquals(2, Wallpaper.mFlowerNum);
		assertEquals(0, Wallpaper.mFlowerSize);
		assertEquals(2, Wallpaper.mFlowerSpeed);
		List<?> flowers = (List<?>) field(field(engine, "mFlowers"), "mFlowers");
		// The test expects 20 flowers for flower_num 2.
		assertEquals(20, flowers.size());
		App.getPreferences().edit().putInt("shown", 1).commit();
		// A key outside flower_ must not remake the flowers, so the same list object remains.
		assertSame(flowers, field(field(engine, "mFlowers"), "mFlowers"));
	}
}
