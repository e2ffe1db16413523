package com.igaworks.adpopcorn.pluslock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.contentcard.LockerLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.AdServer;

// Drives the lock screen in tests as a user would: shows it, waits for it, drags on it. The
// lock-screen tests extend it to have the stand-in server answer them.
public abstract class LockScreenDriver {
	protected AdServer server;
	protected Application app;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server answering from the files in stubs/server/data, and
		// tearDown stops it.
		server = AdServer.start(new File("stubs/server/data"));
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls for up to 5 s and fails with "timed out" after that. Each round sleeps 20 ms so
	 * background threads can work, then runs main-looper tasks due within 20 ms of fake time.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/**
	 * Depth-first, with the root itself included when it matches.
	 */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	// The lock screen, once its answers came and its cards and bar are laid out.
	public static PlusLockActivity show() throws Exception {
		final PlusLockActivity activity = Robolectric.buildActivity(PlusLockActivity.class).setup().get();
		waitFor(() -> !find(activity.getWindow().getDecorView(), LockerLayout.class).isEmpty());
		settle();
		return activity;
	}

	// Lets animations and layout run their course.
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
	}

	// A finger put down at the first point, moved through the others in steps and lifted at the last.
	public static void drag(Activity activity, float... xy) {
		View decor = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		// Every event carries the same down time so the views read them as one gesture.
		decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		float x = xy[0], y = xy[1];
		// After the start point the arguments are taken in x, y pairs; an odd count makes xy[i +
		// 1] throw.
		for (int i = 2; i < xy.length; i += 2) {
			for (int step = 1; step <= 5; step++) {
				// Each leg is split into 5 moves. From y 800 to 400 the moves land at 720, 640,
				// 560, 480 and 400.
				float px = x + (xy[i] - x) * step / 5, py = y + (xy[i + 1] - y) * step / 5;
				decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, px, py, 0));
			}
			x = xy[i];
			y = xy[i + 1];
		}
		decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}
}
