/*
 * Live wallpaper whose engine animates a Flowers scene on a timer. onCreate reads the three flower
 * settings from App's preferences and listens for changes. onSurfaceCreated builds and initialises
 * the Flowers. Each drawFrame then updates and draws them and reposts itself on App.mHandler after
 * FRAME_DELAY, for as long as the engine is visible. A changed flower setting is stored in the
 * static fields and the existing Flowers is initialised again. Hiding the wallpaper, losing the
 * surface or destroying the engine stops the loop.
 */
package bighead.wallpaper.beauty;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import cn.elrimex.activities.App;
import cn.elrimex.wallpaper.actors.Flowers;

public class Wallpaper extends WallpaperService {
	// Settings 0, 1 or 2, read from the preferences that MainActivity edits.
	public static int mFlowerNum = 1;
	public static int mFlowerSize = 1;
	public static int mFlowerSpeed = 1;

	/**
	 * Milliseconds between frames, so at most 25 frames a second.
	 */
	private static final int FRAME_DELAY = 40;
	private static final int BACKGROUND = 0xFF102040;

	@Override
	public Engine onCreateEngine() {
		return new FlowerEngine();
	}

	private static int getSetting(SharedPreferences sp, String key) {
		// Settings are kept as strings. A missing key gives 1, and a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(sp.getString(key, "1"));
	}

	class FlowerEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		private final Paint mPaint = new Paint();
		private SurfaceHolder mHolder;
		private Flowers mFlowers;
		private boolean mVisible;
		private final Runnable mDrawFrame = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			SharedPreferences sp = App.getPreferences();
			sp.registerOnSharedPreferenceChangeListener(this);
			// A null key loads all three settings at once. No surface exists yet, so mFlowers is
			// still null and nothing is remade.
			onSharedPreferenceChanged(sp, null);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			App.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
			onVisibilityChanged(false);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			// The file also holds the app's counters and install times; only the flower settings
			// remake the flowers.
			if (key != null && !key.startsWith("flower_")) {
				return;
			}
			mFlowerNum = getSetting(sp, "flower_num");
			mFlowerSize = getSetting(sp, "flower_size");
			mFlowerSpeed = getSetting(sp, "flower_speed");
			if (mFlowers != null) {
				mFlowers.init();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mHolder = holder;
			mFlowers = new Flowers();
			mFlowers.init();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mHolder = holder;
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			onVisibilityChanged(false);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			drawFrame();
		}

		private void drawFrame() {
			// Dropping any pending frame first keeps at most one queued, however often drawFrame
			// is called from the callbacks.
			App.mHandler.removeCallbacks(mDrawFrame);
			if (!mVisible || mFlowers == null) {
				return;
			}
			// lockCanvas may return null, for example before the surface is ready. That frame is
			// skipped, but the next one is still posted.
			Canvas c = mHolder.lockCanvas();
			if (c != null) {
				mFlowers.update();
				c.drawColor(BACKGROUND);
				mFlowers.draw(c, mPaint);
				mHolder.unlockCanvasAndPost(c);
			}
			App.mHandler.postDelayed(mDrawFrame, FRAME_DELAY);
		}
	}
}
