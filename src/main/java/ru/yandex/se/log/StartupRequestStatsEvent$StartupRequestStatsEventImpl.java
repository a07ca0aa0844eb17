/*
 * Holds one startup request statistics event as immutable state, all fixed by the constructor. The
 * state is a source, time context, tags and sequence number, plus six timing values, a network
 * connection type and a request state. Every field has a plain accessor and a deprecated
 * get-prefixed alias that calls it. The event reports a fixed type and false for both undead and
 * solicited. hashCode and equals both cover all twelve fields, and the hash is computed on first
 * use and then cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * StartupRequestStatsEventImpl
 */
public final class StartupRequestStatsEvent$StartupRequestStatsEventImpl implements StartupRequestStatsEvent {

  /**
   * Cache for hashCode where 0 means not yet computed, so a hash that really is 0 would be
   * recomputed on every call.
   */
  private int hashCode = 0;

  /**
   * Assigns every argument directly, without null checks or copying.
   */
  public StartupRequestStatsEvent$StartupRequestStatsEventImpl(
    ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, long totalTime, long requestStartedTime, long responseStartedTime, long responseParseStartedTime, long responseParseFinishedTime, long responseFinishedTime, NetworkConnectionType connection, RequestState state) 
  {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.totalTime = totalTime;
    this.requestStartedTime = requestStartedTime;
    this.responseStartedTime = responseStartedTime;
    this.responseParseStartedTime = responseParseStartedTime;
    this.responseParseFinishedTime = responseParseFinishedTime;
    this.responseFinishedTime = responseFinishedTime;
    this.connection = connection;
    this.state = state;
  }

  private final ApplicationSource source;
  public final ApplicationSource source() {
    return this.source;
  }
  /**
   * Deprecated aliases like this one only delegate to the plain accessor, so both names return the
   * same value.
   */
  @Deprecated public final ApplicationSource getSource() { return this.source(); }

  private final TimeContext timeContext;
  public final TimeContext timeContext() {
    return this.timeContext;
  }
  @Deprecated public final TimeContext getTimeContext() { return this.timeContext(); }

  private final EventTagType tags;
  public final EventTagType tags() {
    return this.tags;
  }
  @Deprecated public final EventTagType getTags() { return this.tags(); }

  private final long sequenceNumber;
  public final long sequenceNumber() {
    return this.sequenceNumber;
  }
  @Deprecated public final long getSequenceNumber() { return this.sequenceNumber(); }

  private final long totalTime;
  public final long totalTime() {
    return this.totalTime;
  }
  @Deprecated public final long getTotalTime() { return this.totalTime(); }

  private final long requestStartedTime;
  public final long requestStartedTime() {
    return this.requestStartedTime;
  }
  @Deprecated public final long getRequestStartedTime() { return this.requestStartedTime(); }

  private final long responseStartedTime;
  public final long responseStartedTime() {
    return this.responseStartedTime;
  }
  @Deprecated public final long getResponseStartedTime() { return this.responseStartedTime(); }

  private final long responseParseStartedTime;
  public final long responseParseStartedTime() {
    return this.responseParseStartedTime;
  }
  @Deprecated public final long getResponseParseStartedTime() { return this.responseParseStartedTime(); }

  private final long responseParseFinishedTime;
  public final long responseParseFinishedTime() {
    return this.responseParseFinishedTime;
  }
  @Deprecated public final long getResponseParseFinishedTime() { return this.responseParseFinishedTime(); }

  private final long responseFinishedTime;
  public final long responseFinishedTime() {
    return this.responseFinishedTime;
  }
  @Deprecated public final long getResponseFinishedTime() { return this.responseFinishedTime(); }

  private final NetworkConnectionType connection;
  public final NetworkConnectionType connection() {
    return this.connection;
  }
  @Deprecated public final NetworkConnectionType getConnection() { return this.connection(); }

  private final RequestState state;
  public final RequestState state() {
    return this.state;
  }
  @Deprecated public final RequestState getState() { return this.state(); }

  @Override
  public final EventTypeEnum type() {
    // Fixed for the class: every instance reports STARTUPREQUESTSTATSEVENT whatever its field
    // values.
    return EventTypeEnum.STARTUPREQUESTSTATSEVENT;
  }
  @Deprecated public final EventTypeEnum getType() { return this.type(); }

  @Override
  public final boolean undead() {
    // Constant false for every instance of this class, as is solicited below.
    return false;
  }
  @Deprecated public final boolean isUndead() { return this.undead(); }

  @Override
  public final boolean solicited() {
    return false;
  }
  @Deprecated public final boolean isSolicited() { return this.solicited(); }

  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      // Boxes the twelve values into one list in a fixed order, with longs boxed as Long.
      // Arrays.hashCode then folds them as result = 31 * result + elementHash, starting from 1 and
      // counting null as 0. Even with all references null and all longs 0, the result is 31 to the
      // 12th power wrapped to an int. That number is odd and so never 0, which means this case is
      // cached too.
      ArrayList<Object> hashCodesArray = new ArrayList<Object>(12);
      hashCodesArray.add(source());
      hashCodesArray.add(timeContext());
      hashCodesArray.add(tags());
      hashCodesArray.add(sequenceNumber());
      // A long enters the hash as Long.hashCode, its high 32 bits XORed with its low 32 bits; for
      // example, a totalTime of 5 contributes 5.
      hashCodesArray.add(totalTime());
      hashCodesArray.add(requestStartedTime());
      hashCodesArray.add(responseStartedTime());
      hashCodesArray.add(responseParseStartedTime());
      hashCodesArray.add(responseParseFinishedTime());
      hashCodesArray.add(responseFinishedTime());
      hashCodesArray.add(connection());
      hashCodesArray.add(state());
      hashCode = Arrays.hashCode(hashCodesArray.toArray());
    }
    return hashCode;
  }
  
  @Override
  public final boolean equals(Object object) {
    // Accepts any StartupRequestStatsEvent implementation, not only this class, and reads the
    // other side only through its accessors.
    if (object == null || !(object instanceof StartupRequestStatsEvent)) return false;
    StartupRequestStatsEvent other = (StartupRequestStatsEvent) object;
    {
      // Each block like this one treats two nulls as equal and a null against a non-null as
      // different. Otherwise it defers to equals on this event's value, with the other's value as
      // the argument.
      ApplicationSource left = other.source();
      ApplicationSource right = source();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      TimeContext left = other.timeContext();
      TimeContext right = timeContext();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      EventTagType left = other.tags();
      EventTagType right = tags();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      NetworkConnectionType left = other.connection();
      NetworkConnectionType right = connection();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      RequestState left = other.state();
      RequestState right = state();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    // sequenceNumber and the six timings are compared as well, so equal events hash alike.
    return sequenceNumber() == other.sequenceNumber()
        && totalTime() == other.totalTime()
        && requestStartedTime() == other.requestStartedTime()
        && responseStartedTime() == other.responseStartedTime()
        && responseParseStartedTime() == other.responseParseStartedTime()
        && responseParseFinishedTime() == other.responseParseFinishedTime()
        && responseFinishedTime() == other.responseFinishedTime();
  }
  

} // end of class StartupRequestStatsEvent$StartupRequestStatsEventImpl
