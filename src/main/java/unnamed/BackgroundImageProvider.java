/*
 * Decodes the background drawable at a size reduced toward the screen size, only on tablets and
 * only after enable(). The cached bitmap, the failure flag and the enabled flag are guarded by the
 * instance lock, while the decode itself runs outside that lock. reset() clears all three. A
 * decode that finishes after a reset is dropped and is not cached.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Provides a background bitmap decoded to fit the screen size.
 */
public final class BackgroundImageProvider implements StartupProgress
{
    private final Context appContext;
    private Bitmap bitmap;
    /**
     * Once this is set, getBitmap returns null without trying again until reset() clears it.
     */
    private boolean decodeFailed = false;
    private boolean enabled = false;

    public BackgroundImageProvider(Context context)
    {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void enable() {
        synchronized (this) {
            enabled = true;
        }
    }

    @Override
    public final void reset()
    {
        synchronized (this)
        {
            this.bitmap = null;
            decodeFailed = false;
            enabled = false;
        }
    }

    @Override
    public final Bitmap getBitmap()
    {
        Bitmap bitmap;
        synchronized (this)
        {
            if (!enabled) {
                return null;
            }
            bitmap = this.bitmap;
            if (decodeFailed) {
                return null;
            }
        }
        // This check runs after the enabled and failure checks; on a non-tablet nothing is decoded
        // or cached.
        if (!TabletUtils.isTablet(appContext)) {
            return null;
        }
        if (bitmap == null)
        {
            Point screenSize = ViewUtils2.getScreenSize(appContext);
            boolean flag = false;
            bitmap = null;
            try {
                Resources resources = appContext.getResources();
                int width = screenSize.x;
                int height = screenSize.y;
                // First pass reads only the bounds to pick a sample size
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, R.drawable.background, options);
                // The first pass fills only the image bounds. The sample size chosen from those
                // bounds shrinks the second decode, for example a sample size of 2 halves each
                // dimension.
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.background, options);
            } catch (OutOfMemoryError e) {
                // Running out of memory is recorded, so later calls return null instead of
                // decoding again.
                flag = true;
            }
            synchronized (this)
            {
                // If reset() ran during the decode, the result is thrown away and the cache stays
                // empty.
                if (!enabled) {
                    return null;
                }
                this.bitmap = bitmap;
                decodeFailed = flag;
            }
        }
        return bitmap;
    }
    
    @Override
    public final boolean isSupported()
    {
        return TabletUtils.isTablet(appContext);
    }
}
