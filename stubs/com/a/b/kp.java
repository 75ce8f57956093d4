/*
 * Stand-in for the dynamically loaded push SDK class kp: like km, it logs that the ad is shown,
 * with its coo id and channel, and fetches or draws no ad.
 */
package com.a.b;

import com.jalrera.registry.ip;

public class kp extends km implements ip {
}
