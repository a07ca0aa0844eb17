/*
 * Public image loading API: build requests for URLs, cancel by view or tag, clear caches, and
 * react to network changes.
 */
package unnamed;

import android.net.NetworkInfo;
import android.widget.ImageView;

import java.util.concurrent.Future;

public interface ImageLoader {
    RequestBuilder createRequest(String url);

    void cancelRequest(ImageView view);

    void cancelTag(String tag);

    Future<Integer> clearCacheAsync();

    void clearCache();

    void onNetworkChanged(NetworkInfo info);
}
