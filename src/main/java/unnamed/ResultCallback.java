/*
 * Stores a back-press result and releases the semaphore, so a thread waiting on it can then read
 * result.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public final class ResultCallback implements PingCallback {

    public boolean result;

    final WebBridge owner;
    final Semaphore done;

    public ResultCallback(WebBridge owner, Semaphore done) {
        this.owner = owner;
        this.done = done;

        result = false;
    }

    @Override
    public void onResult(boolean result) {
        this.result = result;
        done.release();
    }
}
