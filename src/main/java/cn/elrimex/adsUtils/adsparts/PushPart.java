/*
 * Contract for push parts: two limits, and getAPush given the push's number.
 */
package cn.elrimex.adsUtils.adsparts;

import android.content.Context;

public interface PushPart {
	int getPushTimesLimit();

	long getPushGapLimit();

	void getAPush(Context context, int pushTimes);
}
