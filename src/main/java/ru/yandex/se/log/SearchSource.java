/*
 * Adds no state to ApplicationSource. Equality requires the exact same runtime class and then
 * defers to ApplicationSource.equals, while hashCode returns a value built from no field of the
 * instance.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class SearchSource extends ApplicationSource
{
    public SearchSource(final UserId sender, final Application application)
    {
        super(sender, application);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // Because getClass is compared, a subclass instance or another ApplicationSource type
        // never equals a SearchSource, even with the same sender and application.
        if (obj.getClass() == this.getClass()) {
            BoolHolder isEqual = new BoolHolder();
            isEqual.append(super.equals(obj));
            return isEqual.value;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Nothing is appended to the accumulator, so the hash does not depend on the sender or the
        // application.
        HashAccumulator acc = new HashAccumulator((byte) 0);
        return acc.hash;
    }
}
