/*
 * Downloads a web sources archive, unpacks it into the downloader's cache directory, and hands out
 * file URLs for the extracted HTML pages. prepareSources either starts a download, which is
 * finished in onEvent, or unpacks a cached archive at once. A successful unpack sets the prepared
 * flag and notifies callbacks, while a failed one shows a toast. The EventBus registration follows
 * the callback list, so download events are handled only while at least one callback is
 * registered.
 */
package ru.yandex.searchplugin.morda.web;

import android.content.Context;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.expsources.FileDownloadedEvent;

import unnamed.FileDownloader;
import unnamed.ZipExtractor;

public class MordaWebSourcesController {
    private static final String TAG = "MordaWebSourcesController";

    private static final String ZIP_URL = "https://websources.example/oldschool/prod.zip";
    private static final String ZIP_LOCAL_FILE_NAME = "websources.zip";
    private static final String INNER_DIRECTORY_NAME = "exp";

    private static final String HOME_HTML_FILE_NAME = "home";

    private final Context mContext;
    private final FileDownloader mFileDownloader;
    private final List<MordaWebSourcesController$Callback> mCallbacks;
    /**
     * Only ever set to true, and only in memory, so a new instance starts unprepared.
     */
    private boolean mAreSourcesPrepared;

    public MordaWebSourcesController(Context context) {
        this.mFileDownloader = new FileDownloader(INNER_DIRECTORY_NAME);
        this.mCallbacks = new ArrayList<>();
        this.mContext = context;
    }

    public boolean areSourcesPrepared() {
        return this.mAreSourcesPrepared;
    }

    public void prepareSources() {
        if (!this.mFileDownloader.isCached(this.mContext, ZIP_LOCAL_FILE_NAME)) {
            this.mFileDownloader.download(this.mContext, ZIP_LOCAL_FILE_NAME, ZIP_URL);
        } else {
            onDownloaded();
        }
    }

    public void addCallback(MordaWebSourcesController$Callback callback) {
        this.mCallbacks.add(callback);
        // Registers only when the list grows from zero to one, so adding more callbacks does not
        // register the controller twice.
        if (this.mCallbacks.size() == 1) {
            EventBus.getDefault().register(this);
        }
    }

    public void removeCallback(MordaWebSourcesController$Callback callback) {
        this.mCallbacks.remove(callback);
        // Unregisters when the last callback leaves, so downloads that finish afterwards are not
        // processed.
        if (this.mCallbacks.size() == 0) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent(FileDownloadedEvent event) {
        // Ignores events for other URLs, events without fromCache, and events that arrive while no
        // callback is registered.
        if (ZIP_URL.equals(event.filePath) && event.fromCache && !this.mCallbacks.isEmpty()) {
            onDownloaded();
        }
    }

    private void onDownloaded() {
        if (prepareDownloadedSources()) {
            this.mAreSourcesPrepared = true;
            fireCallbacks();
        }
    }

    private void fireCallbacks() {
        for (MordaWebSourcesController$Callback callback : this.mCallbacks) {
            callback.onSourcesPrepared();
        }
    }

    private void unzip() throws IOException {
        File zipFilePath = this.mFileDownloader.getCachedFile(this.mContext, ZIP_LOCAL_FILE_NAME);
        if (zipFilePath != null) {
            try {
                ZipExtractor.extract(zipFilePath, this.mFileDownloader.getCacheDir(this.mContext), null);
            } finally {
                // The finally block deletes the archive whether extraction succeeds or throws.
                zipFilePath.delete();
            }
        } else {
            throw new IOException("Couldn't find zipped file");
        }
    }

    private boolean prepareDownloadedSources() {
        boolean success = false;
        try {
            unzip();
            success = true;
        } catch (IOException e) {
            // A failure only shows a toast. The prepared flag stays false and no callback fires,
            // so a later prepareSources call can try again.
            Toast.makeText(this.mContext, R.string.something_go_wrong, Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    public String getHomeUrl() {
        return getHtmlUrl(HOME_HTML_FILE_NAME);
    }

    public String getHtmlUrl(String htmlName) {
        return "file:///" + new File(this.mFileDownloader.getCacheDir(this.mContext), "/pages/" + htmlName + ".html").getAbsolutePath();
    }
}
