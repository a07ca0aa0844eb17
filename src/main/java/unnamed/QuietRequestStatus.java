/*
 * Passes its dependencies to AbstractRequestExecutor and gives the start, error and response hooks
 * empty bodies, so these events have no effect here.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

import com.squareup.okhttp.OkHttpClient;

final class QuietRequestStatus extends AbstractRequestExecutor {
  public QuietRequestStatus(Context context, OkHttpClient client,
      CookieStore cookieStore, UserAgentProvider userAgentProvider) {
    super(context, client, cookieStore, userAgentProvider);
  }

  @Override
  protected final void onStart(UUID requestId) {

  }

  @Override
  protected final void onError(UUID requestId) {

  }

  @Override
  protected final void onResponse(UUID requestId) {

  }
}
