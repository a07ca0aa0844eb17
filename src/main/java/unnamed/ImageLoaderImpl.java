/*
 * Front end of the image loader: it builds requests, keeps the current action for each target, and
 * forwards work to the dispatcher thread as messages. dispatchAction replaces any earlier action
 * for the same target, cancelAction cancels an action and tells the dispatcher to drop it, and
 * lookupCache answers memory-only cache hits. The constructor shares one main-thread handler with
 * the dispatcher and the reference cleaner thread; the cleaner reports collected targets back so
 * their actions are cancelled. Downloads are delegated to a fixed list of request handlers, the
 * resize handler first and then the network one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

final class ImageLoaderImpl implements ImageLoader {
    final ImageCache cache;
    final Context appContext;
    final List<RequestHandler> downloaders;
    /**
     * Polled by ReferenceCleaner for collected targets and handed out through getReferenceQueue.
     */
    protected final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();
    /**
     * Latest action for each target; weak keys let the entry vanish once the target is collected.
     */
    protected final Map<Object, NetImageAction> targets = new WeakHashMap<Object, NetImageAction>();

    private final ImageDispatcher dispatcher;
    private final Handler mainHandler;
    private final ReferenceCleaner cleaner;
    private final ExecutorService executor;

    private boolean paused = false;

    ImageLoaderImpl(Context context, CallFactory callFactory, ExecutorService executor) {
        this.executor = executor;
        this.appContext = context.getApplicationContext();
        this.mainHandler = new MainThreadHandler(this);
        this.cache = new DiskImageCache(context);
        this.dispatcher = new ImageDispatcher(context, cache, mainHandler);

        // The handler order is fixed here and then locked in an unmodifiable list.
        List<RequestHandler> builder = new ArrayList<RequestHandler>(2);
        builder.add(new ResizeRequestHandler(callFactory));
        builder.add(new NetworkRequestHandler(callFactory));

        this.downloaders = Collections.unmodifiableList(builder);

        // Start the reference queue cleaner thread.
        this.cleaner = new ReferenceCleaner(referenceQueue, mainHandler);
        this.cleaner.start();
    }

    @Override
    public final RequestBuilder createRequest(String url) {
        return new RequestBuilderImpl(url, this);
    }

    @Override
    public final void cancelRequest(ImageView view) {
        cancelAction(view);
    }

    @Override
    public final void cancelTag(String tag) {
        // Iterates over a snapshot because cancelAction removes entries from targets.
        List<NetImageAction> actionsCopy = new ArrayList<NetImageAction>(targets.values());
        for (int i = 0, n = actionsCopy.size(); i < n; i++) {
            NetImageAction action = actionsCopy.get(i);
            if (TextUtils.equals(action.url, tag)) {
                cancelAction(action.getTarget());
            }
        }
    }

    @Override
    public final Future<Integer> clearCacheAsync() {
        return cache.clearAsync(executor);
    }

    @Override
    public final void clearCache() {
        cache.clear();
    }

    final void dispatchAction(NetImageAction action) {
        Object target = action.getTarget();
        // A different action for the same target cancels the old one first, so a view keeps only
        // its newest request; dispatching the same action again keeps its entry.
        if (target != null && targets.get(target) != action) {
            cancelAction(target);
            targets.put(target, action);
        }
        // 0: dispatch an action
        dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(0, action));
    }

    /**
     * Results for cancelled actions are dropped, and a null bitmap is reported as a failure.
     */
    static void deliverBitmap(Bitmap bitmap, Uri localUri, NetImageAction action, int loadedFrom) {
        if (!action.cancelled) {
            if (bitmap != null) {
                action.onLoaded(bitmap, localUri, loadedFrom);
            } else {
                action.onLoadFailed();
            }
        }
    }

    void cancelAction(Object target) {
        NetImageAction action = targets.remove(target);
        // Nothing happens if the target had no action; otherwise the action is cancelled and
        // message 1 removes it from its task on the dispatcher thread.
        if (action != null) {
            action.cancel();
            // 1: cancel an action
            dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(1, action));
        }
    }

    final Pair<Uri, BitmapResult> lookupCache(RequestData requestData) {
        Uri localUri = cache.getUri(requestData);
        // true keeps this a memory-only lookup that never reads disk; the URI is built either way
        // but returned only on a hit.
        BitmapResult bitmapResult = cache.get(requestData, true);
        if (bitmapResult != null) {
            return new Pair<Uri, BitmapResult>(localUri, bitmapResult);
        } else {
            return null;
        }
    }

    public final ReferenceQueue<Object> getReferenceQueue() {
        return referenceQueue;
    }

    /**
     * The pool resize and the redispatch of waiting actions happen on the dispatcher thread.
     */
    @Override
    public final void onNetworkChanged(NetworkInfo info) {
        // 11: network change
        dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(11, info));
    }
}
