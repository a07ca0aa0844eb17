/*
 * Builds a cloud image by stamping one source bitmap many times along wobbly closed rings.
 * generateRadii gives a random radial profile, and plotPoint maps a phase through that profile to
 * a point on the outline. traceRing walks a ring whose size grows with the layer index and reports
 * points spaced about one stamp radius apart. renderCloud first measures the outermost ring
 * through computeBounds to size the output, then draws two puffs side by side with drawCloudPuff.
 * Every stamp goes through drawLayer, which sets the alpha on the one shared Paint before each
 * stamp.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public final class CloudRenderer {
    /**
     * Half the source bitmap's width. It is the stamp's extent from its centre, and also the
     * target spacing between stamps along a ring.
     */
    private final float radius;
    private final Paint paint;
    private final Bitmap bitmap;

    /**
     * The ring count, truncated toward zero. drawCloudPuff and computeBounds both use it, so the
     * measured bounds match the drawn rings.
     */
    private static int lobeCount(final float cloudiness) {
        return (int) WeatherMathUtils.lerp(1f, 4f, cloudiness);
    }

    private static float[] generateRadii() {
        // Even length from 6 to 14: nextInt(5) gives 0..4, plus 3 gives 3..7, then doubled.
        final float[] radii = new float[(WeatherMathUtils.random().nextInt(5) + 3) * 2];
        for (int i = 0; i < radii.length; ++i) {
            final float min = .75f;
            final float max = 1.25f;
            final float range = .4f;
            // The first entry has no predecessor, marked by -1, and is drawn between 0.75 and
            // 1.25. Later entries pass prev ± 0.4, clipped to [0.75, 1.25], as the inner bounds of
            // randomInCircularRange.
            final float prev = i == 0 ? -1f : radii[i - 1];
            radii[i] = prev < 0f ?
                    WeatherMathUtils.randomInRange(min, max) :
                    WeatherMathUtils.randomInCircularRange(min, Math.max(prev - range, min), Math.min(prev + range, max), max);
        }
        for (int i = 0; i < radii.length; ++i) {
            // |sin| of the entry's angle is 0 at index 0 and at the halfway index, and 1 at the
            // quarter positions. So the shrink below is strongest at the quarters and absent at
            // those two indices.
            final float diff = (float) Math.sin((float) i / radii.length * 2f * Math.PI);
            final float positiveDiff = diff < 0f ? -diff : diff;
            final float interpolated = WeatherMathUtils.logEaseIn(positiveDiff);
            // With eased weight w, the factor is 1 - w + w*k. k is 0.8 for the first half of the
            // indices and 0.4 for the second. For example, w = 1 in the second half scales the
            // radius to 0.4 of its value.
            radii[i] *= (1 - interpolated) + interpolated * (i < radii.length / 2 ? .8f : .4f);
        }
        return radii;
    }

    /**
     * Rotates the point in place by phase, then scales it by the radius profile eased between the
     * two entries that bracket that phase.
     */
    private static void plotPoint(final PointF point, float phase, final float[] radii) {
        // Brings the phase down to at most 2π so the index stays inside the array; callers pass
        // only non-negative phases.
        while (phase > 2 * Math.PI) {
            phase -= 2 * Math.PI;
        }
        WeatherMathUtils.rotate(point, phase);
        final float step = (float) (2 * Math.PI / radii.length);
        // The entry at or before this phase. With 8 entries the step is π/4 ≈ 0.785, so phase 1.0
        // gives index 1.
        final int i1 = (int) Math.floor(phase / step);
        final float p1 = step * i1;
        final float r1 = radii[i1];
        // The last entry pairs with the first, which closes the outline.
        final int i2 = i1 < radii.length - 1 ? i1 + 1 : 0;
        final float r2 = radii[i2];
        final float f = (phase - p1) / step;
        // The ease curve is chosen by whether the radius grows or shrinks toward the next entry.
        final float interpolated = r2 >= r1 ? WeatherMathUtils.logEaseOut(f) : WeatherMathUtils.logEaseIn(f);
        // (1 - cos(πt)) / 2 is 0 at t = 0 and 1 at t = 1. The scale therefore moves from r1 to r2
        // with zero slope at both entries.
        final float cosine = 1 - (float) Math.cos(interpolated * Math.PI);
        WeatherMathUtils.scale(point, r1 + cosine / 2 * (r2 - r1));
    }

    /**
     * Stamps are drawn centred on their point, so the radius is half the width. Filtering and
     * anti-aliasing smooth the rotated stamps.
     */
    public CloudRenderer(Bitmap cloudBitmap) {
        bitmap = cloudBitmap;
        radius = bitmap.getWidth() / 2f;
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Returns null when cloudiness clamps to zero or below. Otherwise it returns a new bitmap just
     * large enough for both puffs.
     */
    public Bitmap renderCloud(final float cloudiness) {
        final float _cloudiness = WeatherMathUtils.clamp01(cloudiness);
        if (_cloudiness <= 0) {
            return null;
        }
        final float[] positiveRadii = generateRadii();
        final RectF positiveBounds = computeBounds(_cloudiness, positiveRadii);
        final float[] negativeRadii = generateRadii();
        final RectF negativeBounds = computeBounds(_cloudiness, negativeRadii);

        // Moves the first puff so its left edge is at x = 0. Its bounds were measured around the
        // origin, so px is now its centre x.
        final float px = -positiveBounds.left;
        positiveBounds.offset(px, 0f);
        // the second puff sits right of the first one, shifted vertically at random
        final float nx = positiveBounds.width();
        negativeBounds.offset(nx, 0f);
        // shift lies in [-0.5, 0.5] and moves the second puff's centre by a fraction of the first
        // puff's bottom or top extent. For example, shift 0.3 with bottom 100 gives ny = 30, and
        // shift -0.3 with top -80 gives ny = -24.
        final float shift = WeatherMathUtils.randomInRange(-.5f, .5f);
        final float ny;
        if (shift > 0f) {
            ny = shift * positiveBounds.bottom + 0f;
        } else {
            ny = 0f - shift * positiveBounds.top;
        }
        negativeBounds.offset(0f, ny);

        // Moves both puffs down so the higher top lands at y = 0. py is added to both centres when
        // drawing.
        final float py = -Math.min(positiveBounds.top, negativeBounds.top);
        positiveBounds.offset(0f, py);
        negativeBounds.offset(0f, py);

        // Both rects now lie at non-negative coordinates, so the width and height of their union
        // size the bitmap.
        final RectF totalBounds = new RectF();
        totalBounds.union(positiveBounds);
        totalBounds.union(negativeBounds);

        // Sizes are truncated to int. ARGB_4444 keeps the alpha channel the translucent stamps
        // need.
        final Bitmap result = Bitmap.createBitmap((int) totalBounds.width(), (int) totalBounds.height(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(result);
        // Each puff is drawn at the same centre its bounds were measured for, so its stamps fall
        // inside the bitmap.
        drawCloudPuff(canvas, px, 0f + py, _cloudiness, positiveRadii);
        drawCloudPuff(canvas, nx, ny + py, _cloudiness, negativeRadii);
        return result;
    }

    /**
     * Draws rings from the outermost layer inward, so the more opaque inner rings cover the outer
     * ones. It finishes with one fully opaque stamp at the centre.
     */
    private void drawCloudPuff(final Canvas canvas, final float x, final float y, final float cloudiness, final float[] radii) {
        final int batches = lobeCount(cloudiness);
        for (int batch = batches; batch > 0; --batch) {
            // The outermost ring gets alpha factor 0.35, the next 0.5, and any inner rings 1. With
            // 3 rings the order is 0.35, 0.5, 1.
            final int alpha = WeatherMathUtils.toAlpha(
                    batch == batches ? .35f :
                            batch == batches - 1 ? .5f :
                                    1f
            );
            traceRing(x, y, batch, radii, new CloudPointPainter(this, canvas, alpha));
        }
        drawLayer(canvas, x, y, WeatherMathUtils.random().nextInt(360), 0xff);
    }

    /**
     * Stamps the bitmap centred on (x, y), rotated by angle degrees about that centre. save and
     * restore keep the rotation from affecting later draws, and both are skipped when the angle is
     * 0.
     */
    final void drawLayer(final Canvas canvas, final float x, final float y, final float angle, final int alpha) {
        final boolean rotate = angle != 0;
        if (rotate) {
            canvas.save();
            canvas.rotate(angle, x, y);
        }
        // The alpha is set on the shared paint for every stamp, so each stamp carries its own
        // opacity.
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, x - radius, y - radius, paint);
        if (rotate) {
            canvas.restore();
        }
    }

    /**
     * Walks the phase from 0 toward 2π around a ring of radius 0.75 × layer × stamp radius. It
     * reports the first point, then each point at least one stamp radius from the last reported
     * one.
     */
    private void traceRing(final float x0, final float y0, final int layer, final float[] radii, final PointCallback callback) {
        final PointF previousPoint = PointFPool.obtain();
        final float layerRadius = layer * radius * 1.5f / 2;
        // The phase step is the angle of a chord of length radius/8 on this ring. For layer 1 that
        // is 2·asin(1/6) ≈ 0.33 rad, and larger layers get smaller steps.
        final float step = (float) Math.asin(radius / 8f / layerRadius) * 2;
        float phase = 0f;
        while (phase < 2 * Math.PI) {
            // The point is reset every time because plotPoint rotates and scales it in place.
            previousPoint.set(layerRadius, 0);
            plotPoint(previousPoint, phase, radii);
            final float px = previousPoint.x;
            final float py = previousPoint.y;
            final float x = x0 + px;
            final float y = y0 + py;
            callback.onPoint(x, y);
            float distance;
            // Keeps advancing in small steps until the outline has moved one stamp radius or the
            // ring is complete.
            do {
                phase += step;
                previousPoint.set(layerRadius, 0);
                plotPoint(previousPoint, phase, radii);
                final float dx = previousPoint.x - px;
                final float dy = previousPoint.y - py;
                distance = (float) Math.sqrt(dx * dx + dy * dy);
            } while (distance < radius && phase < 2 * Math.PI);
        }
        // Returns the pooled point; callbacks only ever receive its coordinates.
        PointFPool.recycle(previousPoint);
    }

    /**
     * Traces the outermost ring around the origin, then pads each side by one stamp radius,
     * because stamps extend that far from their centres.
     */
    private RectF computeBounds(final float cloudiness, final float[] radii) {
        final RectF lobeBounds = new RectF();
        final int batches = lobeCount(cloudiness);
        // The rect starts at the origin and each traced point extends it, so the origin stays
        // inside.
        traceRing(0f, 0f, batches, radii, lobeBounds::union);
        // Each union pushes one edge out by radius. The other coordinate, 0, already lies inside
        // the rect.
        lobeBounds.union(lobeBounds.left - radius, 0f);
        lobeBounds.union(0f, lobeBounds.top - radius);
        lobeBounds.union(lobeBounds.right + radius, 0f);
        lobeBounds.union(0f, lobeBounds.bottom + radius);
        return lobeBounds;
    }
}
