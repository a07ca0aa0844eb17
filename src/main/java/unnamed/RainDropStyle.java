/*
 * Draws one raindrop style: a thin drop outline with a rounded bottom, falling straight down at a
 * steady speed. Size, speed and alpha all grow with u from 0 to 1, and the alpha is scaled by
 * alphaWeight. The drop fades out in the bottom third of the canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final class RainDropStyle implements ParticleStyle {
    private static final int MIN_ALPHA = WeatherMathUtils.toAlpha(0.4F);
    private static final int MAX_ALPHA = WeatherMathUtils.toAlpha(0.6F);
    private final Paint paint;
    private final Path dropPath;
    private final float fallSpeed;
    private final float startOffset;
    private final int alpha;

    public RainDropStyle(DisplayMetrics displayMetrics, float u, float alphaWeight) {
        super();
        // The unit is dip, so speed runs 300 to 900 dp per second, e.g. u = 0.5 gives 600 dp/s.
        this.fallSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WeatherMathUtils.lerp(300f, 900f, u), displayMetrics);
        // The drop runs from 9 dp long at u = 0 to 21 dp at u = 1. At u = 0.5 it is 15 dp, with a
        // radius of 15/13, about 1.15 dp.
        float dropLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WeatherMathUtils.lerp(9.0f, 21.0f, u), displayMetrics);
        float radius = dropLength / 13.0f;
        this.dropPath = new Path();
        // The outline runs from the tip at the origin down to the right edge, around a half circle
        // below the tip from 0 to 180 degrees, and back to the origin. The drop hangs below its
        // point.
        this.dropPath.lineTo(radius, dropLength);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.dropPath.addArc(-radius, dropLength - radius, radius, dropLength + radius, 0.0f, 180.0f);
        }
        else {
            this.dropPath.addArc(new RectF(-radius, dropLength - radius, radius, dropLength + radius), 0.0f, 180.0f);
        }

        this.dropPath.lineTo(0.0f, 0.0f);
        // Shifts the whole drop above particle.y at its start time, so a particle placed at y = 0
        // begins out of view.
        this.startOffset = -dropLength - radius;
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.alpha = ((int)(WeatherMathUtils.lerp(RainDropStyle.MIN_ALPHA, RainDropStyle.MAX_ALPHA, u) * alphaWeight));
    }

    @Override
    public void move(Particle particle, long t, PointF outPoint) {
        // At 600 px/s and 500 ms after startTime, y is particle.y + startOffset + 300. x never
        // changes.
        outPoint.set(particle.x, particle.y + this.startOffset + this.fallSpeed * ((float)(t - particle.startTime)) / 1000.0f);
    }

    @Override
    public void draw(Canvas canvas, PointF outPoint) {
        int currentAlpha;
        float height = ((float)canvas.getHeight());
        float fadeStart = 2.0f * height / 3.0f;
        if(outPoint.y > fadeStart) {
            // With height 900, fading starts at 600. At y = 750 the fade is 1 - 150/300 = 0.5, so
            // the drop draws at half alpha, and it reaches 0 at the bottom edge.
            float fade = WeatherMathUtils.clamp01(1.0f - (outPoint.y - fadeStart) / (height - fadeStart));
            currentAlpha = ((int)(((float)this.alpha) * fade));
        }
        else {
            currentAlpha = this.alpha;
        }

        // The paint belongs to the style, not to a particle, so the alpha is set again before each
        // particle that shares the style is drawn.
        this.paint.setAlpha(currentAlpha);
        canvas.drawPath(this.dropPath, this.paint);
    }
}
