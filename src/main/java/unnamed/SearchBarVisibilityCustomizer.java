/*
 * Shows the search field when SpeechKitHelper.isInitialized() is true; otherwise it sets the field
 * to GONE, which frees its space.
 */
package unnamed;

import android.view.View;
import android.widget.RemoteViews;

public final class SearchBarVisibilityCustomizer implements WidgetLayoutCustomizer {
    @Override
    public void applyLayout(RemoteViews views) {
        if (SpeechKitHelper.isInitialized()) {
            views.setViewVisibility(R.id.widget_search_field, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_search_field, View.GONE);
        }
    }
}
