/*
 * Holds one redirect-status event as a value that does not change after construction: the
 * constructor stores source, time context, tags, sequence number and success flag, and the
 * accessors return them as stored. type, undead and solicited return constants and are left out of
 * equals and hashCode, which both work over the five stored values. The hash is computed on first
 * use and kept in a mutable cache field. The deprecated get and is methods forward to the plain
 * accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class BrowserCookieHijackerRedirectStatus$BrowserCookieHijackerRedirectStatusImpl implements BrowserCookieHijackerRedirectStatus {

    /**
     * No argument is checked; nulls are stored as given and handled by equals and hashCode.
     */
    public BrowserCookieHijackerRedirectStatus$BrowserCookieHijackerRedirectStatusImpl(
        ApplicationSource source,
        TimeContext timeContext,
        EventTagType tags,
        long sequenceNumber,
        boolean succeed
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.succeed = succeed;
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

    public final boolean succeed() {
        return this.succeed;
    }

    public final EventTypeEnum type() {
        return EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Cached lazily in the hashCode field, with 0 meaning not yet computed, so a set of fields
     * that really hashes to 0 is recomputed on every call. The hash covers the same fields as
     * equals.
     */
    public final int hashCode() {
        // The five fields are final, so a stored nonzero hash stays valid and later calls skip
        // building the list.
        if(hashCode == 0) {
            final ArrayList<Object> elements = new ArrayList();
            elements.add(this.source());
            elements.add(this.timeContext());
            elements.add(this.tags());
            elements.add(this.sequenceNumber());
            elements.add(this.succeed());
            // Arrays.hashCode starts at 1 and, per element, multiplies by 31 and adds that
            // element's hash, with null counting as 0; succeed adds Boolean.hashCode, 1231 or
            // 1237. All references null, sequenceNumber 0 and succeed false give 1, 31, 961,
            // 29791, 923521, then 923521*31 + 1237 = 28630388.
            hashCode = Arrays.hashCode(elements.toArray(new Object[5]));
        }
        return hashCode;
    }

    /**
     * Compares source, timeContext, tags, sequenceNumber and succeed. Any object implementing the
     * interface can match, not just this class.
     */
    public final boolean equals(final Object other) {
        boolean equals = false;
        if(other != null && other instanceof BrowserCookieHijackerRedirectStatus) {
            final BrowserCookieHijackerRedirectStatus that = (BrowserCookieHijackerRedirectStatus)other;
            {
                final ApplicationSource s1 = that.source();
                final ApplicationSource s2 = this.source();
                // Passes only when both are null or both are non-null; a null on just one side
                // ends with false.
                if((s2 == null || s1 != null) && (s2 != null || s1 == null)) {
                    // A both-null pair passes without calling equals.
                    if(s2 == null || s1 == null || s2.equals(s1)) {
                        final TimeContext t1 = that.timeContext();
                        final TimeContext t2 = this.timeContext();
                        if((t2 == null || t1 != null) && (t2 != null || t1 == null)) {
                            if(t2 == null || t1 == null || t2.equals(t1)) {
                                final EventTagType e1 = that.tags();
                                final EventTagType e2 = this.tags();
                                if((e2 == null || e1 != null) && (e2 != null || e1 == null)) {
                                    if(e2 == null || e1 == null || e2.equals(e1)) {
                                        // Primitives are compared last, only after all three
                                        // references matched.
                                        equals = this.sequenceNumber() == that.sequenceNumber() && this.succeed() == that.succeed();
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
     * Set once in the constructor; only the hash cache below changes later.
     */
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final boolean succeed;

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
    public final boolean getSucceed() {
        return this.succeed();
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
     * 0 means not yet computed.
     */
    private int hashCode = 0;

}
