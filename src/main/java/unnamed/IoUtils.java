/*
 * Stream helpers: close while ignoring IOException, and read a whole stream into bytes or text
 * without closing it.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        // A null stream gives null; otherwise bytes are copied in 2048-byte chunks until read
        // returns 0 or less.
        if (is != null) {
            byte[] data = new byte[2048];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (true) {
                int numBytes = is.read(data);
                if (numBytes <= 0) {
                    break;
                }
                bos.write(data, 0, numBytes);
            }
            return bos.toByteArray();
        }
        return null;
    }

    public static String readText(InputStream is) throws IOException {
        char[] buf = new char[2048];
        // InputStreamReader without a charset decodes with the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        // available() only sets a starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(is.available());
        while (true) {
            int numBytes = br.read(buf);
            if (numBytes == -1) {
                return sb.toString();
            }
            sb.append(buf, 0, numBytes);
        }
    }
}
