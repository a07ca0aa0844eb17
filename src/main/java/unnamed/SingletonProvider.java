/*
 * A Provider that calls its InjectableProvider delegate once, on the first get, and hands the same
 * result to every later call.
 */
package unnamed;

import javax.inject.Provider;

public final class SingletonProvider<T> implements Provider<T> {
    /**
     * Sentinel marking "not yet created", so even a null delegate result is stored and never
     * requested again.
     */
    private static final Object UNINITIALIZED;
    private final InjectableProvider<T> delegate;
    private volatile Object instance;

    static {
        UNINITIALIZED = new Object();
    }

    private SingletonProvider(InjectableProvider<T> injectableProvider) {
        this.instance = UNINITIALIZED;
        assert injectableProvider != null;
        this.delegate = injectableProvider;
    }

    public static <T> Provider<T> create(InjectableProvider<T> injectableProvider) {
        if (injectableProvider == null) {
            // A null delegate is rejected here, so the assert in the constructor never sees one
            // through this path.
            throw new NullPointerException();
        } else {
            return new SingletonProvider(injectableProvider);
        }
    }

    @Override
    public final T get() {
        // double-checked locking: the delegate is called at most once
        Object obj = this.instance;
        if (obj == UNINITIALIZED) {
            synchronized (this) {
                obj = this.instance;
                if (obj == UNINITIALIZED) {
                    obj = this.delegate.get();
                    this.instance = obj;
                }
            }
        }
        return (T) obj;
    }
}
