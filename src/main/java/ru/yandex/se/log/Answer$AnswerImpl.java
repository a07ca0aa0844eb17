/*
 * Holds one immutable server-side answer event: nine values passed to the constructor, read back
 * through getters, and compared by value. Answer$Builder.build creates instances, casting its
 * stored source to ServerSource before the call. The type, undead and solicited results are
 * constants, not fields, so neither hashCode nor equals looks at them. hashCode and equals walk
 * the same nine getters, so equal events hash alike, and the hash is computed on first use and
 * then cached. The get-prefixed methods only forward to the plain getters.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Final, so no subclass can override the getters that hashCode and equals read.
 */
public final class Answer$AnswerImpl implements Answer {

    /**
     * Typed ServerSource, so Answer$Builder.build throws ClassCastException when its stored source
     * is some other type, and safeBuild then returns an error event instead.
     */
    private final ServerSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final RequestId requestId;


    private final UserId userId;


    private final ValidatedExperiment experiment;


    private final ServiceKey serviceKey;


    private final Version serverVersion;


    private final JsonedString answer;

    /**
     * The full constructor, which requires init of every field.
     *
     * @param source - field
     * @param timeContext - field
     * @param tags - field
     * @param requestId - field
     * @param userId - field
     * @param experiment - field
     * @param serviceKey - field
     * @param serverVersion - field
     * @param answer - field
     */
    public Answer$AnswerImpl(final ServerSource source, final TimeContext timeContext, final EventTagType tags, final RequestId requestId, final UserId userId, final ValidatedExperiment experiment, final ServiceKey serviceKey, final Version serverVersion, final JsonedString answer) {
        super();
        // Each argument is stored as given, with no null check or validation; any of the nine may
        // be null, and hashCode and equals both accept null fields.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.experiment = experiment;
        this.serviceKey = serviceKey;
        this.serverVersion = serverVersion;
        this.answer = answer;
    }

    /**
     * Getter for this bean.
     * @return source
     */
    public final ServerSource source() {
        // Returns the stored reference itself, so the caller shares that object with this event.
        return this.source;
    }

    /**
     * Getter for this bean.
     * @return timeContext
     */
    public final TimeContext timeContext() {
        return this.timeContext;
    }

    /**
     * Getter for this bean.
     * @return tags
     */
    public final EventTagType tags() {
        return this.tags;
    }

    /**
     * Getter for this bean.
     * @return requestId
     */
    public final RequestId requestId() {
        return this.requestId;
    }

    /**
     * Getter for this bean.
     * @return userId
     */
    public final UserId userId() {
        return this.userId;
    }

    /**
     * Getter for this bean.
     * @return experiment
     */
    public final ValidatedExperiment experiment() {
        return this.experiment;
    }

    /**
     * Getter for this bean.
     * @return serviceKey
     */
    public final ServiceKey serviceKey() {
        return this.serviceKey;
    }

    /**
     * Getter for this bean.
     * @return serverVersion
     */
    public final Version serverVersion() {
        return this.serverVersion;
    }

    /**
     * Getter for this bean.
     * @return answer
     */
    public final JsonedString answer() {
        return this.answer;
    }

    /**
     * Type of event.
     * Always ANSWER.
     * @return type
     */
    public final EventTypeEnum type() {
        // Constant rather than a field, so hashCode and equals ignore it.
        return EventTypeEnum.ANSWER;
    }

    /**
     * Is event a kind of Undead.
     * Always False.
     * @return undead
     */
    public final boolean undead() {
        // Fixed at false for every instance.
        return false;
    }

    /**
     * Is event a kind of MustBeSolicited or CanBeSolicited.
     * Always False.
     * @return solicited
     */
    public final boolean solicited() {
        return false;
    }

    
    /**
     * Cache for hashCode. The value 0 means not yet computed, so a hash that really works out to 0
     * is computed again on every call. A thread that misses another thread's write just computes
     * the same value.
     */
    private int hashCode = 0;

    public final int hashCode() {
        // The cache stays correct only while the referenced field objects keep their own hash
        // codes unchanged, since the fields themselves are final.
        if (hashCode == 0) {
            // The order of these adds is part of the result; reordering them changes every hash.
            final ArrayList<Object> list = new ArrayList<Object>();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            list.add(this.requestId());
            list.add(this.userId());
            list.add(this.experiment());
            list.add(this.serviceKey());
            list.add(this.serverVersion());
            list.add(this.answer());
            // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds its
            // hash, with null counting as 0. With all nine fields null the result is 31^9, which
            // wraps in int arithmetic to -196513505.
            hashCode = Arrays.hashCode(list.toArray(new Object[9]));
        }
        return hashCode;
    }

    public final boolean equals(final Object object) {
        boolean result = false;
        // Accepts any Answer implementation, not only this class, and reads the other side through
        // its interface getters.
        if (object != null && object instanceof Answer) {
            final Answer thatEvent = (Answer) object;
            {
                final ServerSource thatSource = thatEvent.source();
                final ServerSource thisSource = this.source();
                // The three clauses together mean both null, or both non-null and equal. For
                // example, this null and that non-null fails the second clause, and this non-null
                // and that null fails the first.
                if ((thisSource == null || thatSource != null) && (thisSource != null || thatSource == null) && (thisSource == null || thatSource == null || thisSource.equals(thatSource))) {
                    final TimeContext thatTimeContext = thatEvent.timeContext();
                    final TimeContext thisTimeContext = this.timeContext();
                    if ((thisTimeContext == null || thatTimeContext != null) && (thisTimeContext != null || thatTimeContext == null) && (thisTimeContext == null || thatTimeContext == null || thisTimeContext.equals(thatTimeContext))) {
                        final EventTagType thatTags = thatEvent.tags();
                        final EventTagType thisTags = this.tags();
                        if ((thisTags == null || thatTags != null) && (thisTags != null || thatTags == null) && (thisTags == null || thatTags == null || thisTags.equals(thatTags))) {
                            final RequestId thatRequestId = thatEvent.requestId();
                            final RequestId thisRequestId = this.requestId();
                            // The checks are nested in field order, so comparison stops at the
                            // first field that differs and result stays false.
                            if ((thisRequestId == null || thatRequestId != null) && (thisRequestId != null || thatRequestId == null) && (thisRequestId == null || thatRequestId == null || thisRequestId.equals(thatRequestId))) {
                                final UserId thatUserId = thatEvent.userId();
                                final UserId thisUserId = this.userId();
                                if ((thisUserId == null || thatUserId != null) && (thisUserId != null || thatUserId == null) && (thisUserId == null || thatUserId == null || thisUserId.equals(thatUserId))) {
                                    final ValidatedExperiment thatExperiment = thatEvent.experiment();
                                    final ValidatedExperiment thisExperiment = this.experiment();
                                    if ((thisExperiment == null || thatExperiment != null) && (thisExperiment != null || thatExperiment == null) && (thisExperiment == null || thatExperiment == null || thisExperiment.equals(thatExperiment))) {
                                        final ServiceKey thatServiceKey = thatEvent.serviceKey();
                                        final ServiceKey thisServiceKey = this.serviceKey();
                                        if ((thisServiceKey == null || thatServiceKey != null) && (thisServiceKey != null || thatServiceKey == null) && (thisServiceKey == null || thatServiceKey == null || thisServiceKey.equals(thatServiceKey))) {
                                            final Version thatServerVersion = thatEvent.serverVersion();
                                            final Version thisServerVersion = this.serverVersion();
                                            if ((thisServerVersion == null || thatServerVersion != null) && (thisServerVersion != null || thatServerVersion == null) && (thisServerVersion == null || thatServerVersion == null || thisServerVersion.equals(thatServerVersion))) {
                                                final JsonedString thatAnswer = thatEvent.answer();
                                                final JsonedString thisAnswer = this.answer();
                                                if ((thisAnswer == null || thatAnswer != null) && (thisAnswer != null || thatAnswer == null) && (thisAnswer == null || thatAnswer == null || thisAnswer.equals(thatAnswer))) {
                                                    // Reached only when all nine fields matched, the
                                                    // same nine that hashCode uses.
                                                    result = true;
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
        return result;
    }

    /**
     * Deprecated
     * Use {@link source()} instead.
     */
    @Deprecated
    public final ServerSource getSource() {
        // Forwards to source(); the get- and is-prefixed methods after it also forward to their
        // plain counterparts and add no logic.
        return this.source();
    }
    /**
     * Deprecated
     * Use {@link timeContext()} instead.
     */
    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }
    /**
     * Deprecated
     * Use {@link tags()} instead.
     */
    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }
    /**
     * Deprecated
     * Use {@link requestId()} instead.
     */
    @Deprecated
    public final RequestId getRequestId() {
        return this.requestId();
    }
    /**
     * Deprecated
     * Use {@link userId()} instead.
     */
    @Deprecated
    public final UserId getUserId() {
        return this.userId();
    }
    /**
     * Deprecated
     * Use {@link experiment()} instead.
     */
    @Deprecated
    public final ValidatedExperiment getExperiment() {
        return this.experiment();
    }
    /**
     * Deprecated
     * Use {@link serviceKey()} instead.
     */
    @Deprecated
    public final ServiceKey getServiceKey() {
        return this.serviceKey();
    }
    /**
     * Deprecated
     * Use {@link serverVersion()} instead.
     */
    @Deprecated
    public final Version getServerVersion() {
        return this.serverVersion();
    }
    /**
     * Deprecated
     * Use {@link answer()} instead.
     */
    @Deprecated
    public final JsonedString getAnswer() {
        return this.answer();
    }
    /**
     * Deprecated
     * Use {@link type()} instead.
     */
    @Deprecated
    public final EventTypeEnum getType() {
        // Still always ANSWER, through type().
        return this.type();
    }
    /**
     * Deprecated
     * Use {@link undead()} instead.
     */
    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }
    /**
     * Deprecated
     * Use {@link solicited()} instead.
     */
    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }
}
