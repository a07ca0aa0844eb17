package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One image request being set up: its priority and cancel key, what shows while it loads or when it
 * fails, and where the image goes.
 */
public interface RequestBuilder {
    RequestBuilder priority(int priority);

    RequestBuilder key(String key);

    RequestBuilder placeholder();

    RequestBuilder placeholder(int drawableRes);

    RequestBuilder errorDrawable(Drawable drawable);

    RequestBuilder fit();

    RequestBuilder resize(int width, int height);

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
}
