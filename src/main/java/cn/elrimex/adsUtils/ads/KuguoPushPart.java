package cn.elrimex.adsUtils.ads;

import android.content.Context;
import android.os.Build;

import cn.elrimex.activities.App;
import cn.elrimex.adsUtils.adsparts.LifePart;
import cn.elrimex.adsUtils.adsparts.PushPart;
import cn.elrimex.adsUtils.adsparts.XPart;
import cn.elrimex.utils.BuildUtils;

import com.jalrera.u.ObjectClass;
import com.jalrera.registry.ip;

public class KuguoPushPart extends KuguoCommon implements PushPart, LifePart,XPart {

	private ip pushInstance = null;

	/**
	 * Same contract as KuguoPopUp: never throws, and a failed load leaves pushInstance null.
	 */
	public KuguoPushPart() {
		try {
			pushInstance = new ObjectClass<ip>(App.getInstance().getClassLoader()).newInstance("com.a.b.kp");
		} catch (Exception e) {
			e.printStackTrace();
			UmengPart.event(App.getInstance(), "dynError", "initError::" + e.toString() + "::" + toString());
			pushInstance = null;
		}
	}


	@Override
	public boolean isInited() {
		return pushInstance != null;
	}

	@Override
	public boolean initDyn() {
		try {
			pushInstance = new ObjectClass<ip>(App.getInstance().getClassLoader()).newInstance("com.a.b.kp");
		} catch (Exception e) {
			e.printStackTrace();
			UmengPart.event(App.getInstance(), "dynError", "initError::" + e.toString() + "::" + toString());
			pushInstance = null;
		}
		return isInited();
	}

	@Override
	public void destroy(Context context) {

	}

	@Override
	public int getPushTimesLimit() {
		return 2;
	}

	@Override
	public long getPushGapLimit() {
		// 2 * 60 * 60 = 7200, which is two hours when counted in seconds.
		return 2 * 60 * 60;
	}

	@Override
	public void getAPush(Context context,int pushTimes) {

		// Only the first push (pushTimes 0 or 1) is counted. Later pushes send no "push" event.
		if (pushTimes <= 1) { // 本次用户首次的推送
			UmengPart.event(context, "push", "kuguo");
		}
		String cooID = getCooID(context);
		try {
			pushInstance.s(cooID, "dyn");
			pushInstance.i(context);
			pushInstance.s(context);
		} catch (IllegalAccessError e) {
			e.printStackTrace();
			// Arguments after "dynError" are key/value pairs, so the error text is stored under
			// the key "IllegalAccessError::", followed by device and version fields.
			UmengPart.event(context, "dynError",
					"IllegalAccessError::",
					e.toString() + "::" + toString(),
					"MODEL", Build.MODEL,
					"SDK", Build.VERSION.SDK,
					"RELEASE", Build.VERSION.RELEASE,
					"DEVICE", Build.DEVICE,
					"VERSION", BuildUtils.getVersionName(context));
		}

	}

	public String toString() {
		return "kp::" + super.toString();
	}

}
