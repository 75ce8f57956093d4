/*
 * Base for looping sprite animations. update steps one frame and calls the subclass hook, and draw
 * paints the current frame.
 */
package cn.elrimex.animation.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Cycles through frames, drawn centred on (mX, mY), turned by degree and scaled by scale.
 */
public abstract class SimpleSpriteAnimation {
	private Bitmap[] mFrames;
	private int mFrame;
	private float mWidth;
	private float mHeight;
	public float mX;
	public float mY;
	public float scale = 1;
	public float degree;

	public SimpleSpriteAnimation(Bitmap[] frames, float width, float height) {
		mFrames = frames;
		mWidth = width;
		mHeight = height;
	}

	public void update() {
		// With 4 frames the index runs 0, 1, 2, 3, 0. An empty array throws ArithmeticException.
		mFrame = (mFrame + 1) % mFrames.length;
		updateNewFrame();
	}

	public abstract void updateNewFrame();

	public void draw(Canvas c, Paint p) {
		// Translating first and then rotating and scaling turns and scales the frame about its
		// centre. save and restore keep these changes off later draws.
		c.save();
		c.translate(mX, mY);
		c.rotate(degree);
		c.scale(scale, scale);
		c.drawBitmap(mFrames[mFrame], -mWidth / 2, -mHeight / 2, p);
		c.restore();
	}
}
