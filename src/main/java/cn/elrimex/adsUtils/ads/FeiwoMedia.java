package cn.elrimex.adsUtils.ads;

/**
 * Declares no members and has no behaviour of its own.
 */
public class FeiwoMedia {
}
