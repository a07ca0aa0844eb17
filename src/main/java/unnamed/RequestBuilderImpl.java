/*
 * Every setter stores a field and returns this, so build() has nothing left to do. The terminal
 * calls turn the fields into a RequestData. into(ImageView) tries loader.lookupCache first, then
 * shows the placeholder and dispatches an ImageViewAction. fetch and setCallback dispatch a
 * CallbackImageAction. into(ImageCallback) answers a cache hit with the cached file's uri.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Collects one request's settings and hands it to the loader: a memory hit is shown at once,
 * anything else goes to the dispatcher.
 */
final class RequestBuilderImpl implements RequestBuilder {
    /** The usual placeholder and error images: plain light and darker grey. */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;
    private static final int ERROR_COLOR = 0xFFBDBDBD;

    private final String url;
    private final ImageLoaderImpl loader;
    private int priority;
    private String key;
    /**
     * placeholder decides whether into(ImageView) shows anything while loading; placeholderRes 0
     * means the grey ColorDrawable is used instead of a resource.
     */
    private boolean placeholder;
    private int placeholderRes;
    private Drawable errorDrawable;
    private boolean fit;
    /**
     * 0 in both means no size: RequestData then keys the request by the url alone.
     */
    private int resizeWidth;
    private int resizeHeight;
    private boolean skipCache;
    private int radius;

    RequestBuilderImpl(String url, ImageLoaderImpl loader) {
        this.url = url;
        this.loader = loader;
    }

    @Override
    public RequestBuilder priority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public RequestBuilder key(String key) {
        this.key = key;
        return this;
    }

    @Override
    public RequestBuilder placeholder() {
        this.placeholder = true;
        return this;
    }

    @Override
    public RequestBuilder placeholder(int drawableRes) {
        this.placeholder = true;
        this.placeholderRes = drawableRes;
        return this;
    }

    @Override
    public RequestBuilder errorDrawable(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    @Override
    public RequestBuilder fit() {
        this.fit = true;
        return this;
    }

    @Override
    public RequestBuilder resize(int width, int height) {
        this.resizeWidth = width;
        this.resizeHeight = height;
        return this;
    }

    @Override
    public RequestBuilder bound(int width, int height) {
        // Scales only when a size is set and exceeds the box, keeping the aspect ratio. For
        // example, 400x200 bounded to 100x100 gives min(0.25, 0.5) = 0.25, so the size becomes
        // 100x50. Math.max keeps a tiny side from rounding to 0.
        if (resizeWidth > 0 && resizeHeight > 0 && (resizeWidth > width || resizeHeight > height)) {
            float scale = Math.min((float) width / resizeWidth, (float) height / resizeHeight);
            resizeWidth = Math.max(1, Math.round(resizeWidth * scale));
            resizeHeight = Math.max(1, Math.round(resizeHeight * scale));
        }
        return this;
    }

    @Override
    public RequestBuilder fit(int width, int height) {
        resize(width, height);
        return this;
    }

    @Override
    public RequestBuilder setPlaceholder(int drawableRes) {
        return placeholder(drawableRes);
    }

    @Override
    public RequestBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public RequestBuilder build() {
        return this;
    }

    @Override
    public RequestBuilder withDefaults() {
        // placeholderRes is left as it is, so the grey colour shows only when no resource was set.
        placeholder = true;
        errorDrawable = new ColorDrawable(ERROR_COLOR);
        return this;
    }

    @Override
    public RequestBuilder skipCache() {
        this.skipCache = true;
        return this;
    }

    @Override
    public void cancel() {
        // Iterates a copy, so the loop is unaffected if cancelAction changes loader.targets.
        // Matching is by url only, so every action for this url is cancelled whatever its key or
        // size.
        for (NetImageAction action : new ArrayList<NetImageAction>(loader.targets.values())) {
            if (TextUtils.equals(action.netImage.url, url)) {
                loader.cancelAction(action.getTarget());
            }
        }
    }

    @Override
    public void into(ImageView target) {
        into(target, null);
    }

    @Override
    public void into(ImageView target, ImageCallback callback) {
        // An empty or null url never loads. Any pending load for the view is cancelled, the error
        // drawable (else the placeholder) is shown, and the callback gets onStart but never
        // onSuccess.
        if (TextUtils.isEmpty(url)) {
            loader.cancelRequest(target);
            CrossFadeDrawable.setDrawableAndStart(target, errorDrawable != null ? errorDrawable : placeholderDrawable(target));
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        // Before layout the view's size is 0x0, which RequestData treats as no resize.
        int width = fit ? target.getWidth() : resizeWidth;
        int height = fit ? target.getHeight() : resizeHeight;
        RequestData data = new RequestData(url, key, priority, width, height, skipCache);
        if (!skipCache) {
            // On a hit nothing is dispatched. The view's earlier request is cancelled first, so
            // this bitmap is the one the view keeps.
            Pair<Uri, BitmapResult> cached = loader.lookupCache(data);
            if (cached != null) {
                loader.cancelRequest(target);
                CrossFadeDrawable.setBitmapWithFade(target, cached.second.bitmap, false, cached.second.loadedFrom);
                if (callback != null) {
                    callback.onSuccess(cached.first, cached.second.bitmap);
                }
                return;
            }
        }
        if (placeholder) {
            CrossFadeDrawable.setDrawableAndStart(target, placeholderDrawable(target));
        }
        loader.dispatchAction(new ImageViewAction(loader, target, data, data.cacheKey(), errorDrawable, callback));
    }

    @Override
    public void fetch(ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        // No view size is read here, so fit() has no effect; only resize gives the request a size.
        RequestData data = new RequestData(url, key, priority, resizeWidth, resizeHeight, skipCache);
        loader.dispatchAction(new CallbackImageAction(loader, data, data.cacheKey(), callback));
    }

    @Override
    public void setCallback(final ImageCallback callback) {
        // Without a radius or a callback the plain fetch runs. Otherwise each loaded bitmap is
        // copied into a rounded one before the caller sees it, and a null bitmap passes through as
        // null.
        if (radius <= 0 || callback == null) {
            fetch(callback);
            return;
        }
        fetch(new ImageCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(Uri localUri, Bitmap bitmap) {
                callback.onSuccess(localUri, bitmap == null ? null : rounded(bitmap, radius));
            }
        });
    }

    @Override
    public Uri into(ImageCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            RequestData data = new RequestData(url, key, priority, resizeWidth, resizeHeight, skipCache);
            // A cache hit returns its uri at once and dispatches nothing, so the callback is never
            // told on this path.
            if (!skipCache && loader.cache.contains(data)) {
                return loader.cache.getUri(data);
            }
            loader.dispatchAction(new CallbackImageAction(loader, data, data.cacheKey(), callback));
        }
        // Reached after a dispatch or with an empty url. The placeholder resource becomes an
        // android.resource uri built from the package name and the resource id, or null when none
        // is set.
        if (placeholderRes == 0) {
            return null;
        }
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(loader.appContext.getPackageName()).appendPath(String.valueOf(placeholderRes)).build();
    }

    static Bitmap rounded(Bitmap source, int radius) {
        // Draws the source through a clamped BitmapShader into a new ARGB_8888 bitmap of the same
        // size. Pixels outside the rounded rect stay transparent, and the source bitmap is not
        // changed.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    private Drawable placeholderDrawable(ImageView target) {
        return placeholderRes != 0 ? target.getResources().getDrawable(placeholderRes) : new ColorDrawable(PLACEHOLDER_COLOR);
    }
}
