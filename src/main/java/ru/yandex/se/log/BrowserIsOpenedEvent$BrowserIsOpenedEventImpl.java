/*
 * Holds one browser-opened event as a value fixed at construction: an application source, time
 * context, tags, sequence number and scope. Each accessor returns its field as stored; type,
 * undead and solicited return constants that play no part in comparison. equals and hashCode both
 * use the five stored values, and the hash is computed once and kept in the only non-final field.
 * The deprecated get and is methods forward to the accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class BrowserIsOpenedEvent$BrowserIsOpenedEventImpl implements BrowserIsOpenedEvent {

    /**
     * Arguments are stored as given, nulls included.
     */
    public BrowserIsOpenedEvent$BrowserIsOpenedEventImpl(
        ApplicationSource source,
        TimeContext timeContext,
        EventTagType tags,
        long sequenceNumber,
        ScopeType scope
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
    }

    public final ApplicationSource source() {
        return this.source;
    }

    public final TimeContext timeContext() {
        return this.timeContext;
    }

    public final EventTagType tags() {
        return this.tags;
    }

    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    public final ScopeType scope() {
        return this.scope;
    }

    /**
     * Identical for every instance, so it never separates two events of this class.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.BROWSERISOPENEDEVENT;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Lazy cache with 0 as the not-yet-computed marker, so a real hash of 0 is recomputed on each
     * call. sequenceNumber is hashed and compared in equals.
     */
    public final int hashCode() {
        // Once a nonzero value is stored, the final fields keep it valid and the list is not
        // rebuilt.
        if(hashCode == 0) {
            final ArrayList<Object> elements = new ArrayList();
            elements.add(this.source());
            elements.add(this.timeContext());
            elements.add(this.tags());
            elements.add(this.sequenceNumber());
            elements.add(this.scope());
            // Each step is 31 times the running value plus the element's hash, with null as 0,
            // starting from 1. Everything null except sequenceNumber 2 gives 1, 31, 961, 29791,
            // 923523, then 923523*31 = 28629213.
            hashCode = Arrays.hashCode(elements.toArray(new Object[5]));
        }
        return hashCode;
    }

    /**
     * Any BrowserIsOpenedEvent implementation with equal source, timeContext, tags,
     * sequenceNumber and scope compares equal.
     */
    public final boolean equals(final Object other) {
        boolean equals = false;
        if(other != null && other instanceof BrowserIsOpenedEvent) {
            final BrowserIsOpenedEvent that = (BrowserIsOpenedEvent)other;
            {
                final ApplicationSource s1 = that.source();
                final ApplicationSource s2 = this.source();
                // True only when both sides are null or both are not; one null alone leaves equals
                // false.
                if((s2 == null || s1 != null) && (s2 != null || s1 == null)) {
                    // Both null passes straight through; otherwise the non-null equals decides.
                    if(s2 == null || s1 == null || s2.equals(s1)) {
                        final TimeContext t1 = that.timeContext();
                        final TimeContext t2 = this.timeContext();
                        if((t2 == null || t1 != null) && (t2 != null || t1 == null)) {
                            if(t2 == null || t1 == null || t2.equals(t1)) {
                                final EventTagType e1 = that.tags();
                                final EventTagType e2 = this.tags();
                                if((e2 == null || e1 != null) && (e2 != null || e1 == null)) {
                                    if(e2 == null || e1 == null || e2.equals(e1)) {
                                        final ScopeType s1_2 = that.scope();
                                        final ScopeType s2_2 = this.scope();
                                        // Scope gets the same null pairing as the three references
                                        // before it.
                                        if((s2_2 == null || s1_2 != null) && (s2_2 != null || s1_2 == null)) {
                                            if(s2_2 == null || s1_2 == null || s2_2.equals(s1_2)) {
                                                // The primitive sequence number is checked only
                                                // after every reference matched.
                                                equals = this.sequenceNumber() == that.sequenceNumber();
                                            }
                                        }
                                    }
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
     * Final fields written only by the constructor.
     */
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;

    @Deprecated
    public final ApplicationSource getSource() {
        return this.source();
    }

    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }

    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }

    @Deprecated
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }

    @Deprecated
    public final ScopeType getScope() {
        return this.scope();
    }

    @Deprecated
    public final EventTypeEnum getType() {
        return this.type();
    }

    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }

    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }

    /**
     * Holds the cached hash; 0 until first computed.
     */
    private int hashCode = 0;

}
