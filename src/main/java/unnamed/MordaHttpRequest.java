/*
 * Executes HTTP calls through the superclass and reports request stages for each tracked request
 * to a RequestTracker. The superclass calls the three hooks; each hook reports one stage (started,
 * error, response received) under the request's UUID.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

import com.squareup.okhttp.OkHttpClient;

public final class MordaHttpRequest extends AbstractRequestExecutor {

    private final RequestTracker eventReporter;

    public MordaHttpRequest(
        Context context,
        OkHttpClient client,
        CookieStore headers,
        RequestTracker eventReporter,
        UserAgentProvider agentProvider) {
        super(context, client, headers, agentProvider);
        this.eventReporter = eventReporter;
    }

    @Override
    protected final void onStart(UUID requestId) {
        // Requests without an id are not tracked, so a null id skips reporting in every hook.
        if (requestId != null) {
            eventReporter.reportStage(requestId, ProcessingStage.REQUEST_STARTED);
        }
    }

    @Override
    protected final void onError(UUID requestId) {
        if (requestId != null) {
            eventReporter.reportStage(requestId, ProcessingStage.ERROR);
        }
    }

    @Override
    protected final void onResponse(UUID requestId) {
        // Receiving a response is reported as the start of reading; ParseProgressListener later
        // reports the end of reading.
        if (requestId != null) {
            eventReporter.reportStage(requestId, ProcessingStage.READ_STARTED);
        }
    }
}
