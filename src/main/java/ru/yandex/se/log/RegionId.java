/*
 * Wraps one int region id as an immutable value. Two instances are equal only when they have the
 * same runtime class and the same id, and the hash comes from a HashAccumulator seeded with 0 that
 * is fed the id.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class RegionId {
    private final int RegionId;
    public RegionId(int RegionId) {
        this.RegionId = RegionId;
    }
    public final int getRegionId() {
        return RegionId;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj.getClass() == this.getClass()) {
                RegionId other = (RegionId) obj;
                result = new BoolHolder().append(this.RegionId, other.RegionId).value;
            }
       }
       return result;
    }

    @Override
    public final int hashCode() {
       return new HashAccumulator((byte) 0).append(RegionId).hash;
    }

}
