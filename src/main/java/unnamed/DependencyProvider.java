package unnamed;

public interface DependencyProvider {
    AppComponent2 getPreferences();
    SuggestComponent getEventLog();
}
