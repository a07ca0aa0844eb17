/*
 * Callbacks that ImagePreloader sends with its request id: first when the primary images are done,
 * then when everything is done.
 */
package unnamed;

import java.util.UUID;

public interface PreloadListener {
    void onPrimaryLoaded(UUID id);
    void onLoadingFinished(UUID id);
}
