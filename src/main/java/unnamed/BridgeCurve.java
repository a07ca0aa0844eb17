/*
 * Polyline drawable for the bridge picture, built from a flat array of x,y pairs. getHeight reads
 * the raw points, so it must be called before offset. offset flips every y coordinate, builds the
 * Path and drops the array; after that only draw works, and offset may run only once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import ru.yandex.searchplugin.morda.cards.bridges.view.BridgePictureView;

public final class BridgeCurve implements BridgeDrawable {
    private final Path path = new Path();
    private float[] points;

    /**
     * @param points Сплошной массив координат точек кривой.
     */
    BridgeCurve(float[] points) {
        this.points = points;
    }

    @Override
    public final void offset(float maxY, float y) {
        // Each y becomes maxY - (y + py); with maxY 100, y 10 and a point at 5, the drawn y is 85.
        for (int k = 1; k < this.points.length; k += 2) {
            this.points[k] = maxY - (y + this.points[k]);
        }
        // Needs at least one pair; every later pair adds a straight segment.
        path.moveTo(this.points[0], this.points[1]);
        for (int k = 2; k < this.points.length; k += 2) {
            path.lineTo(this.points[k], this.points[k + 1]);
        }
        this.points = null;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(path, BridgePictureView.getGridPaint());
    }

    @Override
    public final float getHeight() {
        // Maximum y over all points, never below 0.
        float y = 0.0f;
        for (int k = 1; k < points.length; k += 2) {
            y = Math.max(points[k], y);
        }
        return y;
    }
}
