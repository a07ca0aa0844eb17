package unnamed;

public interface DependencyProvider {
    SearchActivityComponent getPreferences();
    SuggestComponent getEventLog();
}
