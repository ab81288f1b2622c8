/*
 * Boots the app's launcher activity in Robolectric and runs its main looper by hand, since work
 * posted there runs only when idle is called. start must come first, because it keeps the
 * controller that destroy uses. runFor and waitUntil alternate idle with short real sleeps, so
 * network and timer threads can post results that the next idle runs.
 */
package com.rennonex.sensi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way Android does and runs its main looper while the tests wait. */
final class App {

	/**
	 * Null until start; each start replaces it, so destroy acts on the latest activity.
	 */
	private static ActivityController<? extends Activity> started;

	private App() {
	}

	/** Resolves the launcher activity from the manifest and takes it through create, start, resume and visible. */
	static Activity start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		started = Robolectric.buildActivity(type, intent).setup();
		// Runs what the activity posted during setup before the test looks at it.
		idle();
		return started.get();
	}

	/** Takes the started activity through pause, stop and destroy, as Android does after finish. */
	static void destroy() {
		started.pause().stop().destroy();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for the given time. */
	static void runFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until done holds, and fails after timeoutMillis. */
	static void waitUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			idle();
			// Checked after idle so that results just posted are seen. A condition that holds at
			// the deadline still passes, because the timeout is tested after it.
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out after " + timeoutMillis + " ms");
			}
			Thread.sleep(10);
		}
	}
}
