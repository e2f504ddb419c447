/*
 * Base for Robolectric tests that drive MainActivity against an HTTP server in the same JVM. The
 * server starts once per test class, and Request's addresses point at its port before any activity
 * is built. start creates the activity and calls settle so background requests can answer. The
 * helpers find views and the top fragment, click only views that are shown, and read the title or
 * all visible text. After each test, threads running HomeFragment inner-class code are stopped.
 */
package com.dalnetra;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetra.activity.MainActivity;
import com.dalnetra.fragment.HomeFragment;
import com.dalnetra.net.base.Request;
import com.dalnetra.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in in this JVM, points the app at it, and opens MainActivity as the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestBase {
	/**
	 * Static, so every test in a class shares it.
	 */
	protected static StubServer server;
	protected MainActivity activity;
	protected ActivityController<MainActivity> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
		// Set before any activity is built, so each request the app makes goes to this port; these
		// fields belong to Request and change for the whole JVM.
		Request.SERVER = "http://127.0.0.1:" + server.getPort() + "/";
		// The WEIXIN address uses the same base as SERVER.
		Request.WEIXIN = Request.SERVER;
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** HomeFragment's banner thread never ends by itself: stop every one left, of this activity or an earlier one. */
	@After
	public void stopHomeThread() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				// Matches any frame in an inner or anonymous class of HomeFragment, whose names
				// begin with the outer name followed by $.
				if (frame.getClassName().startsWith(HomeFragment.class.getName() + "$")) {
					e.getKey().stop();
					// One matching frame is enough; the loop then moves to the next thread.
					break;
				}
			}
		}
	}

	protected MainActivity start() {
		// setup runs the activity through create, start, post-create, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return activity;
	}

	/** Runs the main looper until the app's background requests have answered. */
	protected void settle() {
		// Fifteen rounds of idling with 40 ms sleeps give background threads about 600 ms to post
		// results to the main looper; a slower request is not awaited.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(40);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls up to 250 times at 40 ms, about 10 seconds in all, idling the main looper before
		// each check so posted results are applied.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			sleep(40);
		}
		// On timeout the test fails with the given description.
		assertTrue("timed out waiting for " + what, false);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interruption is rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/** The fragment on top of R.id.container: the one whose view was added last (getFragments() reuses freed slots). */
	protected Fragment top() {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		// Scans the container's children from last to first and returns the first added,
		// non-hidden fragment that owns that child, or null if none matches.
		for (int i = container.getChildCount() - 1; i >= 0; i--) {
			for (Fragment f : fragments) {
				if (f != null && f.isAdded() && !f.isHidden() && f.getView() == container.getChildAt(i))
					return f;
			}
		}
		return null;
	}

	protected <T extends View> T view(int id) {
		// Unchecked cast: if T is wrong, a ClassCastException surfaces at the caller's assignment.
		return (T) activity.findViewById(id);
	}

	protected <T extends View> T view(Fragment fragment, int id) {
		return (T) fragment.getView().findViewById(id);
	}

	protected void click(View v) {
		// Fails early for a view that is not shown, because performClick would still run its
		// listener.
		assertTrue("not shown: " + v, v.isShown());
		v.performClick();
		// settle lets any request started by the click finish.
		settle();
	}

	protected String title() {
		return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
	}

	/** Every text shown under v, one line each. */
	public static String texts(View v) {
		StringBuilder b = new StringBuilder();
		// A view that is not VISIBLE hides its whole subtree, so nothing below it is walked.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
