/*
 * Picks one Android experiment at random from a downloaded settings archive and stores its flags
 * and id, once per EXPERIMENT_VERSION. prepareExperiments resolves the archive URL and then takes
 * one of two routes. It either starts a download, which is finished later in onEvent through the
 * EventBus registration made in the constructor, or it unpacks an already cached archive at once.
 * Both routes go through prepareDownloadedSources and, on success, notify the registered
 * callbacks. A stored version equal to EXPERIMENT_VERSION marks the work as done and turns
 * prepareExperiments into a no-op.
 */
package ru.yandex.searchplugin.morda.web;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ru.yandex.searchplugin.expmodels.ExpFlags;
import ru.yandex.searchplugin.expmodels.ExpItem;
import ru.yandex.searchplugin.expmodels.ExpSettings;
import ru.yandex.searchplugin.expsources.FileDownloadedEvent;

import unnamed.CrashKit;
import unnamed.ExperimentFlags;
import unnamed.FileDownloader;
import unnamed.Json;
import unnamed.KitManager;
import unnamed.ViewportReaderHolder;
import unnamed.ZipExtractor;

public class ExperimentSelector {
    private static final String LOG_TAG = "ExperimentSelector";

    private static final String ZIP_URL = "https://experiments.example/exp-app-update/";
    private static final String ZIP_LOCAL_FILE_NAME = "experiments.zip";
    private static final String INNER_DIRECTORY_NAME = "exp";
    private static final String SETTINGS_JSON_FILE_NAME = "settings.json";
    private static final String PREF_FILE_EXPERIMENTS = "webview_preferences";
    private static final String PREF_KEY_EXPERIMENTS_VERSION = "exp_version";
    private static final int EXPERIMENT_VERSION = 2;

    /**
     * Callbacks are notified in the order they were added. Duplicates are kept, so a callback
     * added twice fires twice, and removeCallback drops only one copy.
     */
    private final List<ExperimentSelector$Callback> mCallbacks = new ArrayList<>();
    /**
     * Uses the same inner directory name as the downloader in MordaWebSourcesController.
     */
    private final FileDownloader mFileDownloader = new FileDownloader(INNER_DIRECTORY_NAME);
    private Context mContext;
    /**
     * Null until prepareExperiments runs, and onEvent ignores every event while it is null.
     */
    private String mZipUrl;

    public ExperimentSelector(Context context) {
        this.mContext = context;
        // Registration lets onEvent receive FileDownloadedEvent posts for downloads started by
        // prepareExperiments.
        EventBus.getDefault().register(this);
    }

    public void prepareExperiments() {
        // A non-empty URL stored under url_pref_key overrides the built-in archive URL. A missing
        // or empty value falls back to ZIP_URL.
        String experimentUrl = this.mContext.getSharedPreferences("url_pref_file", Context.MODE_PRIVATE).getString("url_pref_key", null);
        if (TextUtils.isEmpty(experimentUrl)) {
            this.mZipUrl = ZIP_URL;
        } else {
            this.mZipUrl = experimentUrl;
        }
        // Once the version is stored, nothing is downloaded or unpacked and no callback fires from
        // here.
        if (!areExperimentsSelected()) {
            // A cached archive is unpacked on the calling thread. Otherwise the work resumes in
            // onEvent after the download completes.
            if (!this.mFileDownloader.isCached(this.mContext, ZIP_LOCAL_FILE_NAME)) {
                this.mFileDownloader.download(this.mContext, ZIP_LOCAL_FILE_NAME, this.mZipUrl);
            } else {
                if (prepareDownloadedSources()) {
                    fireCallbacks();
                }
            }
        }
    }

    public void addCallback(ExperimentSelector$Callback callback) {
        this.mCallbacks.add(callback);
    }

    public void removeCallback(ExperimentSelector$Callback callback) {
        this.mCallbacks.remove(callback);
    }

    /**
     * Compares the stored version against EXPERIMENT_VERSION.
     */
    public boolean areExperimentsSelected() {
        // A missing value reads as 0, which never equals 2, so a fresh install counts as not
        // selected.
        return this.mContext.getSharedPreferences(PREF_FILE_EXPERIMENTS, Context.MODE_PRIVATE).getInt(PREF_KEY_EXPERIMENTS_VERSION, 0) == EXPERIMENT_VERSION;
    }

    private void fireCallbacks() {
        for (ExperimentSelector$Callback callback : this.mCallbacks) {
            callback.onExperimentsSelected();
        }
    }

    /**
     * The version is written only after unzip succeeds. On IOException the cached zip is deleted,
     * so the next attempt downloads again.
     */
    private boolean prepareDownloadedSources() {
        boolean success = false;
        try {
            unzip();
            // apply() writes to disk asynchronously but updates the in-memory preferences at once,
            // so areExperimentsSelected sees the new version immediately.
            this.mContext.getSharedPreferences(PREF_FILE_EXPERIMENTS, Context.MODE_PRIVATE).edit().putInt(PREF_KEY_EXPERIMENTS_VERSION, EXPERIMENT_VERSION).apply();
            success = true;
        } catch (IOException e) {
            // Only the zip goes: the directory also holds the web sources' pages.
            new File(this.mFileDownloader.getCacheDir(this.mContext), ZIP_LOCAL_FILE_NAME).delete();
        }
        return success;
    }

    private void unzip() throws IOException {
        File zipFilePath = this.mFileDownloader.getCachedFile(this.mContext, ZIP_LOCAL_FILE_NAME);
        // A null from getCachedFile becomes an IOException, so prepareDownloadedSources handles it
        // like any other failure.
        if (zipFilePath == null) {
            throw new IOException("Couldn't find zipped file");
        }
        File destinationDirPath = this.mFileDownloader.getCacheDir(this.mContext);
        Map<String, String> filesToExtract = new ArrayMap<>();
        // The map names only settings.json, mapped to itself.
        filesToExtract.put(SETTINGS_JSON_FILE_NAME, SETTINGS_JSON_FILE_NAME);
        ZipExtractor.extract(zipFilePath, destinationDirPath, filesToExtract);
        ViewportReaderHolder.getReader();
        List<ExpItem> androidExperiments = Json.readValueFromFile(new File(destinationDirPath, SETTINGS_JSON_FILE_NAME), ExpSettings.class).getAndroidExperiments();
        // Uniform random pick. An empty experiment list is reported as an IOException.
        if (androidExperiments.isEmpty()) {
            throw new IOException("No Android experiments");
        }
        // nextInt(size) returns a value from 0 to size-1. With 3 experiments, each of index 0, 1
        // and 2 has a one-in-three chance.
        ExpItem experiment = androidExperiments.get(new Random().nextInt(androidExperiments.size()));
        ExpFlags expFlags = experiment.getFlags();
        // Tabs are forced on whatever the chosen experiment says, and saveFlags then stores that
        // true value.
        expFlags.setEnableTabs(true);
        saveFlags(expFlags);
        saveId(experiment);
        // The zip is deleted here on success; after a failure, prepareDownloadedSources deletes
        // it.
        zipFilePath.delete();
    }

    private void saveId(ExpItem experiment) {
        String id = experiment.getId();
        // The id reaches the crash reporter only when the kit is initialized, but ExperimentFlags
        // always stores it.
        if (KitManager.isInitialized()) {
            CrashKit.setString("experiment_id", id);
        }
        ExperimentFlags.setExperimentId(id, this.mContext);
    }

    private void saveFlags(ExpFlags experiment) {
        Context context = this.mContext;
        ExperimentFlags.setDisableInternalBrowser(experiment.isDisableInternalBrowser(), context);
        ExperimentFlags.setDisableRedButton(experiment.isDisableRedButton(), context);
        ExperimentFlags.setShowSearchImmediately(experiment.isShowSearchImmediately(), context);
        ExperimentFlags.setHideArrowOnPortalKey(experiment.isHideArrowOnPortalKey(), context);
        ExperimentFlags.setDisposeId(experiment.isDisposeId(), context);
        ExperimentFlags.setEnableTabs(experiment.isEnableTabs(), context);
        ExperimentFlags.setEnableCounters(experiment.isEnableCounters(), context);
    }

    public void onEvent(FileDownloadedEvent event) {
        // Acts only when the resolved archive URL equals the event's filePath and fromCache is
        // set. A successful unpack then notifies callbacks, just as the cached route in
        // prepareExperiments does.
        if ((this.mZipUrl != null && this.mZipUrl.equals(event.filePath)) && event.fromCache && prepareDownloadedSources()) {
            fireCallbacks();
        }
    }
}
