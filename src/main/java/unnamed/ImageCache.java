/*
 * Image cache contract: store raw bytes per request, look up decoded bitmaps, expose a URI, and
 * clear memory or files.
 */
package unnamed;

import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

interface ImageCache {
    boolean put(RequestData requestData, byte[] bytes);

    void clear();
    Future<Integer> clearAsync(ExecutorService executor);

    Uri getUri(RequestData requestData);

    BitmapResult get(RequestData requestData, boolean deltaImage);

    boolean contains(RequestData requestData);
}
