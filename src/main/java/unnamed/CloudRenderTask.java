/*
 * Renders a cloud bitmap away from the calling thread and hands it to a callback. doInBackground
 * runs renderCloud on a worker thread. onPostExecute then passes the result to the callback on the
 * thread AsyncTask posts results to; that result is null for non-positive cloudiness.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class CloudRenderTask extends AsyncTask<Void, Void, Bitmap> {
    final CloudRenderer renderer;
    final float cloudiness;
    final BitmapCallback callback;

    CloudRenderTask(final CloudRenderer renderer, final float cloudiness, final BitmapCallback callback) {
        this.renderer = renderer;
        this.cloudiness = cloudiness;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(final Void... params) {
        return renderer.renderCloud(cloudiness);
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        super.onPostExecute(bitmap);
        callback.onRendered(bitmap);
    }
}
