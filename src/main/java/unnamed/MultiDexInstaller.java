/*
 * Offers a static install(Context) that returns at once without touching the context. The private
 * constructor keeps the class from being created.
 */
package unnamed;

import android.content.Context;

/**
 * Secondary dex files: the runtimes the app runs on (ART, Android 5 and later) load every dex file
 * of the package themselves, so there is nothing left to install.
 */
public final class MultiDexInstaller {
    private MultiDexInstaller() {
    }

    public static void install(Context context) {
    }
}
