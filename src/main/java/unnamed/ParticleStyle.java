/*
 * One look and motion for a particle, shared by many particles at once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;

interface ParticleStyle {
    /**
     * Writes the position at the given time into outPoint, so no object is created each frame.
     */
    void move(Particle particle, long time, PointF outPoint);
    /**
     * Draws at the canvas origin. The caller has already translated the canvas to the point, and
     * the point serves only to fade by height.
     */
    void draw(Canvas canvas, PointF point);
}
