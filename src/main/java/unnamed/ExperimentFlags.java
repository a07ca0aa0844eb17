/*
 * Keeps feature flags and an experiment ID in the private "flags" SharedPreferences. Every boolean
 * setter goes through setFlag, which writes the value and then calls each registered
 * FlagChangeListener with the key and the new value. Getters go through getFlag with a default.
 * The listener set is static and guarded by its own lock, so registrations are shared by every
 * caller in the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Boolean flags and the experiment ID live in the "flags" preferences. Boolean setters notify
 * listeners; getters read the stored value or the caller's default.
 */
public final class ExperimentFlags {

    /**
     * A listener added twice is kept once; removal matches by equals.
     */
    private static final Set<FlagChangeListener> listeners = new HashSet<>();

    /**
     * A listener stays registered, and referenced, until removeListener is called with an equal
     * one.
     */
    public static void addListener(FlagChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeListener(FlagChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Unlike the boolean setters, this does not notify listeners.
     */
    public static void setExperimentId(String experimentId, Context context) {
        // Writing null removes the key, after which getExperimentId returns null again.
        SharedPreferences sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("experimentId", experimentId);
        e.apply();
    }

    public static String getExperimentId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
        return sp.getString("experimentId", null);
    }

	public static void setHideArrowOnPortalKey(boolean flag, Context context) {
		setFlag(flag, context, "hideArrowOnPortalKey");
	}

    public static void setDisableInternalBrowser(boolean flag, Context context) {
        setFlag(flag, context, "disableInternalBrowser");
    }

    public static void setShowSearchImmediately(boolean flag, Context context) {
        setFlag(flag, context, "showSearchImmediately");
    }

    public static void setDisableRedButton(boolean flag, Context context) {
        setFlag(flag, context, "disableRedButton");
    }

    /**
     * The key is "disposeID"; the setter and isDisposeId must keep using the same spelling.
     */
    public static void setDisposeId(boolean flag, Context context) {
        setFlag(flag, context, "disposeID");
    }

    public static void setEnableTabs(boolean flag, Context context) {
        setFlag(flag, context, "enableTabs");
    }

    public static void setEnableCounters(boolean flag, Context context) {
        setFlag(flag, context, "enableCounters");
    }

    /**
     * The default applies only when the key was never written. A stored false wins over a default
     * of true.
     */
    public static boolean isEnableTabs(Context context, boolean defValue) {
        return getFlag(context, defValue, "enableTabs");
    }

    public static boolean isShowSearchImmediately(Context context, boolean defValue) {
        return getFlag(context, defValue, "showSearchImmediately");
    }

    @SuppressWarnings("SameReturnValue")
    public static boolean isEnableCounters(Context context) {
        // Counters are on when the flag was never written.
        return getFlag(context, true, "enableCounters");
    }

    public static boolean isDisableRedButton(Context context, boolean defValue) {
        return getFlag(context, defValue, "disableRedButton");
    }

    @SuppressWarnings("SameReturnValue")
    public static boolean isDisposeId(Context context) {
        // Like isEnableCounters, this reads true until the flag is written.
        return getFlag(context, true, "disposeID");
    }

    /**
     * Every method opens the same "flags" file by name, so getters see values written by the
     * setters.
     */
    private static boolean getFlag(Context context, boolean defValue, String featureName) {
        SharedPreferences sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
        return sp.getBoolean(featureName, defValue);
    }

    private static void setFlag(boolean val, Context context, String featureName) {
        SharedPreferences sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(featureName, val);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so listeners reading the flag see the new value.
        e.apply();
        // Listeners are called on the caller's thread, after the value is stored.
        Set<FlagChangeListener> snapshot;
        // The set is copied under the lock and listeners are called outside it. A listener may
        // therefore add or remove listeners, including itself, during onFlagChanged, and one
        // removed during the loop still gets this call.
        synchronized (listeners) {
            snapshot = new HashSet<>(listeners);
        }
        // Listeners are called even when the value did not change. They run in HashSet order,
        // which is not fixed.
        for (FlagChangeListener listener : snapshot) {
            listener.onFlagChanged(featureName, val);
        }
    }
}
