/*
 * Reads the time from a web server's Date header on one background thread and passes it, or -1, to
 * a callback.
 */
package cn.elrimex.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TimeUtils {
	/**
	 * The server whose Date header gives the time; the system property timeUrl overrides it.
	 */
	public static String sTimeUrl = System.getProperty("timeUrl", "http://www.baidu.com");
	// One request at a time, in the order asked.
	private static final Executor sExecutor = Executors.newSingleThreadExecutor();

	public interface RequestTimeCallBack {
		void onTimeGet(long time);
	}

	/**
	 * Hands the server's time in milliseconds to the callback off the main thread, or -1 when
	 * none was got.
	 */
	public static void requestTimeFromNet(final RequestTimeCallBack callBack) {
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				long time = -1;
				try {
					// sTimeUrl is read when the task runs, not when it is queued, so changing it
					// affects requests still waiting.
					HttpURLConnection conn = (HttpURLConnection) new URL(sTimeUrl).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// A missing or unparsable header also gives -1. Any failure, including a
					// timeout, leaves time at -1.
					time = conn.getHeaderFieldDate("Date", -1);
					conn.disconnect();
				} catch (Exception e) {
				}
				callBack.onTimeGet(time);
			}
		});
	}
}
