/*
 * Holds one raw LBS data event as an immutable value whose fields are all set once in the
 * constructor. hashCode is computed on first use from all fourteen fields and then cached, and
 * equals compares the same fields against any RawLBSDataEvent2 through its accessors. type()
 * always reports RAWLBSDATAEVENT2, while undead() and solicited() are always false. The deprecated
 * get and is methods only delegate to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RawLBSDataEvent2$RawLBSDataEvent2Impl implements RawLBSDataEvent2 {
    public RawLBSDataEvent2$RawLBSDataEvent2Impl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int locationAreaCode, int clientId, int mobileCountryCode, int mobileNetworkCode, int db, String wifis, String singleWifiPointDelimiter, String internalWifiDelimiter, long cellTs, long wifiTs) {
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
        this.cellTs = cellTs;
        this.wifiTs = wifiTs;
    }

    /**
     * A value of 0 means the hash has not been computed yet. If the real hash is 0, it is
     * recomputed on every call. Concurrent first calls may each compute it, but each one writes
     * the same value.
     */
    private int hashCode = 0;

    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final ru.yandex.se.log.EventTagType tags;
    private final long sequenceNumber;
    private final int locationAreaCode;
    private final int clientId;
    private final int mobileCountryCode;
    private final int mobileNetworkCode;
    private final int db;
    private final String wifis;
    private final String singleWifiPointDelimiter;
    private final String internalWifiDelimiter;
    private final long cellTs;
    private final long wifiTs;

    @Override
    public final ApplicationSource source() { return source; }
    public final TimeContext timeContext() { return timeContext; }
    public final ru.yandex.se.log.EventTagType tags() { return tags; }
    public final long sequenceNumber() { return sequenceNumber; }
    public final int locationAreaCode() { return locationAreaCode; }
    public final int clientId() { return clientId; }
    public final int mobileCountryCode() { return mobileCountryCode; }
    public final int mobileNetworkCode() { return mobileNetworkCode; }
    public final int db() { return db; }
    public final String wifis() { return wifis; }
    public final String singleWifiPointDelimiter() { return singleWifiPointDelimiter; }
    public final String internalWifiDelimiter() { return internalWifiDelimiter; }
    public final long cellTs() { return cellTs; }
    public final long wifiTs() { return wifiTs; }
    public final EventTypeEnum type() { return EventTypeEnum.RAWLBSDATAEVENT2; }
    public final boolean undead() { return false ; }
    public final boolean solicited() { return false ; }


    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // The primitives are autoboxed to Long or Integer. Arrays.hashCode folds the elements
            // in order as 31*h plus each element's hash, with null adding 0, so the order of these
            // adds fixes the result.
            ArrayList list = new ArrayList();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            list.add(this.sequenceNumber());
            list.add(this.locationAreaCode());
            list.add(this.clientId());
            list.add(this.mobileCountryCode());
            list.add(this.mobileNetworkCode());
            list.add(this.db());
            list.add(this.wifis());
            list.add(this.singleWifiPointDelimiter());
            list.add(this.internalWifiDelimiter());
            list.add(this.cellTs());
            list.add(this.wifiTs());
            // The fourteen-slot array exactly matches the fourteen adds above, so toArray fills it
            // without allocating a new array.
            hashCode = Arrays.hashCode(list.toArray(new Object[14]));
        };
        return hashCode;
    }


    /**
     * Compares every stored field, the same fields that hashCode uses.
     */
    @Override
    public final boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null) {
            // The check is against the interface, so any RawLBSDataEvent2 implementation can
            // compare equal. A null obj already failed the check above, and an object of another
            // type leaves result false.
            if (obj instanceof RawLBSDataEvent2) {
                RawLBSDataEvent2 other = (RawLBSDataEvent2) obj;
                result = true;
                ApplicationSource e1 = other.source();
                ApplicationSource v1 = this.source();

                // These three clauses pass only when both values are null, or when both are
                // non-null and equal. For example, a null v1 with a non-null e1 fails the second
                // clause.
                result = result && (v1 == null || e1 != null)
                        && (v1 != null || e1 == null)
                        && (v1 == null || e1 == null || v1.equals(e1));
                TimeContext e2 = other.timeContext();
                TimeContext v2 = this. timeContext();

                result = result && (v2 == null || e2 != null)
                        && (v2 != null || e2 == null)
                        && (v2 == null || e2 == null || v2.equals(e2));
                EventTagType e3 = other.tags();
                EventTagType v3 = this. tags();

                result = result && (v3 == null || e3 != null)
                        && (v3 != null || e3 == null)
                        && (v3 == null || e3 == null || v3.equals(e3));

                // Primitives are compared with ==. Each String is equal when both are null, or
                // when this value equals the other's.
                result = result && this.sequenceNumber() == other.sequenceNumber()
                        && this.locationAreaCode() == other.locationAreaCode()
                        && this.clientId() == other.clientId()
                        && this.mobileCountryCode() == other.mobileCountryCode()
                        && this.mobileNetworkCode() == other.mobileNetworkCode()
                        && this.db() == other.db()
                        && (this.wifis() == null ? other.wifis() == null : this.wifis().equals(other.wifis()))
                        && (this.singleWifiPointDelimiter() == null ? other.singleWifiPointDelimiter() == null : this.singleWifiPointDelimiter().equals(other.singleWifiPointDelimiter()))
                        && (this.internalWifiDelimiter() == null ? other.internalWifiDelimiter() == null : this.internalWifiDelimiter().equals(other.internalWifiDelimiter()))
                        && this.cellTs() == other.cellTs()
                        && this.wifiTs() == other.wifiTs();
            }
        }
        return result;
    }

    /**
     * Each deprecated getter only calls its plain accessor, so both forms always return the same
     * value.
     */
    @Deprecated
    public final ApplicationSource getSource() { return source(); }
    @Deprecated
    public final TimeContext getTimeContext() { return timeContext(); }
    @Deprecated
    public final ru.yandex.se.log.EventTagType getTags() { return tags(); }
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
    public final long getCellTs() { return cellTs(); }
    @Deprecated
    public final long getWifiTs() { return wifiTs(); }
    @Deprecated
    public final EventTypeEnum getType() { return type(); }
    @Deprecated
    public final boolean isUndead() { return undead(); }
    @Deprecated
    public final boolean isSolicited() { return solicited(); }
}
