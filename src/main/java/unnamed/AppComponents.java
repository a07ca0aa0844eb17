/*
 * Provision methods of the core component, which AppComponentBuilder.webSearchCoreComponent takes
 * and build() requires. Each getter hands out one app-wide piece, such as the OkHttp client,
 * executor service, scheduler, cookie store or context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import com.squareup.okhttp.OkHttpClient;

/**
 * The core component (built by CoreComponent): the app-wide network, storage and threading pieces
 * that the app component takes as its dependency.
 */
public interface AppComponents {
    SessionStorage getHttpConfig();

    ExecutorService getExecutor();

    ResponseHandler getResponseHandler();

    CookieStore getRequestHeaders();

    WorkExecutor getWorkExecutor();

    Context getContext();

    CallFactory getCallFactory();

    SearchEventListener getSearchListener();

    Scheduler getScheduler();

    UserAgentProvider getUserAgentProvider();

    WebViewSource getWebViewSource();

    OkHttpClient getOkHttpClient();

    ResponseMarker getResponseMarker();
}
