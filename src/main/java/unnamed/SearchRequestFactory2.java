package unnamed;

public abstract class SearchRequestFactory2 extends BaseRequestBuilder2<ViewportRequest> {
    protected PreferencesProvider config;

    public SearchRequestFactory2(PreferencesProvider config) {
        super("ru.yandex.searchplugin.next", WidgetConstants.DEFAULT_TAG, "5.129");
        // Shared by the widget and bar factories; subclasses add apiv.
        putParam("rn", "7");
        this.config = config;
        identityProvider = config;
    }
}
