/*
 * Keeps the process-wide catalog of shortcut apps and installed launcher activities. refresh reads
 * a user list parsed from a per-language XML cache file, migrated once from default preferences,
 * and a bundled default list. It then queries launcher activities, drops those already in the
 * active map and any duplicates, and sorts the rest by label. Callers go through ensureLoaded,
 * which refreshes only while both maps are empty, and then read labels, titles and icons. The user
 * map wins whenever it is non-empty. State lives in volatile fields that refresh replaces as a
 * whole, and an atomic flag keeps refreshes from overlapping.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppListManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile AppListManager instance;

    /**
     * Set while a refresh runs. A second caller that finds it set returns at once instead of
     * waiting, and may see the previous maps.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    public final Context appContext;

    /**
     * Maps are keyed by package name and replaced as a whole by refresh.
     */
    public volatile Map<String, AppComponentInfo> userAppMap = Collections.emptyMap();
    public volatile Map<String, AppComponentInfo> defaultAppMap = Collections.emptyMap();
    public volatile List<ResolveInfo> installedActivities = Collections.emptyList();
    /**
     * Cleared on every refresh.
     */
    public volatile List<ComponentKey> pendingApps;

    /**
     * Labels built by getLabels, reused until the next refresh clears them.
     */
    private volatile List<String> cachedLabels;

    private AppListManager(Context appContext) {
        super();
        // Holding the application context keeps the singleton from pinning an activity.
        this.appContext = appContext.getApplicationContext();
    }

    public static AppListManager getInstance(Context context) {
        // Double-checked locking means only the first callers pay for synchronization, and only
        // one instance is created even if threads race.
        if(instance == null) {
            synchronized(AppListManager.class) {
                if(instance == null) {
                    instance = new AppListManager(context);
                }
            }
        }
        return instance;
    }

    public final void writeCache(final String data) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file. Write errors are ignored, which can leave
            // the cache partial or missing.
            outputStream = appContext.openFileOutput(cacheFileName(), Context.MODE_PRIVATE);
            outputStream.write(data.getBytes("utf-8"));
        } catch(IOException ignored) {
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    private static String cacheFileName() {
        // One cache file per UI language, for example "apps_en.xml" under an English locale, so
        // switching language reads a different file.
        return String.format("apps_%s.xml", Locale.getDefault().getLanguage());
    }

    private InputStream openCacheStream() {
        InputStream inputStream = null;
        // When the file is missing, XML saved in preferences under the old key is copied into it.
        // If neither exists, null is returned and the caller falls back to the bundled list.
        if(!cacheFileExists()) {
            SharedPreferences defaultPrefs =
                    PreferenceManager.getDefaultSharedPreferences(appContext);
            final String xml = defaultPrefs.getString("apps-xml-v1", null);
            if(xml == null) {
                return inputStream;
            }
            writeCache(xml);
        }
        try {
            // Can still fail if writeCache above could not write, in which case null is returned.
            inputStream = appContext.openFileInput(cacheFileName());
        } catch(FileNotFoundException ignored) {
        }
        return inputStream;
    }

    public final boolean cacheFileExists() {
        final String[] fileNames = appContext.fileList();
        final String expectedName = cacheFileName();
        boolean exists = false;
        // exists is reassigned on each pass, but the break stops at the first match so a later
        // name cannot reset it. An empty file list yields false.
        for(String name : fileNames) {
            exists = expectedName.equals(name);
            if(exists) {
                break;
            }
        }
        return exists;
    }

    public final void ensureLoaded() {
        // Both maps empty means nothing has loaded yet or loading produced nothing; in the second
        // case every call tries again.
        if(userAppMap.isEmpty() && defaultAppMap.isEmpty()) {
            refresh();
        }
    }

    public final void refresh() {
        // Only one thread runs the body at a time. The flag is cleared at the end so later calls
        // can refresh again.
        if(refreshing.compareAndSet(false, true)) {
            // The maps must be set before removeUserApps, which filters against getActiveApps. Its
            // own ensureLoaded call cannot recurse, because the flag is already taken.
            userAppMap = readSavedApps();
            defaultAppMap = readDefaultApps();

            final Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            final PackageManager packageManager = appContext.getPackageManager();
            final List<ResolveInfo> activities =
                    new ArrayList<>(packageManager.queryIntentActivities(launcherIntent, 0));
            // drop launcher activities whose package is already in the app map
            removeUserApps(activities);
            removeDuplicates(activities);
            Collections.sort(activities, new AppLabelComparator(appContext));
            installedActivities = activities;
            // Cached labels and pending apps derive from the old lists, so they are dropped here
            // and rebuilt on demand.
            cachedLabels = null;
            pendingApps = null;

            refreshing.set(false);
        }
    }

    private Map<String, AppComponentInfo> readSavedApps() {
        InputStream stream = null;
        try {
            stream = openCacheStream();
            if(stream != null) {
                final Map<String, AppComponentInfo> result =
                        new ShortcutsParser().parse(stream);
                // A null or empty parse result is treated like a missing cache, so the defaults
                // take over.
                if(result != null && !result.isEmpty()) {
                    return result;
                }
            }
        } catch(IOException ignored) {
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return Collections.emptyMap();
    }

    private Map<String, AppComponentInfo> readDefaultApps() {
        InputStream stream = null;
        try {
            stream = appContext.getResources().openRawResource(R.raw.apps);
            // Parses the XML bundled with the app; on IOException an empty map is returned.
            return new ShortcutsParser().parse(stream);
        } catch(IOException e) {
            return Collections.emptyMap();
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public final List<String> getLabels(boolean includePlaceholder) {
        ensureLoaded();

        List<String> result = cachedLabels;
        // Built once per refresh: active-app custom labels first, in map order, then labels of the
        // remaining installed activities. With 3 apps and 5 activities the list holds 8 labels.
        if(result == null) {
            final Map<String, AppComponentInfo> apps = getActiveApps();
            final List<ResolveInfo> installed = installedActivities;
            result = new ArrayList<>(apps.values().size() + installed.size());
            for(AppComponentInfo app : apps.values()) {
                result.add(app.customLabel);
            }
            for(ResolveInfo activity : installed) {
                result.add(getLabel(activity));
            }
            cachedLabels = result;
        }

        final List<String> uiLabels;
        // The placeholder goes at index 0, so the example above grows to 9 entries and every other
        // index shifts by one. A new list is returned either way, so callers can change it without
        // touching the cache.
        if(includePlaceholder) {
            final String placeholder = appContext.getString(R.string.app_default);
            uiLabels = new ArrayList<>(result.size() + 1);
            uiLabels.add(placeholder);
            uiLabels.addAll(result);
        } else {
            uiLabels = new ArrayList<>(result);
        }

        return uiLabels;
    }

    public final Map<String, AppComponentInfo> getActiveApps() {
        final Map<String, AppComponentInfo> result;
        // Picks one map whole, with no merging, so any saved user entry hides all the defaults.
        if(userAppMap.isEmpty()) {
            result = defaultAppMap;
        } else {
            result = userAppMap;
        }
        return result;
    }

    /*package*/ String getLabel(final ResolveInfo activity) {
        String result;
        try {
            result = activity.activityInfo.loadLabel(appContext.getPackageManager()).toString();
        } catch(SecurityException e) {
            result = appContext.getString(R.string.hidden_app_name);
        }
        return result;
    }

    public final String[] getTopNames() {
        ensureLoaded();
        final Map<String, AppComponentInfo> apps = getActiveApps();
        if(apps.isEmpty()) {
            return new String[] {};
        }
        final int appsCount = apps.size();
        final int desiredCount = 4;
        // Returns at most four package names in map iteration order; for example, 6 apps give 4
        // names and 2 apps give 2.
        final int count = Math.min(appsCount, desiredCount);
        final String[] result = new String[count];
        int counter = 0;
        for(AppComponentInfo info : apps.values()) {
            if(counter >= count) {
                break;
            }
            result[counter] = info.packageName;
            counter++;
        }
        return result;
    }

    public final AppComponentInfo getAppForKey(final String packageName) {
        ensureLoaded();
        // Unlike getActiveApps, this looks in both maps, so a package missing from a non-empty
        // user map can still be found among the defaults.
        AppComponentInfo result = userAppMap.get(packageName);
        if(result == null) {
            return defaultAppMap.get(packageName);
        }
        return result;
    }

    public final String getAppTitle(final ComponentKey key) {
        String title = key.getLabel();
        // A label already stored on the key is returned without any lookup.
        if(title == null) {
            // Fallback order is the app map's custom label, then the label of the launch activity
            // resolved for the key, then the placeholder text for the empty key.
            final AppComponentInfo app = getAppForKey(key.packageName);
            if(app != null) {
                title = app.customLabel;
            } else {
                final ResolveInfo activity =
                        BrowserIntents.resolveLaunchActivity(appContext, key);
                if(activity != null) {
                    title = getLabel(activity);
                } else if(ComponentKey.EMPTY.equals(key)) {
                    title = appContext.getString(R.string.app_default);
                }
            }
            // The result is cached on the key. A null title is stored too, so the next call
            // repeats the lookup.
            key.label = title;
        }
        return title;
    }

    public final int getIconResId(final AppComponentInfo app) {
        int result;
        try {
            final Context context = appContext;
            // Dots in the category become underscores, so category "a.b" looks up drawable
            // "widget_app_a_b".
            final String resourceName = "widget_app_" + app.category.replace(".", "_");
            result = context.getResources().getIdentifier(
                    resourceName, "drawable", context.getPackageName());
            // getIdentifier reports absence as 0. That case is turned into the same exception as
            // other lookup failures, and every failure returns 0.
            if(result == 0) {
                throw new Resources.NotFoundException(resourceName);
            }
        } catch(Resources.NotFoundException e) {
            result = 0;
            new StringBuilder("Resource wasn't found for app ").append(app.category);
        }
        return result;
    }

    /**
     * Returns whether an icon file for {@code app} is cached
     * @see #getAppIcon(ComponentKey)
     */
    public final boolean hasCachedIcon(final AppComponentInfo app) {
        final AppIconCache iconCache = AppIconCache.getInstance(appContext);
        // Looks for a file named from the category, for example "__app-icon-a.b" for category
        // "a.b", in the app's private files directory.
        final String fileName = String.format("__app-icon-%s", app.category);
        final File dir = iconCache.context.getFilesDir();
        return new File(dir, fileName).exists();
    }

    /**
     * Returns the installed app's icon, a cached icon or a bundled drawable;
     * null for the empty key or an unknown app.
     */
    public final Drawable getAppIcon(final ComponentKey key) {
        Drawable icon = null;
        // The empty key yields null without any lookup.
        if(!ComponentKey.EMPTY.equals(key)) {
            // Tries the installed app's own icon first, then a cached file for a known app, then a
            // bundled drawable. An app absent from both maps also yields null.
            if(BrowserIntents.isPackageInstalled(appContext, key.packageName)) {
                icon = AppIconLoader.load(appContext, key);
            } else {
                final AppComponentInfo app = getAppForKey(key.packageName);
                if(app != null) {
                    if(hasCachedIcon(app)) {
                        final AppIconCache iconCache = AppIconCache.getInstance(appContext);
                        icon = iconCache.loadIcon(app.category);
                    } else {
                        final int iconRes = getIconResId(app);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeResource(appContext.getResources(), iconRes);
                        } catch(OutOfMemoryError e) {
                            bitmap = null;
                        }
                        icon = new BitmapDrawable(appContext.getResources(), bitmap);
                    }
                }
            }
        }
        return icon;
    }

    /**
     * Removes every entry that occurs more than once in {@code activities}.
     * @param activities list with apps
     */
    private static void removeDuplicates(final List<ResolveInfo> activities) {
        final List<ResolveInfo> dupes = new ArrayList<>();
        final List<ResolveInfo> resolved = new ArrayList<>();
        for(ResolveInfo activity : activities) {
            // Compares with ResolveInfo.equals. The first sighting is kept in resolved, and every
            // later equal entry goes to dupes.
            if(resolved.contains(activity)) {
                dupes.add(activity);
            } else {
                resolved.add(activity);
            }
        }
        // removeAll drops every element equal to one in dupes, first occurrences included, so a
        // repeated entry disappears entirely.
        activities.removeAll(dupes);
    }

    /**
     * Removes installed activities whose package is already in the active app map.
     */
    private void removeUserApps(final List<ResolveInfo> installed) {
        ensureLoaded();
        final Map<String, AppComponentInfo> apps = getActiveApps();
        final List<ResolveInfo> dupes = new ArrayList<>();
        for(ResolveInfo activity : installed) {
            final String packageName = activity.activityInfo.packageName;
            // Nested loop checks each activity's package against every app; null map entries are
            // skipped, and the first match stops the inner loop.
            for(AppComponentInfo desiredApp : apps.values()) {
                if(desiredApp != null && packageName.equals(desiredApp.packageName)) {
                    dupes.add(activity);
                    break;
                }
            }
        }
        installed.removeAll(dupes);
    }

}
