/*
 * Handles the main-looper messages that finish image loads: batches of finished tasks (10),
 * actions released by a resumed tag (2), and actions whose target was collected (3). For each
 * finished task it delivers the task's bitmap, source and cache URI to every action still
 * attached. Resumed actions are served from the memory cache when possible and dispatched again
 * otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

final class MainThreadHandler extends Handler {
    private final ImageLoaderImpl imageLoader;

    MainThreadHandler(ImageLoaderImpl imageLoader) {
        super(Looper.getMainLooper());
        this.imageLoader = imageLoader;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                // a batch of finished tasks
                List<ImageTask> batch = (List<ImageTask>) msg.obj;
                for (int i = 0, n = batch.size(); i < n; i++) {
                    ImageTask task = batch.get(i);
                    List<NetImageAction> actionsCopy = Collections.unmodifiableList(task.actions);
                    // A task whose actions were all removed delivers nothing.
                    if (!CollectionUtils.isEmpty(actionsCopy)) {
                        Bitmap bitmap = task.getBitmap();
                        int loadedFrom = task.loadedFrom;
                        // The URI is computed once per task and shared by all of its actions.
                        Uri localUri = imageLoader.cache.getUri(task.request);
                        for (int j = 0, m = actionsCopy.size(); j < m; j++) {
                            ImageLoaderImpl.deliverBitmap(bitmap, localUri, actionsCopy.get(j), loadedFrom);
                        }
                    }
                }
                break;
            }
            case 2: {
                // resumed actions: try the memory cache first
                List<NetImageAction> erroredActions = (List<NetImageAction>) msg.obj;
                for (int i = 0, n = erroredActions.size(); i < n; i++) {
                    NetImageAction errorAction = erroredActions.get(i);
                    // lookupCache checks memory only; a miss goes back through the loader's
                    // dispatchAction, which registers the target again.
                    Pair<Uri, BitmapResult> result = errorAction.loader.lookupCache(errorAction.netImage);
                    if (result != null) {
                        ImageLoaderImpl.deliverBitmap(result.second.bitmap, result.first, errorAction, result.second.loadedFrom);
                    } else {
                        errorAction.loader.dispatchAction(errorAction);
                    }
                }
                break;
            }
            case 3: {
                // the target was garbage collected
                NetImageAction action = (NetImageAction) msg.obj;
                // Cancelling through the loader removes the target's entry and tells the
                // dispatcher to drop the action.
                action.loader.cancelAction(action.getTarget());
                break;
            }
            default:
                new StringBuilder("Unknown handler message received: ").append(msg.what);
        }
    }
}
