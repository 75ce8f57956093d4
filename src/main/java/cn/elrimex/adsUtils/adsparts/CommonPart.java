/*
 * Every part must pass this check before AdsParts keeps and starts it.
 */
package cn.elrimex.adsUtils.adsparts;

import android.content.Context;

public interface CommonPart {
	boolean vervify(Context context);
}
