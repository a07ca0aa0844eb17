/*
 * Acts as the editor for SyncedPreferences, sending every write to two stores and to a shared
 * outgoing bundle. Each put stores the value in the owner's value file and a millisecond timestamp
 * under the same key in the owner's time file. Both the value and the timestamp are also copied
 * into the "bundle-values" and "bundle-time" sub-bundles of the owner's bundle cache. commit() and
 * apply() persist both editors through commitEditors, pass the accumulated bundle to
 * PreferencesSyncer, and then drop the cache. The sync code in SyncedPreferences calls the timed
 * puts and commitEditors directly instead.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("ResultOfMethodCallIgnored")
public final class SyncedEditor implements SharedPreferences.Editor {

    /**
     * Pending writes for owner.prefs (values) and owner.timePrefs (per-key write times); both are
     * opened once in the constructor and reused until commit.
     */
    SharedPreferences.Editor valuesEditor;
    SharedPreferences.Editor timeEditor;

    /**
     * Supplies the stores, the context and the bundle cache; because the cache lives on the owner,
     * every editor of the same owner adds to one bundle until any of them commits or applies.
     */
    final SyncedPreferences owner;

    SyncedEditor(SyncedPreferences owner) {
        this.owner = owner;
        this.valuesEditor = owner.prefs.edit();
        this.timeEditor = owner.timePrefs.edit();
    }

    @Override public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        System.currentTimeMillis();
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        // Untimed puts stamp the entry with the current wall-clock time, so a later local write
        // beats any earlier remote one during sync.
        return putStringTimed(key, value, System.currentTimeMillis());
    }

    /**
     * Writes to four places: the two editors, which persist only on commitEditors, and the two
     * cache sub-bundles, which getBundleCache creates on first use. For example, key "a", value
     * "x" at time 1000 gives a=x in bundle-values and a=1000 in bundle-time. Callers pass a remote
     * time here to keep the source's timestamp.
     */
    SharedPreferences.Editor putStringTimed(String key, String value, long time) {
        new StringBuilder().append(owner.context.getPackageName()).append(" put ").append(key).append("=").append(value).append(" time: ").append(time);
        valuesEditor.putString(key, value);
        timeEditor.putLong(key, time);
        this.owner.getBundleCache().getBundle("bundle-values").putString(key, value);
        this.owner.getBundleCache().getBundle("bundle-time").putLong(key, time);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        // Same path as putString: current time, then the timed variant.
        return putIntTimed(key, value, System.currentTimeMillis());
    }

    /**
     * Mirrors putStringTimed for int values, keeping value and time under the same key in both the
     * files and the bundles.
     */
    SharedPreferences.Editor putIntTimed(String key, int value, long time) {
        new StringBuilder().append(owner.context.getPackageName()).append(" put ").append(key).append("=").append(value).append(" time: ").append(time);
        valuesEditor.putInt(key, value);
        timeEditor.putLong(key, time);
        this.owner.getBundleCache().getBundle("bundle-values").putInt(key, value);
        this.owner.getBundleCache().getBundle("bundle-time").putLong(key, time);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        // Stamps with the current time and delegates.
        return putLongTimed(key, value, System.currentTimeMillis());
    }

    /**
     * Long counterpart of putStringTimed; the timestamp is stored as a long alongside the long
     * value in separate stores, so the two never collide.
     */
    public final SharedPreferences.Editor putLongTimed(String key, long value, long time) {
        new StringBuilder().append(owner.context.getPackageName()).append(" put ").append(key).append("=").append(value).append(" time: ").append(time);
        valuesEditor.putLong(key, value);
        timeEditor.putLong(key, time);
        this.owner.getBundleCache().getBundle("bundle-values").putLong(key, value);
        this.owner.getBundleCache().getBundle("bundle-time").putLong(key, time);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        return this.putFloatTimed(key, value, System.currentTimeMillis());
    }

    /**
     * Float counterpart of putStringTimed, writing value and time to the editors and the cache
     * sub-bundles.
     */
    public final SharedPreferences.Editor putFloatTimed(String key, float value, long time) {
        new StringBuilder().append(owner.context.getPackageName()).append(" put ").append(key).append("=").append(value).append(" time: ").append(time);
        valuesEditor.putFloat(key, value);
        timeEditor.putLong(key, time);
        this.owner.getBundleCache().getBundle("bundle-values").putFloat(key, value);
        this.owner.getBundleCache().getBundle("bundle-time").putLong(key, time);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        return this.putBooleanTimed(key, value, System.currentTimeMillis());
    }

    /**
     * Boolean counterpart of putStringTimed, with the same four writes.
     */
    public final SharedPreferences.Editor putBooleanTimed(String key, boolean value, long time) {
        new StringBuilder().append(owner.context.getPackageName()).append(" put ").append(key).append("=").append(value).append(" time: ").append(time);
        valuesEditor.putBoolean(key, value);
        timeEditor.putLong(key, time);
        this.owner.getBundleCache().getBundle("bundle-values").putBoolean(key, value);
        this.owner.getBundleCache().getBundle("bundle-time").putLong(key, time);
        return this;
    }
    @Override
    public final SharedPreferences.Editor remove(String key) {
        new StringBuilder().append(owner.context.getPackageName()).append(" remove ").append(key);
        // Removal drops both the value and its timestamp, so a later sync sees no local time for
        // the key and any remote time wins.
        valuesEditor.remove(key);
        timeEditor.remove(key);
        // Removal markers carry the removed key as their value and get no entry in bundle-time;
        // applyBundle recognises any key starting with "__bundle-key-remove" and removes the key
        // stored in it.
        this.owner.getBundleCache().getBundle("bundle-values").putString("__bundle-key-remove", key);
        // the entry above holds only the last key removed before a commit: each key has one of its own too
        this.owner.getBundleCache().getBundle("bundle-values").putString("__bundle-key-remove:" + key, key);
        return this;
    }

    @Override
    public final SharedPreferences.Editor clear() {
        new StringBuilder().append(owner.context.getPackageName()).append(" clear!");
        valuesEditor.clear();
        timeEditor.clear();
        // Only a flag is recorded; values already put into the cache bundle stay there and travel
        // with it.
        this.owner.getBundleCache().getBundle("bundle-values").putBoolean("__bundle-key-clear", true);
        return this;
    }

    /**
     * Commits values first and the time file only if that succeeded, so timestamps are not saved
     * for a failed value write. Returns true only when both commits return true. An
     * ArrayIndexOutOfBoundsException from either commit yields false. Unlike commit() and apply(),
     * it neither broadcasts nor resets the cache.
     */
    public final boolean commitEditors() {
        boolean commit = false;
        try {
            if(valuesEditor.commit()) {
                if(timeEditor.commit()) {
                    commit = true;
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // ignore it
        }
        return commit;
    }

    @Override
    public final boolean commit() {
        // Persists first, so the stores are written before the bundle is handed on.
        boolean commit = commitEditors();
        Map<String, ?> all = this.owner.prefs.getAll();
        new StringBuilder().append(owner.context.getPackageName()).append(" ALL PREFERENCES ").append(owner.context.getPackageName()).append(".").append(owner.prefsName).append(" ").append(all.keySet().toString());
        // The bundle is null if nothing was put, removed or cleared since the last commit. It is
        // passed on whatever commitEditors returned.
        PreferencesSyncer.getInstance().broadcast(this.owner.prefsName, this.owner.bundleCache);

        // Clearing and nulling the cache makes the next edit start a new bundle through
        // getBundleCache.
        if (this.owner.bundleCache!=null)
            this.owner.bundleCache.clear();
        this.owner.bundleCache = null;

        return commit;
    }

    @Override
    public final void apply() {
        // apply is only allowed on the main thread and throws AssertionError elsewhere; it commits
        // synchronously like commit() but discards the result.
        if (Looper.getMainLooper()!=Looper.myLooper())
            throw new AssertionError("Code expected to run on main thread!");

        commitEditors();
        Map<String, ?> all = this.owner.prefs.getAll();
        new StringBuilder().append(owner.context.getPackageName()).append(" ALL PREFERENCES ").append(owner.context.getPackageName()).append(".").append(owner.prefsName).append(" ").append(all.keySet().toString());
        // Same hand-off and cache reset as commit().
        PreferencesSyncer.getInstance().broadcast(this.owner.prefsName, this.owner.bundleCache);

        if (this.owner.bundleCache!=null)
            this.owner.bundleCache.clear();
        this.owner.bundleCache = null;
    }

}
