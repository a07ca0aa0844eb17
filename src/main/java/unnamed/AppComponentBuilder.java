/*
 * Collects modules through chained setters and turns them into a MordaComponent in build().
 * build() first checks the three required inputs, then fills every other unset module with a
 * default instance. Setters reject null at once, and a later call replaces an earlier value.
 * build() stores its defaults back into the builder's fields, so calling it twice reuses the same
 * default modules instead of making new ones.
 */
package unnamed;

/**
 * Builder of the app component (MordaComponent): the core component it depends on and its
 * modules. Modules without state that are not set are made by build(); the core component must be
 * set.
 */
public final class AppComponentBuilder {
    ApplicationModule applicationModule;
    ServicesModule servicesModule;
    HistoryModule historyModule;
    ImageLoaderModule imageLoaderModule;
    UrlCheckerModule urlCheckerModule;
    /**
     * Public, so it can be assigned directly without the null check. A null left here is still
     * replaced by a default in build().
     */
    public PrefsModule prefsModule;
    StartupModule startupModule;
    UriHandlerModule uriHandlerModule;
    NetworkStateModule networkStateModule;
    /**
     * Checked first in build(), before any default module is made.
     */
    AppComponents webSearchCoreComponent;
    CookieModule cookieModule;
    AppModule appModule;
    ProviderModule providerModule;
    MordaModule mordaModule;
    RequestTrackerModule requestTrackerModule;
    ExperimentModule experimentModule;
    /**
     * This field and the five after it have no setter here, so build() creates each of them unless
     * it is already set.
     */
    AppModule2 appModule2;
    AppLaunchModule appLaunchModule;
    PhraseSpotterModule phraseSpotterModule;
    TaskCallbackModule taskCallbackModule;
    CardCacheModule cardCacheModule;
    WidgetModule widgetModule;

    /**
     * Every field starts null; nothing is set until a setter or build() runs.
     */
    AppComponentBuilder(byte marker) {
    }

    public AppComponentBuilder applicationModule(ApplicationModule module) {
        // checkNotNull makes a null argument fail here with NullPointerException, instead of
        // quietly getting the default later.
        this.applicationModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder servicesModule(ServicesModule module) {
        this.servicesModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder historyModule(HistoryModule module) {
        this.historyModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder imageLoaderModule(ImageLoaderModule module) {
        this.imageLoaderModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder urlCheckerModule(UrlCheckerModule module) {
        this.urlCheckerModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder prefsModule(PrefsModule module) {
        this.prefsModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder startupModule(StartupModule module) {
        this.startupModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder uriHandlerModule(UriHandlerModule module) {
        this.uriHandlerModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder networkStateModule(NetworkStateModule module) {
        this.networkStateModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder webSearchCoreComponent(AppComponents component) {
        this.webSearchCoreComponent = checkNotNull(component);
        return this;
    }

    public AppComponentBuilder cookieModule(CookieModule module) {
        this.cookieModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder appModule(AppModule module) {
        this.appModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder providerModule(ProviderModule module) {
        this.providerModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder mordaModule(MordaModule module) {
        this.mordaModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder requestTrackerModule(RequestTrackerModule module) {
        this.requestTrackerModule = checkNotNull(module);
        return this;
    }

    public AppComponentBuilder experimentModule(ExperimentModule module) {
        this.experimentModule = checkNotNull(module);
        return this;
    }

    /**
     * Required inputs are checked before any default is made. A missing one throws
     * IllegalStateException and leaves the builder's fields unchanged.
     */
    public AppComponent build() {
        if (webSearchCoreComponent == null) {
            throw new IllegalStateException("webSearchCoreComponent must be set");
        }
        // Must be checked before appModule2 is made, since that default reads
        // servicesModule.context. Moving this check after it would turn the clear error into a
        // NullPointerException.
        if (servicesModule == null) {
            throw new IllegalStateException("servicesModule must be set");
        }
        if (urlCheckerModule == null) {
            throw new IllegalStateException("urlCheckerModule must be set");
        }
        // From here on, each null module gets a new default instance. For example, a builder given
        // only the three required inputs ends with all nineteen other fields set.
        if (applicationModule == null) {
            applicationModule = new ApplicationModule();
        }
        if (historyModule == null) {
            historyModule = new HistoryModule();
        }
        if (imageLoaderModule == null) {
            imageLoaderModule = new ImageLoaderModule();
        }
        if (prefsModule == null) {
            prefsModule = new PrefsModule();
        }
        if (startupModule == null) {
            startupModule = new StartupModule();
        }
        if (uriHandlerModule == null) {
            uriHandlerModule = new UriHandlerModule();
        }
        if (networkStateModule == null) {
            networkStateModule = new NetworkStateModule();
        }
        if (cookieModule == null) {
            cookieModule = new CookieModule();
        }
        if (appModule == null) {
            appModule = new AppModule();
        }
        if (providerModule == null) {
            providerModule = new ProviderModule();
        }
        if (mordaModule == null) {
            mordaModule = new MordaModule();
        }
        if (requestTrackerModule == null) {
            requestTrackerModule = new RequestTrackerModule();
        }
        if (experimentModule == null) {
            experimentModule = new ExperimentModule();
        }
        if (appModule2 == null) {
            // The app sets no such module: it is made on the application context.
            appModule2 = new AppModule2(servicesModule.context);
        }
        if (appLaunchModule == null) {
            appLaunchModule = new AppLaunchModule();
        }
        if (phraseSpotterModule == null) {
            phraseSpotterModule = new PhraseSpotterModule();
        }
        if (taskCallbackModule == null) {
            taskCallbackModule = new TaskCallbackModule();
        }
        if (cardCacheModule == null) {
            cardCacheModule = new CardCacheModule();
        }
        if (widgetModule == null) {
            widgetModule = new WidgetModule();
        }
        // Passes this builder, whose fields now hold every module, to the new component.
        return new MordaComponent(this, (byte) 0);
    }

    /**
     * Throws a NullPointerException with no message, so the stack trace is the only clue to which
     * setter got null.
     */
    private static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
