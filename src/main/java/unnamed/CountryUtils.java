/*
 * Compares the endpoint value stored in the search preferences with a country code.
 */
package unnamed;

/**
 * Country checks on the country the startup server stored in the search preferences.
 */
public final class CountryUtils {
    private CountryUtils() {
    }

    /** Whether the stored country is the given code ("ru", "ua", ...), case aside. */
    public static boolean isCountry(SearchPreferences prefs, String code) {
        // A null prefs or a null stored value gives false. A null code throws
        // NullPointerException.
        return prefs != null && code.equalsIgnoreCase(prefs.getEndpoint());
    }
}
