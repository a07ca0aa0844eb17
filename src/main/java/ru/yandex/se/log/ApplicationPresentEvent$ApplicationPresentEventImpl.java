/*
 * Immutable event recording whether the application is visible, together with the shared header of
 * source, time context, tags and sequence number. Its builder supplies every value through the
 * constructor, and afterwards only the lazily cached hash changes. Equality and hashing both cover
 * the five stored values. equals reads through interface accessors, so any ApplicationPresentEvent
 * implementation can match.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ApplicationPresentEvent$ApplicationPresentEventImpl implements ApplicationPresentEvent {

  private final ApplicationSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;

  private final boolean visible;

  /**
   * 0 marks the hash as not yet computed, so a hash that truly equals 0 is recomputed on each
   * call.
   */
  private int hashCode = 0;

  public ApplicationPresentEvent$ApplicationPresentEventImpl(final ApplicationSource source,
                                                      final TimeContext timeContext,
                                                      final EventTagType tags,
                                                      final long sequenceNumber,
                                                      final boolean visible) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.visible = visible;
  }

  @Override()
  public final ApplicationSource source() {
    return source;
  }

  @Override()
  public final TimeContext timeContext() {
    return timeContext;
  }

  @Override()
  public final EventTagType tags() {
    return tags;
  }

  @Override()
  public final long sequenceNumber() {
    return sequenceNumber;
  }

  @Override()
  public final boolean visible() {
    return visible;
  }

  @Override()
  public final EventTypeEnum type() {
    // A fixed discriminator. undead and solicited below are likewise constants, and none of the
    // three take part in equals or hashCode.
    return EventTypeEnum.APPLICATIONPRESENTEVENT;
  }

  @Override()
  public final boolean undead() {
    return false;
  }

  @Override()
  public final boolean solicited() {
    return false;
  }

  @Override()
  public final int hashCode() {
    if (hashCode == 0) {
      // The order source, timeContext, tags, sequenceNumber, visible fixes the hash. The boolean
      // boxes to Boolean, which hashes true as 1231 and false as 1237.
      final ArrayList<Object> elements = new ArrayList<Object>();
      elements.add(source());
      elements.add(timeContext());
      elements.add(tags());
      elements.add(sequenceNumber());
      elements.add(visible());
      hashCode = Arrays.hashCode(elements.toArray());
    }
    return hashCode;
  }

  /**
   * Equality compares source, timeContext, tags, sequenceNumber and visible, matching the fields
   * used by the hash.
   */
  @Override()
  public final boolean equals(final Object thatObject) {
    if (thatObject == null
            ||
            !(thatObject instanceof ApplicationPresentEvent)) {
      return false;
    }
    final ApplicationPresentEvent that = (ApplicationPresentEvent) thatObject;
    // Null references on both sides count as equal; a null against a non-null does not. The same
    // holds for timeContext and tags.
    if ((this.source() == null) ? that.source() != null : !this.source().equals(that.source())) {
      return false;
    }
    if ((this.timeContext() == null) ? that.timeContext() != null : !this.timeContext().equals(that.timeContext())) {
      return false;
    }
    if ((this.tags() == null) ? that.tags() != null : !this.tags().equals(that.tags())) {
      return false;
    }
    // Primitive values are compared directly, with no boxing.
    if (this.sequenceNumber() != that.sequenceNumber()) {
      return false;
    }
    if (this.visible() != that.visible()) {
      return false;
    }
    return true;
  }

  /**
   * The deprecated getters, getVisible included, forward to the plain accessors so both names
   * report the same value.
   */
  @Override()
  @Deprecated
  public final ApplicationSource getSource() {
    return source();
  }

  @Override()
  @Deprecated
  public final TimeContext getTimeContext() {
    return timeContext();
  }

  @Override()
  @Deprecated
  public final EventTagType getTags() {
    return tags();
  }

  @Override()
  @Deprecated
  public final long getSequenceNumber() {
    return sequenceNumber();
  }

  @Override()
  @Deprecated
  public final boolean getVisible() {
    return visible();
  }

  @Override()
  @Deprecated
  public final EventTypeEnum getType() {
    return type();
  }

  @Override()
  @Deprecated
  public final boolean isUndead() {
    return undead();
  }

  @Override()
  @Deprecated
  public final boolean isSolicited() {
    return solicited();
  }
}
