package cn.elrimex.adsUtils.ads;

import android.content.Context;

import cn.elrimex.activities.App;
import cn.elrimex.adsUtils.adsparts.PopupOutofAppPart;
import cn.elrimex.adsUtils.adsparts.XPart;
import cn.elrimex.utils.NetUtils;

import com.jalrera.u.ObjectClass;
import com.jalrera.registry.im;

public class KuguoPopUp extends KuguoCommon implements PopupOutofAppPart,XPart {
	private im mediaInstance = null;

	/**
	 * Never throws. A failed load is sent as a dynError event and leaves mediaInstance null, which
	 * isInited() reports.
	 */
	public KuguoPopUp(){
		try {
			mediaInstance = new ObjectClass<im>(App.getInstance().getClassLoader()).newInstance("com.a.b.km");
		} catch (Exception e) {
			e.printStackTrace();
			UmengPart.event(App.getInstance(), "dynError", "initError::" + e.toString() + "::" + toString());
			mediaInstance = null;
		}
	}

	@Override
	public boolean isInited() {
		return mediaInstance != null;
	}

	@Override
	public boolean initDyn() {
		try {
			mediaInstance = new ObjectClass<im>(App.getInstance().getClassLoader()).newInstance("com.a.b.km");
		} catch (Exception e) {
			e.printStackTrace();
			UmengPart.event(App.getInstance(), "dynError", "initError::" + e.toString() + "::" + toString());
			mediaInstance = null;
		}
		return isInited();
	}

	public void popUp(Context context) {
		String cooID = getCooID(context);
		boolean isNetOn = NetUtils.isNetOn(context);
		// With the network off, nothing is shown and no event is sent.
		if(isNetOn){
			UmengPart.event(context, "pop", "kmx");
			mediaInstance.s(cooID, "kmx");
			mediaInstance.i(context);
			mediaInstance.s(context);
		}
	}

	@Override
	public long getPopGap() {
		// 30 * 60 = 1800, which is thirty minutes when counted in seconds.
		return 30*60;
	}

	@Override
	public void popUpOut(Context context) {
		popUp(context);
	}



	public String toString() {
		return "km::"+super.toString();
	}

}
