/*
 * Watcher for the region id. It reads -1 when isAdsEnabled is true, and otherwise reads the result
 * of getAutoRefreshMode. It sends a "region_id" parameter for any value other than -1.
 */
package unnamed;

import android.content.IntentFilter;

final class RegionIdWatcher extends PrefWatcher {
    final PreferenceWatchHub owner;

    private RegionIdWatcher(PreferenceWatchHub watchHub) {
        super((byte) 0);
        this.owner = watchHub;
    }

    RegionIdWatcher(PreferenceWatchHub watchHub, byte b) {
        this(watchHub);
    }

    @Override
    final void addFilter(IntentFilter intentFilter) {
        intentFilter.addAction("ru.yandex.searchplugin.PreferencesManager.ACTION_MORDA_CITY_ID_CHANGED");
    }

    @Override
    final void addParam(MordaViewRequestBuilder builder) {
        // Unboxing needs a stored Integer. Before the first checkChanged the value is null and
        // this line throws.
        int intValue = (Integer) value;
        if (intValue != -1) {
            builder.putParam("region_id", Integer.toString(intValue));
        }
    }

    @Override
    final String getDefault() {
        return "0";
    }

    @Override
    final String getKey() {
        return "regionId";
    }

    @Override
    final Object readValue() {
        // The -1 returned here is the same marker that addParam skips, so in that state no region
        // parameter is sent.
        return owner.regionStore.isAdsEnabled() ? Integer.valueOf(-1) : Integer.valueOf(owner.regionStore.getAutoRefreshMode());
    }
}
