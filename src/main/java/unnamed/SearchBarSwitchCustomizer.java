/*
 * Shows exactly one of two search fields: the regular one when SpeechKitHelper.isInitialized() is
 * true, and the compat one otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.RemoteViews;

public final class SearchBarSwitchCustomizer implements WidgetLayoutCustomizer {
    @Override
    public void applyLayout(RemoteViews views) {
        if (SpeechKitHelper.isInitialized()) {
            views.setViewVisibility(R.id.widget_search_field, View.VISIBLE);
            views.setViewVisibility(R.id.widget_search_field_compat, View.GONE);
        } else {
            views.setViewVisibility(R.id.widget_search_field, View.GONE);
            views.setViewVisibility(R.id.widget_search_field_compat, View.VISIBLE);
        }
    }
}
