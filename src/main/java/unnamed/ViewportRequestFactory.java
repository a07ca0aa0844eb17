/*
 * Base builder for viewport requests. It fixes the base builder's name and tag, adds rn=7 to every
 * request, and keeps the preferences both as config and as the identity provider.
 */
package unnamed;

public abstract class ViewportRequestFactory extends BaseRequestBuilder2<ViewportRequest> {
    protected PreferencesProvider config;

    public ViewportRequestFactory(PreferencesProvider config) {
        super("ru.yandex.searchplugin.next", WidgetConstants.DEFAULT_TAG, "5.129");
        // Shared by the widget and bar factories; subclasses add apiv.
        putParam("rn", "7");
        this.config = config;
        identityProvider = config;
    }
}
