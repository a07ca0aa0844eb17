/*
 * Fades a newly loaded bitmap into an ImageView over 200 ms, drawn on top of whatever drawable the
 * view showed before. setBitmapWithFade takes the view's current drawable as the placeholder,
 * stops it if it is a frame animation, and installs the new drawable. The constructor decides
 * whether a fade happens at all. While fading, draw paints the placeholder and then the bitmap at
 * an alpha scaled by elapsed time; progress is recomputed from the clock on each draw call. Alpha,
 * colour filter and bounds changes are passed on to the placeholder so both layers stay matched.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public final class CrossFadeDrawable extends BitmapDrawable {
    private final float density;
    private final int loadedFrom;

    private boolean animating;

    /**
     * Full alpha requested through setAlpha, 0 to 255; the fade scales this value and then
     * restores it after each faded draw.
     */
    private int alpha = 0xFF;
    private long startTimeMillis;
    private Drawable placeholder;

    private CrossFadeDrawable(Context context, Bitmap bitmap, Drawable placeholder, int loadedFrom, boolean justLoaded) {
        super(context.getResources(), bitmap);
        final Resources res = context.getResources();
        this.density = res.getDisplayMetrics().density;

        this.loadedFrom = loadedFrom;
        // There is no fade for bitmaps from the memory cache or when justLoaded is set; then
        // placeholder stays null and draw takes the plain path.
        boolean animate = loadedFrom != LoadedFrom.MEMORY && !justLoaded;
        if (animate) {
            this.placeholder = placeholder;
            animating = true;
            startTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The view's drawable is read back, and it is started only if it is a frame animation.
     */
    static void setDrawableAndStart(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
    }

    static void setBitmapWithFade(ImageView imageView, Bitmap bitmap, boolean justLoaded, int loadedFrom) {
        // The previous drawable becomes the placeholder; a running frame animation is stopped so
        // it freezes under the fade.
        final Drawable placeholder = imageView.getDrawable();
        if (placeholder instanceof AnimationDrawable) {
            ((AnimationDrawable) placeholder).stop();
        }
        CrossFadeDrawable crossFadeDrawable = new CrossFadeDrawable(imageView.getContext(), bitmap, placeholder, loadedFrom, justLoaded);
        imageView.setImageDrawable(crossFadeDrawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!animating) {
            super.draw(canvas);
        } else {
            // the fade lasts 200 ms
            float normalized = (SystemClock.elapsedRealtime() - startTimeMillis) / 200.0F;
            // Once 200 ms have passed, the fade ends permanently and the placeholder reference is
            // released.
            if (normalized >= 1f) {
                animating = false;
                placeholder = null;
                super.draw(canvas);
            } else {
                if (placeholder != null) {
                    placeholder.draw(canvas);
                }
                // Example: 100 ms in, normalized is 0.5, so with alpha 255 the bitmap is drawn at
                // 127 over the fully drawn placeholder.
                super.setAlpha((int) (normalized * alpha));
                super.draw(canvas);
                // Restores the stored alpha so the scaled value does not carry into later draws.
                super.setAlpha(alpha);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        if (placeholder != null) {
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }
}
