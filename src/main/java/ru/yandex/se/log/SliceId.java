/*
 * An immutable identifier made of a timestamp, a peer and a slice number, with value equality and
 * a matching hash. No constructor argument is checked, so either object field may be null.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class SliceId {
    private final Timestamp _timestamp;
    private final PlatformId _peer;
    private final int _sliceNumber;

    public SliceId(Timestamp timestamp, PlatformId peer, int sliceNumber) {
        this._timestamp = timestamp;
        this._peer = peer;
        this._sliceNumber = sliceNumber;
    }

    public Timestamp getTimestamp() {
        return _timestamp;
    }

    public PlatformId getPeer() {
        return _peer;
    }

    public int getSliceNumber() {
        return _sliceNumber;
    }

    public boolean equals(Object object) {
        boolean result = false;
        if (object != null) {
            if (object == this) {
                result = true;
            } else {
                // The exact runtime class is required, so a subclass instance never equals a plain
                // SliceId, and the reverse holds too.
                if (object.getClass() == getClass()) {
                    final SliceId other = (SliceId)object;
                    BoolHolder equal = new BoolHolder();
                    // A field's values are compared only when both sides are non-null; a null
                    // matches only a null.
                    if (_timestamp != null && other._timestamp != null) {
                        equal.append(_timestamp, other._timestamp);
                    }
                    if (_peer != null && other._peer != null) {
                        equal.append(_peer, other._peer);
                    }
                    // The slice number is appended on every path; the final expression then adds
                    // the null-state checks, because the appends above are skipped for null
                    // fields.
                    equal.append(_sliceNumber, other._sliceNumber);
                    result = equal.value
                            && (_timestamp == null) == (other._timestamp == null)
                            && (_peer == null) == (other._peer == null);
                }
            }
        }
        return result;
    }

    public int hashCode() {
        // The hash folds timestamp, peer and slice number, in that order, into a HashAccumulator
        // seeded with 0, using the same three fields that equals uses.
        return new HashAccumulator((byte) 0).append(_timestamp).append(_peer).append(_sliceNumber).hash;
    }
}
