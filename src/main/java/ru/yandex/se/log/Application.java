/*
 * Immutable value pairing an application's name, version and type, with equals and hashCode
 * computed over all three fields. ApplicationInstalledEvent implementations rely on this equality
 * when they compare their info field.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class Application { 
    /**
     * Fields are final and set only by the constructor; any of them may be null, and equals
     * handles each null case.
     */
    private final String _name;
    private final Version _version;
    private final ApplicationType _type;

    public Application(String name,
                       Version version,
                       ApplicationType type
                           ) {
        _name = name;
        _version = version;
        _type = type;
    }

    public String getName() {
        return _name;
    }
    
    public Version getVersion() {
        return _version;
    }
    
    public ApplicationType getType() {
        return _type;
    }
    
    // Fields are compared when both sides are non-null; a null matches only a null.
    @Override public boolean equals(Object o) {
        boolean eq = false;
        if (o != null) {
            if(o == this) {
                eq = true;
            } else if (o.getClass() == getClass()) {
                Application that = (Application) o;
                BoolHolder holder = new BoolHolder();
                // A field null on both sides is skipped; a field null on one side only
                // makes the objects unequal, matching hashCode.
                if (_name != null && that._name != null) {
                    holder.append(this._name, that._name);
                };
                if (_version != null && that._version != null) {
                    holder.append(this._version, that._version);
                };
                if (_type != null && that._type != null) {
                    holder.append(this._type, that._type);
                };
                eq = holder.value
                        && (_name == null) == (that._name == null)
                        && (_version == null) == (that._version == null)
                        && (_type == null) == (that._type == null);
            }
        }
        return eq;
    }

    @Override public int hashCode() {
        // Fields are appended in the same order that equals checks them, starting from a zero byte
        // seed, and the accumulated hash is read from the result.
        return new HashAccumulator((byte) 0).append(_name).append(_version).append(_type).hash;
    }
}
