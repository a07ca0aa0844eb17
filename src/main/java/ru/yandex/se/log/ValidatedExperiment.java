/*
 * Immutable triple of two ids and a validity flag, with equals and hashCode built from BoolHolder
 * and HashAccumulator over the same three fields in the same order.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * An experiment and config id pair with the flag telling whether the experiment was valid.
 */
public class ValidatedExperiment {
    private final long _experimentId;
    private final long _configId;
    private final boolean _experimentValid;

    public ValidatedExperiment(long experimentId, long configId, boolean experimentValid) {
        _experimentId = experimentId;
        _configId = configId;
        _experimentValid = experimentValid;
    }

    public long getExperimentId() {
        return _experimentId;
    }

    public long getConfigId() {
        return _configId;
    }

    public boolean getExperimentValid() {
        return _experimentValid;
    }

    /**
     * Equal only to the same object or to an object of exactly this class with matching fields, so
     * a subclass instance never equals a ValidatedExperiment.
     */
    @Override public boolean equals(Object o) {
        boolean eq = false;
        if (o == this) {
            eq = true;
        } else if (o != null && o.getClass() == getClass()) {
            ValidatedExperiment that = (ValidatedExperiment) o;
            eq = new BoolHolder()
                    .append(_experimentId, that._experimentId)
                    .append(_configId, that._configId)
                    .append(_experimentValid, that._experimentValid)
                    .value;
        }
        return eq;
    }

    /**
     * Hashes the fields that equals compares, so equal objects hash alike.
     */
    @Override public int hashCode() {
        return new HashAccumulator((byte) 0).append(_experimentId).append(_configId).append(_experimentValid).hash;
    }
}
