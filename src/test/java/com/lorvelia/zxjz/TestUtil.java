/*
 * Polls up to 500 times, 20 ms apart, idling the main looper each time; after about ten seconds it
 * fails.
 */
package com.lorvelia.zxjz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for background work (HTTP calls, tasks) that reports back on the main looper. */
class TestUtil {

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last check, so a condition met on the final idle still passes.
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
