/*
 * Static helper that loads the whole file into memory, so it suits only small files.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a small text file whole.
 */
public final class TextFiles {
    private TextFiles() {
    }

    /** The file's text in the given charset, or null when it can't be read. */
    public static String read(File file, String charset) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            // Stops when read returns -1 at end of stream; read returns 0 only for an empty
            // buffer, never for this 512-byte one.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // also yields null.
            return out.toString(charset);
        } catch (IOException e) {
            return null;
        }
    }
}
