/*
 * Records in a volatile flag whether the named native library loaded, so any thread can ask
 * afterwards.
 */
package unnamed;

import android.content.Context;

/**
 * Loads the app's own SQLite build when the package carries it; without it the databases use the
 * platform's SQLite, which offers the same API.
 */
public final class SqliteSetup {
    private static volatile boolean bundled;

    private SqliteSetup() {
    }

    public static void apply(Context context, String libraryName) {
        try {
            System.loadLibrary(libraryName);
            // Set only after loadLibrary returns; a failed load leaves false, which is also the
            // value before apply is first called.
            bundled = true;
        } catch (UnsatisfiedLinkError e) {
            bundled = false;
        }
    }

    public static boolean isBundled() {
        return bundled;
    }
}
