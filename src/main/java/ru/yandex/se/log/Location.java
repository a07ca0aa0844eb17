/*
 * Holds an immutable latitude, longitude and accuracy triple, with equality and hashing both built
 * over the same three values.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class Location {
    private final double _latitude;
    private final double _longitude;
    private final double _accuracy;

    public Location(double latitude, double longitude, double accuracy) {
        this._latitude = latitude;
        this._longitude = longitude;
        this._accuracy = accuracy;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }

    public double getAccuracy() {
        return _accuracy;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        // Exact class comparison, not instanceof, so a subclass instance never equals a plain
        // Location even with identical coordinates.
        if (other.getClass() != this.getClass()) {
            return false;
        }
        Location cmp = (Location)other;
        BoolHolder result = new BoolHolder();
        result.append(this._latitude, cmp._latitude);
        result.append(this._longitude, cmp._longitude);
        result.append(this._accuracy, cmp._accuracy);

        return result.value;
    }

    @Override
    public int hashCode() {
        // Appends the fields in the same order equals compares them, so two equal locations feed
        // identical inputs to the hash.
        return new HashAccumulator((byte) 0).append(this._latitude).append(this._longitude).append(this._accuracy).hash;
    }
}
