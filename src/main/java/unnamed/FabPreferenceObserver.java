/*
 * Listens to a SharedPreferences file and refreshes the controller's button on every change,
 * whatever the key.
 */
package unnamed;

import android.content.SharedPreferences;

/** Updates the red button when a preference changes (the home screen may have been switched). */
public final class FabPreferenceObserver implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final MordaFabController controller;

    public FabPreferenceObserver(final MordaFabController controller) {
        this.controller = controller;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
        // The key is not checked, so unrelated preference writes also trigger a refresh.
        controller.updateButton();
    }
}
