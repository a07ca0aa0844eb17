/*
 * Immutable wrapper for a single long time value; the builders fill it from
 * System.currentTimeMillis, so in those uses it holds epoch milliseconds. Equality requires the
 * same class and the same long, and the hash covers that long alone.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/** Время */
public final class Timestamp {

    private final long Timestamp;

    public Timestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean eq = false;

        if (obj != null) {
            if (obj == this) {
                eq = true;
            } else if (obj.getClass() == getClass()) {
                Timestamp o = (Timestamp) obj;
                eq = new BoolHolder().append(Timestamp, o.Timestamp).value;
            }
        }

        return eq;
    }

    @Override
    public final int hashCode() {
        int h = new HashAccumulator((byte) 0).append(Timestamp).hash;

        return h;
    }

    public final long getTimestamp() {
        return Timestamp;
    }

}
