/*
 * Wraps one user id string that the constructor accepts only when it is exactly 32 hexadecimal
 * digits in either case; equals and hashCode route that string through BoolHolder and
 * HashAccumulator.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class UniversalUserId  {

  private final String UniversalUserId;

  public UniversalUserId(final String UniversalUserId) {

    // matches() needs the whole string to fit, so 31 or 33 digits, or a letter such as g, throw
    // IllegalArgumentException.
    if (!Pattern.compile("[a-fA-F0-9]{32}").matcher(UniversalUserId).matches()) {
      throw new IllegalArgumentException("Can't construct type: UniversalUserId");
    }

    this.UniversalUserId = UniversalUserId;
  }


  @Override
  public final boolean equals(final Object o) {
    // The field is never null after construction, so a null argument always yields false.
    if (o == null) {
      if (UniversalUserId != null) {
        return false;
      }
    } else if (o != this) {
      if (o.getClass() != this.getClass()) {
        return false;
      }
      final UniversalUserId s = (UniversalUserId)o;
      BoolHolder pointer = new BoolHolder();
      pointer.append(UniversalUserId, s.UniversalUserId);

      return pointer.value;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    HashAccumulator pointer = new HashAccumulator((byte) 0);
    pointer.append(UniversalUserId);
    return pointer.hash;
  }

  public final String getUniversalUserId() {
    return UniversalUserId;
  }





}
