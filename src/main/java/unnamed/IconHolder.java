/*
 * Carries an icon bitmap, an overlay bitmap and a has-icon flag.
 */
package unnamed;

import android.graphics.Bitmap;

public final class IconHolder extends BaseHolder {
    Bitmap icon;
    Bitmap iconOverlay;
    boolean hasIcon;
}
