/*
 * Immutable value object for a raw LBS data event: twelve values are set once in the constructor
 * and returned by plain accessors, while type(), undead() and solicited() return constants.
 * hashCode() and equals() both span all twelve values, which keeps equal events hashing alike. The
 * deprecated get/is methods forward to the accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RawLBSDataEvent$RawLBSDataEventImpl implements RawLBSDataEvent {
  private final ApplicationSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final int locationAreaCode;
  private final int clientId;
  private final int mobileCountryCode;
  private final int mobileNetworkCode;
  private final int db;
  private final String wifis;
  private final String singleWifiPointDelimiter;
  private final String internalWifiDelimiter;

  /**
   * Stores the values as passed, with no null checks or validation, so any int (including
   * negatives) and any null string is accepted.
   */
  public RawLBSDataEvent$RawLBSDataEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int locationAreaCode, int clientId, int mobileCountryCode, int mobileNetworkCode, int db, String wifis, String singleWifiPointDelimiter, String internalWifiDelimiter) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.locationAreaCode = locationAreaCode;
    this.clientId = clientId;
    this.mobileCountryCode = mobileCountryCode;
    this.mobileNetworkCode = mobileNetworkCode;
    this.db = db;
    this.wifis = wifis;
    this.singleWifiPointDelimiter = singleWifiPointDelimiter;
    this.internalWifiDelimiter = internalWifiDelimiter;
  }

  public final ApplicationSource source() { return this.source; }

  public final TimeContext timeContext() { return this.timeContext; }

  public final EventTagType tags() { return this.tags; }

  public final long sequenceNumber() { return this.sequenceNumber; }

  public final int locationAreaCode() { return this.locationAreaCode; }

  public final int clientId() { return this.clientId; }

  public final int mobileCountryCode() { return this.mobileCountryCode; }

  public final int mobileNetworkCode() { return this.mobileNetworkCode; }

  public final int db() { return this.db; }

  public final String wifis() { return this.wifis; }

  public final String singleWifiPointDelimiter() { return this.singleWifiPointDelimiter; }

  public final String internalWifiDelimiter() { return this.internalWifiDelimiter; }

  public final EventTypeEnum type() { return EventTypeEnum.RAWLBSDATAEVENT; }

  public final boolean undead() { return false; }

  public final boolean solicited() { return false; }

  /**
   * Lazily filled hash cache in which 0 also means not computed, so a real hash of 0 is recomputed
   * on each call. Concurrent callers may each compute it.
   */
  private int hashCode = 0;

  public final int hashCode() {
    if (hashCode == 0) {
      ArrayList<Object> fields = new ArrayList<>();
      fields.add(source());
      fields.add(timeContext());
      fields.add(tags());
      // Primitives are boxed here: the long uses Long's hash (its low and high 32 bits XORed), and
      // each int hashes to its own value, so db 7 contributes 7.
      fields.add(sequenceNumber());
      fields.add(locationAreaCode());
      fields.add(clientId());
      fields.add(mobileCountryCode());
      fields.add(mobileNetworkCode());
      fields.add(db());
      fields.add(wifis());
      fields.add(singleWifiPointDelimiter());
      fields.add(internalWifiDelimiter());
      // Arrays.hashCode folds the twelve entries in this order as 31*h + element hash from h=1,
      // using 0 for nulls, so reordering the adds changes the resulting hash values.
      hashCode = Arrays.hashCode(fields.toArray(new Object[12]));
    }
    return hashCode;
  }

  /**
   * Compares against any RawLBSDataEvent implementation through its accessors; null or a different
   * type returns false without reading any fields.
   */
  public final boolean equals(Object x) {
    boolean eq = false;
    if ((x != null) && (x instanceof RawLBSDataEvent)) {
      eq = true;
      RawLBSDataEvent ref = (RawLBSDataEvent)x;
      ApplicationSource x_source = ref.source();
      ApplicationSource c_source = this.source();
      // Null-safe match: false when only one side is null, true for two nulls, and otherwise
      // decided by c_source.equals below.
      eq = eq && ((c_source == null) || (x_source != null)) && ((c_source != null) || (x_source == null));
      if (c_source != null) {
        eq = eq && ((c_source.equals(x_source)));
      }
      TimeContext x_timeContext = ref.timeContext();
      TimeContext c_timeContext = this.timeContext();
      eq = eq && ((c_timeContext == null) || (x_timeContext != null)) && ((c_timeContext != null) || (x_timeContext == null));
      if (c_timeContext != null) {
        eq = eq && ((c_timeContext.equals(x_timeContext)));
      }
      EventTagType x_tags = ref.tags();
      EventTagType c_tags = this.tags();
      // The remaining fields are compared as well, so every field that feeds the hash takes part.
      eq = eq && ((c_tags == null) || (x_tags != null)) && ((c_tags != null) || (x_tags == null));
      if (c_tags != null) {
        eq = eq && ((c_tags.equals(x_tags)));
      }
      // Numeric fields compare with ==, and the && chain stops at the first mismatch; for example,
      // equal sequence numbers but locationAreaCode 10 versus 11 end it there.
      eq = eq && (this.sequenceNumber() == ref.sequenceNumber()) && (this.locationAreaCode() == ref.locationAreaCode()) && (this.clientId() == ref.clientId());
      eq = eq && (this.mobileCountryCode() == ref.mobileCountryCode()) && (this.mobileNetworkCode() == ref.mobileNetworkCode()) && (this.db() == ref.db());
      // Strings compare by content and two nulls count as equal; a null on only one side gives
      // false.
      eq = eq && ((this.wifis() == null) ? (ref.wifis() == null) : this.wifis().equals(ref.wifis()));
      eq = eq && ((this.singleWifiPointDelimiter() == null) ? (ref.singleWifiPointDelimiter() == null) : this.singleWifiPointDelimiter().equals(ref.singleWifiPointDelimiter()));
      eq = eq && ((this.internalWifiDelimiter() == null) ? (ref.internalWifiDelimiter() == null) : this.internalWifiDelimiter().equals(ref.internalWifiDelimiter()));
    }
    return eq;
  }

  /**
   * Deprecated aliases; each returns exactly what its plain accessor returns.
   */
  @Deprecated
  public final ApplicationSource getSource() { return source(); }

  @Deprecated
  public final TimeContext getTimeContext() { return timeContext(); }

  @Deprecated
  public final EventTagType getTags() { return tags(); }

  @Deprecated
  public final long getSequenceNumber() { return sequenceNumber(); }

  @Deprecated
  public final int getLocationAreaCode() { return locationAreaCode(); }

  @Deprecated
  public final int getClientId() { return clientId(); }

  @Deprecated
  public final int getMobileCountryCode() { return mobileCountryCode(); }

  @Deprecated
  public final int getMobileNetworkCode() { return mobileNetworkCode(); }

  @Deprecated
  public final int getDb() { return db(); }

  @Deprecated
  public final String getWifis() { return wifis(); }

  @Deprecated
  public final String getSingleWifiPointDelimiter() { return singleWifiPointDelimiter(); }

  @Deprecated
  public final String getInternalWifiDelimiter() { return internalWifiDelimiter(); }

  @Deprecated
  public final EventTypeEnum getType() { return type(); }

  @Deprecated
  public final boolean isUndead() { return undead(); }

  @Deprecated
  public final boolean isSolicited() { return solicited(); }

}
