/*
 * Background loader for AppIconsSettingsFragment. It fills in a missing city name or id from
 * CityDatabase, then makes sure the app list is loaded, either from the cache file or by
 * downloading and refreshing. It then posts one UI runnable that builds each slot's entries and
 * values, selects the current app and enables the slot, and a second that syncs the auto-detect
 * checkbox and the manual city summary. It reads the fragment's widgetSettings, changeListener and
 * preferences, so it must start after onActivityCreated has set them. Interruption ends the run
 * quietly, and the progress dialog is dismissed in every case.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.support.v7.preference.ListPreference;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class IconLoaderThread extends Thread {
    final AppIconsSettingsFragment settingsFragment;

    IconLoaderThread(AppIconsSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
        try {
            final String oldCityName = settingsFragment.widgetSettings.getCityName();
            final int oldCityId = settingsFragment.widgetSettings.getCityId();
            // Runs only when a name or id is missing. Each region field is copied only if it is
            // usable (non-empty name, id other than -1), so one field can be filled while the
            // other stays unset.
            if (TextUtils.isEmpty(oldCityName) || oldCityId == -1) {
                CityDatabase cityDatabase = CityDatabase.getInstance(settingsFragment.getContext());
                RegionInfo region = cityDatabase.getRegion();
                if (!TextUtils.isEmpty(region.name)) {
                    settingsFragment.widgetSettings.setCityName(region.name);
                }
                if (region.regionId != -1) {
                    settingsFragment.widgetSettings.setCityId(region.regionId);
                }
            }

            ThreadChecks.checkThread();

            Activity activity = settingsFragment.getActivity();
            if (activity != null) {
                AppListManager appsManager = AppListManager.getInstance(activity);
                AppComponent component = SearchComponents.getSearchComponent(activity);
                // With a cache file the list is loaded from it; otherwise icons are downloaded,
                // and refresh runs only when downloadIcons reports true.
                if (appsManager.cacheFileExists()) {
                    appsManager.ensureLoaded();
                } else {
                    AppIconsDownloader iconDownloader = new AppIconsDownloader(activity, component.getHttpClient(), component.getPreferencesProvider(), component.getLocationProvider(), component.getExecutor());
                    if (iconDownloader.downloadIcons()) {
                        appsManager.refresh();
                    }
                }
                // Thread.interrupted also clears the flag. Throwing here skips both UI runnables
                // and goes straight to the finally block.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment may have been detached between
                        // posting and running.
                        Activity activity = settingsFragment.getActivity();
                        if (activity == null) {
                            return;
                        }

                        for (int i = 0; i < settingsFragment.iconPreferences.length; i++) {
                            ListPreference preference = settingsFragment.iconPreferences[i];

                            // Get values
                            final boolean onlySystemApps = i >= 4;
                            AppListManager appListManager = AppListManager.getInstance(activity);
                            appListManager.ensureLoaded();
                            // The combined list is built once and cached on the manager as
                            // pendingApps: active shortcut apps first, then installed activities
                            // converted to keys.
                            List cachedApps = appListManager.pendingApps;
                            if (cachedApps == null) {
                                Map<String, AppComponentInfo> shortcutApps = appListManager.getActiveApps();
                                List<ResolveInfo> installedActivities = appListManager.installedActivities;
                                cachedApps = new ArrayList<>(shortcutApps.values().size() + installedActivities.size());
                                for (AppComponentInfo shortcutApp : shortcutApps.values()) {
                                    cachedApps.add(shortcutApp);
                                }
                                for (ResolveInfo info : installedActivities) {
                                    cachedApps.add(ComponentKey.fromResolveInfo(info));
                                }
                                appListManager.pendingApps = cachedApps;
                            }
                            List<ComponentKey> allApps;
                            // allApps is always a fresh list because entries are later inserted at
                            // index 0, which must not touch the shared pendingApps.
                            if (onlySystemApps) {
                                allApps = new ArrayList<>(cachedApps.size() + 1);
                                allApps.add(ComponentKey.EMPTY);
                                allApps.addAll(cachedApps);
                            } else {
                                allApps = new ArrayList<ComponentKey>(cachedApps);
                            }
                            ComponentKey currentApp = settingsFragment.findMatchingApp(LocalAppsWidgetBuilder.getLocalApp(activity, i), allApps);

                            appListManager.ensureLoaded();
                            Collection<String> defaultPackageNames = appListManager.defaultAppMap.keySet();

                            // Blank out current app if not recommended (or not available)
                            final boolean isRecommended = currentApp != null && defaultPackageNames.contains(currentApp.packageName);
                            final boolean isInList = allApps.contains(currentApp);
                            final boolean isAvailable = isRecommended || isInList;
                            // EMPTY is prepended exactly when onlySystemApps or !isAvailable
                            // holds, the same flag passed to getLabels below. This keeps titles
                            // and values aligned index by index.
                            if (!isAvailable && !onlySystemApps) {
                                allApps.add(0, ComponentKey.EMPTY); // the blank entry that the titles get below
                            }

                            // Convert to strings
                            List<String> titles = appListManager.getLabels(onlySystemApps || !isAvailable);

                            // Add current selection to list if recommended but not listed
                            if (isRecommended && !isInList) {
                                // Insert at top
                                allApps.add(0, currentApp);
                                titles.add(0, appListManager.getAppTitle(currentApp));
                            }

                            // Convert to array
                            final String[] values = new String[allApps.size()];
                            // Each value is the key string that changeListener later parses back
                            // with ComponentKey.unflatten.
                            for (int j = 0; j < values.length; j++) {
                                ComponentKey app = allApps.get(j);
                                values[j] = app.key;
                            }

                            // Set the list
                            final CharSequence[] simpleTitles = CollectionUtils.toArray(titles, String.class);
                            preference.setEntries(simpleTitles);
                            preference.setEntryValues(values);

                            // Attached only now, once this slot's entries and values are in place.
                            preference.setOnPreferenceChangeListener(settingsFragment.changeListener);

                            // Select current for reference purposes
                            if (currentApp == null || !isAvailable) {
                                preference.setValue(ComponentKey.EMPTY.key);
                            } else {
                                preference.setValue(currentApp.key);
                            }

                            // getEntry returns the title matching the value set just above, so the
                            // summary shows the selected label.
                            preference.setSummary(preference.getEntry()); // Set the shown item
                            preference.setEnabled(true);
                        }
                    }
                });
            }

            activity = settingsFragment.getActivity();
            if (activity == null) {
                return;
            }
            // Posted after the slot runnable from the same thread, so it runs after it on the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (settingsFragment.getActivity() == null) {
                        return;
                    }

                    final boolean autoEnabled = settingsFragment.widgetSettings.isCityDetectedAutomatically();
                    settingsFragment.enablePreference.setChecked(autoEnabled);
                    settingsFragment.statusPreference.setEnabled(!autoEnabled);

                    String cityName = settingsFragment.widgetSettings.getCityName();
                    settingsFragment.statusPreference.setSummary(cityName);

                    for (ListPreference preference : settingsFragment.iconPreferences) {
                        preference.setEnabled(true);
                    }
                }
            });
        } catch (InterruptedException ignore) {
        } finally {
            // Runs on normal return, interruption or any other exception; dismissProgress is
            // therefore called from this background thread.
            settingsFragment.dismissProgress();
        }
    }
}
