/*
 * AdsParts calls init on such a part once it passes vervify.
 */
package cn.elrimex.adsUtils.adsparts;

import android.content.Context;

public interface LifePart {
	void init(Context context);

	void destroy(Context context);
}
