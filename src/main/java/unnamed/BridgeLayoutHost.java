/*
 * Host callbacks that fill in geometry for a column's layout.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.RectF;

public interface BridgeLayoutHost {
    float computeOffset(float spaceWidth, int i);

    void fillRect(RectF rectF);

    void fillSize(Point point);
}
