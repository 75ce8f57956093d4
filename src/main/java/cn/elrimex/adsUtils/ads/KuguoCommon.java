package cn.elrimex.adsUtils.ads;

import android.content.Context;

import cn.elrimex.adsUtils.adsparts.CommonPart;
import cn.elrimex.adsUtils.adsparts.LifePart;
import cn.elrimex.utils.MyLog;

public class KuguoCommon implements CommonPart,LifePart {

	@Override
	public boolean vervify(Context context) {
		return true;
	}

	@Override
	public void destroy(Context context) {

	}

	@Override
	public void init(Context context) {
		// Only resolves and logs the id; the returned value is discarded here.
		getCooID(context);
	}

	protected String getCooID(Context context) {
		String defaultCooID = "YOUR_KUGUO_COO_ID";
		String testCooID = "YOUR_KUGUO_FALLBACK_COO_ID";
		// Starts at level 0, so the online param is tried before the built-in ids. See
		// UmengPart.getID.
		String cooId = UmengPart.getID(context, "kuguo", defaultCooID, testCooID, 0);
		MyLog.v("AdsParts", "kuguo id is " + cooId);
		return cooId;
	}

}
