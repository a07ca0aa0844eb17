/*
 * Immutable value holding a network-change event: the builder passes all five values to the
 * constructor, and the accessors return them unchanged. Each deprecated get-prefixed method
 * delegates to the matching accessor. equals and hashCode both read the same five values through
 * the accessors, so events that compare equal also hash alike. The hash is computed lazily and
 * cached in a mutable field, while type, undead and solicited are fixed constants rather than
 * stored state.
 */
package ru.yandex.se.log;

public final class NetworkChangedEvent$NetworkChangedEventImpl implements ru.yandex.se.log.NetworkChangedEvent
{

    private final ru.yandex.se.log.SysSource source;

    private final ru.yandex.se.log.TimeContext timeContext;

    private final ru.yandex.se.log.EventTagType tags;

    private final long sequenceNumber;

    private final ru.yandex.se.log.NetworkConnectionType network;

    /**
     * Stores the values as given, with no null checks; any of the four references may be null.
     */
    public NetworkChangedEvent$NetworkChangedEventImpl(ru.yandex.se.log.SysSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, ru.yandex.se.log.NetworkConnectionType network) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.network = network;
    }

    @java.lang.Override
    public final ru.yandex.se.log.SysSource source() {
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
    public final ru.yandex.se.log.NetworkConnectionType network() {
        return this.network;
    }

    /**
     * Fixed tag identifying this event kind, independent of the stored values.
     */
    @java.lang.Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        return ru.yandex.se.log.EventTypeEnum.NETWORKCHANGEDEVENT;
    }

    /**
     * Constant false for this event type, as is solicited below.
     */
    @java.lang.Override
    public final boolean undead() {
        return false;
    }

    @java.lang.Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Zero means not yet computed; a real hash of zero is recomputed on every call, giving the
     * same value.
     */
    private int hashCode = 0;

    /**
     * Hashes the five values in a fixed order via Arrays.hashCode: start at 1, then result = 31 *
     * result + element hash, with null counted as 0. Example: all references null and
     * sequenceNumber 0 give 31, 961, 29791, 923521, then 28629151.
     */
    @java.lang.Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            java.util.List<java.lang.Object> fields = new java.util.ArrayList<>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            // Autoboxed to Long, whose hash for small non-negative values equals the value itself,
            // e.g. 5 hashes to 5.
            fields.add(this.sequenceNumber());
            fields.add(this.network());
            this.hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return this.hashCode;
    }

    /**
     * Accepts any NetworkChangedEvent implementation and reads its values through the interface
     * accessors; null or objects of other types give false.
     */
    @java.lang.Override
    public final boolean equals(java.lang.Object obj) {
        boolean result = false;
        if (null != obj) {
            if (obj instanceof ru.yandex.se.log.NetworkChangedEvent) {
                final ru.yandex.se.log.NetworkChangedEvent x = (ru.yandex.se.log.NetworkChangedEvent) obj;
                final ru.yandex.se.log.SysSource the = x.source();
                final ru.yandex.se.log.SysSource my = this.source();
                // The three clauses mean both null, or both non-null and equal: my=null, the=null
                // passes; my=null, the=X fails the second clause; my=A, the=null fails the first.
                if ((my == null || the != null) && (my != null || the == null) && (my == null || the == null || my.equals(the))) {
                    final ru.yandex.se.log.TimeContext the0 = x.timeContext();
                    final ru.yandex.se.log.TimeContext my0 = this.timeContext();
                    if ((my0 == null || the0 != null) && (my0 != null || the0 == null) && (my0 == null || the0 == null || my0.equals(the0))) {
                        final ru.yandex.se.log.EventTagType the1 = x.tags();
                        final ru.yandex.se.log.EventTagType my1 = this.tags();
                        if ((my1 == null || the1 != null) && (my1 != null || the1 == null) && (my1 == null || the1 == null || my1.equals(the1))) {
                            final ru.yandex.se.log.NetworkConnectionType the2 = x.network();
                            final ru.yandex.se.log.NetworkConnectionType my2 = this.network();
                            // Network and sequenceNumber are the last fields compared.
                            if (x.sequenceNumber() == this.sequenceNumber() && (my2 == null || the2 != null) && (my2 != null || the2 == null) && (my2 == null || the2 == null || my2.equals(the2))) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deprecated aliases like this one only delegate to the plain accessors, so both names always
     * return the same value.
     */
    @java.lang.Deprecated
    @java.lang.Override
    public final ru.yandex.se.log.SysSource getSource() {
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
    public final ru.yandex.se.log.NetworkConnectionType getNetwork() {
        return this.network();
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
