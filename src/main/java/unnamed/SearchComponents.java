/*
 * Looks up dependency objects from an Android Context. The application-wide one comes from the
 * application context; the other two unwrap the ContextWrapper chain from the given context until
 * they reach a DependencyProvider, and fail with IllegalArgumentException if the chain ends first.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import ru.yandex.searchplugin.SearchActivity;

public final class SearchComponents extends BaseContextHelper {

    /**
     * Throws ClassCastException if the application context is not a SearchPluginApplication.
     */
    public static AppComponent getSearchComponent(final Context context) {
        return ((SearchPluginApplication) context.getApplicationContext()).getComponent();
    }

    public static SearchActivityComponent getSearchDelegate(final Context context) {
        Context current = context;
        // Walk up the ContextWrapper chain until a provider or the search activity is found.
        while (!(current instanceof DependencyProvider)) {
            // The provider check in the loop condition runs first, so a SearchActivity that is
            // also a DependencyProvider yields getPreferences rather than its component field.
            if (current instanceof SearchActivity) {
                return ((SearchActivity) current).component;
            }
            // The application context is where the search stops, so reaching it without a match is
            // an error rather than a further unwrap.
            if (current == current.getApplicationContext()) {
                throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
            }
            if (current instanceof ContextWrapper) {
                final Context baseContext = ((ContextWrapper) current).getBaseContext();
                // A wrapper whose base is itself would loop forever, so it is treated as the end
                // of the chain.
                if (baseContext != current) {
                    current = baseContext;
                    continue;
                }
            }
            throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
        }
        return ((DependencyProvider) current).getPreferences();
    }

    public static SuggestComponent getSearchDependencies(final Context context) {
        Context current = context;
        // Walk up the ContextWrapper chain until a provider is found.
        while (!(current instanceof DependencyProvider)) {
            if (current == current.getApplicationContext()) {
                throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
            }
            if (current instanceof ContextWrapper) {
                final Context baseContext = ((ContextWrapper) current).getBaseContext();
                if (baseContext != current) {
                    current = baseContext;
                    continue;
                }
            }
            throw new IllegalArgumentException("Context must have SearchActivity as ancestor");
        }
        return ((DependencyProvider) current).getEventLog();
    }
}
