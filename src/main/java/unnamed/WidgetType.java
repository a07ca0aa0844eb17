/*
 * Maps each bar number to its bar. The number is stored and sent in intents, and fromId turns it
 * back into the bar, so the ids must stay unique and stable. getLegacyIds lists the bars that
 * existed in the older layout.
 */
package unnamed;

import ru.yandex.searchplugin.R;

/**
 * The bars of the big widget, top to bottom: the bar number (kept in the widget preferences and
 * sent with its intents), the view of widget_layout that holds the bar, and the card it shows.
 */
public enum WidgetType {
    WEATHER(0, R.id.bar_weather, CardType.WEATHER),
    NEWS(1, R.id.bar_news, CardType.NEWS),
    TRAFFIC(2, R.id.bar_traffic, CardType.TRAFFIC),
    RATES(3, R.id.bar_rates, CardType.RATES),
    LOCAL_APPS(4, R.id.bar_local_apps, CardType.LOCAL_APPS),
    MORE(5, R.id.bar_more, CardType.MORE);

    public final int id;
    /**
     * Despite its name, this field holds the R.id of the bar's view in the layout, not a string
     * resource.
     */
    public final int titleResId;
    public final CardType cardType;

    WidgetType(int id, int titleResId, CardType cardType) {
        this.id = id;
        this.titleResId = titleResId;
        this.cardType = cardType;
    }

    /** The bar with the number; an unknown number throws. */
    public static WidgetType fromId(int id) {
        // This is a linear scan over the six constants. For example, fromId(3) returns RATES,
        // while fromId(6) or fromId(-1) falls through to the exception.
        for (WidgetType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("No bar " + id);
    }

    /** The numbers of the bars that the widget's earlier layout had (its first three). */
    public static int[] getLegacyIds() {
        return new int[] {WEATHER.id, NEWS.id, TRAFFIC.id};
    }
}
