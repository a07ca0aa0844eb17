/*
 * Holds one unsent-events statistics event in final fields set by the constructor, with type()
 * fixed to UNSENTEVENTSSTATS and undead and solicited fixed to false. hashCode and equals cover
 * the same seven fields, so equal events share a hash, and the hash is computed on first use and
 * cached. The deprecated get-prefixed methods only delegate to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UnsentEventsStats$UnsentEventsStatsImpl implements UnsentEventsStats {
  private final ApplicationSource source;
  @Override
  public final ApplicationSource source() {
    return source;
  }

  private final TimeContext timeContext;
  @Override
  public final TimeContext timeContext() {
    return timeContext;
  }

  private final EventTagType tags;
  @Override
  public final EventTagType tags() {
    return tags;
  }


  private final long sequenceNumber;
  @Override
  public final long sequenceNumber() {
    return sequenceNumber;
  }

  private final long lastEventTs;
  @Override
  public final long lastEventTs() {
    return lastEventTs;
  }

  private final long eventsSize;
  @Override
  public final long eventsSize() {
    return eventsSize;
  }

  private final long eventsCount;
  @Override
  public final long eventsCount() {
    return eventsCount;
  }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.UNSENTEVENTSSTATS;
  }
  @Override
  public final boolean undead() {
    return false;
  }
  @Override
  public final boolean solicited() {
    return false;
  }
  /**
   * No argument is checked: a null source, time context or tags, and any long value, negative
   * included, are stored as given.
   */
  public UnsentEventsStats$UnsentEventsStatsImpl(
      ApplicationSource source,
      TimeContext timeContext,
      EventTagType tags,
      long sequenceNumber,
      long lastEventTs,
      long eventsSize,
      long eventsCount) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.lastEventTs = lastEventTs;
    this.eventsSize = eventsSize;
    this.eventsCount = eventsCount;
  }
  /**
   * Zero means the hash is not yet computed; a real hash of 0 is recomputed on each call with the
   * same result.
   */
  private int hashCode = 0;
  
  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      List<Object> list = new ArrayList<Object>();
      list.add(source());
      list.add(timeContext());
      list.add(tags());
      list.add(sequenceNumber());
      list.add(lastEventTs());
      list.add(eventsSize());
      list.add(eventsCount());
      // The four longs are boxed and hash as (int)(v ^ (v >>> 32)); an eventsCount of 4294967297
      // thus contributes 0, just as 0 does.
      hashCode = Arrays.hashCode(list.toArray());
    }
    return hashCode;
  }

  // Equal when both are null, or both are set and equal.
  private static boolean fieldEquals(Object mine, Object theirs) {
    return mine == null ? theirs == null : theirs != null && mine.equals(theirs);
  }

  /**
   * All seven fields are compared, as they all feed the hash.
   */
  @Override
  public final boolean equals(final Object other) {
    // Any UnsentEventsStats implementation can match, as its fields are read through the interface
    // accessors.
    if ((other == null) || !(other instanceof UnsentEventsStats)) {
      return false;
    }

    final UnsentEventsStats o = (UnsentEventsStats)other;
    if (!(fieldEquals(source(), o.source()))) {
      return false;
    }
    if (!(fieldEquals(timeContext(), o.timeContext()))) {
      return false;
    }
    if (!(fieldEquals(tags(), o.tags()))) {
      return false;
    }
    // The four longs are compared directly as primitives; any one differing makes the events
    // unequal.
    if (sequenceNumber() != o.sequenceNumber() || lastEventTs() != o.lastEventTs()
        || eventsSize() != o.eventsSize() || eventsCount() != o.eventsCount()) {
      return false;
    }

    return true;
  }

  /**
   * Deprecated get-forms return the same values as the plain accessors.
   */
  @Override @Deprecated public final ApplicationSource getSource() { return source();}
  @Override @Deprecated public final TimeContext getTimeContext() { return timeContext();}
  @Override @Deprecated public final EventTagType getTags() { return tags();}
  @Override @Deprecated public final long getSequenceNumber() { return sequenceNumber();}
  @Override @Deprecated public final long getLastEventTs() { return lastEventTs();}
  @Override @Deprecated public final long getEventsSize() { return eventsSize();}
  @Override @Deprecated public final long getEventsCount() { return eventsCount();}
  @Override @Deprecated public final EventTypeEnum getType() { return type();}
  @Override @Deprecated public final boolean isUndead() { return undead();}
  @Override @Deprecated public final boolean isSolicited() { return solicited();}
}
