/*
 * Static helpers that keep no state: ensureDir checks for a folder or creates it, deleteFiles
 * walks a tree and removes old files, and copy pumps one stream into another.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: folders made on demand, pruning of old files and stream copies.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Returns the folder, made if missing, or null when it can't be made. */
    public static File ensureDir(File dir) {
        // mkdirs also creates missing parents; a plain file already at that path makes both checks
        // fail, which gives null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * Deletes the files under dir (subfolders included) last modified more than maxAgeMillis ago;
     * deleteDir also removes dir itself once it is empty. Returns how many files went.
     */
    public static int deleteFiles(File dir, boolean deleteDir, long maxAgeMillis) {
        int deleted = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            // Files modified strictly before now minus maxAgeMillis go; with one day as the age, a
            // file touched 25 hours ago is deleted and one touched 23 hours ago stays.
            long oldest = System.currentTimeMillis() - maxAgeMillis;
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders always recurse with deleteDir true, so each vanishes once
                    // emptied, while the top folder follows the caller's flag; only files are
                    // counted.
                    deleted += deleteFiles(file, true, maxAgeMillis);
                } else if (file.lastModified() < oldest && file.delete()) {
                    deleted++;
                }
            }
        }
        if (deleteDir) {
            String[] left = dir.list();
            if (left != null && left.length == 0) {
                dir.delete();
            }
        }
        return deleted;
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Reads to end of stream in 8192-byte chunks; neither stream is flushed or closed here, so
        // the caller owns both.
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
