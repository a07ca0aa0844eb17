/*
 * Owns the background thread and the state for image downloads: running tasks by key, actions
 * waiting for a target, actions parked under paused tags, and finished tasks awaiting delivery.
 * postFinished hands a completed task to the dispatcher thread as message 8; the other methods are
 * called from DispatcherHandler on that thread. Finished tasks collect in a batch that is flushed
 * to the main thread 200 ms after the first one arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ImageDispatcher {
    final PriorityExecutor executor = new PriorityExecutor();

    final Map<String, ImageTask> jobsByKey = new LinkedHashMap<String, ImageTask>();
    /**
     * Weak keys let an entry disappear once its target is garbage collected.
     */
    final Map<Object, NetImageAction> actionsByTarget = new WeakHashMap<Object, NetImageAction>();
    final Map<Object, NetImageAction> erroredActions = new WeakHashMap<Object, NetImageAction>();
    final Set<String> pausedTags = new HashSet<String>();
    final List<ImageTask> batch = new ArrayList<ImageTask>(4);

    final Context context;
    final Handler handler;
    final Handler mainHandler;
    final ImageCache cache;

    private final DispatcherThread thread;

    public ImageDispatcher(Context context, ImageCache cache, Handler mainHandler) {
        this.context = context.getApplicationContext();
        this.mainHandler = mainHandler;
        this.cache = cache;
        this.thread = new DispatcherThread();

        this.thread.start();
        // getLooper waits for the started thread's looper, so start must come first.
        this.handler = new DispatcherHandler(thread.getLooper(), this);
    }

    final void postFinished(ImageTask task) {
        // 8: task complete
        handler.sendMessage(handler.obtainMessage(8, task));
    }

    final void dispatchAction(NetImageAction action, boolean fromActionTargets) {
        if (pausedTags.contains(action.url)) {
            erroredActions.put(action.getTarget(), action);
        } else {
            ImageTask imageTask = jobsByKey.get(action.key);

            // An action whose key is already being fetched joins that task and lifts its priority
            // if higher; for example, priority 5 joining a task at 2 raises it to 5.
            if (imageTask != null) {
                imageTask.actions.add(action);
                int priority = action.netImage.priority;
                if (priority > imageTask.priority) {
                    imageTask.priority = priority;
                }
            } else if (!executor.isShutdown()) {
                imageTask = ImageTask.create(action.loader, this, cache, action);
                imageTask.future = executor.submit(imageTask);
                jobsByKey.put(action.key, imageTask);
                if (fromActionTargets) {
                    actionsByTarget.remove(action.getTarget());
                }
            }
        }
    }

    final void onFinished(ImageTask imageTask) {
        jobsByKey.remove(imageTask.key);
        scheduleRetry(imageTask);
    }

    final void scheduleRetry(ImageTask imageTask) {
        if (!imageTask.isCancelled()) {
            batch.add(imageTask);
            // 9: hand the collected batch to the main thread
            if (!handler.hasMessages(9)) {
                handler.sendEmptyMessageDelayed(9, 200L);
            }
        }
    }

}
