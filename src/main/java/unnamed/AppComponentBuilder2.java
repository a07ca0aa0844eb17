package unnamed;

/**
 * Module fields start null and are read directly by AppComponent3's constructor.
 */
public final class AppComponentBuilder2 {
    public ContextModule contextModule;
    public HttpModule networkModule;
    public SearchModule storageModule;
    public PreferencesModule preferencesModule;
    public ThreadingModule threadingModule;
    public WorkModule configModule;

    AppComponentBuilder2(byte marker) {
        this();
    }

    private AppComponentBuilder2() {
    }
}
