/*
 * Abstract base for one notification informer. Subclasses report whether they have data and fill
 * the RemoteViews knowing how many informers share the bar. tintBitmap recolours icons for them.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.RemoteViews;

/**
 * One informer of the notification bar (traffic, weather, rates): whether it has something to
 * show, and how it fills its views given how many informers are shown.
 */
public abstract class BaseInformerData {

    public abstract boolean isAvailable();

    public abstract void updateViews(Context context, RemoteViews remoteViews, int visibleCount);

    /** A copy of the bitmap with its opaque pixels in the colour. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        // The result is a new ARGB_8888 bitmap of the same size, and the source bitmap is left
        // untouched.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each source pixel's alpha and replaces its colour with the tint, so
        // transparent areas stay transparent and partly transparent edges keep their softness.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
