package cn.elrimex.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.elrimex.adsUtils.adsparts.AdsParts;
import cn.elrimex.utils.CheckFirstDayInstallHelper;
import cn.elrimex.utils.MyLog;
import cn.elrimex.utils.PreferenceUtils;

import com.jalrera.u.MApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Application subclass that keeps a static reference to itself so static helpers can reach a
 * Context without one being passed in.
 */
public class App extends MApplication {
	public static final String SHARED_PREFS_NAME = "wallpaper";

	public static final int ENABLE_ALL_SETTING_POINT = 50;
	public static final int DISABLE_PUSH_POINT = 150;

	public static final boolean popUpAnyTime = true;
	private static App instance;
	public static Handler mHandler;

	private static final String TAG = "App";

	@Override
	public void onCreate() {
		super.onCreate();

		MyLog.d(TAG, "App.onCreate!");
		// Created in onCreate on the main thread, so it posts to the main looper; it stays null
		// until onCreate has run.
		mHandler = new Handler();
		MobclickAgent.onError(this);
		// 10分钟结束一个会话
		MobclickAgent.setSessionContinueMillis(10 * 60 * 1000);
		// 这种方法会尝试向友盟服务器发送一次请求，如果服务器端有相应的配置更新则下载至本地
		MobclickAgent.updateOnlineConfig(this);

		if (PreferenceUtils.isFirstDayInstalled(this)) {
			CheckFirstDayInstallHelper.updateFirstDayInstallState(this);
		}

		AdsParts.getInstance().init();
		AdsParts.getInstance().init(this);
	}

	public static final String POP_TAG = "POP";
	public static final String PUSH_TAG = "PUSH";

	public App() {
		// Set in the constructor, which runs before onCreate, so getInstance() already works
		// during onCreate.
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	public static SharedPreferences getPreferences() {
		// Every caller shares one private file named by SHARED_PREFS_NAME. Valid only once App has
		// been constructed.
		return instance.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static Class getMainActivityClass() {
		return MainActivity.class;
	}

	// for test
	public static final boolean POPUP_IGNORE_FIRST_DAY = false;
	public static final boolean POPUP_IGNORE_TIMES = false;
	public static final boolean POPUP_EVERY_MINUTE = false;

	public static final boolean PUSH_EVERY_MINUTE = false;
	public static final boolean TEST_PUSH = false;
	public static final boolean IGNORE_FIRST_DAY = false;
	public static final boolean IGNORE_3_TIMES = false;
	public static final boolean IGNORE_2HOURS = false;
	public static final boolean TEST_POPUP = false;
}
