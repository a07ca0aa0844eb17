/*
 * A dagger Lazy that calls its Provider once, on the first get, and returns the cached result
 * afterwards.
 */
package unnamed;

import javax.inject.Provider;

import dagger.Lazy;

public final class LazySingleton<T> implements Lazy<T> {
    /**
     * Sentinel for "not computed yet", distinct from any provider result, so a null result is
     * cached too and not recomputed.
     */
    private static final Object UNINITIALIZED;
    private final Provider<T> provider;
    /**
     * volatile so a thread that sees the stored value also sees it fully constructed, which the
     * unlocked first check relies on.
     */
    private volatile Object instance;

    private LazySingleton(Provider<T> provider) {
        instance = UNINITIALIZED;
        assert provider != null;
        this.provider = provider;
    }

    public static <T> Lazy<T> create(Provider<T> provider) {
        if (provider == null) {
            throw new NullPointerException();
        } else {
            return new LazySingleton(provider);
        }
    }

    @Override
    public final T get() {
        // double-checked locking: the provider is called at most once
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    instance = this.provider.get();
                    this.instance = instance;
                }
            }
        }
        return (T) instance;
    }

    static {
        UNINITIALIZED = new Object();
    }
}
