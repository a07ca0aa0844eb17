package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * контекст времени события
 */
public class TimeContext {

    private final Timestamp _timestamp;
    private final TimeZone _tz;

    public TimeContext(Timestamp timestamp, TimeZone tz) {
        // The timestamp is required, so a TimeContext always carries one; the zone may be null.
        if (timestamp == null) throw new IllegalArgumentException("timestamp argument is invalid");

        this._timestamp = timestamp;
        this._tz = tz;
    }

    /**
     * время когда данное событие произошло
     */
    public Timestamp getTimestamp() {
        return _timestamp;
    }

    /**
     * зона, в под надо перевести timestamp
     */
    public TimeZone getTz() {
        return _tz;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;

        if (obj != null) {
            if (obj == this) {
                eq = true;
            } else if (obj.getClass() == getClass()) {
                TimeContext o = (TimeContext) obj;
                BoolHolder _eq = new BoolHolder();

                // Both fields are always compared; a null zone matches only a null zone.
                _eq.append(_timestamp, o._timestamp);
                _eq.append(_tz, o._tz);

                eq = _eq.value;
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return new HashAccumulator((byte) 0).append(_timestamp).append(_tz).hash;
    }
}
