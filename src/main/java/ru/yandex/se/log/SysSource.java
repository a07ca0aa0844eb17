/*
 * A ClientSource subtype with no state of its own. Equality needs exactly the same runtime class
 * plus the superclass comparison, passed through a BoolHolder. The hash is built from a constant
 * and ignores the sender.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class SysSource extends ClientSource {

  public SysSource(UserId sender) {
    super(sender);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }
    final BoolHolder result = new BoolHolder();
    result.append(super.equals(obj));
    return result.value;
  }

  @Override
  public int hashCode() {
    return new HashAccumulator((byte) 0).hash;
  }

}
