package cn.elrimex.adsUtils.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.elrimex.adsUtils.adsparts.AdsParts;
import cn.elrimex.adsUtils.adsparts.CommonPart;
import cn.elrimex.utils.MyLog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengPart implements CommonPart {

	@Override
	public boolean vervify(Context context) {
		// True only when the manifest's UMENG_APPKEY equals the expected key.
		ApplicationInfo applicationInfo = AdsParts.getApplicationInfo(context);
		if(applicationInfo!=null){
			String umengKey = "YOUR_UMENG_APPKEY";
			if(applicationInfo.metaData.getString("UMENG_APPKEY").equals(umengKey))
				return true;
		}
		return false;
	}

    public static final void event(Context context,String eventName){
    	MobclickAgent.onEvent(context, eventName);
    }

    public static final void event(Context context, String eventName, String label)
    {
    	MobclickAgent.onEvent(context, eventName, label);
    }
    // 参数按 key, value, key, value ... 成对传入
    public static final void event(Context context, String eventName, String ...keyValues)
    {
		HashMap<String,String> params = new HashMap<String,String>();
		// An odd trailing argument is dropped: 5 values give 2 pairs. A repeated key keeps its
		// last value.
		int length = keyValues.length/2;
		for (int i = 0; i < length; i++) {
			params.put(keyValues[2 * i], keyValues[2 * i + 1]);
		}
    	MobclickAgent.onEvent(context, eventName, params);
    }

	public static final void decode(Context context, String newPackge, String apkFrom) {
		// op is fixed while np is the running package, so a build running under another name
		// reports them differently. newPackge itself becomes a key mapped to apkFrom.
		String oldPackage = "cn.elrimex.livewallpaper.lizi206";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("op", oldPackage);
		map.put("np", context.getPackageName());
		String ext = "anzhuo";
		if(ext!=null)
			map.put("ext", ext);
		if(newPackge!=null)
			map.put(newPackge, apkFrom);
		MobclickAgent.onEvent(context, "decode", map);
	}

	public static final String getPackageNameForLog(Context context) {
		// For example, cn.x.appjoy becomes cn.x, cn.x.a001b becomes cn.x, and cn.x.a01 is returned
		// unchanged.
		String packageName = context.getPackageName();
		String tail = packageName.substring(packageName.lastIndexOf('.') + 1);
		// 包名最后多了一个appjoy作为标记，在log中去掉
		if (tail.equals("appjoy")) {
			packageName = packageName.substring(0, packageName.lastIndexOf('.'));
		}
		// 去掉渠道号后面附加的3位数字
		else if (tail.matches("a[0-9][0-9][0-9][a-zA-Z]?")) {
			packageName = packageName.substring(0, packageName.lastIndexOf('.'));
		}
		return packageName;
	}

	private static String getIDFromNet(Context context,String id,int level){
		return MobclickAgent.getConfigParams(context, id+"_"+level);
	}

	/**
	 * Levels 0 and 2 read the online param "<id>_<level>", level 1 uses defaultId, and level 3
	 * returns testId unchecked. An illegal value moves to the next level: kuguo_0, then defaultId,
	 * then kuguo_2, then testId.
	 */
	public static String getID(Context context,String id,String defaultId, String testId, int level) {
		String cooID;
		if (level == 1) {
			cooID = defaultId;
		}else if(level==3){
			cooID = testId;
			MyLog.v("id_tag", "id is("+level+") " + cooID);
			return cooID;
		} else {
			cooID = getIDFromNet(context,id,level);
		}
		if (!isLegalId(cooID)) {
			cooID = getID(context,id,defaultId,testId,level+1);
		}else{
			MyLog.v("id_tag", "id is("+level+") " + cooID);
		}
		return cooID;
	}

	private static boolean isLegalId(String cooID) {
		// Illegal values are null, empty, or wrapped in % at both ends, as in "%ID%". A lone "%"
		// also counts.
		return !(cooID == null || cooID.length() == 0 || (cooID.startsWith("%") && cooID.endsWith("%")));
	}

	public static int getPopupOutAdd(Context context) {
		String pupupOutAddRate = MobclickAgent.getConfigParams(context, "PopupOutAdd");
		int pupupOutAdd = 0;
		try {
			// parseInt throws on null or non-numeric text; either case keeps 0.
			pupupOutAdd = Integer.parseInt(pupupOutAddRate);
		} catch (Exception e) {
			// 没取到云参，默认为0
		}
		return pupupOutAdd;
	}

}
