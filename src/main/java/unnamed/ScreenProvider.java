/*
 * Creates a screen session for a load request; ScreenLoader calls it when building each page.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ScreenProvider {
    @NonNull
    ScreenSession createSession(@NonNull LoadRequest request);
}
