/*
 * Animates falling petals for the wallpaper using two groups built from two sprite sheets. init
 * must run before update or draw. It reads the screen size first because each FlowerAnimation
 * places itself on that size the moment it is built. Count, size and speed come from the Wallpaper
 * settings 0, 1 and 2, with any other value treated as 1. FlowerAnimation drifts each petal down
 * and sideways while rotating it. It wraps horizontally and respawns just above the top once past
 * the bottom.
 */
package cn.elrimex.wallpaper.actors;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import bighead.wallpaper.beauty.Wallpaper;

import cn.elrimex.activities.App;
import cn.elrimex.animation.gif.SimpleSpriteAnimation;
import cn.elrimex.livewallpaper.lizi206.R;
import cn.elrimex.utils.MathUtils;
import cn.elrimex.utils.ScreenUtils;

import java.util.ArrayList;

public class Flowers {
	int width;
	int height;
	private ArrayList<FlowerAnimation> mFlowers;
	private ArrayList<FlowerAnimation> mFlowers2;
	/**
	 * Screen width relative to 540 px. For example, a 1080 px wide screen gives 2, which scales
	 * each petal's size and speed.
	 */
	private final float scaleAccordingScreenSize = ScreenUtils
			.getScreenWidth() / 540f;
	private int flowerNum;
	private int flower2Num;

	public void init() {
		width = ScreenUtils.getScreenWidthAccordingOrientation();
		height = ScreenUtils.getScreenHeightAccordingOrientation();
		flowerNum = getFlowerNum();
		mFlowers = new ArrayList<FlowerAnimation>(flowerNum);
		Resources r = App.getInstance().getResources();
		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.sakura1_2);
		float h = 35;
		float w = h;
		Bitmap[] bs = getModule(b, 45, 7, 7, w, h);
		for (int i = 0; i < flowerNum; i++) {
			mFlowers.add(new FlowerAnimation(bs, w, h));
		}

		// Both groups use the same count, so the total is twice the setting: 10, 20 or 40.
		flower2Num = getFlowerNum();
		mFlowers2 = new ArrayList<FlowerAnimation>(flower2Num);
		b = BitmapFactory.decodeResource(r, R.drawable.sakura1_3);
		bs = getModule(b, 45, 7, 7, w, h);
		for (int i = 0; i < flower2Num; i++) {
			mFlowers2.add(new FlowerAnimation(bs, w, h));
		}
	}

	private int getFlowerNum() {
		int i;
		switch (Wallpaper.mFlowerNum) {
		case 0:
			i = 5;
			break;
		case 2:
			i = 10 * 2;
			break;
		case 1:
		default:
			i = 10;
			break;
		}
		return i;
	}

	private float getFlowerScale() {
		float f;
		switch (Wallpaper.mFlowerSize) {
		case 0:
			f = 0.6f;
			break;
		case 2:
			f = 1.8f;
			break;
		case 1:
		default:
			f = 1f;
			break;
		}
		return f;
	}

	private float getFlowerSpeed() {
		float f;
		switch (Wallpaper.mFlowerSpeed) {
		case 0:
			f = 0.6f;
			break;
		case 2:
			f = 1.8f;
			break;
		case 1:
		default:
			f = 1f;
			break;
		}
		return f;
	}

	public void update() {
		// Rereads the screen size every frame so the wrap and respawn edges follow orientation
		// changes.
		width = ScreenUtils.getScreenWidthAccordingOrientation();
		height = ScreenUtils.getScreenHeightAccordingOrientation();
		for (FlowerAnimation fa : mFlowers) {
			fa.update();
		}
		for (FlowerAnimation fa : mFlowers2) {
			fa.update();
		}
	}

	public void draw(Canvas c, Paint p) {
		// Alpha 170 of 255 draws the petals partly transparent. It is reset to 255 afterwards
		// because the Paint comes from the caller.
		p.setAlpha(170);
		for (FlowerAnimation fa : mFlowers) {
			fa.draw(c, p);
		}
		for (FlowerAnimation fa : mFlowers2) {
			fa.draw(c, p);
		}
		p.setAlpha(255);
	}

	/**
	 * Cuts a grid sheet into moduleNum tiles row by row, numX per row. With 45 tiles on a 7×7
	 * grid, rows 0 to 5 are full and row 6 holds 3 tiles, indices 42 to 44. At 35 px tiles the
	 * sheet must be at least 245 px each way, or createBitmap throws.
	 */
	private Bitmap[] getModule(Bitmap b, int moduleNum, int numX, int numY,
			float moduleW, float moduleH) {
		Bitmap[] bitmaps = new Bitmap[moduleNum];
		for (int j = 0; j < numY; j++) {
			int i0 = j * numX;
			for (int i = 0; i < numX && i0 + i < moduleNum; i++) {
				bitmaps[i0 + i] = Bitmap.createBitmap(b, (int) (i * moduleW),
						(int) (j * moduleH), (int) moduleW, (int) moduleH);
			}
		}
		return bitmaps;
	}

	class FlowerAnimation extends SimpleSpriteAnimation {
		private float XSpeed;
		private float YSpeed;
		private int degreeSpeed;

		public FlowerAnimation(Bitmap[] b, float width, float height) {
			super(b, width, height);
			spawn(true);
		}

		@Override
		public void draw(Canvas c, Paint p) {
			super.draw(c, p);
		}

		@Override
		public void updateNewFrame() {
			mX += XSpeed;
			mY += YSpeed;
			// Horizontal wrap: leaving one side re-enters from the other at the same offset.
			if (mX < 0) {
				mX += Flowers.this.width;
			} else if (mX > Flowers.this.width) {
				mX -= Flowers.this.width;
			}

			if (mY > Flowers.this.height) {
				spawn(false);
			}

			degree += degreeSpeed;
		}

		private void spawn(boolean firstCreate) {
			if (firstCreate) {
				mX = MathUtils.random(0, Flowers.this.width);
				mY = MathUtils.random(0, Flowers.this.height);
			} else {
				mX = MathUtils.random(0, Flowers.this.width);
				// Respawns slightly above the top edge so the petal slides in rather than popping
				// into view. Only the first creation scatters petals over the whole screen.
				mY = -10;
			}

			// Example with scaleAccordingScreenSize 2, a random value of 4 and medium settings: s
			// = 2, scale = 1.2, and YSpeed = (0+4)*2 = 8 px per frame.
			float s = scaleAccordingScreenSize * MathUtils.random(3, 5) / 4f;
			scale = getFlowerScale() * 0.60f * s;
			XSpeed = MathUtils.random(-3, 3) / 2f * s * getFlowerSpeed();
			YSpeed = (MathUtils.random(-1, 1) + 4f) * s
					* getFlowerSpeed();

			// Rotation speed has magnitude 1 to 3 with a random sign, so petals spin both ways.
			int random = MathUtils.random(1, 3);
			degreeSpeed = MathUtils.random(0, 1) == 0 ? random : -random;
		}
	}
}
