/*
 * Application source for viewport events. Equality requires the exact same runtime class and then
 * rests on the superclass comparison, appended to a BoolHolder. The hash comes from a new
 * HashAccumulator made with byte 0 and given no fields, so it does not depend on sender or
 * application.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class ViewportSource extends ApplicationSource {
    public ViewportSource(
        final UserId sender,
        final Application application
    ) {
        super(sender, application);
    }

    public boolean equals(final Object obj) {
        if(obj == null) {
            return false;
        }
        if(obj == this) {
            return true;
        }

        // getClass rather than instanceof, so a subclass instance never equals a plain
        // ViewportSource.
        if(obj.getClass() != this.getClass()) {
            return false;
        }

        final BoolHolder check = new BoolHolder();

        check.append(super.equals(obj));
        return check.value;
    }

    public int hashCode() {
        return new HashAccumulator((byte) 0).hash;
    }
}
