/*
 * Read-only content provider that hands out file descriptors for image files. The URI's path names
 * a file in one of two image folders under the cache, external cache or files directory. openFile
 * resolves the path, checks it with isImageFile, and opens it. getType guesses the MIME type from
 * the extension. Queries return null and every write method throws.
 */
package ru.yandex.searchplugin.images;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the image loader's cached files, read only: a content URI on this authority carries the
 * file's path (see DiskImageCache.getUri).
 */
public final class ImageContentProvider extends ContentProvider {
    private static final String AUTHORITY = "ru.yandex.searchplugin.next.images";

    public static String getAuthority() {
        return AUTHORITY;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI path is taken as an absolute file path. The requested mode is not consulted, and
        // the descriptor is always opened read only.
        File file = new File(uri.getPath());
        if (!isImageFile(file)) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Only files in the loader's own image folders are served. */
    private boolean isImageFile(File file) {
        try {
            // Canonical paths resolve ".." segments and symlinks. A path such as
            // <root>/i_images/../x therefore no longer starts with the folder prefix and is
            // refused.
            String path = file.getCanonicalPath();
            // getExternalCacheDir returns null when external storage is unavailable, which is why
            // the loop skips null roots.
            File[] roots = {getContext().getCacheDir(), getContext().getExternalCacheDir(), getContext().getFilesDir()};
            for (File root : roots) {
                // The trailing separator stops a sibling such as i_images2 from matching the
                // i_images prefix. It also means the path must lie inside the folder rather than
                // be the folder itself.
                if (root != null && (path.startsWith(new File(root, "i_images").getCanonicalPath() + File.separator)
                        || path.startsWith(new File(root, "p_images").getCanonicalPath() + File.separator))) {
                    // A directory or a missing file inside an image folder is refused, because
                    // isFile is false for both.
                    return file.isFile();
                }
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "image/*";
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
