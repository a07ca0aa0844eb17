/*
 * Holds one search-request event as eighteen values, set once in the constructor and exposed
 * through plain accessors. type() always reports SEARCHREQUEST, and undead() and solicited()
 * always report false, whatever was passed in. hashCode() folds the same eighteen accessor values
 * into one number and caches it. equals() walks those values in declaration order against any
 * other SearchRequest and stops at the first difference. The get-prefixed methods are deprecated
 * aliases that each forward to the matching accessor, so both naming styles return the same value.
 */
package ru.yandex.se.log;

final public class SearchRequest$SearchRequestImpl implements SearchRequest {
    /**
     * Stored under the name source1, but source() is its only reader and returns it unchanged. The
     * constructor's source parameter is what fills it.
     */
    private final ru.yandex.se.log.ServerSource source1;
    public final ru.yandex.se.log.ServerSource source() { return this.source1; }

    /**
     * Like every value field here, this is final and assigned only in the constructor, so the
     * reference never changes after construction. A null passed in is kept as null.
     */
    private final ru.yandex.se.log.TimeContext timeContext;
    public final ru.yandex.se.log.TimeContext timeContext() { return this.timeContext; }

    private final ru.yandex.se.log.EventTagType tags;
    public final ru.yandex.se.log.EventTagType tags() { return this.tags; }

    /**
     * requestId and parentRequestId share the RequestId type but are separate values. equals
     * compares each only with the field of the same name on the other object.
     */
    private final ru.yandex.se.log.RequestId requestId;
    public final ru.yandex.se.log.RequestId requestId() { return this.requestId; }

    /**
     * userId is compared through UserId's own equals, so that method alone decides whether two
     * users count as the same here.
     */
    private final ru.yandex.se.log.UserId userId;
    public final ru.yandex.se.log.UserId userId() { return this.userId; }

    private final ru.yandex.se.log.ServiceKey serviceKey;
    public final ru.yandex.se.log.ServiceKey serviceKey() { return this.serviceKey; }

    private final ru.yandex.se.log.AccessEntry accessEntry;
    public final ru.yandex.se.log.AccessEntry accessEntry() { return this.accessEntry; }

    private final ru.yandex.se.log.RequestId parentRequestId;
    public final ru.yandex.se.log.RequestId parentRequestId() { return this.parentRequestId; }

    private final ru.yandex.se.log.Location location;
    public final ru.yandex.se.log.Location location() { return this.location; }

    private final ru.yandex.se.log.Experiment experiment;
    public final ru.yandex.se.log.Experiment experiment() { return this.experiment; }

    private final ru.yandex.se.log.Version appVersion;
    public final ru.yandex.se.log.Version appVersion() { return this.appVersion; }

    private final ru.yandex.se.log.Platform platform;
    public final ru.yandex.se.log.Platform platform() { return this.platform; }

    private final ru.yandex.se.log.TimeZone timezone;
    public final ru.yandex.se.log.TimeZone timezone() { return this.timezone; }

    private final ru.yandex.se.log.Locale locale;
    public final ru.yandex.se.log.Locale locale() { return this.locale; }

    /**
     * A primitive, so it can never be null. equals compares it with ==, and hashCode boxes it to
     * an Integer whose hash is the int value itself.
     */
    private final int regionId;
    public final int regionId() { return this.regionId; }

    /**
     * Also a primitive. In hashCode it becomes a Boolean, whose hash is 1231 for true and 1237 for
     * false.
     */
    private final boolean internal;
    public final boolean internal() { return this.internal; }

    /**
     * referer and text are both Strings and compared with String.equals. Two requests whose values
     * differ only in letter case are therefore unequal.
     */
    private final java.lang.String referer;
    public final java.lang.String referer() { return this.referer; }

    private final java.lang.String text;
    public final java.lang.String text() { return this.text; }
    /**
     * Fixed regardless of constructor input, and it takes no part in hashCode or equals.
     */
    public final ru.yandex.se.log.EventTypeEnum type() { return ru.yandex.se.log.EventTypeEnum.SEARCHREQUEST; }
    /**
     * Both flags are constants, so every instance of this class answers false. Like type(), they
     * are not part of equality or hashing.
     */
    public final boolean undead() { return false; };
    public final boolean solicited() { return false; };
    /**
     * Cache for hashCode(); zero means not yet computed. If the real combined hash happens to be
     * zero, the cache never holds and the value is recomputed on every call, which is slower but
     * gives the same result.
     */
    private int hashCode = 0;
    /**
     * Two threads may both find zero and compute the value. Since every input is a final field,
     * they produce the same int, and because int writes are atomic, a reader sees either zero or
     * the finished value.
     */
    @java.lang.Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // The values are added through the accessors in the same order equals() checks them.
            // Arrays.hashCode depends on order, so reordering these lines changes the computed
            // hash for every instance.
            final java.util.List<Object> hashCodes = new java.util.ArrayList<>();
            hashCodes.add(this.source());
            hashCodes.add(this.timeContext());
            hashCodes.add(this.tags());
            hashCodes.add(this.requestId());
            hashCodes.add(this.userId());
            hashCodes.add(this.serviceKey());
            hashCodes.add(this.accessEntry());
            hashCodes.add(this.parentRequestId());
            hashCodes.add(this.location());
            hashCodes.add(this.experiment());
            hashCodes.add(this.appVersion());
            hashCodes.add(this.platform());
            hashCodes.add(this.timezone());
            hashCodes.add(this.locale());
            // Autoboxing turns regionId and internal into Integer and Boolean so they can sit in
            // the Object list beside the reference values.
            hashCodes.add(this.regionId());
            hashCodes.add(this.internal());
            hashCodes.add(this.referer());
            hashCodes.add(this.text());
            // Arrays.hashCode starts at 1 and, for each element, computes 31 * result + (element
            // == null ? 0 : element.hashCode()). For a two-element array [null, Integer 213] that
            // gives 31 * (31 * 1 + 0) + 213 = 961 + 213 = 1174. Here the same fold runs over all
            // eighteen values, nulls add 0, and overflow wraps around in int arithmetic.
            this.hashCode = java.util.Arrays.hashCode(hashCodes.toArray());
        }
        // Later calls return the cached value without rebuilding the list.
        return this.hashCode;
    }

    /**
     * Accepts any SearchRequest, not only this class, and reads the other side through its
     * accessors. A different implementation holding the same eighteen values therefore compares
     * equal. res starts false and is set to true in exactly one place, after the last check
     * passes.
     */
    @java.lang.Override
    public final boolean equals(final java.lang.Object obj) {
        boolean res = false;
        // null and any object that is not a SearchRequest fail here and fall to the outer else,
        // which gives false.
        if (obj != null && obj instanceof SearchRequest
                ) {
            // This cast cannot fail, because the instanceof test has just passed.
            final SearchRequest o = (SearchRequest) obj;
                {
                    // Each value is read once from each side and compared under the same three-way
                    // null rule, which every reference value below repeats.
                    final ru.yandex.se.log.ServerSource thatSource = o.source();
                    final ru.yandex.se.log.ServerSource thisSource = this.source();
                    // Both null counts as equal, exactly one null counts as different, and two
                    // non-null values are compared with the value's own equals(). For example, a
                    // null source here against a non-null source there matches the second clause
                    // and ends the comparison as unequal.
                    if ((thisSource != null && thatSource == null)
                            || (thisSource == null && thatSource != null)
                            || (thisSource != null
                                    && thatSource != null
                                    && !thisSource.equals(thatSource))) {
                        // A mismatch leaves res false and skips every nested check below it, so
                        // later values are never read.
                        res = false;
                    } else {
                        {
                            // Reached only when the sources matched. Each deeper block likewise
                            // runs only after every earlier value has matched.
                            final ru.yandex.se.log.TimeContext thatTimeContext = o.timeContext();
                            final ru.yandex.se.log.TimeContext thisTimeContext = this.timeContext();
                            if ((thisTimeContext != null && thatTimeContext == null)
                                    || (thisTimeContext == null && thatTimeContext != null)
                                    || (thisTimeContext != null
                                            && thatTimeContext != null
                                            && !thisTimeContext.equals(thatTimeContext))) {
                                res = false;
                            } else {
                                {
                                    // tags is compared as a whole EventTagType value through its
                                    // own equals, not element by element here.
                                    final ru.yandex.se.log.EventTagType thatTags = o.tags();
                                    final ru.yandex.se.log.EventTagType thisTags = this.tags();
                                    if ((thisTags != null && thatTags == null)
                                            || (thisTags == null && thatTags != null)
                                            || (thisTags != null
                                                    && thatTags != null
                                                    && !thisTags.equals(thatTags))) {
                                        res = false;
                                    } else {
                                        {
                                            // Checking stops at the first difference. Two events
                                            // with different request ids never reach the user id
                                            // comparison or any later value.
                                            final ru.yandex.se.log.RequestId thatRequestId = o.requestId();
                                            final ru.yandex.se.log.RequestId thisRequestId = this.requestId();
                                            if ((thisRequestId != null && thatRequestId == null)
                                                    || (thisRequestId == null && thatRequestId != null)
                                                    || (thisRequestId != null
                                                            && thatRequestId != null
                                                            && !thisRequestId.equals(thatRequestId))) {
                                                res = false;
                                            } else {
                                                {
                                                    final ru.yandex.se.log.UserId thatUserId = o.userId();
                                                    final ru.yandex.se.log.UserId thisUserId = this.userId();
                                                    if ((thisUserId != null && thatUserId == null)
                                                            || (thisUserId == null && thatUserId != null)
                                                            || (thisUserId != null
                                                                    && thatUserId != null
                                                                    && !thisUserId.equals(thatUserId))) {
                                                        res = false;
                                                    } else {
                                                        {
                                                            final ru.yandex.se.log.ServiceKey thatServiceKey = o.serviceKey();
                                                            final ru.yandex.se.log.ServiceKey thisServiceKey = this.serviceKey();
                                                            if ((thisServiceKey != null && thatServiceKey == null)
                                                                    || (thisServiceKey == null && thatServiceKey != null)
                                                                    || (thisServiceKey != null
                                                                            && thatServiceKey != null
                                                                            && !thisServiceKey.equals(thatServiceKey))) {
                                                                res = false;
                                                            } else {
                                                                {
                                                                    final ru.yandex.se.log.AccessEntry thatAccessEntry = o.accessEntry();
                                                                    final ru.yandex.se.log.AccessEntry thisAccessEntry = this.accessEntry();
                                                                    if ((thisAccessEntry != null && thatAccessEntry == null)
                                                                            || (thisAccessEntry == null && thatAccessEntry != null)
                                                                            || (thisAccessEntry != null
                                                                                    && thatAccessEntry != null
                                                                                    && !thisAccessEntry.equals(thatAccessEntry))) {
                                                                        res = false;
                                                                    } else {
                                                                        {
                                                                            // Each side's parentRequestId is compared with the
                                                                            // other's parentRequestId, never with its requestId.
                                                                            // Two events whose requestId and parentRequestId are
                                                                            // swapped with each other therefore compare unequal
                                                                            // at the earlier requestId step.
                                                                            final ru.yandex.se.log.RequestId thatParentRequestId = o.parentRequestId();
                                                                            final ru.yandex.se.log.RequestId thisParentRequestId = this.parentRequestId();
                                                                            if ((thisParentRequestId != null && thatParentRequestId == null)
                                                                                    || (thisParentRequestId == null && thatParentRequestId != null)
                                                                                    || (thisParentRequestId != null
                                                                                            && thatParentRequestId != null
                                                                                            && !thisParentRequestId.equals(thatParentRequestId))) {
                                                                                res = false;
                                                                            } else {
                                                                                {
                                                                                    final ru.yandex.se.log.Location thatLocation = o.location();
                                                                                    final ru.yandex.se.log.Location thisLocation = this.location();
                                                                                    if ((thisLocation != null && thatLocation == null)
                                                                                            || (thisLocation == null && thatLocation != null)
                                                                                            || (thisLocation != null
                                                                                                    && thatLocation != null
                                                                                                    && !thisLocation.equals(thatLocation))) {
                                                                                        res = false;
                                                                                    } else {
                                                                                        {
                                                                                            // No value is skipped. An experiment mismatch alone
                                                                                            // is enough to make two otherwise identical requests
                                                                                            // unequal.
                                                                                            final ru.yandex.se.log.Experiment thatExperiment = o.experiment();
                                                                                            final ru.yandex.se.log.Experiment thisExperiment = this.experiment();
                                                                                            if ((thisExperiment != null && thatExperiment == null)
                                                                                                    || (thisExperiment == null && thatExperiment != null)
                                                                                                    || (thisExperiment != null
                                                                                                            && thatExperiment != null
                                                                                                            && !thisExperiment.equals(thatExperiment))) {
                                                                                                res = false;
                                                                                            } else {
                                                                                                {
                                                                                                    final ru.yandex.se.log.Version thatAppVersion = o.appVersion();
                                                                                                    final ru.yandex.se.log.Version thisAppVersion = this.appVersion();
                                                                                                    if ((thisAppVersion != null && thatAppVersion == null)
                                                                                                            || (thisAppVersion == null && thatAppVersion != null)
                                                                                                            || (thisAppVersion != null
                                                                                                                    && thatAppVersion != null
                                                                                                                    && !thisAppVersion.equals(thatAppVersion))) {
                                                                                                        res = false;
                                                                                                    } else {
                                                                                                        {
                                                                                                            final ru.yandex.se.log.Platform thatPlatform = o.platform();
                                                                                                            final ru.yandex.se.log.Platform thisPlatform = this.platform();
                                                                                                            if ((thisPlatform != null && thatPlatform == null)
                                                                                                                    || (thisPlatform == null && thatPlatform != null)
                                                                                                                    || (thisPlatform != null
                                                                                                                            && thatPlatform != null
                                                                                                                            && !thisPlatform.equals(thatPlatform))) {
                                                                                                                res = false;
                                                                                                            } else {
                                                                                                                {
                                                                                                                    // timezone and locale are the last reference values
                                                                                                                    // before the two primitive ones. A mismatch in
                                                                                                                    // either ends the walk with false.
                                                                                                                    final ru.yandex.se.log.TimeZone thatTimezone = o.timezone();
                                                                                                                    final ru.yandex.se.log.TimeZone thisTimezone = this.timezone();
                                                                                                                    if ((thisTimezone != null && thatTimezone == null)
                                                                                                                            || (thisTimezone == null && thatTimezone != null)
                                                                                                                            || (thisTimezone != null
                                                                                                                                    && thatTimezone != null
                                                                                                                                    && !thisTimezone.equals(thatTimezone))) {
                                                                                                                        res = false;
                                                                                                                    } else {
                                                                                                                        {
                                                                                                                            // If locale matches, control moves to the else-if
                                                                                                                            // that compares regionId with == on the two ints, so
                                                                                                                            // no null handling is needed there.
                                                                                                                            final ru.yandex.se.log.Locale thatLocale = o.locale();
                                                                                                                            final ru.yandex.se.log.Locale thisLocale = this.locale();
                                                                                                                            if ((thisLocale != null && thatLocale == null)
                                                                                                                                    || (thisLocale == null && thatLocale != null)
                                                                                                                                    || (thisLocale != null
                                                                                                                                            && thatLocale != null
                                                                                                                                            && !thisLocale.equals(thatLocale))) {
                                                                                                                                res = false;
                                                                                                                            } else if (this.regionId() == o
                                                                                                                                    .regionId
                                                                                                                                    ()) {
                                                                                                                                // Reached only when regionId matched. internal is
                                                                                                                                // compared with == on the two booleans.
                                                                                                                                if (this.internal() == o
                                                                                                                                        .internal
                                                                                                                                        ()) {
                                                                                                                                    {
                                                                                                                                        // referer returns to the three-way null rule,
                                                                                                                                        // because a String can be null.
                                                                                                                                        final java.lang.String thatReferer = o.referer();
                                                                                                                                        final java.lang.String thisReferer = this.referer();
                                                                                                                                        if ((thisReferer != null && thatReferer == null)
                                                                                                                                                || (thisReferer == null && thatReferer != null)
                                                                                                                                                || (thisReferer != null
                                                                                                                                                        && thatReferer != null
                                                                                                                                                        && !thisReferer.equals(thatReferer))) {
                                                                                                                                            res = false;
                                                                                                                                        } else {
                                                                                                                                            {
                                                                                                                                                // text, the value SearchRequest adds on top of
                                                                                                                                                // Request, is checked last.
                                                                                                                                                final java.lang.String thatText = o.text();
                                                                                                                                                final java.lang.String thisText = this.text();
                                                                                                                                                if ((thisText != null && thatText == null)
                                                                                                                                                        || (thisText == null && thatText != null)
                                                                                                                                                        || (thisText != null
                                                                                                                                                                && thatText != null
                                                                                                                                                                && !thisText.equals(thatText))) {
                                                                                                                                                    res = false;
                                                                                                                                                } else {
                                                                                                                                                    // The only assignment of true, made only after all
                                                                                                                                                    // eighteen values have matched.
                                                                                                                                                    res = true;
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // Reached when regionId matched but internal
                                                                                                                                    // differed.
                                                                                                                                    res = false;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                // Reached when every reference value up to locale
                                                                                                                                // matched but regionId differed.
                                                                                                                                res = false;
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        } else {
            res = false;
        }
        // Every path above assigns res once before reaching this single return.
        return res;
    }
    /**
     * The get-prefixed methods below are deprecated aliases, and each one just calls its accessor.
     * A change to how a value is returned therefore only needs to be made in the accessor for both
     * names to follow.
     */
    @java.lang.Deprecated
    public final ru.yandex.se.log.ServerSource getSource() { return this.source(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.TimeContext getTimeContext() { return this.timeContext(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.EventTagType getTags() { return this.tags(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.RequestId getRequestId() { return this.requestId(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.UserId getUserId() { return this.userId(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.ServiceKey getServiceKey() { return this.serviceKey(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.AccessEntry getAccessEntry() { return this.accessEntry(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.RequestId getParentRequestId() { return this.parentRequestId(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.Location getLocation() { return this.location(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.Experiment getExperiment() { return this.experiment(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.Version getAppVersion() { return this.appVersion(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.Platform getPlatform() { return this.platform(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.TimeZone getTimezone() { return this.timezone(); }
    @java.lang.Deprecated
    public final ru.yandex.se.log.Locale getLocale() { return this.locale(); }
    /**
     * Returns the primitive regionId directly, so the result is never null.
     */
    @java.lang.Deprecated
    public final int getRegionId() { return this.regionId(); }
    /**
     * Uses the get prefix even though it returns a boolean, and gives the same value as
     * internal().
     */
    @java.lang.Deprecated
    public final boolean getInternal() { return this.internal(); }
    @java.lang.Deprecated
    public final java.lang.String getReferer() { return this.referer(); }
    @java.lang.Deprecated
    public final java.lang.String getText() { return this.text(); }
    /**
     * Like type(), this always returns SEARCHREQUEST.
     */
    @java.lang.Deprecated
    public final ru.yandex.se.log.EventTypeEnum getType() { return this.type(); }
    /**
     * Always false, since undead() returns a constant.
     */
    @java.lang.Deprecated
    public final boolean isUndead() { return this.undead(); };
    /**
     * Always false, since solicited() returns a constant.
     */
    @java.lang.Deprecated
    public final boolean isSolicited() { return this.solicited(); };

    /**
     * Stores every argument as given, with no null checks and no copies, so the instance shares
     * the objects the caller passed. Parameters are matched by position, which is what
     * SearchRequest$Builder.build() relies on. referer and text are adjacent Strings, so swapping
     * them at a call site still compiles and silently exchanges their values.
     */
    public SearchRequest$SearchRequestImpl(final ru.yandex.se.log.ServerSource source, final ru.yandex.se.log.TimeContext timeContext, final ru.yandex.se.log.EventTagType tags, final ru.yandex.se.log.RequestId requestId, final ru.yandex.se.log.UserId userId, final ru.yandex.se.log.ServiceKey serviceKey, final ru.yandex.se.log.AccessEntry accessEntry, final ru.yandex.se.log.RequestId parentRequestId, final ru.yandex.se.log.Location location, final ru.yandex.se.log.Experiment experiment, final ru.yandex.se.log.Version appVersion, final ru.yandex.se.log.Platform platform, final ru.yandex.se.log.TimeZone timezone, final ru.yandex.se.log.Locale locale, final int regionId, final boolean internal, final java.lang.String referer, final java.lang.String text) {
        // The source parameter lands in source1, the only field whose name differs from its
        // parameter.
        this.source1 = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.serviceKey = serviceKey;
        this.accessEntry = accessEntry;
        this.parentRequestId = parentRequestId;
        this.location = location;
        this.experiment = experiment;
        this.appVersion = appVersion;
        this.platform = platform;
        this.timezone = timezone;
        this.locale = locale;
        // regionId and internal are primitives, so the values stored here are never null.
        this.regionId = regionId;
        this.internal = internal;
        this.referer = referer;
        this.text = text;
    }

}
