package unnamed;

import android.text.TextUtils;

/**
 * What one image request asks for: the url, the cancel tag (also the cache subfolder), the
 * priority, an optional target size and whether the caches are skipped.
 */
final class RequestData {
    final String url;
    final String key;
    final int priority;
    final int resizeWidth;
    final int resizeHeight;
    /** Set for resized requests, whose file is always rewritten. */
    final boolean resize;
    /** Persistent images live outside the pruned cache folder; no request asks for it yet. */
    final boolean persist = false;
    final boolean skipCache;

    RequestData(String url, String key, int priority, int resizeWidth, int resizeHeight, boolean skipCache) {
        this.url = url;
        this.key = key;
        this.priority = priority;
        this.resizeWidth = resizeWidth;
        this.resizeHeight = resizeHeight;
        // Derived from the sizes assigned just above, so those assignments must stay before this
        // line.
        this.resize = needsResize();
        this.skipCache = skipCache;
    }

    boolean needsResize() {
        return resizeWidth > 0 || resizeHeight > 0;
    }

    /** Identifies the loaded image: the same url at another size is another image. */
    String cacheKey() {
        // For example, url u at 100x50 gives "u@100x50", at 0x50 gives "u@0x50", and at 0x0 gives
        // just "u".
        return needsResize() ? url + "@" + resizeWidth + "x" + resizeHeight : url;
    }

    boolean isHttp() {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public String toString() {
        return cacheKey();
    }
}
