/*
 * Immutable wrapper around one int priority. Two instances are equal when their classes are
 * identical and the ints match, and hashCode() feeds that same int to a HashAccumulator seeded
 * with 0.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class EventPriority {
  public EventPriority(int EventPriority) {
    this.EventPriority = EventPriority;
  }

  private final int EventPriority;

  @Override
  public final boolean equals(Object other) {
    boolean __result = false;
    if (other != null) {
      if (other == this){
        __result = true;
      } else {
        // Exact class match rather than instanceof, so a subclass never equals this class.
        if(other.getClass() == this.getClass()) {
          final EventPriority _other = (EventPriority) other;
          __result = (new BoolHolder())
            .append(this.EventPriority, _other.EventPriority)
            .value;
        }
      }
    }

    return __result;
  }

  @Override
  public final int hashCode() {
    return (new HashAccumulator((byte) 0))
      .append(this.EventPriority)
      .hash;
  }

  public final int getEventPriority() {
    return EventPriority;
  }
}
