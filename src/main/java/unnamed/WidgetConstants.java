/*
 * Static string settings; DEFAULT_TAG is the tag that ViewportRequestFactory passes to its base
 * builder.
 */
package unnamed;

/**
 * Build settings: the request tag, the default region, the metrics key, and the per-country
 * lists of default widget shortcuts (none: the widget then takes the device's active apps).
 */
public final class WidgetConstants {
    public static final String DEFAULT_TAG = "searchplugin";
    public static final String DEFAULT_ACTION = "";
    public static final String METRICA_API_KEY = "searchplugin-metrics";
    /**
     * The ALLOWED_ arrays are null, not empty, so a reader must check for null before looping over
     * them or reading their length.
     */
    public static final String[] ALLOWED_SERVICES = null;
    public static final String[] ALLOWED_PERMISSIONS = null;
    public static final String[] ALLOWED_PACKAGES = null;
    public static final String[] ALLOWED_ACTIVITIES = null;
    public static final String[] ALLOWED_RECEIVERS = null;
    public static final String[] ALLOWED_ACTIONS = null;

    private WidgetConstants() {
    }
}
