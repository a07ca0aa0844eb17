/*
 * Immutable wrapper around one zone string, which may be null. Instances compare by class and by
 * that string through BoolHolder, and they hash through HashAccumulator.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/** Временная зона */
public final class TimeZone {

    private final String TimeZone;

    public TimeZone(String TimeZone) {
        this.TimeZone = TimeZone;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean eq = false;

        if (obj == null) {
            eq = TimeZone == null;
        } else if (obj == this) {
            eq = true;
        } else if (obj.getClass() == getClass()) {
            TimeZone o = (TimeZone) obj;
            eq = new BoolHolder().append(TimeZone, o.TimeZone).value;
        }

        return eq;
    }

    @Override
    public final int hashCode() {
        // Hashes only the wrapped string, the same value that equals compares.
        int h = new HashAccumulator((byte) 0).append(TimeZone).hash;

        return h;
    }

    public final String getTimeZone() {
        return TimeZone;
    }

}
