/*
 * Immutable UI event for an omnibox swipe, holding a UI source, time context, tags, sequence
 * number and scope. Accessors return the stored values, and each deprecated get-prefixed method
 * calls the matching accessor. equals and hashCode read the same five values through the
 * accessors, so events that compare equal also hash alike. The hash is computed on first use and
 * cached.
 */
package ru.yandex.se.log;

public final class OmniboxSwipeEvent$OmniboxSwipeEventImpl implements ru.yandex.se.log.OmniboxSwipeEvent
{

    private final ru.yandex.se.log.UiSource source;

    private final ru.yandex.se.log.TimeContext timeContext;

    private final ru.yandex.se.log.EventTagType tags;

    private final long sequenceNumber;

    private final ru.yandex.se.log.ScopeType scope;

    /**
     * Stores references unchanged; null is accepted for every reference value, and equals treats
     * two nulls as a match.
     */
    public OmniboxSwipeEvent$OmniboxSwipeEventImpl(ru.yandex.se.log.UiSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, ru.yandex.se.log.ScopeType scope) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
    }

    @java.lang.Override
    public final ru.yandex.se.log.UiSource source() {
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
    public final ru.yandex.se.log.ScopeType scope() {
        return this.scope;
    }

    /**
     * Constant tag for this event kind; the stored values do not affect it.
     */
    @java.lang.Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        return ru.yandex.se.log.EventTypeEnum.OMNIBOXSWIPEEVENT;
    }

    /**
     * Fixed false, as is solicited; no stored value can change either.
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
     * Lazy cache where 0 means unset; if the five values hash to exactly 0, the list is rebuilt
     * and rehashed on each call with the same result.
     */
    private int hashCode = 0;

    /**
     * Collects the five values in a fixed order and folds them with Arrays.hashCode: start at 1,
     * then result = 31 * result + element hash, with null counted as 0. Example: with all
     * references null and sequence number 2, the steps give 31, 961, 29791, 923523, then 28629213.
     */
    @java.lang.Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            java.util.List<java.lang.Object> fields = new java.util.ArrayList<>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            // The sequence number is boxed and hashed, as equals compares it too.
            fields.add(this.sequenceNumber());
            fields.add(this.scope());
            this.hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return this.hashCode;
    }

    /**
     * Returns false for null and for objects that are not an OmniboxSwipeEvent. Otherwise it
     * checks source, time context and tags in nested order and leaves the later checks unevaluated
     * after the first mismatch.
     */
    @java.lang.Override
    public final boolean equals(java.lang.Object obj) {
        boolean result = false;
        if (null != obj) {
            // Any OmniboxSwipeEvent implementation may compare equal when source, time context,
            // tags, sequence number and scope match.
            if (obj instanceof ru.yandex.se.log.OmniboxSwipeEvent) {
                final ru.yandex.se.log.OmniboxSwipeEvent x = (ru.yandex.se.log.OmniboxSwipeEvent) obj;
                final ru.yandex.se.log.UiSource the = x.source();
                final ru.yandex.se.log.UiSource my = this.source();
                // Each nested test applies the null-aware rule: both null matches, both non-null
                // matches only if equals agrees, and one null fails. For example, my=null with
                // the=X fails the second clause.
                if ((my == null || the != null) && (my != null || the == null) && (my == null || the == null || my.equals(the))) {
                    final ru.yandex.se.log.TimeContext the0 = x.timeContext();
                    final ru.yandex.se.log.TimeContext my0 = this.timeContext();
                    if ((my0 == null || the0 != null) && (my0 != null || the0 == null) && (my0 == null || the0 == null || my0.equals(the0))) {
                        final ru.yandex.se.log.EventTagType the1 = x.tags();
                        final ru.yandex.se.log.EventTagType my1 = this.tags();
                        if ((my1 == null || the1 != null) && (my1 != null || the1 == null) && (my1 == null || the1 == null || my1.equals(the1))) {
                            final ru.yandex.se.log.ScopeType the2 = x.scope();
                            final ru.yandex.se.log.ScopeType my2 = this.scope();
                            // Scope and sequenceNumber are the last fields compared.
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
     * This and the other deprecated getters delegate to the plain accessors, so both names return
     * identical values.
     */
    @java.lang.Deprecated
    @java.lang.Override
    public final ru.yandex.se.log.UiSource getSource() {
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
    public final ru.yandex.se.log.ScopeType getScope() {
        return this.scope();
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
