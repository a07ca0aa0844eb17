/*
 * Holds one mutable public View reference and has no behaviour of its own.
 */
package unnamed;

import android.view.View;

public final class ViewHolder {
    public View view;
}
