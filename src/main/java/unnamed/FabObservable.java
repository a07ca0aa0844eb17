/*
 * Registers observers as preference listeners on the AppPreferences it was built with.
 */
package unnamed;

/** The preferences the red button watches while the search screen is resumed. */
public final class FabObservable {
    private final AppPreferences preferences;

    FabObservable(final AppPreferences preferences) {
        this.preferences = preferences;
    }

    public void addObserver(final FabPreferenceObserver observer) {
        preferences.addPreferenceListener(observer);
    }

    public void removeObserver(final FabPreferenceObserver observer) {
        // removeObserver ignores null, while addObserver passes null straight on.
        if (observer != null) {
            preferences.removePreferenceListener(observer);
        }
    }
}
