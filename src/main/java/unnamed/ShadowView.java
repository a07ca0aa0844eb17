/*
 * Draws a tab shadow as a one-pixel line in the start color across the top, followed by a vertical
 * gradient from the start color to the end color filling the rest of the view. Colors and the
 * shadow height are read from resources once, at construction. The gradient shader is cached and
 * rebuilt only when the view height changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.View;

/** Theme-dependent shadow view. */
public final class ShadowView extends View {
    private final Paint paint;
    private final int shadowHeight;
    private final int lineColor;
    private final int gradientStart;
    private final int gradientEnd;

    private LinearGradient gradient;
    private int gradientHeight;

    public ShadowView(Context context) {
        super(context);
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        final Resources resources = context.getResources();
        shadowHeight = resources.getDimensionPixelSize(R.dimen.flowtabs_shadow_height);
        lineColor = ContextCompat.getColor(context, R.color.flowtabs_shadow_start_color);
        gradientStart = ContextCompat.getColor(context, R.color.flowtabs_shadow_start_color);
        gradientEnd = ContextCompat.getColor(context, R.color.flowtabs_shadow_end_color);
        updateGradient();
    }

    private void updateGradient() {
        // The constructor builds it with the pre-layout height of 0, and the first draw rebuilds
        // it once the height differs.
        if (gradient == null || gradientHeight != getHeight()) {
            gradientHeight = getHeight();
            gradient = new LinearGradient(0, 0, 0, getHeight() - 1, gradientStart, gradientEnd, Shader.TileMode.CLAMP);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateGradient();

        // The paint is shared by both shapes, so the shader is cleared first and the line uses the
        // solid color.
        paint.setShader(null);
        paint.setColor(lineColor);
        canvas.drawLine(0, 0, getWidth(), 0, paint);

        paint.setShader(gradient);
        // The gradient fills from y = 1, just below the line, to the bottom; CLAMP holds the end
        // colors beyond the gradient's range.
        canvas.drawRect(0, 1, getWidth(), getHeight(), paint);
    }

    /** Returns shadow height in pixels. */
    public final int getShadowHeight() {
        // This is the resource dimension, not the view's measured height.
        return shadowHeight;
    }
}
