/*
 * Declares the 4x1 widget, configured with the widget_4x1 layout, the "2x1" size key and a search
 * bar visibility customizer.
 */
package ru.yandex.searchplugin;

import unnamed.ConfigurableWidgetProvider;
import unnamed.SearchBarVisibilityCustomizer;
import unnamed.WidgetConfig;

public class SmallWidget extends ConfigurableWidgetProvider {

    public SmallWidget() {
        super(new WidgetConfig(R.layout.widget_4x1, "2x1", new SearchBarVisibilityCustomizer()));
    }
}
