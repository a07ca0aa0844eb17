/*
 * Implements SharedPreferences over two files per name: "<own package>.<prefsName>" for values and
 * the same name with "_time" for each key's last write time. Reads go straight to the value file,
 * and writes go through SyncedEditor, which also fills the outgoing bundle cache. Two merge paths
 * pull in other data by last-writer-wins on those timestamps. updateFromPackages reads the
 * same-named files of other packages. applyBundle reads a bundle laid out like the cache. Both
 * persist through commitEditors, so merged data is not broadcast at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ResultOfMethodCallIgnored")
public final class SyncedPreferences implements SharedPreferences {

    /**
     * Value store and timestamp store, plus the context and base name used to build file names and
     * reach other packages.
     */
    SharedPreferences prefs;
    SharedPreferences timePrefs;
    Context context;
    String prefsName;

    /**
     * Stays null until the first edit asks for it through getBundleCache, and is reset to null by
     * SyncedEditor.commit() and apply().
     */
    Bundle bundleCache = null;

    public SyncedPreferences(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
        // The file name is prefixed with this package's name, so each package owns its own file,
        // and other packages find it by the same "<package>.<prefsName>" rule.
        String name = context.getPackageName() + "." + prefsName;
        // World-readable mode lets other packages open these files through createPackageContext,
        // which updateFromPackages does in the other direction.
        this.prefs = context.getSharedPreferences(name, Context.MODE_WORLD_READABLE);
        this.timePrefs = context.getSharedPreferences(name + "_time", Context.MODE_WORLD_READABLE);
    }

    /**
     * For each package listed by ClidManager, opens that package's value and time files under the
     * same prefsName and copies every entry whose remote timestamp is newer than the local one.
     */
    public final void updateFromPackages() {
        List<String> packages = ClidManager.getInstance().getPackageNames();
        // Skips this package so it does not merge its own file.
        packages.remove(context.getPackageName());

        for(String pkgName: packages) {
            try {
                new StringBuilder().append(context.getPackageName()).append(".").append(prefsName).append(" UPDATE PREFS FROM ").append(pkgName).append(".").append(prefsName);
                Context packageContext = context.createPackageContext(pkgName, 0);
                String pName = pkgName + "." + prefsName;
                SharedPreferences remotePrefs = packageContext.getSharedPreferences(pName, Context.MODE_WORLD_READABLE);
                SharedPreferences remoteTimePrefs = packageContext.getSharedPreferences(pName + "_time", Context.MODE_WORLD_READABLE);
                Map<String, ?> remoteAll = remotePrefs.getAll();
                Map<String, ?> localAll = this.prefs.getAll();
                new StringBuilder().append(context.getPackageName()).append(" ALL PREFERENCES ").append(pName).append(" ").append(remoteAll.keySet().toString());
                new StringBuilder().append(context.getPackageName()).append(" ALL PREFERENCES ").append(context.getPackageName()).append(".").append(prefsName).append(" ").append(localAll.keySet().toString());
                boolean edited = false;
                // A fresh editor per package, committed once after all its keys have been
                // compared.
                SyncedEditor editor = newEditor();
                // Only keys present remotely are examined, so a key missing from the remote file
                // leaves the local entry unchanged.
                for(String key: remoteAll.keySet()) {
                    // Long.MIN_VALUE as the default means a key with no remote time never wins,
                    // and a key with no local time loses to any recorded remote time. For example,
                    // local 500 and remote 800 copies the value with time 800; equal times keep
                    // the local value.
                    long remoteTime = remoteTimePrefs.getLong(key, Long.MIN_VALUE);
                    new StringBuilder().append(context.getPackageName()).append(" key ").append(key).append(" time: ").append(timePrefs.getLong(key, Long.MIN_VALUE)).append(" new time: ").append(remoteTime);
                    if (timePrefs.getLong(key, Long.MIN_VALUE) < remoteTime) {
                        // A set, or a value of no listed type, only marks the pass as edited, so a
                        // commit follows without that value being copied.
                        if (remoteAll.get(key) instanceof Set<?>) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof String) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            // The remote time is kept, so a third package comparing with this one
                            // sees the original write time.
                            editor.putStringTimed(key, (String)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Integer) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putIntTimed(key, (Integer)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Long) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putLongTimed(key, (Long)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Float) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putFloatTimed(key, (Float)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Boolean) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putBooleanTimed(key, (Boolean)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else {
                            edited = true;
                        }
                    }
                }
                new StringBuilder().append(context.getPackageName()).append(" edited = ").append(edited);
                // The timed puts also add entries to this object's bundle cache, which
                // commitEditors leaves in place until the next commit() or apply() sends it along.
                if (edited)
                    editor.commitEditors();
            }
            // ignore because package is not installed
            catch (PackageManager.NameNotFoundException e) {
                new StringBuilder().append(context.getPackageName()).append(" package ").append(pkgName).append(" not found");
            }
        }
    }

    /**
     * Merges a bundle built by getBundleCache on another side. A null bundle, or one without both
     * sub-bundles, changes nothing.
     */
    public final void applyBundle(Bundle bundle) {
        boolean edited = false;

        if (bundle!=null) {
            Bundle remoteAll = bundle.getBundle("bundle-values");
            Bundle remoteAllTime = bundle.getBundle("bundle-time");

            if(remoteAll!=null && remoteAllTime!=null) {
                SyncedEditor editor = newEditor();
                for(String key: remoteAll.keySet()) {
                    // Marker entries are handled through the editor, so they also add their own
                    // markers to this object's bundle cache.
                    if(key.startsWith("__bundle-key-remove")) {
                        editor.remove(remoteAll.getString(key));
                        edited = true;
                        continue;
                    }
                    if("__bundle-key-clear".equals(key)) {
                        editor.clear();
                        edited = true;
                        continue;
                    }
                    // Same timestamp rule as updateFromPackages, using the time carried in
                    // bundle-time for the key.
                    long remoteTime = remoteAllTime.getLong(key, Long.MIN_VALUE);
                    new StringBuilder().append(context.getPackageName()).append(" key ").append(key).append(" time: ").append(timePrefs.getLong(key, Long.MIN_VALUE)).append(" new time: ").append(remoteTime);
                    if (timePrefs.getLong(key, Long.MIN_VALUE) < remoteTime) {
                        if (remoteAll.get(key) instanceof Set<?>) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof String) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putStringTimed(key, (String)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Integer) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putIntTimed(key, (Integer)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Long) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putLongTimed(key, (Long)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Float) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putFloatTimed(key, (Float)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else if (remoteAll.get(key) instanceof Boolean) {
                            new StringBuilder().append(context.getPackageName()).append(" update ").append(key).append(" - ").append(remoteAll.get(key));
                            editor.putBooleanTimed(key, (Boolean)remoteAll.get(key), remoteTime);
                            edited = true;
                        }
                        else {
                            edited = true;
                        }
                    }
                }
                new StringBuilder().append(context.getPackageName()).append(" edited = ").append(edited);
                // Persists without broadcasting; the received changes remain in the local cache
                // for the next commit() or apply().
                if (edited)
                    editor.commitEditors();
            }
        }
    }

    /**
     * Creates the outgoing bundle lazily with empty "bundle-values" and "bundle-time" sub-bundles,
     * the layout applyBundle expects.
     */
    final Bundle getBundleCache() {
        if (this.bundleCache==null) {
            this.bundleCache = new Bundle();
            this.bundleCache.putBundle("bundle-values", new Bundle());
            this.bundleCache.putBundle("bundle-time", new Bundle());
        }
        return this.bundleCache;
    }

    @Override
    public final Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    /**
     * Builds the message for a typed getter that hit a ClassCastException. For example, asking for
     * "n" as Integer when "5" is stored as a String gives "key n (class java.lang.Integer) is
     * class java.lang.String = 5; ". An absent key ends with "was not found".
     */
    private String describeKey(String key, Class<?> clazz) {
        Map<String, ?> all = this.prefs.getAll();

        StringBuilder sb = new StringBuilder();
        sb.append("key ").append(key).append(" (").append(clazz).append(") ");
        boolean was = false;
        for(Map.Entry<String, ?> e: all.entrySet()) {
            // TextUtils.equals also matches a null key against a null stored key.
            if (TextUtils.equals(e.getKey(), key)) {
                Object v = e.getValue();
                if (v==null) {
                    sb.append("is null; ");
                    was = true;
                }
                else {
                    sb.append("is ").append(v.getClass()).append(" = ").append(v).append("; ");
                    was = true;
                }
            }
        }
        if (!was) {
            sb.append("was not found");
        }

        return sb.toString();
    }

    @Override
    public final String getString(String key, String defValue) {
        // Reads go to the value file only; the time file is used only for sync decisions.
        try {
            return this.prefs.getString(key, defValue);
        }
        catch(ClassCastException exc) {
            // A type mismatch is rethrown as IllegalStateException with the stored type, keeping
            // the original exception as its cause.
            throw new IllegalStateException(describeKey(key, String.class), exc);
        }
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValue) {
        return Collections.emptySet();
    }

    @Override public final int getInt(String key, int defValue) {
        try {
            // Same wrapping as getString, reporting Integer as the requested type.
            return this.prefs.getInt(key, defValue);
        }
        catch(ClassCastException exc) {
            throw new IllegalStateException(describeKey(key, Integer.class), exc);
        }
    }
    @Override public final long getLong(String key, long defValue) {
        try {
            // Same wrapping, with Long as the requested type.
            return this.prefs.getLong(key, defValue);
        }
        catch(ClassCastException exc) {
            throw new IllegalStateException(describeKey(key, Long.class), exc);
        }
    }
    @Override public final float getFloat(String key, float defValue) {
        try {
            // Same wrapping, with Float as the requested type.
            return this.prefs.getFloat(key, defValue);
        }
        catch(ClassCastException exc) {
            throw new IllegalStateException(describeKey(key, Float.class), exc);
        }
    }
    @Override public final boolean getBoolean(String key, boolean defValue) {
        try {
            // Same wrapping, with Boolean as the requested type.
            return this.prefs.getBoolean(key, defValue);
        }
        catch(ClassCastException exc) {
            throw new IllegalStateException(describeKey(key, Boolean.class), exc);
        }
    }
    @Override public final boolean contains(String key) {
        return this.prefs.contains(key);
    }
    /**
     * Returns the concrete type so the sync code can reach the timed puts and commitEditors; each
     * call opens new underlying editors.
     */
    public final SyncedEditor newEditor() {
        return new SyncedEditor(this);
    }

    @Override public final android.content.SharedPreferences.Editor edit() {
        return newEditor();
    }
    @Override public final void registerOnSharedPreferenceChangeListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }
    @Override public final void unregisterOnSharedPreferenceChangeListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }
}
