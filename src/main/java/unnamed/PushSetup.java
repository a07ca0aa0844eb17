/*
 * Shared helpers for the push tasks: a check that push delivery can work on this device, and a
 * latch wait that lets tag tasks run only after RegisterTask finishes.
 */
package unnamed;

import android.content.Context;

import com.pushwoosh.GooglePlayServicesUtil;

import java.util.concurrent.CountDownLatch;

public final class PushSetup {
    /**
     * RegisterTask counts this latch down in its finally block; volatile so a latch assigned on
     * one thread is seen by the tasks waiting on others.
     */
    public static volatile CountDownLatch initLatch;

    static boolean isPushAvailable(final Context context) {
        // True when an alternative provider exists, or when the Google Play services availability
        // code maps to the string SUCCESS.
        return PushPlatform.hasAlternativeProvider() || "SUCCESS".equals(GooglePlayServicesUtil.getErrorString(GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)));
    }

    // Blocks until the initial registration has finished, if one was started.
    static void awaitInit() {
        if (initLatch != null) {
            try {
                // An interrupt ends the wait early without an error, and the caller carries on.
                initLatch.await();
            } catch (InterruptedException e) {
            }
        }
    }
}
