/*
 * Draws one snowflake style: a soft round flake with a radial white gradient. In sleet mode it
 * falls at rain speed with no sway. Otherwise it falls slowly and sways sideways along a sine or
 * cosine of its height. Random picks made in the constructor fix the sway direction and the curve
 * for every particle that shares the style.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final class SnowFlakeStyle implements ParticleStyle {
    private static final int MIN_ALPHA = WeatherMathUtils.toAlpha(0.3334f);
    private static final int MAX_ALPHA = WeatherMathUtils.toAlpha(1.0f);
    private final Paint paint;
    private final Path flakePath;
    private final float fallSpeed;
    private final float swayAmplitude;
    private final float swayPeriod;
    private final int alpha;
    private final boolean swayUsesSin;

    public SnowFlakeStyle(DisplayMetrics displayMetrics, float u, float alphaWeight, boolean isStrongRain) {
        super();
        // Sleet mode sets swayAmplitude to 0, and move checks that to skip the sway.
        if(isStrongRain) {
            this.fallSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WeatherMathUtils.lerp(300.0f, 900.0f, u), displayMetrics);
            this.swayAmplitude = 0.0f;
            this.swayPeriod = 0.0f;
            this.swayUsesSin = false;
        }
        else {
            // Snow falls more slowly as u grows: 75 dp/s at u = 0 and 15 dp/s at u = 1.
            this.fallSpeed = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WeatherMathUtils.lerp(75.0f, 15.0f, u), displayMetrics);
            // The period is measured in pixels of fall, not in time, because move feeds y into the
            // wave. It shrinks from 3000 to 300 as u grows.
            this.swayPeriod = WeatherMathUtils.lerp(3000.0f, 300.0f, u);
            if(WeatherMathUtils.random().nextBoolean()) {
                this.swayAmplitude = WeatherMathUtils.lerp(20.0f, 55.0f, u);
            } else {
                this.swayAmplitude = -WeatherMathUtils.lerp(20.0f, 55.0f, u);
            }

            this.swayUsesSin = WeatherMathUtils.random().nextBoolean();
        }

        // The radius eases from 2 dp to 4 dp along 1 - cos(pi*u/2). At u = 0.5 this is 1 - 0.707 =
        // 0.293, which gives about 2.59 dp.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WeatherMathUtils.lerp(2.0f, 4.0f, 1.0f - ((float)Math.cos(Math.PI * ((double)u) / 2.0))), displayMetrics);
        this.flakePath = new Path();
        this.flakePath.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        int middleColor = Color.argb(WeatherMathUtils.toAlpha(1.0f - u), 255, 255, 255);
        // The centre colour is opaque white (-1). The edge is white with alpha from 1 - u, so
        // larger flakes have harder edges, and paint alpha then scales the whole flake.
        int[] colors = new int[]{-1, middleColor};
        this.paint.setShader(new RadialGradient(0.0f, 0.0f, radius, colors, null, Shader.TileMode.CLAMP));
        this.alpha = (int)(WeatherMathUtils.lerp(SnowFlakeStyle.MIN_ALPHA, SnowFlakeStyle.MAX_ALPHA, u) * alphaWeight);
    }

    @Override
    public void move(Particle particle, long t, PointF outPoint) {
        outPoint.y = particle.y + this.fallSpeed * ((float)(t - particle.startTime)) / 1000.0f;
        if(this.swayAmplitude == 0.0f) {
            outPoint.x = particle.x;
        } else {
            if(this.swayUsesSin) {
                // With period 3000 px at y = 750 the angle is pi/2, so sin gives the full
                // amplitude as x offset and cos gives none. The amplitude is in raw pixels.
                outPoint.x = particle.x + this.swayAmplitude * ((float)Math.sin(2.0f * Math.PI * ((double)outPoint.y) / ((double)this.swayPeriod)));
            } else {
                outPoint.x = particle.x + this.swayAmplitude * ((float)Math.cos(2.0f * Math.PI * ((double)outPoint.y) / ((double)this.swayPeriod)));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, PointF outPoint) {
        int currentAlpha;
        float height = ((float)canvas.getHeight());
        float fadeStart = 2.0f * height / 3.0f;
        // The fade in the bottom third matches RainDropStyle. With height 900 and y = 750 the
        // flake draws at half alpha.
        if(outPoint.y > fadeStart) {
            float fade = WeatherMathUtils.clamp01(1.0f - (outPoint.y - fadeStart) / (height - fadeStart));
            currentAlpha = ((int)(((float)this.alpha) * fade));
        }
        else {
            currentAlpha = this.alpha;
        }

        this.paint.setAlpha(currentAlpha);
        canvas.drawPath(this.flakePath, this.paint);
    }
}
