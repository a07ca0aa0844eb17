/*
 * App widget provider for the 4x1 search bar layout, configured through the base class with a
 * visibility customizer.
 */
package ru.yandex.searchplugin;

import unnamed.ConfigurableWidgetProvider;
import unnamed.SearchBarVisibilityCustomizer;
import unnamed.WidgetConfig;

public class Widget extends ConfigurableWidgetProvider {

    private static final int LAYOUT_ID = R.layout.widget_search_bar_4x1;
    private static final String LAYOUT_SIZE = "4x1";

    public Widget() {
        super(new WidgetConfig(LAYOUT_ID, LAYOUT_SIZE, new SearchBarVisibilityCustomizer()));
    }
}
