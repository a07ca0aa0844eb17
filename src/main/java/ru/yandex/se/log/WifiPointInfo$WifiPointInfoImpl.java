/*
 * Holds one Wi-Fi point event as final fields, set once by the constructor that
 * WifiPointInfo$Builder.build calls. Each value has a plain accessor and a deprecated get-prefixed
 * twin that forwards to it, and type, undead and solicited return constants. hashCode is computed
 * lazily and cached in the one mutable field, and equals compares the other side through the
 * WifiPointInfo interface rather than its class.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WifiPointInfo$WifiPointInfoImpl implements WifiPointInfo {
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String sSID;
    private final String mAC;
    private final String capabilities;
    private final int frequency;
    private final int rSSI;
    private final long lastSeen;
    /**
     * Cache for hashCode, where 0 means not yet computed. An object whose real hash is 0 therefore
     * recomputes it on every call.
     */
    private int hashCode = 0;

    public WifiPointInfo$WifiPointInfoImpl(
        SysSource source,
        TimeContext timeContext,
        EventTagType tags,
        long sequenceNumber,
        String sSID,
        String mAC,
        String capabilities,
        int frequency,
        int rSSI,
        long lastSeen) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.sSID = sSID;
        this.mAC = mAC;
        this.capabilities = capabilities;
        this.frequency = frequency;
        this.rSSI = rSSI;
        this.lastSeen = lastSeen;
    }

    public final SysSource source() {
        return source;
    }

    public final TimeContext timeContext() {
        return timeContext;
    }

    public final EventTagType tags() {
        return tags;
    }

    public final long sequenceNumber() {
        return sequenceNumber;
    }

    public final String sSID() {
        return sSID;
    }

    public final String mAC() {
        return mAC;
    }

    public final String capabilities() {
        return capabilities;
    }

    public final int frequency() {
        return frequency;
    }

    public final int rSSI() {
        return rSSI;
    }

    public final long lastSeen() {
        return lastSeen;
    }

    /**
     * The deprecated getters only forward to the plain accessors, so both names return the same
     * value.
     */
    @Deprecated public final SysSource getSource() {
        return source();
    }

    @Deprecated public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Deprecated public final EventTagType getTags() {
        return tags();
    }

    @Deprecated public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Deprecated public final String getSSID() {
        return sSID();
    }

    @Deprecated public final String getMAC() {
        return mAC();
    }

    @Deprecated public final String getCapabilities() {
        return capabilities();
    }

    @Deprecated public final int getFrequency() {
        return frequency();
    }

    @Deprecated public final int getRSSI() {
        return rSSI();
    }

    @Deprecated public final long getLastSeen() {
        return lastSeen();
    }

    @Deprecated public final EventTypeEnum getType() {
        return type();
    }

    @Deprecated public final boolean isUndead() {
        return undead();
    }

    @Deprecated public final boolean isSolicited() {
        return solicited();
    }

    /**
     * Fixed per class, so every instance reports WIFIPOINTINFO whatever its fields hold.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.WIFIPOINTINFO;
    }

    /**
     * undead and solicited are constant false for this event type.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Hashes all ten fields in a fixed order, matching the fields that equals compares.
     */
    @Override public final int hashCode() {
        if (hashCode == 0) {
            final List<Object> fields = new ArrayList<Object>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            fields.add(Long.valueOf(this.sequenceNumber()));
            fields.add(this.sSID());
            fields.add(this.mAC());
            fields.add(this.capabilities());
            fields.add(Integer.valueOf(this.frequency()));
            fields.add(Integer.valueOf(this.rSSI()));
            fields.add(Long.valueOf(this.lastSeen()));
            // Arrays.hashCode counts a null element as 0, so null source, tags or strings do not
            // break hashing.
            hashCode = Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return hashCode;
    }

    /**
     * All ten fields are compared; two points differing in SSID, MAC or signal fields are not
     * equal.
     */
    @Override public final boolean equals(Object rhs) {
        // Starts true and is only ever cleared. A single mismatching field makes the result false,
        // while the remaining fields are still evaluated.
        boolean res = true;
        if (rhs != null) {
            // Accepts any WifiPointInfo implementation, read through its accessors. There is no
            // identity shortcut, so comparing an object with itself still walks every field.
            if (rhs instanceof WifiPointInfo) {
                final WifiPointInfo rhs2 = (WifiPointInfo)rhs;
                final SysSource otherSource = rhs2.source();
                // Non-null fields compare with equals, null on both sides matches, and null on one
                // side only is a mismatch. Example: a null source here against a non-null source
                // there gives false.
                if (source() != null && otherSource != null) {
                    res &= source().equals(otherSource);
                } else if (!(source() == null && otherSource == null)) {
                    res = false;
                }
                final TimeContext otherTimeContext = rhs2.timeContext();
                if (timeContext() != null && otherTimeContext != null) {
                    res &= timeContext().equals(otherTimeContext);
                } else if (!(timeContext() == null && otherTimeContext == null)) {
                    res = false;
                }
                final EventTagType otherTags = rhs2.tags();
                if (tags() != null && otherTags != null) {
                    res &= tags().equals(otherTags);
                } else if (!(tags() == null && otherTags == null)) {
                    res = false;
                }
                res &= sequenceNumber() == rhs2.sequenceNumber();
                res &= sameOrBothNull(sSID(), rhs2.sSID());
                res &= sameOrBothNull(mAC(), rhs2.mAC());
                res &= sameOrBothNull(capabilities(), rhs2.capabilities());
                res &= frequency() == rhs2.frequency();
                res &= rSSI() == rhs2.rSSI();
                res &= lastSeen() == rhs2.lastSeen();
            } else {
                res = false;
            }
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Null-tolerant equality used for the three string fields: null equals only null, and
     * otherwise a's equals decides.
     */
    private static boolean sameOrBothNull(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
