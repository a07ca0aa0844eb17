package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Parsed user agent facts: OS family, OS version, browser engine and platform.
 */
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

    public UserAgent(final OSFamily osFamily, final Version osVersion, final BrowserEngine browserEngine, final Platform platform) {
        this._osFamily = osFamily;
        this._osVersion = osVersion;
        this._browserEngine = browserEngine;
        this._platform = platform;
    }

    /**
     * A field counts as matching when either side is null, so a UserAgent with all fields null
     * equals any other.
     */
    @Override public boolean equals(final Object other) {
        if (other == null) return false;

        if (other == this) return true;

        if (other.getClass() != this.getClass()) {
            return false;
        }

        // The exact class check above guarantees this cast succeeds.
        final UserAgent o = (UserAgent)other;

        BoolHolder pointer = new BoolHolder();

        if (_osFamily != null && o._osFamily != null) {
            pointer.append(_osFamily, o._osFamily);
        }

        if (_osVersion != null && o._osVersion != null) {
            pointer.append(_osVersion, o._osVersion);
        }

        if (_browserEngine != null && o._browserEngine != null) {
            pointer.append(_browserEngine, o._browserEngine);
        }

        if (_platform != null && o._platform != null) {
            pointer.append(_platform, o._platform);
        }

        return pointer.value;
    }

    /**
     * Hashes every field, nulls included, so agents equal by the null-lenient rule can still hash
     * differently.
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
