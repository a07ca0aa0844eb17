/*
 * Abstract host base that ties a fragment layer to an activity. It keeps the activity, its
 * context, a Handler on the main looper and a map of HostLoaderManager objects keyed by the "who"
 * string. getLoader returns or creates a manager and rebinds it to this host, and destroyLoader
 * removes one unless it is retaining. retainLoaderMap destroys every non-retaining manager and
 * passes the map on only if some manager is still retained. Subclasses supply getHost; the other
 * hooks default to doing nothing or to fixed answers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import java.io.PrintWriter;

public abstract class FragmentHost<E> extends ItemViewSource {
    public final Activity activity;
    public final Context context;
    /**
     * Handler on the activity's main looper, created by the package-level constructor.
     */
    final Handler handler;
    /**
     * Always 0; getWindowAnimations returns it.
     */
    final int windowAnimations;
    final FragmentAnimationUtils fragmentManager = new FragmentAnimationUtils();
    /**
     * Created lazily by getLoader and null until then, which destroyLoader and retainLoaderMap
     * both allow. Every value read back is cast to HostLoaderManager, so only managers may be
     * stored here.
     */
    SimpleArrayMap<String, Capability> loaders;
    HostLoaderManager loaderManager;
    boolean checkedForLoaders;
    boolean loadersStarted;
    public boolean retainLoaders;

    private FragmentHost(@NonNull Activity activity, @NonNull Context context, @NonNull Handler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.windowAnimations = 0;
    }

    FragmentHost(BaseActivity activity) {
        this(activity, activity, new Handler(activity.getMainLooper()));
    }

    @Override
    public View getChildView(int n) {
        return null;
    }

    @Override
    public boolean hasChildren() {
        return true;
    }

    public abstract E getHost();

    public void dump(String str, PrintWriter printWriter, String[] strArr) {
    }

    public boolean shouldSaveFragmentState() {
        return true;
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void onStartHost() {
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int i, Bundle options) {
        // Only request code -1 is accepted; any other code throws. The activity is started from
        // the context.
        if (i != -1) {
            throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
        }
        context.startActivity(intent);
    }

    public void onRequestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
    }

    public boolean shouldShowRationale(@NonNull String permission) {
        return false;
    }

    public boolean supportsRetain() {
        return true;
    }

    public int getWindowAnimations() {
        return windowAnimations;
    }

    final void destroyLoader(String who) {
        if (loaders != null) {
            HostLoaderManager loader = (HostLoaderManager) loaders.get(who);
            // A retaining manager stays in the map and is not destroyed.
            if (loader != null && !loader.retaining) {
                loader.destroy();
                loaders.remove(who);
            }
        }
    }

    void onAttachFragment(Fragment fragment) {
    }

    /**
     * Creates the map on first use. An existing manager gets its host field pointed at this host.
     * A missing manager is created only when create is true; otherwise null is returned. started
     * matters only for a new manager.
     */
    public final HostLoaderManager getLoader(String who, boolean started, boolean create) {
        if (loaders == null) {
            loaders = new SimpleArrayMap<>();
        }
        HostLoaderManager followedLoader = (HostLoaderManager) loaders.get(who);
        if (followedLoader == null) {
            if (create) {
                followedLoader = new HostLoaderManager(who, this, started);
                loaders.put(who, followedLoader);
            }
        } else {
            followedLoader.host = this;
        }
        return followedLoader;
    }

    final SimpleArrayMap<String, Capability> retainLoaderMap() {
        int doneLoaders = 0;
        if (this.loaders != null) {
            int N = this.loaders.size();
            // Values are copied to an array first, because removing from the map while walking it
            // by index would shift the remaining entries.
            HostLoaderManager[] activeLoaders = new HostLoaderManager[N];
            for (int i = N - 1; i >= 0; i--) {
                activeLoaders[i] = (HostLoaderManager) this.loaders.valueAt(i);
            }
            for (int i = 0; i < N; i++) {
                HostLoaderManager loader = activeLoaders[i];
                if (loader.retaining) {
                    doneLoaders = 1;
                } else {
                    loader.destroy();
                    this.loaders.remove(loader.who);
                }
            }
        }
        // Returns the map when at least one manager is retaining, and null otherwise. In the null
        // case the non-retaining managers are already destroyed and removed, and loaders may be
        // left as an empty map.
        if (doneLoaders != 0) {
            return this.loaders;
        }
        return null;
    }
}
