/*
 * Rotates the canvas around the bounds' centre, lets the wrapped drawable draw, then undoes the
 * rotation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Draws another drawable turned by rotation degrees about its centre.
 */
final class RotatedDrawable extends DrawableWrapper {
    float rotation;

    RotatedDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // restoreToCount with the saved count undoes the rotation even if the inner drawable left
        // extra saves, so later drawing is not turned. Positive degrees turn clockwise.
        int save = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
