/*
 * Tests of the first-day install state against a local HTTP server whose empty 204 replies carry a
 * Date header for TimeUtils. The install record sits in App's preferences under installDay (wall
 * clock), installDay.e (boot clock), installDay.n (net time) and installDay.isFirstDay. TimeUtils
 * runs one request at a time on its own thread. awaitRequests therefore queues one more request
 * and waits for it, which proves that every earlier request has been answered before the test
 * checks the flag.
 */
package cn.elrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.elrimex.activities.App;
import cn.elrimex.utils.CheckFirstDayInstallHelper;
import cn.elrimex.utils.PreferenceUtils;
import cn.elrimex.utils.TimeUtils;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckFirstDayInstallHelperTest {
	private static final long HOUR = 3600 * 1000L;
	private final App app = (App) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = App.getPreferences();
	private final String defaultUrl = TimeUtils.sTimeUrl;
	private HttpServer server;

	@Before
	public void startTimeServer() throws Exception {
		// Lets requests still queued from earlier tests finish, so their answers do not land in
		// this test.
		awaitRequests();
		// Port 0 lets the system pick a free port, which is read back into sTimeUrl below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Sends no body, only headers, which is all getHeaderFieldDate needs.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		TimeUtils.sTimeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopTimeServer() {
		server.stop(0);
		TimeUtils.sTimeUrl = defaultUrl;
	}

	/** Waits, bounded, until the time requests asked before are answered; returns its own answer. */
	private long awaitRequests() throws InterruptedException {
		final long[] got = new long[1];
		final CountDownLatch done = new CountDownLatch(1);
		TimeUtils.requestTimeFromNet(time -> {
			got[0] = time;
			done.countDown();
		});
		assertTrue(done.await(30, TimeUnit.SECONDS));
		return got[0];
	}

	/**
	 * Writes an install record with the first-day flag still set, using the given wall-clock,
	 * boot-clock and net times.
	 */
	private void stamp(long local, long elapse, long net) {
		prefs.edit().putLong("installDay", local).putLong("installDay.e", elapse).putLong("installDay.n", net)
				.putBoolean("installDay.isFirstDay", true).commit();
	}

	@Test
	public void firstStartStampsTheInstallTimesOnce() throws Exception {
		prefs.edit().clear().commit();
		ShadowLog.clear();
		app.onCreate();
		// The first start also asks for the net time; this waits until that answer has been
		// stored.
		awaitRequests();
		long install = prefs.getLong("installDay", 0);
		assertTrue(install > 0 && prefs.contains("installDay.e"));
		// Net time and local time from the same machine must agree within two seconds, since Date
		// carries whole seconds.
		assertEquals(install, prefs.getLong("installDay.n", 0), 2000);
		app.onCreate();
		// Of the two starts, only the first may log an install event.
		assertEquals(1, AdsTest.logs(MobclickAgent.TAG).stream().filter(e -> e.startsWith("install ")).count());
	}

	@Test
	public void localClockClearsTheFlagUnlessTheBootClockMakesItSuspect() {
		long now = System.currentTimeMillis();
		// The wall clock says 21 hours have passed, but the boot clock moved only a second. The
		// gap is suspect, so the flag stays.
		stamp(now - 21 * HOUR, SystemClock.elapsedRealtime() - 1000, 0);
		CheckFirstDayInstallHelper.updateFirstDayInstallState(app);
		assertTrue(PreferenceUtils.isFirstDayInstalled(app));

		// The boot clock moved two hours as well, so the wall clock is believed and the flag is
		// cleared.
		stamp(now - 21 * HOUR, SystemClock.elapsedRealtime() - 2 * HOUR, 0);
		CheckFirstDayInstallHelper.updateFirstDayInstallState(app);
		assertFalse(PreferenceUtils.isFirstDayInstalled(app));
	}

	@Test
	public void netTimeClearsTheFlagAndANetFailureChangesNothing() throws Exception {
		long now = System.currentTimeMillis();
		// With the server down, the helper's time request fails and must leave the flag set.
		server.stop(0);
		stamp(now - 21 * HOUR, SystemClock.elapsedRealtime() - 1000, now - 21 * HOUR);
		CheckFirstDayInstallHelper.updateFirstDayInstallState(app);
		// This request queues after the helper's and gets the same failure, -1.
		assertEquals(-1, awaitRequests());
		assertTrue(PreferenceUtils.isFirstDayInstalled(app));

		// Once the server is back, 21 hours of net time since the stamped net install must clear
		// the flag.
		startTimeServer();
		CheckFirstDayInstallHelper.updateFirstDayInstallState(app);
		awaitRequests();
		assertFalse(PreferenceUtils.isFirstDayInstalled(app));
	}

	@Test
	public void clockSetBackBeforeTheInstallRestampsIt() {
		// An install stamp an hour in the future means the clock went back. The helper must
		// restamp it no later than now.
		stamp(System.currentTimeMillis() + HOUR, 0, 0);
		CheckFirstDayInstallHelper.updateFirstDayInstallState(app);
		assertTrue(prefs.getLong("installDay", 0) <= System.currentTimeMillis());
	}
}
