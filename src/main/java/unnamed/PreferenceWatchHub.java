/*
 * Holds the watchers for region id, auth token and host. It builds one IntentFilter from their
 * actions, finds which watched values changed, and copies their stored values into a request. Run
 * checkChanged before pushParams, because pushParams uses the values that checkChanged stores.
 */
package unnamed;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreferenceWatchHub {
    final AppPreferences authStore;
    final List<PrefWatcher<?>> watchers;
    final PreferencesProvider mordaUrls;
    private final StubFeature prefs;
    final NotificationSettings regionStore;

    public PreferenceWatchHub(PreferencesProvider mordaUrls, NotificationSettings regionStore, AppPreferences authStore, StubFeature prefs) {
        super();
        this.mordaUrls = mordaUrls;
        this.regionStore = regionStore;
        this.authStore = authStore;
        this.prefs = prefs;
        ArrayList<PrefWatcher<?>> list = new ArrayList<PrefWatcher<?>>();
        // The order of the list sets the order in which pushParams adds parameters.
        list.add(new RegionIdWatcher(this, (byte) 0));
        list.add(new AuthTokenWatcher(this, (byte) 0));
        list.add(new MordaHostWatcher(this, (byte) 0));
        StubFeature.isEnabled();

        this.watchers = list;
    }

    final IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        Iterator<PrefWatcher<?>> iterator = this.watchers.iterator();
        while(iterator.hasNext()) {
            PrefWatcher watcher = iterator.next();
            watcher.addFilter(filter);
        }

        return filter;
    }

    /**
     * Every watcher is read even after a change is found, so all stored values are current when
     * the method returns. The first call reports a change for any watcher whose value is not null.
     */
    final boolean checkChanged() {
        ThreadChecks.checkThread();
        int anyChanged = 0;
        Iterator<PrefWatcher<?>> iterator = this.watchers.iterator();
        while(iterator.hasNext()) {
            PrefWatcher next = iterator.next();
            Object current = next.readValue();
            boolean differs = !CompatBase.equal(current, next.value);
            if(differs) {
                next.value = current;
            }

            if(differs) {
                anyChanged = 1;
            }

        }

        return anyChanged != 0;
    }

    /**
     * RegionIdWatcher unboxes its stored value, so calling this before any checkChanged has stored
     * an Integer throws NullPointerException.
     */
    final void pushParams(MordaViewRequestBuilder builder) {
        Iterator<PrefWatcher<?>> iterator = this.watchers.iterator();
        while(iterator.hasNext()) {
            PrefWatcher watcher = iterator.next();
            watcher.addParam(builder);
        }

    }
}
