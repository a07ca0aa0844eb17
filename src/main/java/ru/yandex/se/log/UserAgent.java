/*
 * Holds four client attributes, OS family, OS version, browser engine and platform, in final
 * fields set by the constructor and read by getters. equals requires the exact same class and
 * feeds each field pair to a BoolHolder, while hashCode feeds the same four fields in the same
 * order to a HashAccumulator.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class UserAgent {
    private final OSFamily _osFamily;
    public OSFamily getOsFamily() {
        return _osFamily;
    }

    private final Version _osVersion;
    public Version getOsVersion() {
        return _osVersion;
    }

    private final BrowserEngine _browserEngine;
    public BrowserEngine getBrowserEngine() {
        return _browserEngine;
    }

    private final Platform _platform;
    public Platform getPlatform() {
        return _platform;
    }

    /**
     * Arguments are stored unchecked, so any of the four may be null.
     */
    public UserAgent(final OSFamily osFamily, final Version osVersion, final BrowserEngine browserEngine, final Platform platform) {
        this._osFamily = osFamily;
        this._osVersion = osVersion;
        this._browserEngine = browserEngine;
        this._platform = platform;
    }

    /**
     * Every field is compared; a null field matches only a null field.
     */
    @Override public boolean equals(final Object other) {
        if (other == null) return false;

        if (other == this) return true;

        // Exact class comparison means a subclass instance never equals a UserAgent, which keeps
        // equals symmetric.
        if (other.getClass() != this.getClass()) {
            return false;
        }

        final UserAgent o = (UserAgent)other;

        BoolHolder pointer = new BoolHolder();

        pointer.append(_osFamily, o._osFamily);
        pointer.append(_osVersion, o._osVersion);
        pointer.append(_browserEngine, o._browserEngine);
        pointer.append(_platform, o._platform);

        return pointer.value;
    }

    /**
     * Hashes every field, nulls included, as equals compares them.
     */
    @Override
    public int hashCode() {
        HashAccumulator pointer = new HashAccumulator((byte) 0);
        pointer.append(_osFamily);
        pointer.append(_osVersion);
        pointer.append(_browserEngine);
        pointer.append(_platform);
        return pointer.hash;
    }
}
