/*
 * Holds one geo state change as nine final fields, set once by the constructor and read through
 * accessor methods. Equality and hashing are value based over all nine fields, and the hash is
 * computed lazily and cached in a mutable field. The deprecated get-prefixed methods delegate to
 * the plain accessors, so both names return the same values. type, undead and solicited return
 * constants that do not depend on the fields.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class GeoStateChangedEvent$GeoStateChangedEventImpl implements GeoStateChangedEvent {
    private final ru.yandex.se.log.ApplicationSource source;
    private final ru.yandex.se.log.TimeContext timeContext;
    private final ru.yandex.se.log.EventTagType tags;
    private final long sequenceNumber;
    private final int cellSignalStrength;
    private final ru.yandex.se.log.Location location;
    private final ru.yandex.se.log.Timestamp sampleTime;
    private final double speed;
    private final ru.yandex.se.log.GeoDataProviderType providerType;

    /**
     * Stores each argument as given, with no null or range check; the builder passes any unset
     * numeric as 0.
     */
    public GeoStateChangedEvent$GeoStateChangedEventImpl(ru.yandex.se.log.ApplicationSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, int cellSignalStrength, ru.yandex.se.log.Location location, ru.yandex.se.log.Timestamp sampleTime, double speed, ru.yandex.se.log.GeoDataProviderType providerType) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.cellSignalStrength = cellSignalStrength;
        this.location = location;
        this.sampleTime = sampleTime;
        this.speed = speed;
        this.providerType = providerType;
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
    public final int cellSignalStrength() {
        return this.cellSignalStrength;
    }
    @Override
    public final ru.yandex.se.log.Location location() {
        return this.location;
    }
    @Override
    public final ru.yandex.se.log.Timestamp sampleTime() {
        return this.sampleTime;
    }
    @Override
    public final double speed() {
        return this.speed;
    }
    @Override
    public final ru.yandex.se.log.GeoDataProviderType providerType() {
        return this.providerType;
    }

    @Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        return ru.yandex.se.log.EventTypeEnum.GEOSTATECHANGEDEVENT;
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
     * The value 0 means the hash is not yet computed. A hash that really comes out as 0 is
     * therefore recomputed on every call, and it gives the same value each time because the fields
     * are final.
     */
    private int hashCode = 0;
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // The primitive accessors are autoboxed to Long, Integer and Double, so their hashes
            // follow those wrapper classes. The order of the adds is part of the hash, so
            // reordering them changes every result.
            java.util.List _hashParts = new ArrayList();
            _hashParts.add(source());
            _hashParts.add(timeContext());
            _hashParts.add(tags());
            _hashParts.add(sequenceNumber());
            _hashParts.add(cellSignalStrength());
            _hashParts.add(location());
            _hashParts.add(sampleTime());
            _hashParts.add(speed());
            _hashParts.add(providerType());

            // Arrays.hashCode starts at 1 and folds each element in as 31*h + elementHash, with
            // null counting as 0. An unset object field therefore still shifts the result by one
            // position but adds nothing.
            hashCode = Arrays.hashCode(_hashParts.toArray(new Object[9]));
        }

        return hashCode;
    }

    /**
     * Accepts any GeoStateChangedEvent, not just this class. It compares source, timeContext,
     * tags, location, sampleTime and providerType, then sequenceNumber, cellSignalStrength and
     * speed.
     */
    @Override
    public final boolean equals(Object obj) {
        // Stays false unless every nested check passes; a mismatch at any level skips all later
        // comparisons.
        boolean equals = false;

        if (obj != null && obj instanceof GeoStateChangedEvent) {
            GeoStateChangedEvent rhs = (GeoStateChangedEvent) obj;
            ru.yandex.se.log.ApplicationSource _rhs_source = rhs.source();
            ru.yandex.se.log.ApplicationSource _thisSource = source();
            // The three clauses express null-aware equality: both null passes, exactly one null
            // fails, and both non-null defers to equals. For example, a null source here against a
            // non-null source on rhs fails the first clause.
            if ((_thisSource == null || _rhs_source != null) && (_thisSource != null || _rhs_source == null) && (_thisSource == null || _rhs_source == null || _thisSource.equals(_rhs_source))) {
                ru.yandex.se.log.TimeContext _rhs_timeContext = rhs.timeContext();
                ru.yandex.se.log.TimeContext _thisTimeContext = timeContext();
                if ((_thisTimeContext == null || _rhs_timeContext != null) && (_thisTimeContext != null || _rhs_timeContext == null) && (_thisTimeContext == null || _rhs_timeContext == null || _thisTimeContext.equals(_rhs_timeContext))) {
                    ru.yandex.se.log.EventTagType _rhs_tags = rhs.tags();
                    ru.yandex.se.log.EventTagType _thisTags = tags();
                    if ((_thisTags == null || _rhs_tags != null) && (_thisTags != null || _rhs_tags == null) && (_thisTags == null || _rhs_tags == null || _thisTags.equals(_rhs_tags))) {
                        ru.yandex.se.log.Location _rhs_location = rhs.location();
                        ru.yandex.se.log.Location _thisLocation = location();
                        if ((_thisLocation == null || _rhs_location != null) && (_thisLocation != null || _rhs_location == null) && (_thisLocation == null || _rhs_location == null || _thisLocation.equals(_rhs_location))) {
                            ru.yandex.se.log.Timestamp _rhs_sampleTime = rhs.sampleTime();
                            ru.yandex.se.log.Timestamp _thisSampleTime = sampleTime();
                            if ((_thisSampleTime == null || _rhs_sampleTime != null) && (_thisSampleTime != null || _rhs_sampleTime == null) && (_thisSampleTime == null || _rhs_sampleTime == null || _thisSampleTime.equals(_rhs_sampleTime))) {
                                ru.yandex.se.log.GeoDataProviderType _rhs_providerType = rhs.providerType();
                                ru.yandex.se.log.GeoDataProviderType _thisProviderType = providerType();
                                // Speed is compared with Double.compare rather than ==, so two NaN
                                // speeds count as equal and 0.0 against -0.0 counts as different.
                                // This matches Double.hashCode, so equal events keep equal hashes.
                                if ( (_thisProviderType == null || _rhs_providerType != null) && (_thisProviderType != null || _rhs_providerType == null) && (_thisProviderType == null || _rhs_providerType == null || _thisProviderType.equals(_rhs_providerType))
                                        && sequenceNumber() == rhs.sequenceNumber() && cellSignalStrength() == rhs.cellSignalStrength() && Double.compare(speed(), rhs.speed()) == 0) {
                                    equals = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return equals;
    }

    /**
     * Each deprecated alias below only calls the matching accessor, so it stays in step with that
     * accessor; changing an accessor changes its alias too.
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
    @Deprecated public final int getCellSignalStrength() {
        return this.cellSignalStrength();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.Location getLocation() {
        return this.location();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.Timestamp getSampleTime() {
        return this.sampleTime();
    }
    @Override
    @Deprecated public final double getSpeed() {
        return this.speed();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.GeoDataProviderType getProviderType() {
        return this.providerType();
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
