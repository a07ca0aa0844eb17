/*
 * Rebuilds a Bundle from a file in the app's files directory that holds raw Parcel bytes. The file
 * is deleted whatever happens, so each saved bundle can be read only once, and any IOException,
 * including a missing file, gives null.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class BundleFileReader {

    public static Bundle readBundle(final Application application, final String path) {
        final File file = new File(application.getFilesDir(), path);
        Bundle bundle = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            final Parcel parcel = Parcel.obtain();
            final byte[] bytes = new byte[(int) stream.getChannel().size()];
            stream.read(bytes, 0, bytes.length);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the data position at the end of the bytes, so it is rewound before
            // the bundle is read.
            parcel.setDataPosition(0);
            bundle = parcel.readBundle(ClassLoader.getSystemClassLoader());
            if (bundle != null) {
               bundle.putAll(bundle);
            }
            parcel.recycle();
        } catch (final IOException ignored) {
            return null;
        } finally {
            file.delete();
            IoUtils.closeQuietly(stream);
        }

        return bundle;
    }
}
