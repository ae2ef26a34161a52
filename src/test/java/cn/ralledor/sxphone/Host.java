/*
 * Gives tests the shared backend server held by AppTestRunner, plus two polling helpers that
 * alternate idling Robolectric's main looper with short real sleeps so that replies arriving on
 * worker threads get delivered. waitFor spins until a condition holds, and nextStarted drains the
 * application's queue of started-activity intents. Both give up after thirty seconds of wall-clock
 * time.
 */
package cn.ralledor.sxphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** Test-side helpers around the host: the backend, waiting for the app's requests and screens. */
public class Host extends DefaultTestLifecycle {
	public static BackendServer server() {
		return AppTestRunner.server;
	}

	/** Runs the main looper until the condition holds (requests answer on worker threads). */
	public static void waitFor(BooleanSupplier condition) {
		// The condition is checked before any idling, so a condition that already holds returns at
		// once without running the looper.
		long end = realTime() + 30000;
		while (!condition.getAsBoolean()) {
			if (realTime() > end) throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The wall clock (Robolectric's System.currentTimeMillis follows the looper's clock). */
	private static long realTime() {
		return java.time.Instant.now().toEpochMilli();
	}

	/** Lets time pass on the main looper (and real time, for the backend's replies) until the app starts another activity. */
	public static Intent nextStarted() {
		// Uses the same thirty-second wall-clock budget as waitFor, but the loop ends with an
		// AssertionError instead of a timeout from waitFor.
		for (long end = realTime() + 30000; realTime() < end;) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) return next;
			// waitFor with an always-true condition returns at once, so the progress here comes
			// from the sleep and the timed idle below. The timed idle also moves the looper clock
			// forward 100 ms so that delayed posts run.
			waitFor(() -> true);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		throw new AssertionError("no activity started");
	}

	/** The next screen the app starts, which must be the expected one. */
	public static Intent nextStarted(Class<?> expected) {
		Intent next = nextStarted();
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}
}
