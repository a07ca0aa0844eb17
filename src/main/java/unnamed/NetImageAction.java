/*
 * Base for one image load request, holding its loader, request data and key, with the target held
 * only weakly so the request does not keep it reachable. Subclasses receive the outcome through
 * onLoaded or onLoadFailed; cancel sets a flag that subclasses extend.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.lang.ref.WeakReference;

abstract class NetImageAction<T> {
    final ImageLoaderImpl loader;
    final RequestData netImage;
    final String key;
    final WeakReference<T> targetRef;
    /**
     * Copied from the request's key field at construction.
     */
    final String url;
    /**
     * Set by cancel and never cleared here.
     */
    boolean cancelled;

    protected abstract void onLoaded(Bitmap bitmap, Uri disk, int loadedFrom);

    protected abstract void onLoadFailed();

    NetImageAction(ImageLoaderImpl loader, T target, RequestData netImage, String key) {
        this.loader = loader;
        this.netImage = netImage;
        // A null target leaves targetRef null; otherwise the ActionReference points back to this
        // action and is registered on the loader's reference queue.
        this.targetRef = target == null ? null : new ActionReference<>(this, target, loader.getReferenceQueue());
        this.key = key;
        this.url = this.netImage.key;
    }

    void cancel() {
        this.cancelled = true;
    }

    final T getTarget() {
        return this.targetRef == null ? null : this.targetRef.get();
    }

    @Override
    public String toString() {
        return "Action{mNetImage = [" + this.netImage + "], mKey = [" + this.key + "]}";
    }
}
