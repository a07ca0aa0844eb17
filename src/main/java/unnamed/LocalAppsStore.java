/*
 * Stores per-slot shortcut choices and default apps in a private preferences file, handed out
 * through a lazily created shared instance. The first creation in a process runs a one-time
 * migration that reads eight legacy per-widget slot entries from default preferences. A stored
 * category becomes a package through the active app map, while a stored package name is copied as
 * is. The results are written as slots 0 to 7, and a flag in the file stops the migration from
 * repeating. Slots are read and written by index, and a null value marks an empty slot.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import ru.yandex.searchplugin.BigWidget;

public class LocalAppsStore {

    private static volatile LocalAppsStore instance;

    public static LocalAppsStore getInstance(final Context context) {
        if(instance == null) {
            synchronized(LocalAppsStore.class) {
                if(instance == null) {
                    final LocalAppsStore store = new LocalAppsStore(context);
                    // Migration runs inside the lock before instance is published, so other
                    // threads never see an unmigrated store.
                    if(!store.prefs.getBoolean("migrated", false)) {
                        // Run once
                        final int widgetId = BigWidget.getFirstWidgetId(store.appContext);
                        final SharedPreferences.Editor editor = store.prefs.edit();
                        final SharedPreferences defaultPrefs =
                                PreferenceManager.getDefaultSharedPreferences(store.appContext);
                        for(int j = 0; j < 8; j++) {
                            final String category = defaultPrefs.getString(
                                    String.format("widget-%s-app-yandex-type-%s", widgetId, j + 1), null);
                            String packageName = null;
                            // A stored category takes precedence over a stored package name. It is
                            // matched against the active apps by category, taking the first match
                            // in map order.
                            if(category != null) {
                                final AppListManager appManager =
                                        AppListManager.getInstance(store.appContext);
                                appManager.ensureLoaded();
                                @SuppressWarnings("unchecked")
                                final Map<String, AppComponentInfo> apps =
                                        appManager.getActiveApps();
                                AppComponentInfo app = null;
                                for(final AppComponentInfo candidate : apps.values()) {
                                    if(candidate != null && candidate.category.equals(category)) {
                                        app = candidate;
                                        break;
                                    }
                                }
                                // When no app has that category, the slot gets null.
                                if(app != null) {
                                    packageName = app.packageName;
                                }
                            } else {
                                packageName = defaultPrefs.getString(
                                        String.format("widget-%s-app-package-name-%s", widgetId, j + 1), null);
                            }
                            // Putting null through the editor removes the key, which
                            // getShortcutApp reads back as an empty slot.
                            editor.putString(String.format("app-package-name-%s", j), packageName);
                        }
                        // The flag goes in the same batch as the slot values and is applied
                        // asynchronously.
                        editor.putBoolean("migrated", true).apply();
                    }
                    instance = store;
                }
            }
        }
        return instance;
    }

    protected final SharedPreferences prefs;
    private final Context appContext;

    private LocalAppsStore(final Context context) {
        super();
        prefs = context.getSharedPreferences("local_apps", Context.MODE_APPEND);
        appContext = context.getApplicationContext();
    }

    /**
     * Null means empty slot.
     */
    public final ComponentKey getShortcutApp(final int position) {
        final String componentKey =
                prefs.getString(String.format("app-package-name-%s", position), null);
        return componentKey != null ? ComponentKey.unflatten(componentKey) : null;
    }

    public final void setShortcutApp(final int position, final ComponentKey componentKey) {
        // A null key clears the slot.
        final String flat = componentKey == null ? null : componentKey.key;
        prefs.edit().putString(String.format("app-package-name-%s", position), flat).apply();
    }

    public final boolean hasSetShortcuts() {
        return prefs.getBoolean("has_set_shortcuts", false);
    }

    public final void markShortcutsSet() {
        prefs.edit().putBoolean("has_set_shortcuts", true).apply();
    }

    public final void setDefaultApp(final int position, final ComponentKey componentKey) {
        // Requires a non-null key, whose flattened key field is what gets stored.
        prefs.edit().putString(defaultKey(position), componentKey.key).apply();
    }

    public final ComponentKey getDefaultApp(final int position) {
        final String componentKey = prefs.getString(defaultKey(position), null);
        return componentKey != null ? ComponentKey.unflatten(componentKey) : null;
    }

    private static String defaultKey(final int position) {
        // Default slots use their own prefix, so "default-app-2" holds slot 2 apart from its
        // shortcut entry.
        return String.format("default-app-%s", position);
    }

}
