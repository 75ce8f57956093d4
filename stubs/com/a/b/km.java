/*
 * Stand-in for the dynamically loaded ad SDK class km: it logs that the ad is shown, with its coo
 * id and channel, and fetches or draws no ad.
 */
package com.a.b;

import android.content.Context;
import android.util.Log;

import com.jalrera.registry.im;

public class km implements im {
	private String mCooId;
	private String mChannel;
	private Context mContext;

	@Override
	public void s(String cooId, String channel) {
		mCooId = cooId;
		mChannel = channel;
	}

	@Override
	public void i(Context context) {
		mContext = context;
	}

	@Override
	public void s(Context context) {
		Log.i(getClass().getSimpleName(), "shown in " + mContext.getPackageName() + " for " + mCooId + " on " + mChannel);
	}
}
