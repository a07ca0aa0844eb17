/*
 * Fills four default app slots the first time it runs, then marks the store so later calls return
 * at once. When the first service list is null, the defaults are the first four entries of the
 * active app map. Otherwise the search component's country picks one of six package lists, and
 * that list's first four entries become the defaults.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShortcutInitializer {

    /**
     * Number of default slots filled.
     */
    private static final int NUM = 4;

    public static void initShortcuts(final Context context) {
        final LocalAppsStore storage = LocalAppsStore.getInstance(context);
        if(storage.hasSetShortcuts()) {
            return;
        }
        if(WidgetConstants.ALLOWED_SERVICES == null) {
            final AppListManager appManager = AppListManager.getInstance(context);
            // With fewer than four apps the later slots stay unset; for example, two apps fill
            // slots 0 and 1 only.
            for(int i = 0; i < NUM; i++) {
                appManager.ensureLoaded();
                @SuppressWarnings("unchecked")
                final Map<String, AppComponentInfo> apps = appManager.getActiveApps();
                @SuppressWarnings("unchecked")
                final List<AppComponentInfo> values = new ArrayList<>(apps.values());
                final AppComponentInfo sourceApp =
                        values.isEmpty() ? null : i >= values.size() ? null : values.get(i);
                if(sourceApp != null) {
                    storage.setDefaultApp(i, sourceApp);
                }
            }
        } else {
            final SearchPreferences prefs =
                    SearchComponents.getSearchComponent(context).getSearchInput();
            final String[] mApps;
            // Country checks run in order, and any country not listed falls through to the last
            // list.
            if(CountryUtils.isCountry(prefs, "ru")) {
                mApps = WidgetConstants.ALLOWED_SERVICES;
            } else if(CountryUtils.isCountry(prefs, "ua")) {
                mApps = WidgetConstants.ALLOWED_PERMISSIONS;
            } else if(CountryUtils.isCountry(prefs, "by")) {
                mApps = WidgetConstants.ALLOWED_PACKAGES;
            } else if(CountryUtils.isCountry(prefs, "kz")) {
                mApps = WidgetConstants.ALLOWED_ACTIVITIES;
            } else if(CountryUtils.isCountry(prefs, "tr")) {
                mApps = WidgetConstants.ALLOWED_RECEIVERS;
            } else {
                mApps = WidgetConstants.ALLOWED_ACTIONS;
            }
            for(int i = 0; i < NUM; i++) {
                // The chosen list needs at least four entries, and each key is built from the
                // package name alone.
                final ComponentKey mApp = ComponentKey.fromPackage(mApps[i]);
                storage.setDefaultApp(i, mApp);
            }
        }
        // Marked only after all slots are written, in either branch.
        storage.markShortcutsSet();
    }

}
