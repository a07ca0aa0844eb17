/*
 * Immutable pair of an experiment id and a config id, both longs. Two instances are equal only
 * when their classes are identical and both ids match, and hashCode() is built from the same two
 * ids.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class Experiment {
  public Experiment(
      long _experimentId,
      long _configId
  ) {
    this._experimentId = _experimentId;
    this._configId = _configId;
  }

  /**
   * No range check is made: zero or negative ids are stored as given.
   */
  private final long _experimentId;
  private final long _configId;

  public long getExperimentId() {
    return this._experimentId;
  }

  public long getConfigId() {
    return this._configId;
  }

  @Override
  public boolean equals(Object x) {
    boolean cflg = false;
    if (x != null) {
      if (this == x) {
        cflg = true;
      } else {
        if (this.getClass() == x.getClass()) {
          final Experiment _x_cast = (Experiment) x;
          BoolHolder boolHolder = new BoolHolder();
          // Both ids must match, so the same experiment id with a different config id is a
          // different Experiment.
          boolHolder.append(this._experimentId, _x_cast._experimentId);
          boolHolder.append(this._configId, _x_cast._configId);
          cflg = boolHolder.value;
        }
      }
    }
    return cflg;
  }

  @Override
  public int hashCode() {
    return (new HashAccumulator((byte) 0))
        .append(this._experimentId)
        .append(this._configId)
        .hash;
  }
}
