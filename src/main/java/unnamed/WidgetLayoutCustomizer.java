/*
 * Adjusts a widget's RemoteViews after the layout is created and before it is pushed.
 */
package unnamed;

import android.widget.RemoteViews;

public interface WidgetLayoutCustomizer {
    void applyLayout(RemoteViews views);
}
