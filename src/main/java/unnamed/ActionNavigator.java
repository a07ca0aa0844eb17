/*
 * Finds the first usable URI in an Actionable's action list and either hands it to the injected
 * UrlPolicy or checks its scheme. Both public methods share extractUri, so they always agree on
 * which action counts.
 */
package unnamed;

import android.net.Uri;

import java.net.URI;

import javax.inject.Inject;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Actionable;

public final class ActionNavigator {
    private final UrlPolicy router;

    @Inject
    ActionNavigator(UrlPolicy router) {
        this.router = router;
    }

    /**
     * Converts the java.net.URI to an android Uri through its string form, then passes it with
     * mode 2 to the router; when no URI is found, nothing happens.
     */
    public final void open(Actionable container) {
        URI uri = extractUri(container);
        if (uri != null) {
            router.shouldHandle(Uri.parse(uri.toString()), 2);
        }
    }

    public static boolean isNativeAction(Actionable container) {
        URI uri = extractUri(container);
        // The scheme must be exactly "native"; other casing or a missing scheme gives false.
        return uri != null && "native".equals(uri.getScheme());
    }

    /**
     * Walks the actions in order and returns the first non-null URI, skipping null actions,
     * actions without data and data whose toUri is null; a null container or action list yields
     * null.
     */
    private static URI extractUri(Actionable container) {
        if (container == null) {
            return null;
        }
        if (container.getActions() != null) {
            for (Action action : container.getActions()) {
                if (action != null) {
                    Action.ActionData actionData = action.getData();
                    if (actionData != null) {
                        URI uri = actionData.toUri();
                        if (uri != null) {
                            return uri;
                        }
                    }
                }
            }
        }
        return null;
    }
}
