/*
 * Immutable pair of a BSSID string and an integer level, compared by value. equals feeds both
 * fields to a BoolHolder, and hashCode feeds the same two fields, in the same order, to a
 * HashAccumulator seeded with 0.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class WifiScanResultItem
{
  private final String _bSSID;
  private final int _level;

  public WifiScanResultItem(final String bSSID, final int level)
  {
    this._bSSID = bSSID;
    this._level = level;
  }

  public String getBSSID() { return _bSSID; }
  public int getLevel() { return _level; }

  @Override public boolean equals(final Object rhs)
  {
    boolean res;
    if (rhs != null) {
        if (rhs == this) {
            res = true;
        } else if (rhs.getClass() == this.getClass()) {
            final WifiScanResultItem rhs2 = (WifiScanResultItem)rhs;
            final BoolHolder b = new BoolHolder();
            // A null BSSID matches only a null BSSID.
            b.append(_bSSID, rhs2._bSSID);
            b.append(_level, rhs2._level);
            res = b.value;
        } else {
            res = false;
        }
    } else {
        res = false;
    }
    return res;
  }
  @Override public int hashCode()
  {
    return new HashAccumulator((byte) 0).append(_bSSID).append(_level).hash;
  }
}
