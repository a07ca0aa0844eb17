/*
 * Two-level image cache: decoded bitmaps in a memory cache sized to an eighth of the heap, backed
 * by files named by a hash of the URL plus any resize size. get checks memory first and, unless
 * asked for memory only, decodes the file and promotes the bitmap into memory; put writes the raw
 * downloaded bytes to the file. Files live in a persistent folder under the app files directory or
 * in a cache folder, optionally inside a subfolder per request key. One lock guards the list of
 * keys whose files failed to decode, and serializes writes with the background cleanup of old
 * cache files.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.yandex.searchplugin.images.ImageContentProvider;

final class DiskImageCache implements ImageCache {
    /**
     * Age handed to FileUtils.deleteFiles during cleanup: one day in milliseconds.
     */
    static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1);

    final Lock lock = new ReentrantLock();
    /**
     * Keys whose file exists but failed to decode in get; put rewrites such files even when it
     * would otherwise keep them. Guarded by lock.
     */
    final List<String> pendingKeys = new ArrayList<String>(4);
    private final BoundedCache<String, Bitmap> memoryCache;
    private final Context context;
    private File cacheDir;
    private File persistentDir;

    DiskImageCache(Context context) {
        this.context = context.getApplicationContext();

        // Budget is in KB: with a 256 MB heap, maxMemoryKb is 262144 and the memory cache gets
        // 32768 KB.
        long maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024;
        int memoryCacheSizeKb = (int) (maxMemoryKb / 8);
        this.memoryCache = new BoundedCache<String, Bitmap>(memoryCacheSizeKb) {
            @Override
            protected final int sizeOf(Object bitmap) {
                // Entries are weighed in KB to match the budget; a 100x100 ARGB_8888 bitmap is
                // 40000 bytes and counts as 39.
                return ((Bitmap) bitmap).getByteCount() / 1024;
            }
        };
    }

    /**
     * Resolved once and remembered once non-null: the app's external cache dir is used when
     * storage is non-removable and mounted, otherwise the internal cache dir, with an i_images
     * folder inside.
     */
    final File getCacheDir() {
        if (this.cacheDir != null) {
            return this.cacheDir;
        }

        File externalDir;
        try {
            externalDir = this.context.getExternalCacheDir();
        } catch (NullPointerException e) {
            // fall back to the internal directory
            externalDir = null;
        }

        final String parentDir;
        if (externalDir != null && !Environment.isExternalStorageRemovable()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            parentDir = externalDir.getPath();
        } else {
            parentDir = this.context.getCacheDir().getPath();
        }

        this.cacheDir = FileUtils.ensureDir(new File(parentDir, "i_images"));
        return this.cacheDir;
    }

    /**
     * Example: url u resized to 100x50 hashes "u@100x50", so each size of one image gets its own
     * entry; without resize only the URL is hashed.
     */
    private static String keyFor(RequestData requestData) {
        final String key = requestData.url;

        final String imageKey;
        if (requestData.needsResize()) {
            imageKey = key + "@" + requestData.resizeWidth + "x" + requestData.resizeHeight;
        } else {
            imageKey = key;
        }
        return HashUtils.hash(imageKey);
    }


    /**
     * Persistent requests go under the files directory, which the cache cleanup never visits;
     * callers treat a null result as no file.
     */
    private File fileFor(RequestData requestData) {
        final File dir;
        if (requestData.persist) {
            if (this.persistentDir != null) {
                dir = this.persistentDir;
            } else {
                this.persistentDir = FileUtils.ensureDir(new File(context.getFilesDir(), "p_images"));
                dir = this.persistentDir;
            }
        } else {
            dir = getCacheDir();
        }

        final File subdirectory;
        if (requestData.key != null) {
            // A null base directory yields no subfolder, so the method returns null.
            subdirectory = dir != null ? FileUtils.ensureDir(new File(dir, requestData.key)) : null;
        } else {
            subdirectory = dir;
        }

        return subdirectory == null ? null : new File(subdirectory, keyFor(requestData));
    }

    @Override
    public final Uri getUri(RequestData requestData) {
        final File file = fileFor(requestData);
        // Keeps the file path but switches to the content scheme with the provider's authority, so
        // the image is exposed through the content provider rather than as a file path.
        return file == null ? null : Uri.fromFile(file).buildUpon()
                .authority(ImageContentProvider.getAuthority())
                .scheme("content")
                .build();
    }

    @Override
    public final boolean contains(RequestData requestData) {
        // A hit is a bitmap in memory or a decodable file on disk; a disk hit also loads the
        // bitmap into memory.
        return get(requestData, false) != null;
    }

    @Override
    public final BitmapResult get(RequestData requestData, boolean isDeltaImage) {
        BitmapResult result = null;
        final String key = keyFor(requestData);
        final Bitmap bitmap = memoryCache.get(key);

        // A memory hit is tagged MEMORY, which CrossFadeDrawable uses to skip the fade.
        if (bitmap != null) {
            result = new BitmapResult(bitmap, LoadedFrom.MEMORY);
        } else if (!isDeltaImage) {
            // the disk is only read when more than a memory lookup is asked for
            final File file = fileFor(requestData);
            if (file != null && file.exists()) {
                // Update file modification time to indicate
                // when the file was last read;
                // persistent images keep theirs

                if (!requestData.persist) {
                    file.setLastModified(System.currentTimeMillis());
                }

                FileInputStream is = null;
                try {
                    is = new FileInputStream(file);
                    Bitmap fileBitmap;

                    try {
                        fileBitmap = BitmapFactory.decodeStream(is);
                    } catch (OutOfMemoryError ignored) {
                        // decoding may run out of memory
                        fileBitmap = null;
                    }

                    if (fileBitmap != null) {
                        // Promoting to memory lets later lookups, including memory-only ones, hit
                        // without decoding again.
                        memoryCache.put(key, fileBitmap);
                        result = new BitmapResult(fileBitmap, LoadedFrom.DISK);
                    } else {
                        // remember the undecodable file so that put() rewrites it
                        lock.lock();
                        try {
                            // The key is added under lock because put and the cleanup read and
                            // clear this list.
                            pendingKeys.add(key);
                        } finally {
                            lock.unlock();
                        }
                    }
                } catch (FileNotFoundException ignored) {
                } finally {
                    IoUtils.closeQuietly(is);
                }
            }
        }

        return result;
    }

    @Override
    public final boolean put(RequestData requestData, byte[] bytes) {
        boolean result = false;

        final File file = fileFor(requestData);
        if (file != null) {
            // The lock keeps writes from overlapping with the cleanup of the cache directory.
            lock.lock();
            try {
                // an existing file is only overwritten when forced or when it could not be decoded
                final String key = keyFor(requestData);
                // Example: the file exists, resize is false and the key is not pending, so
                // skipOverwrite is true and put returns false; a resize request or a pending key
                // forces the write.
                boolean skipOverwrite = file.exists() && !requestData.resize && !pendingKeys.contains(key);
                if (!skipOverwrite) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        fos.write(bytes);
                        file.setLastModified(System.currentTimeMillis());
                        result = true;
                    } catch (IOException ignored) {
                    } finally {
                        IoUtils.closeQuietly(fos);
                        // The key is cleared even when the write fails, so only a later failed
                        // decode in get marks it again.
                        pendingKeys.remove(key);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
        return result;
    }

    @Override
    public final Future<Integer> clearAsync(ExecutorService executor) {
        return executor.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                return clearFiles();
            }

            private Integer clearFiles() {
                lock.lock();
                try {
                    // Only the cache folder is cleaned; persistent files are left as they are.
                    final File dir = getCacheDir();
                    if (dir == null) {
                        return 0;
                    }
                    // Pending keys are dropped because their files may be deleted next.
                    pendingKeys.clear();
                    return FileUtils.deleteFiles(dir, false, MAX_AGE_MILLIS);
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    @Override
    public final void clear() {
        // Only the memory level is emptied; files stay until clearAsync removes old ones.
        memoryCache.clear();
    }
}
