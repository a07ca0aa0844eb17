/*
 * Wraps an identifier string that must be 17 to 19 digits. The constructor checks this once, so
 * every instance holds a value that passed the check. Equality and hashing use that string alone.
 */
package ru.yandex.se.log;

import java.util.regex.Pattern;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class YandexUserId
{
  private final String YandexUserId;

  public YandexUserId(final String YandexUserId)
  {
    // matches requires the whole string to fit. Seventeen digits such as 12345678901234567 pass,
    // while sixteen digits, a sign or surrounding spaces throw IllegalArgumentException. The
    // pattern is recompiled on every construction.
    if (!Pattern.compile("\\d{17,19}").matcher(YandexUserId).matches()) {
      throw new IllegalArgumentException("Can't construct type: YandexUserId");
    }
    this.YandexUserId = YandexUserId;
  }

  @Override public final boolean equals(final Object rhs)
  {
    boolean res;
    if (rhs == null) {
        res = YandexUserId == null;
    } else if (rhs == this) {
        res = true;
    } else if (rhs.getClass() == this.getClass()) {
        final YandexUserId rhs2 = (YandexUserId)rhs;
        final BoolHolder b = new BoolHolder();
        res = b.append(this.YandexUserId, rhs2.YandexUserId).value;
    } else {
        res = false;
    }
    return res;
  }
  @Override public final int hashCode()
  {
    return new HashAccumulator((byte) 0).append(this.YandexUserId).hash;
  }

  public final String getYandexUserId() { return this.YandexUserId; }
}
