/*
 * Holds one CDMA cell observation as an immutable event. The constructor, called by
 * CurrentCdmaCell$Builder.build, stores the common event fields together with the base station,
 * network and system identity numbers and a latitude and longitude pair. Each plain accessor
 * returns its field, the event type is fixed, and the undead and solicited flags are constant
 * false. hashCode is computed on first use and cached, equals compares by value against any
 * CurrentCdmaCell, and the deprecated getters forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable event value. equals and hashCode cover the same fields.
 */
public final class CurrentCdmaCell$CurrentCdmaCellImpl implements CurrentCdmaCell {

    /**
     * Информация об источнике события
     *
     * @return the value of this field
     */
    @Override
    public final SysSource source() {
        return source;
    }

    private final SysSource source;

    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }

    private final TimeContext timeContext;

    @Override
    public final EventTagType tags() {
        return tags;
    }

    private final EventTagType tags;

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    private final long sequenceNumber;

    /**
     * base station identity code
     *
     * @return the value of this field
     */
    @Override
    public final int bid() {
        return bid;
    }

    private final int bid;

    /**
     * широта
     *
     * @return the value of this field
     */
    @Override
    public final double latitude() {
        return latitude;
    }

    private final double latitude;

    /**
     * долгота
     *
     * @return the value of this field
     */
    @Override
    public final double longitude() {
        return longitude;
    }

    private final double longitude;

    /**
     * network identity
     *
     * @return the value of this field
     */
    @Override
    public final int nid() {
        return nid;
    }

    private final int nid;

    /**
     * system identity
     *
     * @return the value of this field
     */
    @Override
    public final int sid() {
        return sid;
    }

    private final int sid;


    @Override
    public final EventTypeEnum type() {
        // Fixed for the class: every instance reports CURRENTCDMACELL, whatever its field values.
        return EventTypeEnum.CURRENTCDMACELL;
    }

    @Override
    public final boolean undead() {
        // Constant for this event type, as is solicited below; neither depends on the fields.
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }


    /**
     * Cache for hashCode, where 0 means not yet computed, so a hash that works out to exactly 0 is
     * recomputed on every call.
     */
    private int hashCode = 0;

    /**
     * Stores every argument as given, with no checks; reference fields may be null, and both
     * equals and hashCode allow for that.
     */
    public CurrentCdmaCell$CurrentCdmaCellImpl(final SysSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int bid, final double latitude, final double longitude, final int nid, final int sid) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.bid = bid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.nid = nid;
        this.sid = sid;
    }

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // Boxes each field in declaration order (long to Long, int to Integer, double to
            // Double). Order matters, so swapping the bid and nid values changes the hash.
            final List<Object> items = new ArrayList<Object>();
            items.add(this.source());
            items.add(this.timeContext());
            items.add(this.tags());
            items.add(this.sequenceNumber());
            items.add(this.bid());
            // Double's hash is built from its bit pattern, so 0.0 and -0.0 hash differently, which
            // matches the Double.compare test in equals.
            items.add(this.latitude());
            items.add(this.longitude());
            items.add(this.nid());
            items.add(this.sid());
            // This also hashes sequenceNumber and the cell fields, which equals compares too.
            hashCode = Arrays.hashCode(items.toArray(new Object[9]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // A null argument is never equal to an event.
        if (other == null) {
            return false;
        }
        // The match is on the interface, not this class, so an instance of any CurrentCdmaCell
        // implementation with equal field values compares equal; any other type gives false.
        if (other instanceof CurrentCdmaCell) {
            final CurrentCdmaCell o = (CurrentCdmaCell) other;
            final SysSource oSource= o.source();
            final SysSource tSource = source();
            // Null-aware comparison: two nulls count as equal, exactly one null counts as unequal,
            // and otherwise the field's own equals decides. The time context and tags below follow
            // the same pattern.
            if (tSource != null) {
                if (oSource != null) {
                    if (!tSource.equals(oSource)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oSource != null) {
                return false;
            }
            final TimeContext oTimeContext= o.timeContext();
            final TimeContext tTimeContext = timeContext();
            if (tTimeContext != null) {
                if (oTimeContext != null) {
                    if (!tTimeContext.equals(oTimeContext)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oTimeContext != null) {
                return false;
            }
            final EventTagType oTags= o.tags();
            final EventTagType tTags = tags();
            if (tTags != null) {
                if (oTags != null) {
                    if (!tTags.equals(oTags)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oTags != null) {
                return false;
            }
            // Integer fields use ==, while the coordinates use Double.compare, so NaN equals NaN
            // and 0.0 differs from -0.0, the reverse of what == gives in both cases.
            return sequenceNumber() == o.sequenceNumber() && bid() == o.bid()
                    && Double.compare(latitude(), o.latitude()) == 0
                    && Double.compare(longitude(), o.longitude()) == 0
                    && nid() == o.nid() && sid() == o.sid();
        }
        return false;
    }

    /**
     * Информация об источнике события
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final SysSource getSource() {
        // Each deprecated get-prefixed method forwards to its plain accessor, so both forms return
        // the same value.
        return source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    /**
     * base station identity code
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final int getBid() {
        return bid();
    }

    /**
     * широта
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final double getLatitude() {
        return latitude();
    }

    /**
     * долгота
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final double getLongitude() {
        return longitude();
    }

    /**
     * network identity
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final int getNid() {
        return nid();
    }

    /**
     * system identity
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final int getSid() {
        return sid();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        // Forwards to type(), so it returns CURRENTCDMACELL for every instance.
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
}
