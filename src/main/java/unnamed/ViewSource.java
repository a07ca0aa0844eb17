/*
 * Declares one accessor that hands an Android View to whoever holds the source.
 */
package unnamed;

import android.view.View;

public interface ViewSource {
    View getView();
}
