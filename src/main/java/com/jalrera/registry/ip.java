/*
 * Declares the same three methods as im, but is a separate type.
 */
package com.jalrera.registry;

import android.content.Context;

public interface ip {
	void s(String cooId, String channel);

	void i(Context context);

	void s(Context context);
}
