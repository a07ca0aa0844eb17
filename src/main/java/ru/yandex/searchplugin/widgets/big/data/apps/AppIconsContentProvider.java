/*
 * Read-only provider of icon files under the app's files directory. openFile accepts either a path
 * inside the device_app_icons folder or a direct child of the files directory whose name starts
 * with __app-icon-. It refuses everything else with FileNotFoundException. Queries return null and
 * writes throw.
 */
package ru.yandex.searchplugin.widgets.big.data.apps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app icons the widget shows, read only, from the app's files folder: the URI's path is
 * the file's path there ("device_app_icons/<component>" or "__app-icon-<name>", see AppIconCache).
 */
public final class AppIconsContentProvider extends ContentProvider {
    private static final String AUTHORITY = "ru.yandex.searchplugin.next.app_icons";

    public static String getAuthority() {
        return AUTHORITY;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File filesDir = getContext().getFilesDir();
        // The encoded path is appended as it stands, so percent-escapes in it are not decoded into
        // the file name.
        File file = new File(filesDir, uri.getEncodedPath());
        try {
            // Canonical paths resolve ".." segments and symlinks, so a path such as
            // /device_app_icons/../x fails the folder prefix test.
            String path = file.getCanonicalPath();
            boolean icon = path.startsWith(new File(filesDir, "device_app_icons").getCanonicalPath() + File.separator)
                    || (file.getParentFile().getCanonicalPath().equals(filesDir.getCanonicalPath()) && file.getName().startsWith("__app-icon-"));
            // Directories and missing files are refused as well.
            if (icon && file.isFile()) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        } catch (IOException ignored) {
        }
        // Refused paths and paths that could not be canonicalised all end here.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as PNG, whatever the file contains.
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
