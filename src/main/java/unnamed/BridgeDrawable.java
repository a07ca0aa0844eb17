/*
 * Drawable element of the bridge picture: measured, shifted by offset, then drawn.
 */
package unnamed;

import android.graphics.Canvas;

public interface BridgeDrawable {
    void offset(float paddingHeight, float selfHeight);

    void draw(Canvas canvas);

    float getHeight();
}
