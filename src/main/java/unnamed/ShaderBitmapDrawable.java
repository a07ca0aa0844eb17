/*
 * Drawable that scales a bitmap to its bounds' width while keeping the aspect ratio, drawn through
 * a BitmapShader that clamps horizontally and repeats vertically. AlertCardViewHolder layers it at
 * alpha 204 over black. Alpha and color filter changes go to the wrapped Paint and trigger a
 * redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class ShaderBitmapDrawable extends Drawable {

    @NonNull
    private final Rect bounds = new Rect();

    @NonNull
    private final ShaderPaintHolder shaderPaint;

    @Nullable
    private final Bitmap bitmap;

    public ShaderBitmapDrawable(final Bitmap bitmap) {
        this.shaderPaint = new ShaderPaintHolder(bitmap);
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            final ShaderPaintHolder shaderPaint = this.shaderPaint;
            // Example: bounds 0,0,1080,600 with a bitmap 540 px wide give widthScale 2, invScale
            // 0.5 and drawBounds 0,0,540,300. The canvas, scaled by 2, draws these at 1080×600,
            // and below the bitmap's height the shader repeats it.
            final Rect bounds = getBounds();
            final float widthScale;
            // A zero-width bitmap falls back to a scale of 1, which avoids a division by zero.
            if (bitmap.getWidth() == 0) {
                widthScale = 1.0f;
            } else {
                widthScale = bounds.width() * 1.0f / bitmap.getWidth();
            }
            final float invScale = 1.0f / widthScale;
            final Rect drawBounds = this.bounds;
            if (invScale == 1.0f) {
                drawBounds.set(bounds);
            } else {
                // Adding 0.5f before truncation rounds non-negative coordinates to the nearest
                // pixel.
                drawBounds.left = (int) (bounds.left * invScale + 0.5f);
                drawBounds.top = (int) (bounds.top * invScale + 0.5f);
                drawBounds.right = (int) (bounds.right * invScale + 0.5f);
                drawBounds.bottom = (int) (bounds.bottom * invScale + 0.5f);
            }
            // The finally block restores the canvas even if drawing throws.
            final int saveCount = canvas.save();
            try {
                canvas.scale(widthScale, widthScale);
                canvas.drawRect(this.bounds, shaderPaint.paint);
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        // Invalidates only when the alpha actually changes.
        if (alpha != shaderPaint.paint.getAlpha()) {
            shaderPaint.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(final ColorFilter cf) {

        shaderPaint.paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        final Bitmap bitmap = this.bitmap;
        // Reports OPAQUE only for a non-null bitmap without alpha at full paint alpha; at alpha
        // 204, as used for the card, it reports TRANSLUCENT.
        return bitmap != null && !bitmap.hasAlpha() && shaderPaint.paint.getAlpha() >= 255
            ? PixelFormat.OPAQUE
            : PixelFormat.TRANSLUCENT;
    }
}
