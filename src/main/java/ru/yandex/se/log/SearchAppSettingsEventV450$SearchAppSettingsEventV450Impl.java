/*
 * Holds one settings-event snapshot whose twelve values are fixed at construction. It exposes them
 * through plain accessors plus deprecated get/is aliases that forward to those accessors. The
 * event type is the constant SEARCHAPPSETTINGSEVENTV450, and undead and solicited always report
 * false. Equality compares any SearchAppSettingsEventV450 implementation field by field through
 * its accessors. The hash is computed from the same twelve values on first use and cached in the
 * one mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchAppSettingsEventV450$SearchAppSettingsEventV450Impl
        implements SearchAppSettingsEventV450 {

    /**
     * Zero means the hash is not yet computed; a hash that really equals zero is recomputed on
     * each call and gives the same result.
     */
    private int hashCode = 0;

    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final boolean saveHistory;
    private final boolean searchBarEnabled;
    private final boolean reportWeather;
    private final boolean reportTraffic;
    private final boolean reportRates;
    private final boolean collectUserData;
    private final boolean reportInputSuggest;
    private final boolean reportLockNotification;

    /**
     * Arguments are stored as given with no checks, so reference fields may be null; equals and
     * hashCode both handle null.
     */
    public SearchAppSettingsEventV450$SearchAppSettingsEventV450Impl(
        final ApplicationSource source,
        final TimeContext timeContext,
        final EventTagType tags,
        final long sequenceNumber,
        final boolean saveHistory,
        final boolean searchBarEnabled,
        final boolean reportWeather,
        final boolean reportTraffic,
        final boolean reportRates,
        final boolean collectUserData,
        final boolean reportInputSuggest,
        final boolean reportLockNotification
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.saveHistory = saveHistory;
        this.searchBarEnabled = searchBarEnabled;
        this.reportWeather = reportWeather;
        this.reportTraffic = reportTraffic;
        this.reportRates = reportRates;
        this.collectUserData = collectUserData;
        this.reportInputSuggest = reportInputSuggest;
        this.reportLockNotification = reportLockNotification;
    }

    public final ApplicationSource source() {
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

    public final boolean saveHistory() {
        return saveHistory;
    }

    public final boolean searchBarEnabled() {
        return searchBarEnabled;
    }

    public final boolean reportWeather() {
        return reportWeather;
    }

    public final boolean reportTraffic() {
        return reportTraffic;
    }

    public final boolean reportRates() {
        return reportRates;
    }

    public final boolean collectUserData() {
        return collectUserData;
    }

    public final boolean reportInputSuggest() {
        return reportInputSuggest;
    }
    public final boolean reportLockNotification() {
        return reportLockNotification;
    }

    public final EventTypeEnum type() {
        return EventTypeEnum.SEARCHAPPSETTINGSEVENTV450;
    }

    /**
     * This is a constant for the class and is not stored, so the constructor cannot change it.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // The list order fixes the hash. Arrays.hashCode starts at 1 and computes 31*result plus
        // each element's hash, using 0 for null.
        if (0 == hashCode) {
            final ArrayList<Object> h = new ArrayList<Object>();
            h.add(source());
            h.add(timeContext());
            h.add(tags());
            // The long is boxed to Long and each boolean to Boolean, whose hash is 1231 for true
            // and 1237 for false.
            h.add(sequenceNumber());
            h.add(saveHistory());
            h.add(searchBarEnabled());
            h.add(reportWeather());
            h.add(reportTraffic());
            h.add(reportRates());
            h.add(collectUserData());
            h.add(reportInputSuggest());
            h.add(reportLockNotification());
            // Example: with source, timeContext and tags null, sequenceNumber 0 and all flags
            // false, the fold goes 1, 31, 961, 29791. The sequence number then gives 29791*31+0 =
            // 923521. Nine steps of 31*result+1237 follow, wrapping on int overflow.
            hashCode = Arrays.hashCode(h.toArray());
        }
        return hashCode;
    }

    /**
     * Accepts any SearchAppSettingsEventV450, not only this class, and reads the other side only
     * through its accessors. A different implementation holding equal values therefore compares
     * equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        // instanceof is already false for null, so the check above only makes that early return
        // explicit.
        if (!(o instanceof SearchAppSettingsEventV450)) {
            return false;
        }

        final SearchAppSettingsEventV450 rhs = (SearchAppSettingsEventV450) o;
        {
            // Each reference block treats two nulls as equal and one null as unequal; otherwise
            // this object's value decides through equals.
            final ApplicationSource l = rhs.source();
            final ApplicationSource r = source();
            if (null == r && null != l) {
                return false;
            }
            if (null != r && null == l) {
                return false;
            }
            if (null != r && null != l && !r.equals(l)) {
                return false;
            }
        }
        {
            final TimeContext l = rhs.timeContext();
            final TimeContext r = timeContext();
            if (null == r && null != l) {
                return false;
            }
            if (null != r && null == l) {
                return false;
            }
            if (null != r && null != l && !r.equals(l)) {
                return false;
            }
        }
        {
            final EventTagType l = rhs.tags();
            final EventTagType r = tags();
            if (null == r && null != l) {
                return false;
            }
            if (null != r && null == l) {
                return false;
            }
            if (null != r && null != l && !r.equals(l)) {
                return false;
            }
        }
        // Primitives are compared directly, and the first of the nine to differ makes the result
        // false.
        if (sequenceNumber() != rhs.sequenceNumber()
                || saveHistory() != rhs.saveHistory()
                || searchBarEnabled() != rhs.searchBarEnabled()
                || reportWeather() != rhs.reportWeather()
                || reportTraffic() != rhs.reportTraffic()
                || reportRates() != rhs.reportRates()
                || collectUserData() != rhs.collectUserData()
                || reportInputSuggest() != rhs.reportInputSuggest()
                || reportLockNotification() != rhs.reportLockNotification()) {
            return false;
        }
        return true;
    }

    /**
     * Each deprecated getter below forwards to the matching accessor, so both names always return
     * the same value.
     */
    @Deprecated
    public final ApplicationSource getSource() {
        return source();
    }

    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }

    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Deprecated
    public final boolean getSaveHistory() {
        return saveHistory();
    }

    @Deprecated
    public final boolean getSearchBarEnabled() {
        return searchBarEnabled();
    }

    @Deprecated
    public final boolean getReportWeather() {
        return reportWeather();
    }

    @Deprecated
    public final boolean getReportTraffic() {
        return reportTraffic();
    }

    @Deprecated
    public final boolean getReportRates() {
        return reportRates();
    }

    @Deprecated
    public final boolean getCollectUserData() {
        return collectUserData();
    }

    @Deprecated
    public final boolean getReportInputSuggest() {
        return reportInputSuggest();
    }
    @Deprecated
    public final boolean getReportLockNotification() {
        return reportLockNotification();
    }
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Deprecated
    public final boolean isUndead() {
        return undead();
    }

    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
}
