package unnamed;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorServiceProvider implements Factory<ExecutorService> {
    private final ContextModule module;

    /**
     * Each call builds a new five-thread pool. CoreComponent does not wrap this factory in
     * SingletonProvider, so each getExecutor call gets its own pool.
     */
    public final ExecutorService get() {
        ExecutorService executor = Executors.newFixedThreadPool(5);
        if(executor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return executor;
        }
    }

    private ExecutorServiceProvider(ContextModule module) {
        assert module != null;

        this.module = module;
    }

    public static Factory<ExecutorService> create(ContextModule module) {
        return new ExecutorServiceProvider(module);
    }
}
