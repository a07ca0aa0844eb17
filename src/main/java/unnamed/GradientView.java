/*
 * View whose background is a rectangle painted with a horizontal linear gradient across the view's
 * full width. The shader factory builds the gradient from the arrays stored by setGradient
 * whenever the drawable is resized.
 */
package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class GradientView extends View {
    float[] stops;
    int[] colors;

    public GradientView(Context context) {
        super(context);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());

        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public final Shader resize(int width, int height) {
                // Before setGradient has run, the factory returns no shader.
                return colors != null && stops != null ? new LinearGradient(0, 0, getWidth(), 0, colors, stops, Shader.TileMode.CLAMP) : null;
            }
        });

        ViewCompat.setBackground(this, drawable);
    }

    public final void setGradient(int[] colors, float[] stops) {
        // The lengths must match and hold at least two entries; new arrays reach the shader only
        // when the drawable is next resized.
        if (colors.length != stops.length || colors.length < 2) {
            throw new IllegalArgumentException();
        } else {
            this.colors = colors;
            this.stops = stops;
        }
    }
}
