/*
 * A fluent builder: each setter returns a builder for chaining, and one of into, fetch,
 * setCallback or the Uri-returning into starts the load. In RequestBuilderImpl the options are
 * read only when that call runs, so every setter must come before it. bound must also come after
 * resize, because it scales the size resize set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * One image request being set up: its priority and cancel key, what shows while it loads or when it
 * fails, and where the image goes.
 */
public interface RequestBuilder {
    RequestBuilder priority(int priority);

    RequestBuilder key(String key);

    /**
     * With no argument the loader's usual placeholder is used.
     */
    RequestBuilder placeholder();

    RequestBuilder placeholder(int drawableRes);

    RequestBuilder errorDrawable(Drawable drawable);

    /**
     * fit() sizes the request to the target view's width and height at the moment into runs.
     */
    RequestBuilder fit();

    RequestBuilder resize(int width, int height);

    /** Scales the requested size (the original's, set by resize) down to fit in width x height. */
    RequestBuilder bound(int width, int height);

    /** Fits the image in a width x height box. */
    RequestBuilder fit(int width, int height);

    /** What a remote view shows while the image loads. */
    RequestBuilder setPlaceholder(int drawableRes);

    /** Rounds the corners of the bitmap handed to the callback by this radius in pixels. */
    RequestBuilder setRadius(int radius);

    RequestBuilder build();

    /** The loader's usual placeholder and error images. */
    RequestBuilder withDefaults();

    /** Loads from the network even when the image is cached. */
    RequestBuilder skipCache();

    /** Drops a request with the same url that is still waiting. */
    void cancel();

    void into(ImageView target);

    void into(ImageView target, ImageCallback callback);

    /** Loads the image into the caches only. */
    void fetch(ImageCallback callback);

    /** Starts the load; the callback gets the cached file's uri and the bitmap. */
    void setCallback(ImageCallback callback);

    /**
     * For remote views: the cached file's uri when the image is on disk, else the placeholder's
     * uri (or null) while the image loads and the callback is told.
     */
    Uri into(ImageCallback callback);
}
