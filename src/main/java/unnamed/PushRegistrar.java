/*
 * A fresh latch is installed before the task is queued. Tag tasks started after this call
 * therefore wait on this registration, not on an earlier finished one. The task gets the
 * application context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Starts the push registration (RegisterTask) on the component's executor; tag tasks wait on
 * PushSetup.initLatch until it is done.
 */
public final class PushRegistrar {
    private PushRegistrar() {
    }

    public static void registerForPush(Context context, AppComponent component) {
        PushSetup.initLatch = new CountDownLatch(1);
        component.getExecutor().execute(new RegisterTask(context.getApplicationContext(), component));
    }
}
