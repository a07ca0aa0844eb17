/*
 * Future completed by onResult, which stores the result, marks it done and wakes every thread
 * waiting on the instance monitor. Blocking reads wait on that same monitor. They refuse to block
 * on the main thread unless a result is already there. Cancellation is not supported: cancel
 * always returns false and isCancelled is always false, so isDone reflects only the done flag.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class IdentifiersFuture implements IdentifiersListener, Future {
    private boolean done;
    private Identifiers result;

    IdentifiersFuture() {
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public final Object get() throws InterruptedException {
        return this.awaitResult();
    }

    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // Object.wait takes milliseconds, so the timeout is converted first; for example, 2
        // seconds becomes 2000.
        long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        return this.awaitResultWithin(timeoutMillis);
    }

    public final boolean isCancelled() {
        return false;
    }

    public final boolean isDone() {
        synchronized(this) {
            return this.done || this.isCancelled();
        }
    }

    private Identifiers awaitResult() throws InterruptedException {
        Object result = null;

        try {
            // A timeout of 0 makes Object.wait wait until notified. If the thread wakes without a
            // result, the TimeoutException becomes an error result with code 2 and message
            // "Timeout".
            result = this.awaitResultWithin(0L);
        } catch (TimeoutException ex) {
            result = new IdentifiersResult(2, "Timeout");
        }

        return (Identifiers)result;
    }

    private Identifiers awaitResultWithin(long timeout) throws InterruptedException, TimeoutException {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        // isDone is checked first so that a result that already arrived can still be read on the
        // main thread without throwing.
        if(!isMainThread || this.isDone()) {
            synchronized(this) {
                Identifiers identifiers;
                if(this.done) {
                    identifiers = this.result;
                } else {
                    this.wait(timeout);
                    if(!this.done) {
                        throw new TimeoutException();
                    }

                    identifiers = this.result;
                }

                return identifiers;
            }
        } else {
            throw new IllegalThreadStateException("Attempt to request identifiers blocking on the main thread. If you call Future.get() directly, check for Future.isDone() before");
        }
    }

    public final void onResult(Identifiers result) {
        synchronized(this) {
            this.done = true;
            this.result = result;
            this.notifyAll();
        }
    }
}
