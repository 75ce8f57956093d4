/*
 * AdsParts calls initDyn only while isInited is false, so loading happens once.
 */
package cn.elrimex.adsUtils.adsparts;

/**
 * A part whose SDK is loaded dynamically.
 */
public interface XPart {
	boolean isInited();

	boolean initDyn();
}
