/*
 * Runs one HTTP GET for a prepared URL on an AsyncTask background thread, using StatSender's
 * shared OkHttp client, and discards the response.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.IOException;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

final class RequestTask extends AsyncTask<Void, Void, Void> {

  final String url;

  RequestTask(String url) {
    this.url = url;
  }

  @Override
  protected final Void doInBackground(Void... params) {
    return doRequest();
  }

  @SuppressWarnings("all")
  private Void doRequest() {
    try {
      Request req = new Request.Builder().url(url).build();
      Response resp = StatSender.HTTP_CLIENT.newCall(req).execute();
      ResponseBody rb = resp.body();
      // Closing the body releases the connection back to the shared client; the content is never
      // read.
      if (rb != null) {
        rb.close();
      }
    } catch (IOException e) {
      return null;
    } finally {
      IoUtils.closeQuietly((Closeable) null);
    }
    return null;
  }
}
