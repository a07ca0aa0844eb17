/*
 * Holds one immutable application performance record: a launch type, a connection type, a name, a
 * timestamp and nine long timing values, along with the shared event header of source, time
 * context, tags and sequence number. The matching builder passes every value through the
 * constructor. After that, only the lazily cached hash ever changes. Equality and hashing cover
 * all seventeen stored values. equals reads the other object through the interface accessors, so
 * any ApplicationPerformanceEvent2 implementation can compare equal to this one.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ApplicationPerformanceEvent2$ApplicationPerformanceEvent2Impl implements ApplicationPerformanceEvent2 {

  private final ApplicationSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;

  /**
   * Fields from here down are specific to performance events. The long values are stored exactly
   * as passed, with no check on units and no check that a started time comes before its finished
   * time.
   */
  private final String perfEventName;
  private final long perfEventTimestamp;
  private final AppLaunchType launchType;
  private final NetworkConnectionType connection;
  private final long totalTime;
  private final long appOnCreateStartedTime;
  private final long appOnCreateFinishedTime;
  private final long mainActivityOnCreateStartedTime;
  private final long mainActivityOnCreateFinishedTime;
  private final long mordaActivityOnCreateStartedTime;
  private final long mordaActivityOnResumeStartedTime;
  private final long mordaActivityOmniboxShownTime;
  private final long mordaActivityFirstCardShownTime;

  /**
   * Lazily computed hash cache and the only non-final field. 0 doubles as the marker for "not yet
   * computed".
   */
  private int hashCode = 0;

  /**
   * Stores every argument as given, with no null checks or validation. Null references are
   * allowed, and equals and hashCode handle them.
   */
  public ApplicationPerformanceEvent2$ApplicationPerformanceEvent2Impl(final ApplicationSource source,
                                                                final TimeContext timeContext,
                                                                final EventTagType tags,
                                                                final long sequenceNumber,
                                                                final String perfEventName,
                                                                final long perfEventTimestamp,
                                                                final AppLaunchType launchType,
                                                                final NetworkConnectionType connection,
                                                                final long totalTime,
                                                                final long appOnCreateStartedTime,
                                                                final long appOnCreateFinishedTime,
                                                                final long mainActivityOnCreateStartedTime,
                                                                final long mainActivityOnCreateFinishedTime,
                                                                final long mordaActivityOnCreateStartedTime,
                                                                final long mordaActivityOnResumeStartedTime,
                                                                final long mordaActivityOmniboxShownTime,
                                                                final long mordaActivityFirstCardShownTime) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.perfEventName = perfEventName;
    this.perfEventTimestamp = perfEventTimestamp;
    this.launchType = launchType;
    this.connection = connection;
    this.totalTime = totalTime;
    this.appOnCreateStartedTime = appOnCreateStartedTime;
    this.appOnCreateFinishedTime = appOnCreateFinishedTime;
    this.mainActivityOnCreateStartedTime = mainActivityOnCreateStartedTime;
    this.mainActivityOnCreateFinishedTime = mainActivityOnCreateFinishedTime;
    this.mordaActivityOnCreateStartedTime = mordaActivityOnCreateStartedTime;
    this.mordaActivityOnResumeStartedTime = mordaActivityOnResumeStartedTime;
    this.mordaActivityOmniboxShownTime = mordaActivityOmniboxShownTime;
    this.mordaActivityFirstCardShownTime = mordaActivityFirstCardShownTime;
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
  public final String perfEventName() {
    return perfEventName;
  }

  @Override()
  public final long perfEventTimestamp() {
    return perfEventTimestamp;
  }

  @Override()
  public final AppLaunchType launchType() {
    return launchType;
  }

  @Override()
  public final NetworkConnectionType connection() {
    return connection;
  }

  @Override()
  public final long totalTime() {
    return totalTime;
  }

  @Override()
  public final long appOnCreateStartedTime() {
    return appOnCreateStartedTime;
  }

  @Override()
  public final long appOnCreateFinishedTime() {
    return appOnCreateFinishedTime;
  }

  @Override()
  public final long mainActivityOnCreateStartedTime() {
    return mainActivityOnCreateStartedTime;
  }

  @Override()
  public final long mainActivityOnCreateFinishedTime() {
    return mainActivityOnCreateFinishedTime;
  }

  @Override()
  public final long mordaActivityOnCreateStartedTime() {
    return mordaActivityOnCreateStartedTime;
  }

  @Override()
  public final long mordaActivityOnResumeStartedTime() {
    return mordaActivityOnResumeStartedTime;
  }

  @Override()
  public final long mordaActivityOmniboxShownTime() {
    return mordaActivityOmniboxShownTime;
  }

  @Override()
  public final long mordaActivityFirstCardShownTime() {
    return mordaActivityFirstCardShownTime;
  }

  @Override()
  public final EventTypeEnum type() {
    // This discriminator is fixed for the event kind and not stored, so it plays no part in equals
    // or hashCode.
    return EventTypeEnum.APPLICATIONPERFORMANCEEVENT2;
  }

  @Override()
  public final boolean undead() {
    // Constant false for this event kind, whatever was passed to the constructor.
    return false;
  }

  @Override()
  public final boolean solicited() {
    return false;
  }

  @Override()
  public final int hashCode() {
    // A hash that really evaluates to 0 looks the same as the unset marker. Such an event
    // recomputes its hash on every call; the result is still correct, just not cached.
    if (hashCode == 0) {
      // The element order fixes the hash value. A new field must be added both here and in equals,
      // or equal events could hash differently.
      final ArrayList<Object> elements = new ArrayList<Object>();
      elements.add(source());
      elements.add(timeContext());
      elements.add(tags());
      // Primitive longs are boxed to Long, whose hash folds the high and low 32 bits together. For
      // example, 5 contributes 5, while -1 contributes 0 because its two halves cancel.
      elements.add(sequenceNumber());
      elements.add(perfEventName());
      elements.add(perfEventTimestamp());
      elements.add(launchType());
      elements.add(connection());
      elements.add(totalTime());
      elements.add(appOnCreateStartedTime());
      elements.add(appOnCreateFinishedTime());
      elements.add(mainActivityOnCreateStartedTime());
      elements.add(mainActivityOnCreateFinishedTime());
      elements.add(mordaActivityOnCreateStartedTime());
      elements.add(mordaActivityOnResumeStartedTime());
      elements.add(mordaActivityOmniboxShownTime());
      elements.add(mordaActivityFirstCardShownTime());
      // Arrays.hashCode starts at 1, then for each element multiplies by 31 and adds that
      // element's hash, using 0 for null. With two elements hashing to 2 and 3, the result is
      // (31*1+2)*31+3 = 1026.
      hashCode = Arrays.hashCode(elements.toArray());
    }
    return hashCode;
  }

  /**
   * Equality compares every field that the hash covers, so equal events always have equal hashes.
   */
  @Override()
  public final boolean equals(final Object thatObject) {
    // The instanceof test accepts any implementation of the interface, not only this class, so the
    // comparison goes through accessors rather than fields.
    if (thatObject == null
            ||
            !(thatObject instanceof ApplicationPerformanceEvent2)) {
      return false;
    }
    final ApplicationPerformanceEvent2 that = (ApplicationPerformanceEvent2) thatObject;
    // Null-safe comparison: two nulls count as equal, a null against a non-null does not, and
    // otherwise the value's own equals decides. The reference fields below follow the same
    // pattern.
    if ((this.source() == null) ? that.source() != null : !this.source().equals(that.source())) {
      return false;
    }
    if ((this.timeContext() == null) ? that.timeContext() != null : !this.timeContext().equals(that.timeContext())) {
      return false;
    }
    if ((this.tags() == null) ? that.tags() != null : !this.tags().equals(that.tags())) {
      return false;
    }
    if ((this.launchType() == null) ? that.launchType() != null : !this.launchType().equals(that.launchType())) {
      return false;
    }
    if ((this.connection() == null) ? that.connection() != null : !this.connection()
            .equals(that
              .connection())) {
      return false;
    }
    if ((this.perfEventName() == null) ? that.perfEventName() != null : !this.perfEventName().equals(that.perfEventName())) {
      return false;
    }
    // The remaining eleven values are primitives compared with != directly. A single mismatch is
    // enough to return false.
    if (this.sequenceNumber() != that.sequenceNumber()
            || this.perfEventTimestamp() != that.perfEventTimestamp()
            || this.totalTime() != that.totalTime()
            || this.appOnCreateStartedTime() != that.appOnCreateStartedTime()
            || this.appOnCreateFinishedTime() != that.appOnCreateFinishedTime()
            || this.mainActivityOnCreateStartedTime() != that.mainActivityOnCreateStartedTime()
            || this.mainActivityOnCreateFinishedTime() != that.mainActivityOnCreateFinishedTime()
            || this.mordaActivityOnCreateStartedTime() != that.mordaActivityOnCreateStartedTime()
            || this.mordaActivityOnResumeStartedTime() != that.mordaActivityOnResumeStartedTime()
            || this.mordaActivityOmniboxShownTime() != that.mordaActivityOmniboxShownTime()
            || this.mordaActivityFirstCardShownTime() != that.mordaActivityFirstCardShownTime()) {
      return false;
    }
    return true;
  }

  /**
   * Each deprecated get-prefixed method below forwards to the matching plain accessor, so the two
   * spellings always return the same value.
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
  public final String getPerfEventName() {
    return perfEventName();
  }

  @Override()
  @Deprecated
  public final long getPerfEventTimestamp() {
    return perfEventTimestamp();
  }

  @Override()
  @Deprecated
  public final AppLaunchType getLaunchType() {
    return launchType();
  }

  @Override()
  @Deprecated
  public final NetworkConnectionType getConnection() {
    return connection();
  }

  @Override()
  @Deprecated
  public final long getTotalTime() {
    return totalTime();
  }

  @Override()
  @Deprecated
  public final long getAppOnCreateStartedTime() {
    return appOnCreateStartedTime();
  }

  @Override()
  @Deprecated
  public final long getAppOnCreateFinishedTime() {
    return appOnCreateFinishedTime();
  }

  @Override()
  @Deprecated
  public final long getMainActivityOnCreateStartedTime() {
    return mainActivityOnCreateStartedTime();
  }

  @Override()
  @Deprecated
  public final long getMainActivityOnCreateFinishedTime() {
    return mainActivityOnCreateFinishedTime();
  }

  @Override()
  @Deprecated
  public final long getMordaActivityOnCreateStartedTime() {
    return mordaActivityOnCreateStartedTime();
  }

  @Override()
  @Deprecated
  public final long getMordaActivityOnResumeStartedTime() {
    return mordaActivityOnResumeStartedTime();
  }

  @Override()
  @Deprecated
  public final long getMordaActivityOmniboxShownTime() {
    return mordaActivityOmniboxShownTime();
  }

  @Override()
  @Deprecated
  public final long getMordaActivityFirstCardShownTime() {
    return mordaActivityFirstCardShownTime();
  }

  /**
   * getType, isUndead and isSolicited likewise forward to type, undead and solicited, so they
   * return the same constants.
   */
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
