package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads files into a private app directory named cacheDirName, at most one running download
 * per URL.
 */
public final class FileDownloader {

    private final String cacheDirName;
    /**
     * URLs currently being downloaded; always accessed under its own lock.
     */
    private final Set<String> downloading = new HashSet<>();

    public FileDownloader(String cacheDirName) {
        this.cacheDirName = cacheDirName;
    }

    /**
     * Скачать файл во внутреннюю память приложения, если он ещё не скачан и не скачивается по данному адресу
     * @param context - контекст приложения
     * @param fileName - имя файла
     * @param url - URL, по которому скачивать файл
     */
    public void download(Context context, String fileName, String url) {
        // shouldDownload marks the URL under the same lock as its check, so only one thread passes.
        if (shouldDownload(context, fileName, url)) {
            File cacheDir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
            // Runs on the thread pool executor so downloads can run in parallel rather than one at
            // a time.
            new DownloadTask(this, url, cacheDir, fileName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Нужно ли запускать процесс скачивания файла
     * @param context - контекст приложения
     * @param fileName - имя файла
     * @param url - URL, с которого файл скачивается или должен скачиваться
     * @return - {@code true}, если файл нужно скачать; тогда URL уже отмечен как скачиваемый
     */
    private boolean shouldDownload(Context context, String fileName, String url) {
        synchronized (downloading) {
            return !downloading.contains(url) && !isCached(context, fileName) && downloading.add(url);
        }
    }

    /**
     * Runs on a background thread; returns true only when the whole body was written.
     */
    final Boolean performDownload(String url, File dir, String fileName) {
        InputStream is = null;
        FileOutputStream out = null;
        try {
            URL u = new URL(HostSetting.rewrite(url));
            // Writes straight to the final name; a failed download deletes its partial file below,
            // so isCached does not report it.
            File file = new File(dir, fileName);

            is = u.openConnection().getInputStream();
            out = new FileOutputStream(file);

            byte[] buffer = new byte[8192];
            int count;
            // Loops while read returns more than zero bytes.
            while ((count = is.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }

            out.flush();
            out.close();

            return true;

        } catch (IOException e) {
            // скачивание не удалось
            new File(dir, fileName).delete();
        } finally {
            // The URL is released on success and failure alike, so a failed URL can be requested
            // again.
            synchronized (downloading) {
                downloading.remove(url);
            }
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(is);
        }

        return false;
    }

    /**
     * Проверяет, скачан ли файл с указанным именем во внутреннюю память приложения.
     * @param context - контекст приложения
     * @param fileName - имя файла
     * @return - {@code true}, если файл уже скачан
     */
    public boolean isCached(Context context, String fileName) {
        File cacheDir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
        File file = new File(cacheDir, fileName);
        return file.exists();
    }

    /**
     * Возвращает файл, если он уже скачан
     * @param context - контекст приложения
     * @param fileName - имя файла
     * @return {@code File}, если он существует или {@code null} в противном случае
     */
    public File getCachedFile(Context context, String fileName){
        File cacheDir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
        File file = new File(cacheDir, fileName);
        return file.exists() ? file : null;
    }

    public File getCacheDir(Context context) {
        return context.getDir(cacheDirName, Context.MODE_PRIVATE);
    }

}
