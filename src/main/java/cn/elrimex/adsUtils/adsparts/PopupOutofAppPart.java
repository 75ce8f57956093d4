/*
 * Contract for a part that pops up from a context, with a gap.
 */
package cn.elrimex.adsUtils.adsparts;

import android.content.Context;

public interface PopupOutofAppPart {
	long getPopGap();

	void popUpOut(Context context);
}
