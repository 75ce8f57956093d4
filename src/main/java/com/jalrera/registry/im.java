/*
 * Declares i and two s overloads, one of which takes two strings.
 */
package com.jalrera.registry;

import android.content.Context;

public interface im {
	void s(String cooId, String channel);

	void i(Context context);

	void s(Context context);
}
