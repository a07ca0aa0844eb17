/*
 * Client source that carries an application on top of the sender held by its parent class. equals
 * combines the parent's check with the application, while hashCode uses the application alone.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class ApplicationSource extends ClientSource {
    private final Application _application;

    public ApplicationSource(UserId sender, Application application) {
        super(sender);
        _application = application;
    }

    public Application getApplication() {
        return this._application;
    }

    /**
     * Only exact same-class instances can be equal. The application is always compared; a null
     * application equals only another null application.
     */
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o.getClass() != this.getClass()) {
            return false;
        }
        ApplicationSource other = (ApplicationSource) o;
        BoolHolder isEqual = new BoolHolder();
        // The parent's comparison feeds in first, so whatever ClientSource.equals checks must also
        // hold for two sources to be equal.
        isEqual.append(super.equals(o));
        isEqual.append(this._application, other._application);
        return isEqual.value;
    }

    /**
     * Only the application feeds the hash, so instances that differ only in the parent's state
     * share a hash. This still agrees with equals, because equal instances always have equal
     * applications.
     */
    public int hashCode() {
        return new HashAccumulator((byte) 0)
                .append(this._application)
                .hash;
    }
}
