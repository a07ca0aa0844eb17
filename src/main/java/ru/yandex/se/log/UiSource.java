/*
 * Adds no fields to ApplicationSource; equals requires the exact same class and returns the
 * parent's equals result passed through a BoolHolder, while hashCode appends nothing, so it does
 * not depend on userId or application.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class UiSource extends ApplicationSource {

  public UiSource(final UserId userId, final Application application) {
    super(userId, application);
  }

  @Override public boolean equals(final Object other) {
    if (other == null) return false;

    if (other == this) return true;

    if (other.getClass() != this.getClass()) {
      return false;
    }

    BoolHolder pointer = new BoolHolder();
    pointer.append(super.equals(other));
    return pointer.value;
  }

  @Override
  public int hashCode() {
    HashAccumulator pointer = new HashAccumulator((byte) 0);
    return pointer.hash;
  }

}
