/*
 * Gathers each installed app's clid items per package: this app's come from manifest meta-data,
 * and other apps' come from binding to their ClidService and reading getClids. update clears the
 * map and sets pending to the number of other services, and each answer or failed bind lowers
 * pending by one. When pending reaches zero, finish marks the manager ready, recomputes the owner
 * as the package with the highest library version, and posts listener calls to the main thread.
 * The map and listener lists are concurrent collections, while pending, ready and
 * getMaxVersionPackage use the instance lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.yandex.common.clid.ClidItem;
import ru.yandex.common.clid.ClidService;
import ru.yandex.searchlib.Config;

/**
 * Knows the clids of every installed app that carries the library: this app's own come from its
 * manifest meta-data (name = clid type, value = clid), the others' from their ClidService. The app
 * with the highest library version owns the notification bar.
 */
public final class ClidManager {
    public static final String CLID_1 = "ru.yandex.searchplugin.clid.1";
    public static final String CLID_1002 = "ru.yandex.searchplugin.clid.1002";
    public static final String CLID_1003 = "ru.yandex.searchplugin.clid.1003";
    public static final String CLID_1004 = "ru.yandex.searchplugin.clid.1004";
    public static final String CLID_1005 = "ru.yandex.searchplugin.clid.1005";
    public static final String WIDGET_CLID_TYPE = CLID_1003;
    public static final String DEFAULT_TYPE = CLID_1;

    /**
     * Nothing in this class assigns it; while it is null, findClid never redirects a name to this
     * app.
     */
    public static String packageName;
    /**
     * The first update fills it with this app's package name if it is still null.
     */
    public static String processName;
    /** The type of the bar's clid. */
    public static String clidType = CLID_1005;
    /**
     * The clid type that getDefaultClid looks up; it is static, so a change reaches every caller.
     */
    public static String defaultType = DEFAULT_TYPE;

    /**
     * Copy-on-write lists let finish iterate on the main thread while other threads add or remove
     * listeners.
     */
    public final List<ClidOverrideListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TickListener> tickListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by package name; a package whose bind fails or whose call throws gets no entry in the
     * current update.
     */
    private final Map<String, List<ClidItem>> clids = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The number of other apps' services still to answer in the current update.
     */
    private int pending;
    private boolean ready;
    /**
     * The owner from the last finish; it is null before the first one, so the first resolution
     * never counts as a change.
     */
    private String owner;

    ClidManager() {
    }

    public static ClidManager getInstance() {
        // Returns the shared instance held in CoreHolder.coreInstance.
        return CoreHolder.coreInstance;
    }

    /** Resolves the clids once; later calls do nothing. */
    public static void initialize() {
        ClidManager manager = getInstance();
        synchronized (manager) {
            // Returns when resolution has finished or is under way; with no other apps, update
            // runs finish at once, so ready is already set afterwards.
            if (manager.ready || manager.pending > 0) {
                return;
            }
        }
        manager.update(SearchApplication.getAppContext());
    }

    /** This app's own clid of the default type: its clids are kept under its package name. */
    public static String getDefaultClid() {
        // getClid throws AssertionError when this app's manifest has no clid of defaultType.
        return getInstance().getClid(SearchApplication.getAppContext().getPackageName(), defaultType);
    }

    /** This app's clids, from its manifest meta-data. */
    public List<ClidItem> getOwnClids(Context context) {
        List<ClidItem> result = new ArrayList<>();
        try {
            // Without GET_META_DATA the metaData bundle is not filled.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // The full key becomes the item's type, and String.valueOf turns a numeric
                    // meta-data value into its decimal text. Each item carries this build's
                    // Config.VERSION_NUMBER, which versionOf later uses to rank packages.
                    if (key.startsWith("ru.yandex.searchplugin.clid.")) {
                        result.add(new ClidItem(key, context.getPackageName(), Config.VERSION_NUMBER,
                                String.valueOf(metaData.get(key))));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // If the lookup fails, the list is empty, so this app ranks at version -1.
        return result;
    }

    /**
     * Reads this app's clids and asks every other installed app with a ClidService for its own;
     * when all have answered, the manager is ready and its listeners hear of it.
     */
    public void update(final Context context) {
        if (processName == null) {
            processName = context.getPackageName();
        }
        // Clearing drops packages removed since the last update; until answers arrive, ranking
        // sees only this app.
        clids.clear();
        clids.put(context.getPackageName(), getOwnClids(context));
        Intent query = new Intent(ClidService.ACTION);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        List<ComponentName> others = new ArrayList<>();
        if (services != null) {
            for (ResolveInfo service : services) {
                // Skips this app's own service, since its clids were already read from meta-data.
                if (service.serviceInfo != null && !context.getPackageName().equals(service.serviceInfo.packageName)) {
                    others.add(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name));
                }
            }
        }
        synchronized (this) {
            // pending holds the full count before any bind, so a bind that fails at once cannot
            // bring it to zero early.
            pending = others.size();
        }
        for (final ComponentName component : others) {
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    try {
                        // A RemoteException leaves no entry for that package, but the service
                        // still counts as answered below.
                        clids.put(name.getPackageName(), ClidServiceStub.asInterface(binder).getClids());
                    } catch (RemoteException ignored) {
                    }
                    // Unbinds right after reading, so each service stays bound for only one query.
                    context.unbindService(this);
                    answered();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // A bind that fails at once never calls back, so it is counted here; e.g. with two
            // services and one failing, pending goes from 2 to 1 here and from 1 to 0 on the
            // other's answer.
            if (!context.bindService(new Intent(ClidService.ACTION).setComponent(component), connection, Context.BIND_AUTO_CREATE)) {
                answered();
            }
        }
        // With no other services, pending is 0 and answered never runs, so finish is called
        // directly.
        if (others.isEmpty()) {
            finish();
        }
    }

    private void answered() {
        boolean done;
        synchronized (this) {
            // The decrement and the test run under the lock, so exactly one caller sees zero and
            // runs finish.
            done = --pending == 0;
        }
        if (done) {
            finish();
        }
    }

    private void finish() {
        String newOwner;
        synchronized (this) {
            ready = true;
            newOwner = getMaxVersionPackage();
        }
        // The first resolution (owner still null) is not a change; after that, any different
        // result counts, null included.
        final boolean ownerChanged = owner != null && !owner.equals(newOwner);
        owner = newOwner;
        // Posting means the listeners run on the main thread after this method returns, even when
        // finish already runs there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ownerChanged) {
                    for (ClidOverrideListener listener : listeners) {
                        // Listeners receive the platform name and the static clidType, not the new
                        // owner.
                        listener.onClidResolved(Config.PLATFORM_NAME, clidType);
                    }
                }
                for (TickListener listener : tickListeners) {
                    listener.onTick();
                }
            }
        });
    }

    public synchronized boolean isReady() {
        return ready;
    }

    /** The splash is offered only by the app that owns the bar. */
    public synchronized boolean isReadyForSplash() {
        // Compares against the full package name, which is the key that update stores this app
        // under.
        return ready && SearchApplication.getAppContext().getPackageName().equals(getMaxVersionPackage());
    }

    /** The clid that the app declares for the type, or null; this app is also asked for by its base name (packageName). */
    public String findClid(String application, String type) {
        // application must not be null, since equals is called on it.
        List<ClidItem> items = clids.get(application.equals(packageName) ? SearchApplication.getAppContext().getPackageName() : application);
        if (items != null) {
            for (ClidItem item : items) {
                if (item.type.equals(type)) {
                    return item.clid;
                }
            }
        }
        return null;
    }

    /** Like findClid, for a type that the app must declare. */
    public String getClid(String application, String type) {
        String clid = findClid(application, type);
        if (clid == null) {
            // AssertionError is an Error, so handlers that catch Exception will not stop it.
            throw new AssertionError("No clid of type " + type + " for " + application);
        }
        return clid;
    }

    /** The clid of the type as the app that owns the bar declares it (platform: the library's base package). */
    public ClidItem getClidInfo(String platform, String type) {
        // Before any clids are known this is null, giving version -1 and a null clid.
        String application = getMaxVersionPackage();
        return new ClidItem(type, application, versionOf(application), application == null ? null : findClid(application, type));
    }

    /** The app with the highest library version; on a tie the first by name, so that all apps agree. */
    public synchronized String getMaxVersionPackage() {
        String best = null;
        for (String application : clids.keySet()) {
            int version = versionOf(application);
            // E.g. versions a=5, b=7, c=7 select b: it beats a's 5 and comes before c by
            // compareTo.
            if (best == null || version > versionOf(best) || (version == versionOf(best) && application.compareTo(best) < 0)) {
                best = application;
            }
        }
        return best;
    }

    private int versionOf(String application) {
        List<ClidItem> items = application == null ? null : clids.get(application);
        // A package ranks by its first item's version; a package with no items ranks -1, below any
        // real version.
        return items == null || items.isEmpty() ? -1 : items.get(0).version;
    }

    public void addTickListener(TickListener listener) {
        tickListeners.add(listener);
    }

    public void removeTickListener(TickListener listener) {
        tickListeners.remove(listener);
    }

    /** The packages of the installed apps that carry the library, this one included. */
    public List<String> getPackageNames() {
        // Returns a copy of the key set, so callers may change it; it lists only packages whose
        // clids have been read so far.
        return new ArrayList<>(clids.keySet());
    }
}
