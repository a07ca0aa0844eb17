/*
 * Collects the six modules that CoreComponent reads and builds the component. Each setter rejects
 * null and returns the builder for chaining. build() checks the two required modules, fills in the
 * rest with new defaults and passes itself to CoreComponent. Calling build() twice gives two
 * components that share the same module objects.
 */
package unnamed;

/**
 * Module fields start null and are read directly by CoreComponent's constructor.
 */
public final class CoreComponentBuilder {
    public ContextModule contextModule;
    public HttpModule networkModule;
    public SearchModule storageModule;
    public PreferencesModule preferencesModule;
    public ThreadingModule threadingModule;
    public WorkModule configModule;

    /**
     * The byte is ignored. This package-visible constructor is how CoreComponent.builder() reaches
     * the private one.
     */
    CoreComponentBuilder(byte marker) {
        this();
    }

    private CoreComponentBuilder() {
    }

    public CoreComponentBuilder contextModule(ContextModule module) {
        this.contextModule = checkNotNull(module);
        return this;
    }

    public CoreComponentBuilder networkModule(HttpModule module) {
        this.networkModule = checkNotNull(module);
        return this;
    }

    public CoreComponentBuilder storageModule(SearchModule module) {
        this.storageModule = checkNotNull(module);
        return this;
    }

    public CoreComponentBuilder preferencesModule(PreferencesModule module) {
        this.preferencesModule = checkNotNull(module);
        return this;
    }

    public CoreComponentBuilder threadingModule(ThreadingModule module) {
        this.threadingModule = checkNotNull(module);
        return this;
    }

    public CoreComponentBuilder configModule(WorkModule module) {
        this.configModule = checkNotNull(module);
        return this;
    }

    /**
     * Modules without state are made here when not set; the context and network modules must be
     * set.
     */
    public AppComponents build() {
        // The required modules are checked before any default is created. For example, a builder
        // without a context module throws IllegalStateException and leaves all four optional
        // fields null.
        if (contextModule == null) {
            throw new IllegalStateException("contextModule must be set");
        }
        if (networkModule == null) {
            throw new IllegalStateException("networkModule must be set");
        }
        // Defaults are written into the builder's own fields, so they stay set for any later
        // build().
        if (storageModule == null) {
            storageModule = new SearchModule();
        }
        if (preferencesModule == null) {
            preferencesModule = new PreferencesModule();
        }
        if (threadingModule == null) {
            threadingModule = new ThreadingModule();
        }
        if (configModule == null) {
            configModule = new WorkModule();
        }
        return new CoreComponent(this, (byte) 0);
    }

    /**
     * A null module throws at the setter call, not later in build().
     */
    private static <T> T checkNotNull(T module) {
        if (module == null) {
            throw new NullPointerException();
        }
        return module;
    }
}
