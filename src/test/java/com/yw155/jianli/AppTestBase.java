/*
 * Shared JUnit base for Robolectric tests that drive the app through its real screens. A
 * StubServer starts once per test class and stops after it, and the application is terminated
 * after each test. Helpers move the main looper's clock (waitFor, settle, idleFor), set the active
 * network to Wi-Fi or mobile, start the manifest's launcher activity, follow started intents into
 * new activities, and build touch events for taps, swipes and pull-to-refresh. startApp chains
 * these: mobile network, launch, 1100 ms of looper time, then next() for MainActivity.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TabHost;

import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.domain.acc.RsAccount;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Runs the app the way its users do: the launcher activity from the manifest, against the server
 * stand-in started in this JVM (a fresh store for each test class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestBase.RealTabHost.class, AppTestBase.RealTabSpec.class})
public abstract class AppTestBase {

	/** Robolectric's own TabHost shadow never adds the indicators nor selects a tab; these let the real one run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Static so @BeforeClass and @AfterClass can reach it. A test that stops the server may assign
	// a new instance here, and stopServer then stops that one.
	protected static StubServer server;

	// Runs once before the first test of each subclass, so all tests of a class share one server
	// and its store.
	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.startDefault();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void releaseDatabase() {
		// Robolectric never terminates the application; this hands the ORMLite helper back.
		RuntimeEnvironment.getApplication().onTerminate();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper until the condition holds (10 s at most). Its clock moves on with the
	 * time waited, so that frames (layout, a spinner's selection) and delayed work run too.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms looper time plus a 50 ms sleep bound the wait to about 10 s of
		// looper clock and at least 10 s of wall time. The condition is checked only after an
		// advance, so even one already true idles 50 ms first.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call())
				return;
			// The real sleep gives worker threads (network replies) time to post their results to
			// the main looper before the next round runs them.
			Thread.sleep(50);
		}
		fail("timed out waiting");
	}

	/** Lets a reply asked for a second time arrive and show, if there is one (about 1 s of real time). */
	protected static void settle() throws InterruptedException {
		// Ten rounds of a 100 ms sleep then 100 ms of looper time: whatever a worker thread posts
		// during a sleep runs on the idle that follows.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			idleFor(100);
		}
	}

	// Advances the main looper's clock by millis and runs every task due by then, delayed ones
	// included.
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void setWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces what ConnectivityManager reports as the active network with a connected one of
		// type TYPE_WIFI or TYPE_MOBILE, so code checking the network type sees this choice.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** The launcher activity of the manifest, started as the launcher starts it. */
	protected static Activity launch() {
		// Resolves the manifest's MAIN/LAUNCHER activity; null means none is declared.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertNotNull("no launcher activity", launcher);
		// setup() runs create, start, postCreate, resume and makes the activity visible.
		return (Activity) Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launcherClass(Intent launcher) {
		try {
			// The intent names its activity only by class name, so the class is loaded by
			// reflection. A missing class fails the test as an AssertionError rather than a
			// checked exception.
			return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app without Wi-Fi (no update check) and follows the splash screen to the main screen. */
	protected static MainActivity startApp() {
		setWifi(false);
		Activity splash = launch();
		// 1100 ms of looper time lets the splash's delayed start of the main screen run. next()
		// then fails if the splash started nothing or another activity.
		idleFor(1100);
		return next(splash, MainActivity.class);
	}

	/** The activity that `from` started last, of the given class, created and resumed as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
		// one started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built with the started intent, so its extras reach getIntent() of the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs an account of the seed in as LoginActivity does. */
	protected static void logIn(String phone, String password) {
		// Sends the real login request to the StubServer; a failed login fails the test with the
		// server's message.
		RsAccount rs = new AccountProcesser().login(phone, password);
		assertTrue(rs.getMsg(), rs.isSuccess());
		// Hands the user to the AppAccountManager held by the application's object graph, the
		// instance that graph gives to any other caller.
		App.getApplication().getObjectGraph().get(AppAccountManager.class).login(rs.getUser());
	}

	/** A finger taps the middle of the view and lifts; a banner confirms the tap after the double-tap timeout. */
	protected static void tap(View v) {
		// Both events share downTime t, and the up follows 50 ms later. The 500 ms idle afterwards
		// lets the delayed single-tap handling fire.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		touch(v, t, MotionEvent.ACTION_DOWN, x, y);
		touch(v, t + 50, MotionEvent.ACTION_UP, x, y);
		idleFor(500);
	}

	/** A finger swipes the view from its right edge to its left one. */
	protected static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		// Starts 10 px inside the right edge and moves through the middle so the view sees a drag:
		// on a 480 px wide view, x goes 470, 240, 10 within 20 ms.
		touch(v, t, MotionEvent.ACTION_DOWN, v.getWidth() - 10, y);
		touch(v, t + 10, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, y);
		touch(v, t + 20, MotionEvent.ACTION_UP, 10, y);
		idleFor(500);
	}

	/** The user scrolls the list to its last row and lets go, which loads the next page when there is one. */
	protected static void scrollToEnd(AbsListView list) {
		scrollToEnd(list, 1);
	}

	/** As scrollToEnd, but the scrolling stops there `stops` times in a row, before any reply can arrive. */
	protected static void scrollToEnd(AbsListView list, int stops) {
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		// The listener is read from AbsListView's private field mOnScrollListener and called
		// directly, so the app's own listener sees the scroll come to rest at the last row.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		// Calling it `stops` times with no idle in between makes repeated stops land before any
		// page reply can be handled.
		for (int i = 0; i < stops; i++)
			l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger pulls the list down from its top until the layout starts a refresh. */
	protected static void pull(PullToRefreshLayout ptr, AbsListView list) {
		list.setSelection(0);
		idleFor(100);
		int[] p = new int[2], l = new int[2];
		ptr.getLocationInWindow(p);
		list.getLocationInWindow(l);
		// Events go to ptr in its own coordinates, so the list's window position becomes an offset
		// inside ptr. E.g. ptr at (0,100) and list at (0,150), 480 px wide: x = 240, y = 55, 5 px
		// below the list's top.
		float x = l[0] - p[0] + list.getWidth() / 2f, y = l[1] - p[1] + 5;
		// Drag distance is half of ptr's height, but at least 150 px: 800 px high gives 400, 200
		// px high gives 150.
		float step = Math.max(ptr.getHeight(), 300) / 2f;
		long t = SystemClock.uptimeMillis();
		touch(ptr, t, MotionEvent.ACTION_DOWN, x, y);
		// A short 40 px move comes first, then the long move to y + step, before the finger lifts
		// there.
		touch(ptr, t + 20, MotionEvent.ACTION_MOVE, x, y + 40);
		touch(ptr, t + 40, MotionEvent.ACTION_MOVE, x, y + step);
		touch(ptr, t + 60, MotionEvent.ACTION_UP, x, y + step);
		// Checked right after the UP, without idling, so the refresh must have started from touch
		// handling alone.
		assertTrue("the pull started no refresh", ptr.isRefreshing());
	}

	private static void touch(View v, long time, int action, float x, float y) {
		// downTime and eventTime are equal and meta state is 0. The event goes back to the pool
		// after dispatch and must not be used after recycle.
		MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
