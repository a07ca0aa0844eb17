/*
 * Repeats another drawable's bitmap in both directions to fill its bounds, and reports a minimum
 * size of zero so a view using it as a background is not enlarged.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

final class TiledBitmapDrawable extends BitmapDrawable {
    public TiledBitmapDrawable(Resources res, BitmapDrawable original) {
        super(res, original.getBitmap());
        setTileModeX(Shader.TileMode.REPEAT);
        setTileModeY(Shader.TileMode.REPEAT);
    }

    @Override
    public int getMinimumHeight() {
        return 0;
    }

    @Override
    public int getMinimumWidth() {
        return 0;
    }
}
