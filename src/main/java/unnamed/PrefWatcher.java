/*
 * Base for one watched preference: it names an intent action, a request parameter, a key, a
 * default and a way to read the current value.
 */
package unnamed;

import android.content.IntentFilter;

abstract class PrefWatcher<T> {
    /**
     * Holds the value from the last checkChanged that saw a difference. It is null until then, and
     * addParam reads it.
     */
    T value;

    private PrefWatcher() {
    }

    PrefWatcher(byte b) {
        this();
    }

    abstract void addFilter(IntentFilter intentFilter);

    abstract void addParam(MordaViewRequestBuilder mordaViewRequestBuilder);

    abstract String getDefault();

    abstract String getKey();

    abstract T readValue();
}
