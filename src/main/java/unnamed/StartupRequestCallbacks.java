/*
 * Maps the request executor's start, response and error hooks onto REQUEST_STARTED, READ_STARTED
 * and ERROR events for the startup listener.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

import com.squareup.okhttp.OkHttpClient;

public final class StartupRequestCallbacks extends AbstractRequestExecutor {
    private final StartupEventListener listener;

    public StartupRequestCallbacks(Context context, OkHttpClient client, CookieStore cookieManager,
                                   StartupEventListener listener, UserAgentProvider factory) {
        super(context, client, cookieManager, factory);
        this.listener = listener;
    }

    @Override
    protected final void onStart(UUID requestId) {
        // A hook called without a request id sends no event, since the listener keys every event
        // by id.
        if (requestId != null) {
            this.listener.onStateChanged(requestId, StartupEvent.REQUEST_STARTED);
        }

    }

    @Override
    protected final void onError(UUID requestId) {
        if (requestId != null) {
            this.listener.onStateChanged(requestId, StartupEvent.ERROR);
        }

    }

    /**
     * A response marks the start of reading; READ_FINISHED comes later from the ReadStateListener
     * that StartupParser creates.
     */
    @Override
    protected final void onResponse(UUID requestId) {
        if (requestId != null) {
            this.listener.onStateChanged(requestId, StartupEvent.READ_STARTED);
        }

    }
}
