/*
 * Runs on an executor for one request key, shared by every action that wants that image. It tries
 * the cache first, then the first request handler that accepts the request, decodes the bytes and
 * hands itself back to the dispatcher: straight to finished on a cache hit, message 6 after a
 * load, and message 7 or finished after an I/O error. future is assigned outside this class; until
 * then it stays null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Loads one image for every action that wants it: from the caches, else through the first handler
 * that can load it. Runs on the executor and reports back to the dispatcher thread.
 */
final class ImageTask implements Runnable {
    private static final int MAX_RETRIES = 2;

    final ImageLoaderImpl loader;
    final ImageDispatcher dispatcher;
    final ImageCache cache;
    final RequestData request;
    final String key;
    final List<NetImageAction> actions = new ArrayList<NetImageAction>(2);
    /**
     * Taken from the first action's request.
     */
    int priority;
    Future<?> future;
    RequestHandler.Result result;
    int loadedFrom;
    /**
     * Volatile because it is written on the executor thread and read on the dispatcher's thread.
     */
    private volatile Bitmap bitmap;
    private int retriesLeft = MAX_RETRIES;

    private ImageTask(ImageLoaderImpl loader, ImageDispatcher dispatcher, ImageCache cache, NetImageAction action) {
        this.loader = loader;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.request = action.netImage;
        this.key = action.key;
        this.priority = action.netImage.priority;
        this.actions.add(action);
    }

    static ImageTask create(ImageLoaderImpl loader, ImageDispatcher dispatcher, ImageCache cache, NetImageAction action) {
        return new ImageTask(loader, dispatcher, cache, action);
    }

    @Override
    public void run() {
        try {
            if (!request.skipCache) {
                BitmapResult cached = cache.get(request, false);
                if (cached != null) {
                    bitmap = cached.bitmap;
                    loadedFrom = cached.loadedFrom;
                    dispatcher.postFinished(this);
                    return;
                }
            }
            RequestHandler.Result loaded = null;
            for (RequestHandler handler : loader.downloaders) {
                if (handler.canHandle(request)) {
                    // Only the first handler that accepts the request is tried; if it yields
                    // nothing, no other handler is asked.
                    loaded = handler.load(request);
                    break;
                }
            }
            byte[] bytes = loaded == null ? null : loaded.bytes;
            Bitmap decoded = null;
            if (bytes != null) {
                try {
                    // Running out of memory while decoding leaves decoded null, the same as bytes
                    // that do not decode.
                    decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (OutOfMemoryError ignored) {
                }
            }
            // Only bytes that decode are kept in the cache.
            result = decoded != null ? loaded : null;
            bitmap = decoded;
            // Set to NETWORK even when no handler accepted the request or the bytes did not
            // decode.
            loadedFrom = LoadedFrom.NETWORK;
            // 6: store the bytes and finish
            dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(6, this));
        } catch (IOException e) {
            // run never decrements retriesLeft; only shouldRetry does.
            if (retriesLeft > 0) {
                // 7: retry
                dispatcher.handler.sendMessageDelayed(dispatcher.handler.obtainMessage(7, this), 500L);
            } else {
                dispatcher.postFinished(this);
            }
        }
    }

    boolean shouldRetry(NetworkInfo networkInfo) {
        // Post-decrement: starting from 2, it answers true, true, then false on every later call.
        return retriesLeft-- > 0;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void removeAction(NetImageAction action) {
        actions.remove(action);
        // A task no action wants any more stops.
        if (actions.isEmpty() && future != null) {
            // cancel(false) does not interrupt a load already running; it only stops a run that
            // has not started yet.
            future.cancel(false);
        }
    }

    boolean isEmpty() {
        return actions.isEmpty();
    }

    boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
