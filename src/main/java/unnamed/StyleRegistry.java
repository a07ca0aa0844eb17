/*
 * Keeps three named styles and the current choice, starting with "searchapp". It pushes the
 * current SearchStyle to each listener when it registers and whenever setStyle switches to another
 * known name.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class StyleRegistry {

    private String currentStyle;

    private final android.support.v4.util.ArrayMap<String, SearchStyle> styles = new android.support.v4.util.ArrayMap<>(3);

    public final ArrayList<StyleListener> listeners = new ArrayList<>(2);

    public StyleRegistry(Context context) {
        styles.put("searchapp", new FlowTabsSearchAppStyle(context));
        styles.put("touchsearch", new FlowTabsTouchSearchStyle(context));
        styles.put("ios-like", new FlowTabsIosLikeStyle(context));

        currentStyle = "searchapp";

    }

    public final void setStyle(String flowTabsStyle) {
        // A name that is already current or not registered changes nothing and notifies no one.
        if (!currentStyle.equals(flowTabsStyle)) {
            if (styles.containsKey(flowTabsStyle)) {
                currentStyle = flowTabsStyle;
                final SearchStyle newStyle = getCurrentStyle();
                // Listeners are called in registration order, each with the already switched
                // style.
                for (int i = 0, listenersSize = listeners.size(); i < listenersSize; i++) {
                    final StyleListener listener = listeners.get(i);
                    listener.onStyleChanged(newStyle);
                }
            }
        }

    }

    private SearchStyle getCurrentStyle() {
        SearchStyle style = styles.get(currentStyle);
        // A name without an entry falls back to the "searchapp" style.
        if (style == null) {
            new StringBuilder("Style ").append(currentStyle).append(" is unknown defaulting to 'searchapp' style");
            style = styles.get("searchapp");
        }
        return style;
    }

    public final void addListener(StyleListener listener) {
        listeners.add(listener);
        // A new listener gets the current style right away instead of waiting for a change.
        listener.onStyleChanged(getCurrentStyle());
    }
}
