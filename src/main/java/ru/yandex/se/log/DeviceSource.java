/*
 * Extends SysSource, which gets the user, with a platform. Two sources are equal only when they
 * have the exact same class, pass the parent's equality check and have equal platforms.
 */
package ru.yandex.se.log;

import java.util.Objects;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class DeviceSource extends SysSource {

  private final Platform _platform;

  public DeviceSource(UserId user, Platform platform) {
    super(user);
    _platform = platform;
  }

  public Platform getPlatform() {
    return _platform;
  }

  /**
   * Platform is always compared; a null platform equals only another null platform.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null) return false;
    if (other == this) return true;
    if (other.getClass() != getClass()) return false;
    DeviceSource o = (DeviceSource) other;
    BoolHolder result = new BoolHolder();
    result.append(super.equals(other));
    result.append(Objects.equals(_platform, o._platform));
    return result.value;
  }

  @Override
  public int hashCode() {
    // Hashes only the platform. Equal sources have equal platforms, so they share a hash, and
    // sources that differ only in user get the same hash.
    return new HashAccumulator((byte) 0).append(_platform).hash;
  }
}
