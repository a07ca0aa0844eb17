/*
 * Preference screen where the user picks apps for eight icon slots and toggles location
 * auto-detection with a manual city entry. onCreate loads the XML, starts a HandlerThread and
 * creates the slot preferences, handing each one that thread and the shared icon cache.
 * onActivityCreated wires the listeners, shows a cancelable progress dialog, disables the slots
 * and the manual entry, and starts IconLoaderThread, which fills the lists and enables them again.
 * onStop reports the chosen package of each slot to the host; onDetach interrupts the loader, and
 * onDestroy stops the worker thread and clears the cache. The host activity is cast both to
 * BigWidgetSettingsActivity and to Preference.OnPreferenceChangeListener, so it must be both.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.yandex.searchplugin.widgets.big.preferences.AppIconsListPreference;
import ru.yandex.searchplugin.widgets.big.preferences.BigWidgetSettingsActivity;

public final class AppIconsSettingsFragment extends BasePreferenceFragment {
    // Connections
    LocalAppsStore iconStore;
    WidgetPreferences widgetSettings;
    Preference.OnPreferenceChangeListener changeListener;

    // GUI
    CheckBoxPreference enablePreference;
    Preference statusPreference;
    /**
     * Slot index i is used for the preference key, and the title shows i + 1, so slot 0 is titled
     * 1.
     */
    final ListPreference[] iconPreferences = new ListPreference[8];

    // Background threads
    private IconLoaderThread iconLoaderThread;
    private HandlerThread workerThread;

    private AlertDialog progressDialog;

    /**
     * Package name to Drawable map shared by all slot preferences; ConcurrentHashMap allows reads
     * and writes from more than one thread, and onDestroy empties it.
     */
    private final IconCache iconCache = new IconCache() {
        private final Map<String, Drawable> cache = new ConcurrentHashMap<>(64);
        @Override
        public Drawable getIcon(String packageName) {
            return cache.get(packageName);
        }
        @Override
        public void putIcon(String packageName, Drawable icon) {
            cache.put(packageName, icon);
        }
        @Override
        public void clear() {
            cache.clear();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.installed_apps_settings);

        // Worker thread handed to the icon preferences
        workerThread = new HandlerThread("AppIconsWorker");
        // Started before addIconPreferences so every slot preference receives a running thread.
        workerThread.start();

        addIconPreferences();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Slot preferences open AppIconsDialogFragment with this fragment as target; any other
        // preference falls back to the default dialog handling.
        if (preference instanceof AppIconsListPreference) {
            DialogFragment fragment = AppIconsDialogFragment.newInstance(preference);
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    private void addIconPreferences() {
        // The category key must exist in installed_apps_settings, or the addPreference call below
        // fails on null.
        PreferenceCategory category = (PreferenceCategory) findPreference(this.getString(R.string.wd_settings_overview));
        Context context = getActivity();
        for (int i = 0; i < iconPreferences.length; i++) {
            ListPreference preference = new AppIconsListPreference(workerThread, iconCache, context, i);
            preference.setKey(getString(R.string.wd_settings_app_key_template, i));
            preference.setTitle(getString(R.string.wd_settings_app_number_template, i + 1));
            category.addPreference(preference);

            iconPreferences[i] = preference;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = getActivity();
        iconStore = LocalAppsStore.getInstance(activity);
        widgetSettings = WidgetPreferences.getInstance(activity);

        getArguments();

        progressDialog = ProgressDialog.show(activity, null, getString(R.string.wd_loading), true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelIconLoading();
                dismissProgress();
                BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) getActivity();
                if (activity != null) {
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            }
        });

        // The auto-detect preference in the XML must be a CheckBoxPreference, or this cast throws.
        enablePreference = (CheckBoxPreference) findPreference(getString(R.string.wd_settings_location_auto_detect));
        enablePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((Preference.OnPreferenceChangeListener) activity).onPreferenceChange(preference, newValue);
                }
                boolean enabled = (Boolean) newValue;
                setAutoUpdateEnabled(enabled);
                widgetSettings.setCityDetectedAutomatically(enabled);
                CityDatabase cityDatabase = CityDatabase.getInstance(getContext());
                RegionInfo defaultRegion = cityDatabase.getRegion();
                widgetSettings.setCityId(defaultRegion.regionId);
                widgetSettings.setCityName(defaultRegion.name);
                statusPreference.setSummary(defaultRegion.name);

                BigWidgetSettingsActivity activity2 = (BigWidgetSettingsActivity) getActivity();
                if (activity2 != null) {
                    // isChecked already equals enabled here, because setAutoUpdateEnabled set it a
                    // few lines above.
                    activity2.registerHandler(new IntBooleanParams(-1, enablePreference.isChecked()));
                }
                return true;
            }
        });

        statusPreference = findPreference(getString(R.string.wd_settings_location_manual));
        statusPreference.setOnPreferenceClickListener(new IconPickerClickListener(this));

        // Built here but attached to each slot only by IconLoaderThread, after that slot's entries
        // and values are filled.
        changeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                FragmentActivity activity = getActivity();

                // Activity is null if we navigate away already
                if (activity == null) {
                    // Returning false rejects the change, so the slot keeps its previous value.
                    return false;
                }

                if (!(preference instanceof AppIconsListPreference)) {
                    return false;
                }

                if (activity != null) {
                    ((Preference.OnPreferenceChangeListener) activity).onPreferenceChange(preference, newValue);
                }

                // newValue is one of the entry values, a flattened key string that
                // IconLoaderThread produced from ComponentKey.key.
                final ComponentKey componentKey = ComponentKey.unflatten((String) newValue);

                AppListManager appsManager = AppListManager.getInstance(activity);
                final AppComponentInfo appInfo = appsManager.getAppForKey(componentKey.packageName);
                final AppIconsListPreference shortcutPref = (AppIconsListPreference) preference;
                // Three outcomes. A package missing from the manager's app map is accepted with
                // its title. An installed package is accepted with its custom label. A package
                // that is not installed opens a confirm dialog instead.
                if (appInfo == null) {
                    // Not a shortcut
                    int index = shortcutPref.sortOrder;
                    shortcutPref.setSummary(appsManager.getAppTitle(componentKey));
                    shortcutPref.setValue(componentKey.key);
                    iconStore.setShortcutApp(index, componentKey);
                } else {
                    if (BrowserIntents.isPackageInstalled(activity, appInfo.packageName)) {
                        int index = shortcutPref.sortOrder;
                        shortcutPref.setSummary(appInfo.customLabel);
                        shortcutPref.setValue(componentKey.key);
                        iconStore.setShortcutApp(index, componentKey);
                    } else {
                        // Ask if we should install
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.wd_settings_install_title)
                                .setMessage(R.string.wd_settings_install_message)
                                .setPositiveButton(R.string.wd_settings_install_positive, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        int index = shortcutPref.sortOrder;
                                        shortcutPref.setSummary(appInfo.customLabel);
                                        shortcutPref.setValue(componentKey.key);
                                        iconStore.setShortcutApp(index, componentKey);

                                        AppComponent component = SearchComponents.getSearchComponent(activity);
                                        AppPreferences preferences = component.getAppPreferences();
                                        BrowserIntents.openAppOrFallback(activity, appInfo.packageName, true, appInfo.subtitle, preferences.putLastApp(appInfo.packageName));
                                    }
                                })
                                .setNegativeButton(R.string.wd_settings_install_negative, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create();
                        dialog.show();
                        // False keeps the old value for now; the positive button later stores the
                        // same summary, value and slot app itself, then opens the app or its
                        // fallback.
                        return false;
                    }
                }

                return true;
            }
        };

        // Slots and the manual entry stay disabled until the loader thread has populated them.
        for (ListPreference preference : iconPreferences) {
            preference.setEnabled(false);
        }
        statusPreference.setEnabled(false);

        // Started last because the thread reads widgetSettings, changeListener, enablePreference
        // and statusPreference, which are all set above.
        iconLoaderThread = new IconLoaderThread(this);
        iconLoaderThread.start();
    }

    @Override
    public void onStop() {
        // Stopping always drops the progress dialog, even while loading continues.
        dismissProgress();

        BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) getActivity();
        if (activity != null) {
            String[] selectedPackages = new String[iconPreferences.length];
            for (int i = 0; i < iconPreferences.length; i++) {
                String key = iconPreferences[i].getValue();
                // An unset slot is reported as an empty string, so the array always has one entry
                // per slot.
                String resolvedPackage = key == null ? "" : ComponentKey.unflatten(key).packageName;
                selectedPackages[i] = resolvedPackage;
            }
            activity.registerHandler(new StringArrayParams(selectedPackages));
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Interrupting the loader makes it skip its UI updates. Nulling the field makes a second
        // call, from cancel and then detach, do nothing.
        cancelIconLoading();
        super.onDetach();
    }

    void cancelIconLoading() {
        if (iconLoaderThread != null) {
            iconLoaderThread.interrupt();
        }
        iconLoaderThread = null;
    }

    @Override
    public void onDestroy() {
        // quit stops the looper shared with the slot preferences; the null check keeps a repeat
        // destroy harmless.
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        iconCache.clear();
        super.onDestroy();
    }

    private void setAutoUpdateEnabled(boolean enabled) {
        enablePreference.setChecked(enabled);
        statusPreference.setEnabled(!enabled);
    }

    /**
     * Returns null for a null app. An exact match returns the list's own instance immediately.
     * Otherwise, if exactly one entry has the same package, that entry is returned; with zero or
     * several such entries the input itself comes back. Example: app pkg/.Main against
     * [pkg/.Other] gives pkg/.Other, but against [pkg/.Other, pkg/.Alt] gives pkg/.Main.
     */
    static ComponentKey findMatchingApp(ComponentKey app, List<ComponentKey> apps) {
        if (app == null) {
            return null;
        }

        // Select by package name and class name
        final int size = apps.size();
        List<ComponentKey> matchingApps = new ArrayList<>(1);
        for (int i = 0; i < size; i++) {
            ComponentKey k = apps.get(i);
            if (k.equals(app)) {
                return k;
            }
            if (k.packageName.equals(app.packageName)) {
                matchingApps.add(k);
            }
        }

        // Select by package name only
        if (matchingApps.size() == 1) {
            return matchingApps.get(0);
        }

        // Didn't find it at all
        return app;
    }

    /**
     * Called from the loader thread's finally block as well as from cancel and stop. An
     * IllegalArgumentException from dismiss is swallowed so a dismissal after the window has gone
     * does not crash.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }
}
