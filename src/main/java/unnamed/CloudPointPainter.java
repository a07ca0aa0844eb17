/*
 * Turns each point reported along a traced cloud ring into a drawing: it stamps the renderer's
 * cloud bitmap on the canvas it holds, at a random whole-degree rotation and a fixed alpha.
 */
package unnamed;

import android.graphics.Canvas;

final class CloudPointPainter implements PointCallback {
    private final CloudRenderer renderer;
    private final Canvas canvas;
    private final int alpha;

    CloudPointPainter(final CloudRenderer renderer, final Canvas canvas, final int alpha) {
        this.renderer = renderer;
        this.canvas = canvas;
        this.alpha = alpha;
    }

    @Override
    public void onPoint(final float _x, final float _y) {
        renderer.drawLayer(canvas, _x, _y, WeatherMathUtils.random().nextInt(360), alpha);
    }
}
