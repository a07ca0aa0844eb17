/*
 * Holds one CitySettingsClick as four immutable values set by the constructor, which
 * CitySettingsClick$Builder.build calls. Accessors and their deprecated twins return the fields,
 * and the type is fixed. equals and hashCode both read the same four values, and the hash is
 * cached after its first computation.
 */
package ru.yandex.se.log;

public final class CitySettingsClick$CitySettingsClickImpl implements ru.yandex.se.log.CitySettingsClick {
    private final ru.yandex.se.log.UiSource source;

    private final ru.yandex.se.log.TimeContext timeContext;

    private final ru.yandex.se.log.EventTagType tags;

    private final long sequenceNumber;

    /**
     * Values are taken as given, null references included, with no checks.
     */
    public CitySettingsClick$CitySettingsClickImpl(final ru.yandex.se.log.UiSource source, final ru.yandex.se.log.TimeContext timeContext, final ru.yandex.se.log.EventTagType tags, final long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final ru.yandex.se.log.UiSource source() {
        return source;
    }

    @Override
    public final ru.yandex.se.log.TimeContext timeContext() {
        return timeContext;
    }

    @Override
    public final ru.yandex.se.log.EventTagType tags() {
        return tags;
    }

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Type of event
     */
    @Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        // Every instance reports CITYSETTINGSCLICK, and undead and solicited are always false.
        return ru.yandex.se.log.EventTypeEnum.CITYSETTINGSCLICK;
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
     * 0 marks the cache as empty. A computed hash of 0 is simply recomputed, with the same result,
     * on later calls.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // Arrays.hashCode folds the four values as result times 31 plus each hash, starting at
            // 1, with null counting as 0. For example, with all three references null and sequence
            // number 0, the running value goes 31, 961, 29791 and finally 923521.
            final java.util.ArrayList<Object> data = new java.util.ArrayList<Object>();
            data.add(this.source());
            data.add(this.timeContext());
            data.add(this.tags());
            data.add(this.sequenceNumber());
            // The hash covers the sequence number too, as equals does.
            this.hashCode = java.util.Arrays.hashCode(data.toArray(new Object[4]));
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Any CitySettingsClick implementation can compare equal; the sequence number is compared too.
        if (other == null || !(other instanceof ru.yandex.se.log.CitySettingsClick)) {
            return false;
        } else {
            final ru.yandex.se.log.CitySettingsClick o = (ru.yandex.se.log.CitySettingsClick) other;
            // Object checks are null-aware: both null is equal, and one null is not. The sequence
            // number uses ==.
            return ((this.source() == null && o.source() == null) || this.source() != null && this.source().equals(o.source()))
            && ((this.timeContext() == null && o.timeContext() == null) || this.timeContext() != null && this.timeContext().equals(o.timeContext()))
            && ((this.tags() == null && o.tags() == null) || this.tags() != null && this.tags().equals(o.tags()))
            && this.sequenceNumber() == o.sequenceNumber();
        }
    }

    /**
     * The deprecated getters from here on only call the matching accessors.
     */
    @Override
    @Deprecated
    public final ru.yandex.se.log.UiSource getSource() {
        return source();
    }

    @Override
    @Deprecated
    public final ru.yandex.se.log.TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final ru.yandex.se.log.EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final ru.yandex.se.log.EventTypeEnum getType() {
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
