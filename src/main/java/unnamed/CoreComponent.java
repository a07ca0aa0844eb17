/*
 * Builds every provider once in the constructor and serves each getter by calling get() on the
 * matching provider. A ScopedProvider builds its object on the first get() and returns that same
 * object afterwards. Providers that are not wrapped go back to their factory on every call.
 */
package unnamed;

import dagger.internal.ScopedProvider;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import com.squareup.okhttp.OkHttpClient;

/**
 * Wires providers from the builder's modules. Most are wrapped in SingletonProvider; executor,
 * context and environment are not.
 */
public final class CoreComponent implements AppComponents {
    /**
     * Field and getter names differ from the types they hold. Go by the types: getLogger returns
     * the CallFactory from SuggestRequestFactory.
     */
    private Provider<SessionStorage> config;
    private Provider<ResponseHandler> eventReporter;
    private Provider<CookieStore> logger;
    private Provider<ExecutorService> executor;
    private Provider<WorkExecutor> environment;
    private Provider<Context> context;
    private Provider<CallFactory> reportingLogger;
    private Provider<SearchEventListener> clock;
    private Provider<Scheduler> configCache;
    private Provider<CallFactory> requestFactory;
    private Provider<ResponseMarker> eventSender;
    private Provider<UserAgentProvider> sender;
    private Provider<WebViewSource> deviceInfo;
    private Provider<OkHttpClient> httpClient;

    /**
     * The byte argument is ignored.
     */
    public CoreComponent(CoreComponentBuilder builder, byte marker) {
        // The marker is dropped, and construction continues in the private constructor.
        this(builder);
    }

    /**
     * The assert runs only with assertions enabled. Without it, a null builder still fails with
     * NullPointerException at the first module field read below.
     */
    private CoreComponent(CoreComponentBuilder builder) {
        assert builder != null;

        // Order matters. Each provider must exist before it is passed to a later factory: context
        // before clock and deviceInfo, deviceInfo before sender, and httpClient, clock, logger and
        // sender before requestFactory.
        this.config = ScopedProvider.create(SessionStorageFactory.create(builder.preferencesModule));
        // executor and context both come from contextModule and are not scoped, so every
        // getExecutor or getContext call goes back to its factory.
        this.executor = ExecutorServiceProvider.create(builder.contextModule);
        this.context = ContextProvider.create(builder.contextModule);
        this.httpClient = ScopedProvider.create(OkHttpClientFactory.create(builder.networkModule));
        this.configCache = ScopedProvider.create(WorkHandlerProvider.create(builder.configModule));
        // The listener gets the scoped scheduler provider, so it shares the one Scheduler that
        // getScheduler returns.
        this.clock = ScopedProvider.create(ClockModule.create(builder.threadingModule, this.context, this.configCache));
        this.logger = ScopedProvider.create(CookieHandlerProvider.create(builder.storageModule));
        this.deviceInfo = ScopedProvider.create(WebViewSourceFactory.create(builder.networkModule, this.context));
        // sender receives the scoped deviceInfo provider, so it uses the same WebViewSource that
        // getWebViewSource returns.
        this.sender = ScopedProvider.create(SessionStoreFactory.create(builder.networkModule, this.context, this.deviceInfo));
        // requestFactory and reportingLogger receive the same httpClient, logger and sender
        // providers.
        this.requestFactory = ScopedProvider.create(SearchRequestFactory.create(builder.networkModule, this.context, this.httpClient, this.clock, this.logger, this.sender));
        // environment is not scoped, so each getWorkExecutor call asks SearchStoreProvider again.
        this.environment = SearchStoreProvider.create(builder.storageModule);
        // Must follow requestFactory and environment, the two providers it takes.
        this.eventReporter = ScopedProvider.create(ResponseHandlerProvider.create(builder.storageModule, this.context, this.requestFactory, this.environment));
        this.reportingLogger = ScopedProvider.create(SuggestRequestFactory.create(builder.networkModule, this.context, this.httpClient, this.logger, this.sender));
        // eventSender depends only on networkModule and takes no other provider.
        this.eventSender = ScopedProvider.create(ListenerFactory.create(builder.networkModule));
    }

    /**
     * Every module field of the new builder starts null; set the ones the factories read before
     * constructing.
     */
    public static CoreComponentBuilder builder() {
        return new CoreComponentBuilder((byte) 0);
    }

    /**
     * Returns the SessionStorage built from preferencesModule. It is scoped, so every call returns
     * the same instance.
     */
    public final SessionStorage getHttpConfig() {
        return this.config.get();
    }

    /**
     * Not wrapped in SingletonProvider, so each call returns a different executor.
     */
    public final ExecutorService getExecutor() {
        return this.executor.get();
    }

    public final ResponseHandler getResponseHandler() {
        return this.eventReporter.get();
    }

    /**
     * logger is the same scoped provider that both call factories received.
     */
    public final CookieStore getRequestHeaders() {
        return this.logger.get();
    }

    public final WorkExecutor getWorkExecutor() {
        return this.environment.get();
    }

    public final Context getContext() {
        return this.context.get();
    }

    public final CallFactory getCallFactory() {
        // Returns the SuggestRequestFactory CallFactory. The SearchRequestFactory one in
        // requestFactory has no getter and is only passed to ResponseHandlerProvider.
        return this.reportingLogger.get();
    }

    public final SearchEventListener getSearchListener() {
        // Returns the scoped SearchStatsListener built by ClockModule.
        return this.clock.get();
    }

    public final Scheduler getScheduler() {
        return this.configCache.get();
    }

    public final UserAgentProvider getUserAgentProvider() {
        return this.sender.get();
    }

    public final WebViewSource getWebViewSource() {
        return this.deviceInfo.get();
    }

    public final OkHttpClient getOkHttpClient() {
        return this.httpClient.get();
    }

    public final ResponseMarker getResponseMarker() {
        return this.eventSender.get();
    }
}
