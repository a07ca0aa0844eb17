package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

// not in the build yet: import ru.yandex.searchplugin.SearchActivity;

public final class SearchComponents extends BaseContextHelper {

    public static AppComponent getSearchComponent(final Context context) {
        return ((SearchPluginApplication) context.getApplicationContext()).getComponent();
    }

    // not in the build yet: public static AppComponent2 getSearchDelegate(final Context context) {
        // not in the build yet: Context current = context;
        // not in the build yet: // Walk up the ContextWrapper chain until a provider or the search activity is found.
        // not in the build yet: while (!(current instanceof DependencyProvider)) {
            // not in the build yet: if (current instanceof SearchActivity) {
            // not in the build yet:     return ((SearchActivity) current).component;
            // not in the build yet: }
            // not in the build yet: // Reaching the application context means no provider lies in the chain.
            // not in the build yet: if (current == current.getApplicationContext()) {
                // not in the build yet: throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
            // not in the build yet: }
            // not in the build yet: if (current instanceof ContextWrapper) {
                // not in the build yet: final Context baseContext = ((ContextWrapper) current).getBaseContext();
                // not in the build yet: // A wrapper that returns itself as its base would loop forever, so it ends the
                // not in the build yet: // search with an error.
                // not in the build yet: if (baseContext != current) {
                    // not in the build yet: current = baseContext;
                    // not in the build yet: continue;
                // not in the build yet: }
            // not in the build yet: }
            // not in the build yet: // A context that is not a wrapper has no base left to try.
            // not in the build yet: throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
        // not in the build yet: }
        // not in the build yet: return ((DependencyProvider) current).getPreferences();
    // not in the build yet: }

    // not in the build yet: public static SuggestComponent getSearchDependencies(final Context context) {
        // not in the build yet: Context current = context;
        // not in the build yet: // Walk up the ContextWrapper chain until a provider is found.
        // not in the build yet: while (!(current instanceof DependencyProvider)) {
            // not in the build yet: if (current == current.getApplicationContext()) {
                // not in the build yet: throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
            // not in the build yet: }
            // not in the build yet: if (current instanceof ContextWrapper) {
                // not in the build yet: final Context baseContext = ((ContextWrapper) current).getBaseContext();
                // not in the build yet: if (baseContext != current) {
                    // not in the build yet: current = baseContext;
                    // not in the build yet: continue;
                // not in the build yet: }
            // not in the build yet: }
            // not in the build yet: throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
        // not in the build yet: }
        // not in the build yet: return ((DependencyProvider) current).getEventLog();
    // not in the build yet: }
}
