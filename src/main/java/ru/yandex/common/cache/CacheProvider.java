/*
 * Keeps one cache directory for the whole process and a helper that reads a Cacheable back through
 * its Reader. initialize must run before anything uses sDirectory, which stays null until then.
 */
package ru.yandex.common.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;

/**
 * The library's cache of Cacheable objects: set up once by the Application with its authority, its
 * path and the name of its folder under the app's cache directory.
 */
public final class CacheProvider {
    static File sDirectory;

    private CacheProvider() {
    }

    public static synchronized void initialize(Context context, String authority, String path, String name) {
        // A second call to initialize replaces sDirectory; synchronized keeps two callers from
        // interleaving.
        sDirectory = new File(context.getCacheDir(), name);
        sDirectory.mkdirs();
    }

    /** Reads one object written by its writeExternal; the reader returns null for a version it doesn't know. */
    public static <T> T read(Cacheable.Reader<T> reader, ObjectInput in) throws IOException {
        return reader.readExternal(in);
    }
}
