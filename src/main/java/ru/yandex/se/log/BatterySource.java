/*
 * Battery event source that adds no state beyond the sender given to its superclass.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class BatterySource extends SysSource {
  public BatterySource(UserId sender) {
    super(sender);
  }

  public boolean equals(Object o) {
    if (o == null)
      return false;
    if (o == this)
      return true;
    if (o.getClass() != getClass())
      return false;

    BoolHolder _chain = new BoolHolder();
    _chain.append(super.equals(o));
    return _chain.value;
  }

  public int hashCode() {
    // Computed from the constant 0 alone, so every instance gets the same hash.
    return new HashAccumulator((byte) 0).hash;
  }

}
