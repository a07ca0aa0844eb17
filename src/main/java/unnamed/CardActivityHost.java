/*
 * Gives card views their hosting Activity and lets them register and unregister DoneCallback
 * listeners.
 */
package unnamed;

import android.app.Activity;

public interface CardActivityHost {
    void addListener(DoneCallback doneCallback);
    void removeListener(DoneCallback doneCallback);
    Activity getActivity();
}
