/*
 * Coordinates an image search. startSearch submits a callable to the executor wrapped in
 * SafeCallable, so any throwable becomes a null result and an error callback. The callables end in
 * loadFromUri or searchBitmap, which transforms the bitmap, uploads it and parses the reply. Every
 * listener callback is posted through mainHandler, so the listener is always called on the main
 * thread even though the work runs on executor threads. pendingTask, currentBitmap and listener
 * are public fields shared with the notifier runnables.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import ru.yandex.common.location.LocationProvider;

public final class ImageSearchManager {
    /**
     * Only the orientation column is requested from the content resolver.
     */
    private static final String[] ORIENTATION_COLUMNS = {"orientation"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the notifiers when they run on the main thread; while it is null, results and errors
     * are dropped.
     */
    public ImageSearchListener listener = null;
    /**
     * Written by BitmapNotifier and read by CurrentBitmapCallable to repeat a search on the last
     * image.
     */
    public Bitmap currentBitmap;
    /**
     * The single in-flight search; startSearch replaces it, and BitmapNotifier checks it to decide
     * whether to keep a bitmap.
     */
    public Future<ImageSearchResult> pendingTask = null;
    private final ClientParams reporter;
    private final CallFactory httpClient;
    private final ExecutorService executor;
    private final LocationProvider locationProvider;
    private final PreferencesProvider searchParams;
    private final Context context;

    public ImageSearchManager(Context context, CallFactory httpClient, ExecutorService executor, ClientParams reporter, LocationProvider locationProvider, PreferencesProvider searchParams) {
        this.httpClient = httpClient;
        this.context = context;
        this.executor = executor;
        this.reporter = reporter;
        this.locationProvider = locationProvider;
        this.searchParams = searchParams;
    }

    /**
     * Runs on the executor thread. The orientation stays 0 when the resolver gives no cursor or no
     * rows, and the cursor is closed in finally even if decoding or the search throws.
     */
    final ImageSearchResult loadFromUri(Uri uri) {
        ImageSearchResult result = null;
        int orientation = 0;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, ORIENTATION_COLUMNS, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
            }

            Bitmap bitmap = BitmapUtils.decodeUri(context, uri, Bitmap.Config.RGB_565);
            if (bitmap != null) {
                TransformParams params = new TransformParams(orientation);
                result = searchBitmap(bitmap, params);
            } else {
                // A decode failure reports false, unlike the transform and upload failures in
                // searchBitmap.
                notifyError(false);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Cancelling with true interrupts a running earlier search before the new one is stored, so at
     * most one search stays tracked.
     */
    public final void startSearch(Callable<ImageSearchResult> callable) {
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }

        pendingTask = executor.submit(SafeCallable.create(this, callable));
    }

    /**
     * Any throwable from the callable, including unchecked exceptions that escape searchBitmap, is
     * reported and turned into an error callback with false; the future then completes normally
     * with null.
     */
    final ImageSearchResult runSafely(Callable callable) {
        ImageSearchResult result = null;

        try {
            result = (ImageSearchResult) callable.call();
        } catch (Throwable error) {
            ErrorReporter.reportException(error, true);
            notifyError(false);
        }

        return result;
    }

    /**
     * Only IOException is caught here; other exceptions reach runSafely. The bitmap is posted
     * before the upload starts, so the listener can show it while the request is still running.
     */
    final ImageSearchResult searchBitmap(Bitmap bitmap, TransformParams params) {
        ImageSearchResult result;

        try {
            Bitmap processed = BitmapUtils.transform(bitmap, params.rotation, params.scaleX, params.scaleY);
            if (processed != null) {
                mainHandler.post(BitmapNotifier.create(this, processed));
                ImageUploadRequest request = ImageUploadRequest.create(processed, searchParams, locationProvider, reporter);
                // Runs the upload synchronously on the current executor thread.
                result = httpClient.createCall(request).execute();
                if (result != null) {
                    mainHandler.post(ResultNotifier.create(this, result));
                } else {
                    notifyError(true);
                }
            } else {
                notifyError(true);
                result = null;
            }
        } catch (IOException e) {
            notifyError(true);
            result = null;
        }

        return result;
    }

    public final boolean isRunning() {
        // False before the first search, and false again once the task has finished or been
        // cancelled.
        return pendingTask != null && !pendingTask.isDone() && !pendingTask.isCancelled();
    }

    void notifyError(boolean fullNotification) {
        mainHandler.post(ErrorNotifier.create(this, fullNotification));
    }
}
