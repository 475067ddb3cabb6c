package amazon.com.hamzanapps.luckyslot777;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until work on real threads (count-ups, AsyncTasks) is done. */
final class Idle {
	private Idle() {
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms give up after about 10 s, and the assert then fails instead of
		// hanging.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Runs whatever the background threads posted back to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
