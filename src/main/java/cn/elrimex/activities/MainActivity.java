/*
 * Settings screen built from R.xml.settings. It stores the values in App's named preferences file,
 * so each change reaches the wallpaper engine's listener.
 */
package cn.elrimex.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import cn.elrimex.livewallpaper.lizi206.R;

/**
 * The launcher screen and the wallpaper's settings.
 */
public class MainActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(App.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
