/*
 * Processes the image dispatcher's messages on its background looper, where the job, target,
 * paused-tag and batch collections of ImageDispatcher are read and changed. Codes 0 and 1 add or
 * cancel an action, and 4 and 5 pause or resume a tag by moving matching actions into or out of
 * erroredActions. Codes 6, 7 and 8 store, retry or complete a download task. Code 9 flushes
 * finished tasks to the main thread as message 10, and 11 resizes the pool on a network change and
 * redispatches waiting actions. Finished tasks leave jobsByKey and join the batch through
 * scheduleRetry.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class DispatcherHandler extends Handler {
    private final ImageDispatcher dispatcher;

    public DispatcherHandler(Looper looper, ImageDispatcher dispatcher) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // dispatch an action
                NetImageAction action = (NetImageAction) msg.obj;
                // true lets dispatchAction drop the target from actionsByTarget once a task has
                // been started for it.
                dispatcher.dispatchAction(action, true);
                break;
            }
            case 1: {
                // cancel an action
                NetImageAction action = (NetImageAction) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                String key = action.key;
                // Actions with one key share one task; the task is removed only when its last
                // action goes, so other waiters keep their download.
                ImageTask task = dispatcher.jobsByKey.get(key);
                if (task != null) {
                    task.removeAction(action);
                    if (task.isEmpty()) {
                        dispatcher.jobsByKey.remove(key);
                    }
                }
                // Paused actions wait in erroredActions; removing the target there keeps a later
                // resume from redelivering it.
                if (dispatcher.pausedTags.contains(action.url)) {
                    dispatcher.erroredActions.remove(action.getTarget());
                }

                dispatcher.actionsByTarget.remove(action.getTarget());
                break;
            }
            case 4: {
                // pause a tag
                String tag = (String) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                // add returns false for a tag that is already paused, so repeating a pause does
                // nothing.
                if (dispatcher.pausedTags.add(tag)) {
                    for (Iterator<ImageTask> iterator = dispatcher.jobsByKey.values().iterator(); iterator.hasNext(); ) {
                        ImageTask task = iterator.next();
                        List<NetImageAction> actionsCopy = Collections.unmodifiableList(task.actions);
                        if (!CollectionUtils.isEmpty(actionsCopy)) {
                            // Each action whose URL equals the tag moves from its task into
                            // erroredActions, keyed by target, and tasks left with no actions are
                            // dropped.
                            for (int i = actionsCopy.size() - 1; i >= 0; i--) {
                                NetImageAction action = actionsCopy.get(i);
                                if (TextUtils.equals(action.url, tag)) {
                                    task.removeAction(action);
                                    dispatcher.erroredActions.put(action.getTarget(), action);
                                }
                            }
                            if (task.isEmpty()) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException on jobsByKey.
                                iterator.remove();
                            }
                        }
                    }
                }

                break;
            }
            case 5: {
                // resume a tag
                String tag = (String) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                
                // Only a tag that was actually paused triggers a resume.
                if (dispatcher.pausedTags.remove(tag)) {
                    List<NetImageAction> erroredActions = null;
                    for (Iterator<NetImageAction> iterator = dispatcher.erroredActions.values().iterator();
                         iterator.hasNext(); ) {
                        NetImageAction action = iterator.next();
                        if (TextUtils.equals(action.url, tag)) {
                            if (erroredActions == null) {
                                erroredActions = new ArrayList<NetImageAction>();
                            }
                            erroredActions.add(action);
                            iterator.remove();
                        }
                    }

                    // The list is created lazily, so no message is sent when nothing waited on the
                    // tag; code 2 on the main thread tries the cache before dispatching again.
                    if (erroredActions != null) {
                        dispatcher.mainHandler.sendMessage(
                                dispatcher.mainHandler.obtainMessage(2,
                                        erroredActions));
                    }
                }

                break;
            }
            case 6: {
                // store the downloaded bytes and finish the task
                ImageTask task = (ImageTask) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                // A task with no result or no bytes skips the cache write but still finishes
                // below.
                byte[] bytes = task.result == null ? null : task.result.bytes;
                if (bytes != null) {
                    dispatcher.cache.put(task.request, bytes);
                }

                if (task.request.skipCache) {
                    dispatcher.cache.contains(task.request);
                }

                // Same steps as onFinished: the key is freed for new tasks and the task joins the
                // delivery batch.
                dispatcher.jobsByKey.remove(task.key);
                dispatcher.scheduleRetry(task);
                break;
            }
            case 7: {
                // retry a task
                ImageTask task = (ImageTask) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                // A cancelled task is dropped without delivery.
                if (task.isCancelled()) {
                    break;
                }
                if ((dispatcher.executor.isShutdown())) {
                    // Handle this the same as a failure
                    dispatcher.onFinished(task);
                    break;
                }

                NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(dispatcher.context);
                boolean hasConnectivity = networkInfo != null && networkInfo.isConnected();
                // When no retry is wanted the task is finished as a failure.
                if (!task.shouldRetry(networkInfo)) {
                    dispatcher.onFinished(task);
                    break;
                }
                // With retry allowed but no connection the task also finishes; on the main thread
                // deliverBitmap then calls onLoadFailed if the task holds no bitmap.
                if (hasConnectivity) {
                    // The new future replaces the old one on the task, and the task stays in
                    // jobsByKey so new actions with its key still join it.
                    task.future = dispatcher.executor.submit(task);
                } else {
                    dispatcher.onFinished(task);
                }
                break;
            }
            case 8: {
                // task complete
                ImageTask task = (ImageTask) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                dispatcher.onFinished(task);
                break;
            }
            case 9: {
                // hand the collected batch to the main thread
                ImageDispatcher dispatcher = this.dispatcher;
                // The batch is copied before clearing, so the main thread gets its own list while
                // new finishes keep collecting here.
                ArrayList<ImageTask> copy = new ArrayList<ImageTask>(dispatcher.batch);
                dispatcher.batch.clear();
                dispatcher.mainHandler.sendMessage(dispatcher.mainHandler.obtainMessage(10, copy));
                break;
            }
            case 11: {
                // network change
                NetworkInfo info = (NetworkInfo) msg.obj;
                ImageDispatcher dispatcher = this.dispatcher;
                PriorityExecutor service = dispatcher.executor;
                // Core and maximum pool size are set to the same value, the speed class of the new
                // network type.
                int speedClass = PriorityExecutor.getSpeedClass(NetworkUtils.getNetworkType(info));
                service.setCorePoolSize(speedClass);
                service.setMaximumPoolSize(speedClass);
                // On successive network change just retry all the pending actions.
                if (info != null && info.isConnected() && !dispatcher.actionsByTarget.isEmpty()) {
                    for (Iterator<NetImageAction> i = dispatcher.actionsByTarget.values().iterator(); i.hasNext(); ) {
                        NetImageAction action = i.next();
                        i.remove();
                        dispatcher.dispatchAction(action, false);
                    }
                }
                break;
            }
        }
    }
}
