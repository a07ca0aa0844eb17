/*
 * Collects the app component and six screen modules. build checks that all of them are set and
 * then hands the builder itself to AppComponentImpl, which reads the fields from it.
 */
package unnamed;

/**
 * Builder of the search screen's component (AppComponentImpl): the app component it depends on
 * and the screen's modules, set by the activity or fragment that owns the screen.
 */
public final class SearchComponentBuilder {
    AppComponent applicationComponent;
    public HistoryViewParams historyModule;
    public SearchViewArgs viewModule;
    public SpeechLauncherProvider voiceModule;
    public TtsModule ttsModule;
    public OmniboxModule omniboxModule;
    public ActivityModule searchInputButtonsModule;

    /**
     * The byte argument is ignored; it only tells this constructor apart.
     */
    SearchComponentBuilder(byte marker) {
    }

    /**
     * Null is refused here at once, while the public module fields are checked only in build.
     * Factories such as SearchEventListenerFactory read applicationComponent at the moment they
     * are made.
     */
    public SearchComponentBuilder setApplicationComponent(AppComponent component) {
        if (component == null) {
            throw new NullPointerException("applicationComponent");
        }
        this.applicationComponent = component;
        return this;
    }

    /** Every module is made by the screen and must be set, as must the app component. */
    public SearchActivityComponent build() {
        if (applicationComponent == null || historyModule == null || viewModule == null || voiceModule == null
                || ttsModule == null || omniboxModule == null || searchInputButtonsModule == null) {
            throw new IllegalStateException("SearchComponentBuilder: every module and the app component must be set");
        }
        return new AppComponentImpl(this, (byte) 0);
    }
}
