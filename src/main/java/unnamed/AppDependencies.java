/*
 * Walks the ContextWrapper chain upward until it reaches a screen holding the component. It fails
 * rather than loops when the chain ends.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the search screen content's component for a view: the one of the screen ({@link ViewProvider})
 * or of the tabbed home's search tab ({@link MordaHost}) among the view's context and its bases.
 */
public final class AppDependencies {
    private AppDependencies() {
    }

    public static ServiceComponent from(Context context) {
        Context current = context;
        while (!(current instanceof ViewProvider) && !(current instanceof MordaHost)) {
            // Stops with an exception on a non-wrapper, on a null base (which fails the wrapper
            // test on the next pass), or on a wrapper that is its own base. Without the self
            // check, such a wrapper would loop forever.
            if (!(current instanceof ContextWrapper) || ((ContextWrapper) current).getBaseContext() == current) {
                throw new IllegalArgumentException("Context must have a search screen as ancestor");
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return current instanceof MordaHost ? ((MordaHost) current).getCardsController() : ((ViewProvider) current).getSearchUi();
    }
}
