/*
 * Callable wrapper that routes a delegate through manager.runSafely. A failure in the delegate
 * then yields a null result and an error callback instead of an exceptional future.
 */
package unnamed;

import java.util.concurrent.Callable;

final class SafeCallable implements Callable {
    private final ImageSearchManager manager;
    private final Callable delegate;

    private SafeCallable(ImageSearchManager manager, Callable delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    public static Callable create(ImageSearchManager manager, Callable delegate) {
        return new SafeCallable(manager, delegate);
    }

    @Override
    public final Object call() {
        return manager.runSafely(delegate);
    }
}
