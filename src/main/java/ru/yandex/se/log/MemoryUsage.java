/*
 * Holds three immutable ints, max, average and percentile90, and defines equality and hashing over
 * all three through the BoolHolder and HashAccumulator helpers.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class MemoryUsage {

    public int getMax() {
        return _max;
    }

    public int getAverage() {
        return _average;
    }

    public int getPercentile90() {
        return _percentile90;
    }

    public MemoryUsage(int max, int average, int percentile90) {
        _max = max;
        _average = average;
        _percentile90 = percentile90;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // The runtime classes must match exactly, so this equals returns false for a subclass
        // instance.
        if (object.getClass() != getClass()) {
            return false;
        }

        MemoryUsage other = (MemoryUsage) object;
        // Each field pair is appended to the holder, and its value becomes the result. These are
        // the same three fields hashCode uses.
        BoolHolder eq = new BoolHolder();

        eq.append(_max, other._max);
        eq.append(_average, other._average);
        eq.append(_percentile90, other._percentile90);

        return eq.value;

    }

    @Override
    public int hashCode() {
        // The accumulator is seeded with byte 0 and fed the fields in declaration order.
        return new HashAccumulator((byte) 0).append(_max).append(_average).append(_percentile90).hash;
    }

    private final int _max;
    private final int _average;
    private final int _percentile90;
}
