/*
 * Draws a lightning bolt as a jagged line between two points using midpoint displacement. It then
 * recursively draws shorter, thinner, less jagged branches from some of the bolt's points.
 * countSubdivisions picks how many passes bring segments down to about 20 dp. Each pass inserts a
 * displaced midpoint into every segment and halves the displacement. The trunk and all branches
 * share one Paint whose stroke width is set per call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public final class LightningRenderer {
    public final float strokeWidth;
    public static final float BRANCH_ANGLE = (float) Math.toRadians(15);
    public static final int LINE_COLOR = Color.argb(WeatherMathUtils.toAlpha(.4f), 0xff, 0xff, 0xff);
    /** Tint of the whole sky while a bolt shows. */
    public static final int FLASH_COLOR = Color.argb(WeatherMathUtils.toAlpha(.2f), 0xff, 0xff, 0xff);
    /** Largest tilt of a bolt from the vertical, in radians. */
    public static final float MAX_ANGLE = (float) Math.toRadians(20);
    /**
     * Target longest segment, 20 dp in pixels; it sets the subdivision count.
     */
    private final float segmentLength;
    private final Paint paint;

    public LightningRenderer(final DisplayMetrics metrics) {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        segmentLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Each pass doubles the segment count, so the point count goes 2, 3, 5, 9. It returns the
     * passes needed for distance / segments ≤ segmentLength. For example, distance 70 with length
     * 20 gives 35, then 17.5, so 2 passes.
     */
    private int countSubdivisions(final PointF start, final PointF end) {
        final float distance = WeatherMathUtils.distance(start, end);
        if (distance <= segmentLength) {
            return 0;
        }
        int subdivisions = 0;
        int segments = 2;
        do {
            subdivisions += 1;
            segments = segments + segments - 1;
        } while (distance / (segments - 1) > segmentLength);
        return subdivisions;
    }

    /**
     * Draws a line between each consecutive pair of points; fewer than two points draw nothing.
     */
    private void drawPolyline(final Canvas canvas, final List<PointF> points) {
        PointF previous = null;
        for (final PointF p : points) {
            if (previous != null) {
                canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
            }
            previous = p;
        }
    }

    /**
     * maxDeviation is the first pass's sideways offset, and maxOffshoots is the remaining branch
     * depth.
     */
    public void drawLightning(
            final Canvas canvas,
            final float x1,
            final float y1,
            final float x2,
            final float y2,
            final float maxDeviation,
            final int maxOffshoots,
            final float strokeWidth1
    ) {
        final PointF start = PointFPool.obtain(x1, y1);
        final PointF end = PointFPool.obtain(x2, y2);
        final LinkedList<PointF> points = new LinkedList<>();
        points.add(start);
        points.add(end);
        final int subdivisions = countSubdivisions(start, end);
        float deviation = maxDeviation;
        for (int i = 0; i < subdivisions; ++i) {
            // Visits each original adjacent pair once. After reading p2, previous() steps back so
            // add() inserts between p1 and p2. The following next() then returns p2 as the new p1.
            for (final ListIterator<PointF> iterator = points.listIterator(); iterator.hasNext(); ) {
                final PointF p1 = iterator.next();
                if (!iterator.hasNext()) {
                    break;
                }
                final PointF p2 = iterator.next();
                iterator.previous();
                final float midX = (p1.x + p2.x) / 2f;
                final float midY = (p1.y + p2.y) / 2f;
                // The vector from the midpoint toward p1 is normalised, scaled to the deviation,
                // turned a right angle either way, and moved back to the midpoint. This gives a
                // point beside the segment's centre.
                final PointF offset = PointFPool.obtainCopy(p1);
                WeatherMathUtils.translate(offset, -midX, -midY);
                WeatherMathUtils.normalize(offset);
                WeatherMathUtils.scale(offset, deviation);
                WeatherMathUtils.rotate(offset, (float) Math.toRadians(WeatherMathUtils.random().nextBoolean() ? 90 : -90));
                WeatherMathUtils.translate(offset, midX, midY);
                iterator.add(offset);
            }
            // Finer kinks get smaller offsets: 40, then 20, then 10.
            deviation /= 2f;
        }
        // Set right before drawing, because recursive calls change the shared paint's width.
        paint.setStrokeWidth(strokeWidth1);
        drawPolyline(canvas, points);
        if (maxOffshoots <= 0) {
            return;
        }
        // Branch sources come from index 1 up to the middle of the list. For 9 points that is
        // indices 1..4.
        final int from = 1;
        final int to = points.size() / 2 + 1;
        if (to <= from) {
            return;
        }
        final List<PointF> sourceList = points.subList(from, to);
        // Copied so that shuffling and trimming leave the bolt's own list intact.
        final List<PointF> sourcePoints = new ArrayList<>(sourceList);
        Collections.shuffle(sourcePoints);
        // Keeps the first randomStep() shuffled sources, or all of them when there are fewer.
        final int branches = WeatherMathUtils.randomStep();
        while (sourcePoints.size() > branches) {
            sourcePoints.remove(sourcePoints.size() - 1);
        }
        final float maxDeviation1 = maxDeviation / 2f;
        final float strokeWidth2 = strokeWidth1 / 2f;
        // Each branch is half the trunk's length, with half its deviation and half its stroke.
        final float barrel = WeatherMathUtils.distance(start, end) / 2f;
        final PointF barrelDirection = PointFPool.obtain();
        // offshoot directions are measured from the first point of the bolt
        PointF previous = null;
        for (final PointF p : points) {
            if (previous == null) {
                previous = p;
            } else if (p.y > previous.y && sourcePoints.contains(p)) {
                barrelDirection.set(p);
                WeatherMathUtils.translate(barrelDirection, -previous.x, -previous.y);
                WeatherMathUtils.normalize(barrelDirection);
                // Angle from the downward axis toward p. y is positive here, so there is no
                // division by zero. Equal x and y give 45.
                final float origin = (float) Math.toDegrees(Math.atan(barrelDirection.x / barrelDirection.y));
                final float range = 5f;
                // The inner window is origin ±5 and the outer window extends 20 further on each
                // side, both clipped to [-80, 90]. Origin 10 gives [5, 15] and [-15, 35].
                final float minAngle1 = Math.max(origin - range, -80);
                final float maxAngle1 = Math.min(origin + range, 90);
                final float minAngle2 = Math.max(minAngle1 - 20, -80);
                final float maxAngle2 = Math.min(maxAngle1 + 20, 90);
                final float angle = WeatherMathUtils.randomInCircularRange(minAngle2, minAngle1, maxAngle1, maxAngle2);
                // The branch end is a vector of length barrel along +y, rotated by the chosen
                // angle and placed at p.
                barrelDirection.set(0, barrel);
                WeatherMathUtils.rotate(barrelDirection, (float) Math.toRadians(angle));
                WeatherMathUtils.translate(barrelDirection, p.x, p.y);
                // Each level passes one fewer offshoot, so the depth is bounded by maxOffshoots.
                drawLightning(canvas, p.x, p.y, barrelDirection.x, barrelDirection.y, maxDeviation1, maxOffshoots - 1, strokeWidth2);
            }
        }
        // Returns the direction point and every bolt point, including start and end, to the pool.
        PointFPool.recycle(barrelDirection);
        PointFPool.recycleAll(points);
    }
}
