/*
 * Immutable request event holding an application source, time context, tags, sequence number and
 * url, built by NetworkRequestEvent$Builder. Accessors return the stored values, and the
 * deprecated get-prefixed methods delegate to them. equals and hashCode read the same five values
 * through the accessors, so events that compare equal also hash alike. The hash is cached lazily
 * in a non-final field after the first call.
 */
package ru.yandex.se.log;

public final class NetworkRequestEvent$NetworkRequestEventImpl implements ru.yandex.se.log.NetworkRequestEvent
{

    private final ru.yandex.se.log.ApplicationSource source;

    private final ru.yandex.se.log.TimeContext timeContext;

    private final ru.yandex.se.log.EventTagType tags;

    private final long sequenceNumber;

    private final String url;

    /**
     * Takes the values as given without validation; a null url is allowed and is handled by equals
     * and hashCode.
     */
    public NetworkRequestEvent$NetworkRequestEventImpl(ru.yandex.se.log.ApplicationSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, String url) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.url = url;
    }

    @java.lang.Override
    public final ru.yandex.se.log.ApplicationSource source() {
        return this.source;
    }

    @java.lang.Override
    public final ru.yandex.se.log.TimeContext timeContext() {
        return this.timeContext;
    }

    @java.lang.Override
    public final ru.yandex.se.log.EventTagType tags() {
        return this.tags;
    }

    @java.lang.Override
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    @java.lang.Override
    public final String url() {
        return this.url;
    }

    /**
     * Constant event-kind tag; undead and solicited below are likewise constant false.
     */
    @java.lang.Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        return ru.yandex.se.log.EventTypeEnum.NETWORKREQUESTEVENT;
    }

    @java.lang.Override
    public final boolean undead() {
        return false;
    }

    @java.lang.Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Holds the cached hash; 0 marks it as unset, so an actual hash of 0 is simply recomputed each
     * time.
     */
    private int hashCode = 0;

    /**
     * Arrays.hashCode folds the elements as result = 31 * result + hash, starting from 1 and using
     * 0 for null. The url uses String.hashCode. Example: with source, time context and tags null,
     * sequence number 1 and url "a", the steps give 31, 961, 29791, 923522, then 923522*31+97 =
     * 28629279.
     */
    @java.lang.Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            java.util.List<java.lang.Object> fields = new java.util.ArrayList<>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            fields.add(this.sequenceNumber());
            // The url takes part in the hash, and equals compares it too.
            fields.add(this.url());
            this.hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return this.hashCode;
    }

    /**
     * Returns false for null; otherwise it checks each value in turn and stops at the first
     * mismatch.
     */
    @java.lang.Override
    public final boolean equals(java.lang.Object obj) {
        boolean result = false;
        if (null != obj) {
            // Equality accepts any NetworkRequestEvent implementation and compares source, time
            // context, tags, sequenceNumber and url.
            if (obj instanceof ru.yandex.se.log.NetworkRequestEvent) {
                final ru.yandex.se.log.NetworkRequestEvent x = (ru.yandex.se.log.NetworkRequestEvent) obj;
                final ru.yandex.se.log.ApplicationSource the = x.source();
                final ru.yandex.se.log.ApplicationSource my = this.source();
                // Null-aware match: passes when both are null, or when both are non-null and
                // my.equals(the); a null on only one side fails.
                if ((my == null || the != null) && (my != null || the == null) && (my == null || the == null || my.equals(the))) {
                    final ru.yandex.se.log.TimeContext the0 = x.timeContext();
                    final ru.yandex.se.log.TimeContext my0 = this.timeContext();
                    if ((my0 == null || the0 != null) && (my0 != null || the0 == null) && (my0 == null || the0 == null || my0.equals(the0))) {
                        final ru.yandex.se.log.EventTagType the1 = x.tags();
                        final ru.yandex.se.log.EventTagType my1 = this.tags();
                        if ((my1 == null || the1 != null) && (my1 != null || the1 == null) && (my1 == null || the1 == null || my1.equals(the1))) {
                            final java.lang.String the2 = x.url();
                            final java.lang.String my2 = this.url();
                            // Compares the sequence number first, so the url check is skipped on a
                            // mismatch. The url test applies the same null-aware rule in ternary
                            // form.
                            result = x.sequenceNumber() == this.sequenceNumber() && (my2 == null ? the2 == null : my2.equals(the2));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deprecated alias; like each get-prefixed method below, it is a one-line delegation, so the
     * two names cannot diverge.
     */
    @java.lang.Deprecated
    @java.lang.Override
    public final ru.yandex.se.log.ApplicationSource getSource() {
        return this.source();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final ru.yandex.se.log.TimeContext getTimeContext() {
        return this.timeContext();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final ru.yandex.se.log.EventTagType getTags() {
        return this.tags();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final String getUrl() {
        return this.url();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final ru.yandex.se.log.EventTypeEnum getType() {
        return this.type();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final boolean isUndead() {
        return this.undead();
    }

    @java.lang.Deprecated
    @java.lang.Override
    public final boolean isSolicited() {
        return this.solicited();
    }

}
