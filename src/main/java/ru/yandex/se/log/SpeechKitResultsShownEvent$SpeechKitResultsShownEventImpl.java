/*
 * Immutable value class for a results-shown event: the constructor stores five fields that never
 * change afterwards. type is fixed to SPEECHKITRESULTSSHOWNEVENT, and undead and solicited are
 * fixed to false. equals and hashCode both cover all five fields, so equal events hash alike. The
 * deprecated get- and is-prefixed methods return the same values as the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final  class SpeechKitResultsShownEvent$SpeechKitResultsShownEventImpl implements SpeechKitResultsShownEvent {

  /**
   * Values are stored exactly as given; nulls are accepted for the object fields.
   */
  public SpeechKitResultsShownEvent$SpeechKitResultsShownEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope)
  {
      this.source = source;

      this.timeContext = timeContext;

      this.tags = tags;

      this.sequenceNumber = sequenceNumber;

      this.scope = scope;

  }

  private final ApplicationSource source;
  public final ApplicationSource source()
  {
     return source;
  }

  private final TimeContext timeContext;
  public final TimeContext timeContext()
  {
     return timeContext;
  }

  private final EventTagType tags;
  public final EventTagType tags()
  {
     return tags;
  }

  private final long sequenceNumber;
  public final long sequenceNumber()
  {
     return sequenceNumber;
  }

  private final ScopeType scope;
  public final ScopeType scope()
  {
     return scope;
  }

  public final EventTypeEnum type() 
  {
    return EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT;
  }

  /**
   * Both flags are constant for this event type, whatever the constructor received.
   */
  public final boolean undead() 
  {
    return false;
  }

  public final boolean solicited() 
  {
    return false;
  }

  
  /**
   * The hash is computed lazily and cached; 0 means "not yet computed", so a real hash of 0 is
   * recomputed on every call.
   */
  private int hashCode = 0;
  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      ArrayList<Object> data = new ArrayList<Object>();
        data.add(source());
        data.add(timeContext());
        data.add(tags());
        // Boxing the long lets Arrays.hashCode use Long's own hash for it.
        data.add(Long.valueOf(sequenceNumber ()));
        data.add(scope());

      // Arrays.hashCode starts at 1 and does h = 31*h + elementHash for each entry, with null
      // counting as 0, so the order of the adds above affects the result.
      hashCode = Arrays.hashCode(data.toArray(new Object[data.size()]));
    }
    return hashCode;
  }

  // sequenceNumber is part of the comparison, as it is of the hash
  @Override
  public final boolean equals(Object o) {
    boolean answer = false;

    if (o == null)
    {
      //Cant be equals pass null 
      answer = false;
    } else if (o instanceof SpeechKitResultsShownEvent) {
      // Any SpeechKitResultsShownEvent implementation can compare equal, because fields are read
      // through the interface accessors.
      SpeechKitResultsShownEvent e =(SpeechKitResultsShownEvent)o;
      {
        Object o1 = e.source();
        Object o2 = this.source();
        // Two nulls count as equal; one null against a non-null value does not.
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));





      }if (answer) {
        Object o1 = e.timeContext();
        Object o2 = this.timeContext();
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));





      }if (answer) {
        Object o1 = e.tags();
        Object o2 = this.tags();
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));





      }if (answer) {
        // Primitive comparison, so no null handling is needed here.
        answer = this.sequenceNumber() == e.sequenceNumber();
      }if (answer) {
        Object o1 = e.scope();
        Object o2 = this.scope();
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));





      } else {
        // Reached only when an earlier field already differed, so answer is false here anyway.
        answer = false;
      }

    } else {
       answer = false;
    }

    return answer;
  }

  /**
   * Each deprecated getter below just forwards to the matching plain accessor.
   */
  @Deprecated
  public final ApplicationSource getSource()
  {
     return source();
  }

  @Deprecated
  public final TimeContext getTimeContext()
  {
     return timeContext();
  }

  @Deprecated
  public final EventTagType getTags()
  {
     return tags();
  }

  @Deprecated
  public final long getSequenceNumber()
  {
     return sequenceNumber();
  }

  @Deprecated
  public final ScopeType getScope()
  {
     return scope();
  }

  @Deprecated
  public final EventTypeEnum getType() 
  {
    return type();
  }

  @Deprecated
  public final boolean isUndead() 
  {
    return undead();
  }

  @Deprecated
  public final boolean isSolicited() 
  {
    return solicited();
  }

}
