/*
 * Immutable tag set attached to an event: a version, a deprecated flag and a priority, fixed at
 * construction. equals() and hashCode() are built from the same three fields.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Not final, but equals() demands identical runtime classes, so a subclass instance never equals a
 * plain EventTagType.
 */
public class EventTagType {
  /**
   * Version and priority may be null; equals() treats two nulls as matching and one null against a
   * non-null as differing.
   */
  public EventTagType(
      Version _version,
      boolean _deprecated,
      EventPriority _priority
  ) {
    this._version = _version;
    this._deprecated = _deprecated;
    this._priority = _priority;
  }

  private final Version _version;
  private final boolean _deprecated;
  private final EventPriority _priority;

  public Version getVersion() {
    return _version;
  }

  public boolean getDeprecated() {
    return _deprecated;
  }

  public EventPriority getPriority() {
    return _priority;
  }

  @Override
  public boolean equals(Object other) {
    boolean cflg = false;
    if (other != null) {
      if (this == other) {
        cflg = true;
      } else {
        if (getClass() == other.getClass()) {
          final EventTagType x = (EventTagType) other;
          BoolHolder boolHolder = new BoolHolder();
          // Version and priority are compared by value when both sides are non-null, and otherwise
          // must both be null. The deprecated flag is always compared.
          if (this._version != null && x._version != null) {
            boolHolder.append(this._version, x._version);
          } else {
            boolHolder.append(this._version == null, x._version == null);
          }
          boolHolder.append(this._deprecated, x._deprecated);
          if (this._priority != null && x._priority != null) {
            boolHolder.append(this._priority, x._priority);
          } else {
            boolHolder.append(this._priority == null, x._priority == null);
          }
          cflg = boolHolder.value;
        }
      }
    }
    return cflg;
  }

  @Override
  public int hashCode() {
    // Each field, including a possibly null version or priority, goes into a HashAccumulator
    // seeded with 0, in declaration order.
    return (new HashAccumulator((byte) 0))
        .append(this._version)
        .append(this._deprecated)
        .append(this._priority)
        .hash;
  }
}
