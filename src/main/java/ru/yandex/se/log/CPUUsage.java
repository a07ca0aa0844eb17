/*
 * Immutable summary of CPU load: the maximum, the average and the 90th percentile.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class CPUUsage {
    private final int _max;
    private final int _average;
    private final int _percentile90;

    /**
     * Constructs CPUUsage instance
     *
     * @param max maximal CPU load
     * @param average average CPU load
     * @param percentile90 90th percentile of CPU load
     */
    public CPUUsage(int max, int average, int percentile90) {
        this._max = max;
        this._average = average;
        this._percentile90 = percentile90;
    }

    public int getMax() {
        return _max;
    }

    public int getAverage() {
        return _average;
    }

    public int getPercentile90() {
        return _percentile90;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj.getClass() == this.getClass()) {
                CPUUsage other = (CPUUsage)obj;
                BoolHolder eq = new BoolHolder();
                // The three field pairs are appended in the same order that hashCode appends the
                // fields.
                eq.append(_max, other._max);
                eq.append(_average, other._average);
                eq.append(_percentile90, other._percentile90);
                result = eq.value;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, starting from a zero byte seed.
        return new HashAccumulator((byte) 0).append(_max).append(_average).append(_percentile90).hash;
    }
}
