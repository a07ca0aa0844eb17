/*
 * Represents a heartbeat as the four common event fields, set once by the constructor and read
 * through accessors and deprecated aliases. equals and hashCode use exactly these four fields, and
 * the hash is cached after it is first computed.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class HeartbeatEvent$HeartbeatEventImpl implements HeartbeatEvent {
    private final ru.yandex.se.log.ApplicationSource source;
    private final ru.yandex.se.log.TimeContext timeContext;
    private final ru.yandex.se.log.EventTagType tags;
    private final long sequenceNumber;

    /**
     * All four values are stored unchecked, so a null source, time context or tags is allowed, and
     * equals and hashCode handle the null.
     */
    public HeartbeatEvent$HeartbeatEventImpl(ru.yandex.se.log.ApplicationSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final ru.yandex.se.log.ApplicationSource source() {
        return this.source;
    }
    @Override
    public final ru.yandex.se.log.TimeContext timeContext() {
        return this.timeContext;
    }
    @Override
    public final ru.yandex.se.log.EventTagType tags() {
        return this.tags;
    }
    @Override
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        return ru.yandex.se.log.EventTypeEnum.HEARTBEATEVENT;
    }
    /**
     * undead and solicited are constant false for every heartbeat, whatever the builder supplied.
     */
    @Override
    public final boolean undead() {
        return false;
    }
    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * The value 0 means not yet computed, so a hash that evaluates to 0 is simply recomputed on
     * later calls.
     */
    private int hashCode = 0;
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.List _hashParts = new ArrayList();
            _hashParts.add(source());
            _hashParts.add(timeContext());
            _hashParts.add(tags());
            _hashParts.add(sequenceNumber());

            // For example, with source, timeContext and tags all null and sequenceNumber 5, the
            // running value goes 1, 31, 961, 29791, and then 29791*31 + Long.hashCode(5) = 923521
            // + 5 = 923526.
            hashCode = Arrays.hashCode(_hashParts.toArray(new Object[4]));
        }

        return hashCode;
    }

    /**
     * Compares source, timeContext, tags and sequenceNumber, the fields the hash covers. Any
     * HeartbeatEvent can match.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean equals = false;

        if (obj != null && obj instanceof HeartbeatEvent) {
            HeartbeatEvent rhs = (HeartbeatEvent) obj;
            ru.yandex.se.log.ApplicationSource _rhs_source = rhs.source();
            ru.yandex.se.log.ApplicationSource _thisSource = source();
            // Each object field passes only if both sides are null, or both are non-null and
            // equal; a single null side fails the check.
            if ((_thisSource == null || _rhs_source != null) && (_thisSource != null || _rhs_source == null) && (_thisSource == null || _rhs_source == null || _thisSource.equals(_rhs_source))) {
                ru.yandex.se.log.TimeContext _rhs_timeContext = rhs.timeContext();
                ru.yandex.se.log.TimeContext _thisTimeContext = timeContext();
                if ((_thisTimeContext == null || _rhs_timeContext != null) && (_thisTimeContext != null || _rhs_timeContext == null) && (_thisTimeContext == null || _rhs_timeContext == null || _thisTimeContext.equals(_rhs_timeContext))) {
                    ru.yandex.se.log.EventTagType _rhs_tags = rhs.tags();
                    ru.yandex.se.log.EventTagType _thisTags = tags();
                    if ( (_thisTags == null || _rhs_tags != null) && (_thisTags != null || _rhs_tags == null) && (_thisTags == null || _rhs_tags == null || _thisTags.equals(_rhs_tags))) {
                        // sequenceNumber is compared last and decides the result once the three
                        // object fields have matched.
                        equals = sequenceNumber() == rhs.sequenceNumber();
                    }
                }
            }
        }

        return equals;
    }

    /**
     * Each deprecated getter calls its accessor, so both names return the same value.
     */
    @Override
    @Deprecated public final ru.yandex.se.log.ApplicationSource getSource() {
        return this.source();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.TimeContext getTimeContext() {
        return this.timeContext();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.EventTagType getTags() {
        return this.tags();
    }
    @Override
    @Deprecated public final long getSequenceNumber() {
        return this.sequenceNumber();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.EventTypeEnum getType() {
        return this.type();
    }
    @Override
    @Deprecated public final boolean isUndead() {
        return this.undead();
    }
    @Override
    @Deprecated public final boolean isSolicited() {
        return this.solicited();
    }
}
