/*
 * Runs one web search call as a unit of Work and turns failures into error codes for the request's
 * listener. A null result gives code 1 when the network is connected and 7 otherwise. An
 * interrupted read gives 5, any other I/O error gives 1, and discarding the task also reports 5.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class SearchTask implements Work {

  private final Context context;

  private final WebSearchRequest request;

  private RequestCall<SearchResult> task;

  public SearchTask(Context context, CallFactory executor, WebSearchRequest request) {
    this.context = context;
    this.request = request;
    this.task = executor.createCall(request);
  }

  @Override
  public final void execute() {
    try {
      Params params = this.task.execute();

      if (params == null) {
        if (NetworkUtils.isConnected(context)) {
          this.reportError(1);
        } else {
          this.reportError(7);
        }
      }
    } catch (InterruptedIOException ex) {
      this.reportError(5);
    } catch (IOException ex) {
      this.reportError(1);
    }
  }

  @Override
  public final void cancel() {
    this.task.cancel();
  }

  private void reportError(int errorCode) {
    final SearchListener listener = this.request.listener;
    // A request without a listener fails without any report.
    if (listener != null) {
      listener.onResponse(errorCode, null);
    }
  }

  @Override
  public final void discard() {
    this.reportError(5);
  }
}
