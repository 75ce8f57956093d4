/*
 * Empty subclass that adds nothing to android.app.Application.
 */
package com.jalrera.u;

import android.app.Application;

public class MApplication extends Application {
}
