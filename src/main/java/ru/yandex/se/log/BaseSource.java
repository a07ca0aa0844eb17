/*
 * Supplies a shared DEFAULT instance; equals is true only for a non-null argument of the exact
 * same runtime class, reading the result from a new BoolHolder, while hashCode reads a new
 * HashAccumulator seeded with zero.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class BaseSource {

    public static final BaseSource DEFAULT = new BaseSource();

    @Override
    public boolean equals(Object arg) {

        boolean result = false;

        if (arg != null) {

            if (arg == this) {
                result = true;
            } else if (arg.getClass() == this.getClass()) {

                BoolHolder eq = new BoolHolder();

                result = eq.value;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {

        HashAccumulator hash = new HashAccumulator((byte) 0);

        return hash.hash;
    }

}
