/*
 * Process-wide list of ad and analytics parts. init() fills it with three parts; init(Context)
 * then filters and starts them. The calls must come in that order, because init(Context) only
 * works on what the list already holds.
 */
package cn.elrimex.adsUtils.adsparts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.elrimex.adsUtils.ads.KuguoPopUp;
import cn.elrimex.adsUtils.ads.KuguoPushPart;
import cn.elrimex.adsUtils.ads.UmengPart;

import java.util.ArrayList;
import java.util.List;

public class AdsParts {
	private static AdsParts instance;
	private List<CommonPart> parts = new ArrayList<CommonPart>();

	public static synchronized AdsParts getInstance() {
		if (instance == null) {
			// Created on first use. The method is synchronized so that two threads cannot make two
			// instances.
			instance = new AdsParts();
		}
		return instance;
	}

	/**
	 * Builds the app's parts.
	 */
	public void init() {
		// Clearing makes a repeated call rebuild the list instead of adding duplicates.
		parts.clear();
		parts.add(new UmengPart());
		parts.add(new KuguoPopUp());
		parts.add(new KuguoPushPart());
	}

	/**
	 * Keeps the parts that pass vervify, loads the SDK of each XPart not loaded yet and starts
	 * each LifePart.
	 */
	public void init(Context context) {
		List<CommonPart> verified = new ArrayList<CommonPart>();
		for (CommonPart part : parts) {
			if (!part.vervify(context)) {
				continue;
			}
			if (part instanceof XPart && !((XPart) part).isInited()) {
				((XPart) part).initDyn();
			}
			if (part instanceof LifePart) {
				((LifePart) part).init(context);
			}
			verified.add(part);
		}
		// Parts that fail vervify are dropped for good, so a later call only sees the survivors.
		parts = verified;
	}

	public static ApplicationInfo getApplicationInfo(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// Null when the package is not found, so callers must check the result.
			return null;
		}
	}
}
