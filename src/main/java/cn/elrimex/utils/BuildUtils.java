/*
 * Looks up this app's own version name from the package manager, falling back to "unknown" when
 * the lookup throws.
 */
package cn.elrimex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class BuildUtils {
	public static String getVersionName(Context context) {
		String ret = "unknown";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			ret = packInfo.versionName;
		} catch (Exception e) {
		}
		return ret;
	}
}
