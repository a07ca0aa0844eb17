/*
 * Wraps a device identifier string after checking that it holds only hexadecimal digits in either
 * case. Equality and hashing go through the wrapped string alone.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class DeviceId {
    public DeviceId(String DeviceId) {
        // Any character outside 0-9, a-f and A-F, such as 'g' or a space, makes the constructor
        // throw IllegalArgumentException; the pattern is compiled anew on each construction.
        if (!Pattern.compile("[a-fA-F0-9]*").matcher(DeviceId).matches()) {
            throw new IllegalArgumentException("Can't construct type: DeviceId");
        }
        this.DeviceId = DeviceId;
    }
    
    // поля ----------------------
    private final String DeviceId;
    
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return this.DeviceId == null;
        } else if (o == this) {
            return true;
        } else if (o.getClass() != this.getClass()) {
            return false;
        } else {
            DeviceId ts = (DeviceId)o;
            return new BoolHolder().append(DeviceId, ts.DeviceId).value;
        }
    }
    
    @Override
    public final int hashCode() {
        return new HashAccumulator((byte) 0).append(DeviceId).hash;
    }
    
    public final String getDeviceId() {
        return DeviceId;
    }
    
    
}
