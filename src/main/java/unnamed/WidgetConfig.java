/*
 * Immutable settings for a configurable search widget: layout, name, customizer and two click
 * targets.
 */
package unnamed;

public final class WidgetConfig {

    final int layoutRes;
    final int primaryViewId;
    final int secondaryViewId;
    final String widgetName;
    final WidgetLayoutCustomizer viewsCustomizer;

    public WidgetConfig(int layoutSearch, String widgetName, WidgetLayoutCustomizer viewsCustomizer) {
        this.layoutRes = layoutSearch;
        // The click targets are fixed to the search field and search button, whatever layout is
        // passed in.
        this.primaryViewId = R.id.widget_search_field;
        this.secondaryViewId = R.id.widget_btn_search;
        this.widgetName = widgetName;
        this.viewsCustomizer = viewsCustomizer;
    }
}
