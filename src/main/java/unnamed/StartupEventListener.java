/*
 * Receives startup progress events, each tagged with the request id it belongs to.
 */
package unnamed;

import java.util.UUID;

public interface StartupEventListener {
    void onStateChanged(UUID requestId, StartupEvent event);

    void onRequestFinished(UUID requestId);
}
