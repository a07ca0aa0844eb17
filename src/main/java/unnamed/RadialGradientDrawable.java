/*
 * Drawable that fills its bounds with a radial gradient from transparent white at the center to
 * opaque white at the edge. onBoundsChange rebuilds the shader, so draw only paints with the
 * prepared paint. The center is given as fractions of the bounds, and the radius is scaled by
 * width only.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RadialGradientDrawable extends Drawable {
    private final int startColor;
    private final int endColor;
    private final float radius;
    private final float centerY;
    private final float centerX;
    private final Paint paint;

    public RadialGradientDrawable() {
        // Same RGB as endColor with zero alpha, so only transparency changes across the gradient.
        startColor = 0x00FFFFFF;
        endColor = Color.WHITE;
        radius = 0.9f;
        centerX = 0.5f;
        centerY = 0.5f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        // A zero width drops the shader, because RadialGradient rejects a non-positive radius.
        if (width <= 0) {
            paint.setShader(null);
            return;
        }
        // Example: 200x100 bounds give center (100, 50) and radius 180, so even the corners, about
        // 112 px away, stay short of full white.
        final RadialGradient gradient = new RadialGradient(width * centerX,
                height * centerY,
                width * radius,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.CLAMP);

        paint.setShader(gradient);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = getBounds();
        // Coordinates start at the canvas origin, matching a shader computed from width and height
        // alone.
        canvas.drawRect(0, 0, rect.width(), rect.height(), paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
