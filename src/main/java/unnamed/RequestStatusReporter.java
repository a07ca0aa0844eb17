/*
 * Forwards the start, error and response hooks of AbstractRequestExecutor to a SearchEventListener
 * as REQUEST_STARTED, ERROR and RESPONSE_STARTED events for the given request id.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

import com.squareup.okhttp.OkHttpClient;

final class RequestStatusReporter extends AbstractRequestExecutor {


  private final SearchEventListener reporter;

  RequestStatusReporter(
      Context context,
      OkHttpClient client,
      SearchEventListener reporter,
      CookieStore cookieStore,
      UserAgentProvider userAgentProvider) {
    super(context, client, cookieStore, userAgentProvider);
    this.reporter = reporter;
  }



  @Override
  protected final void onStart(UUID requestId) {
    // Requests without an id are not reported.
    if (requestId != null) {
      reporter.onRequestEvent(requestId, SearchRequestEvent.REQUEST_STARTED);
    }
  }

  @Override
  protected final void onError(UUID requestId) {
    if (requestId != null) {
      reporter.onRequestEvent(requestId, SearchRequestEvent.ERROR);
    }
  }

  @Override
  protected final void onResponse(UUID requestId) {
    if (requestId != null) {
      // The response hook reports that a response has started, not that it has finished.
      reporter.onRequestEvent(requestId, SearchRequestEvent.RESPONSE_STARTED);
    }
  }
}
