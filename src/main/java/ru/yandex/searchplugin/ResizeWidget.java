/*
 * App widget provider that configures its base class with the 4x1 search-bar layout, the "4x1+"
 * key and a search-bar switch customizer.
 */
package ru.yandex.searchplugin;

import unnamed.ConfigurableWidgetProvider;
import unnamed.SearchBarSwitchCustomizer;
import unnamed.WidgetConfig;

public class ResizeWidget
        extends ConfigurableWidgetProvider {

    public ResizeWidget() {
        super(new WidgetConfig(
                R.layout.searchplugin__widget_search_bar_4x1,
                "4x1+",
                new SearchBarSwitchCustomizer()));
    }

}
