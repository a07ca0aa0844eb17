/*
 * Holds one immutable informer block-click event: the constructor stores eight values, and
 * accessors return them. Three more methods report a fixed type and two fixed flags. Equality and
 * hashing cover the same eight fields, so equal events hash alike. equals accepts any
 * ViewportBlockClickedEventFromInformer implementation, not only this class. The deprecated get
 * and is methods delegate to the plain accessors, so both spellings return the same value.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ViewportBlockClickedEventFromInformer$ViewportBlockClickedEventFromInformerImpl implements ViewportBlockClickedEventFromInformer {
    /**
     * Lazily cached hash where 0 means not yet computed, so an event whose real hash is 0
     * recomputes it on every call.
     */
    private int hashCode = 0;
    private final ViewportSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final RequestId requestId;
    private final String elementId;
    private final IntentType intent;
    private final boolean fromInformer;

    /**
     * Stores the arguments as given, with no null checks; equals and hashCode both tolerate null
     * fields.
     */
    public ViewportBlockClickedEventFromInformer$ViewportBlockClickedEventFromInformerImpl(ViewportSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, RequestId requestId, String elementId, IntentType intent, boolean fromInformer) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.requestId = requestId;
        this.elementId = elementId;
        this.intent = intent;
        this.fromInformer = fromInformer;
    }

    public final ViewportSource source()
    {
        return source;
    }

    public final TimeContext timeContext()
    {
        return timeContext;
    }

    public final EventTagType tags()
    {
        return tags;
    }

    public final long sequenceNumber()
    {
        return sequenceNumber;
    }

    public final RequestId requestId()
    {
        return requestId;
    }

    public final String elementId()
    {
        return elementId;
    }

    public final IntentType intent()
    {
        return intent;
    }

    public final boolean fromInformer()
    {
        return fromInformer;
    }

    public final EventTypeEnum type()
    {
        return EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER;
    }

    /**
     * undead and solicited are constants, false and true, independent of the stored fields.
     */
    public final boolean undead()
    {
        return false;
    }

    public final boolean solicited()
    {
        return true;
    }

    @Override
    public final int hashCode() {
        // Field order matters here. Arrays.hashCode starts from 1 and folds each element as 31
        // times the running result plus its hash, with null counting as 0. The long and boolean
        // fields are boxed: sequenceNumber 5 contributes Long.hashCode 5, fromInformer true
        // contributes 1231, and false contributes 1237.
        if (hashCode == 0) {
            ArrayList<Object> fields = new ArrayList<Object>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            fields.add(this.sequenceNumber());
            fields.add(this.requestId());
            fields.add(this.elementId());
            fields.add(this.intent());
            fields.add(this.fromInformer());
            // The array is presized to the eight fields, so toArray fills it directly.
            hashCode = Arrays.hashCode(fields.toArray(new Object[8]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object other) {
        boolean r = true;
        // Anything that is not a ViewportBlockClickedEventFromInformer is unequal at once.
        // Otherwise the fields are compared one by one, and the first mismatch decides.
        if (other == null || !(other instanceof ViewportBlockClickedEventFromInformer)) {
            r = false;
        } else {
            final ViewportBlockClickedEventFromInformer o = (ViewportBlockClickedEventFromInformer)other;
            final ViewportSource otherSource = o.source();
            // Each reference field follows one pattern: exactly one side null means unequal, and
            // both non-null means delegating to equals. Both null counts as a match and falls
            // through to the next field. For example, two events with null sources and equal time
            // contexts go on to the tags comparison.
            if ((source() != null && otherSource == null) || (source() == null && otherSource != null)) {
                r = false;
            } else if (source() != null && otherSource != null && !source().equals(otherSource)) {
                r = false;
            } else {
                final TimeContext otherTimeContext = o.timeContext();
                if ((timeContext() != null && otherTimeContext == null) || (timeContext() == null && otherTimeContext != null)) {
                    r = false;
                } else if (timeContext() != null && otherTimeContext != null && !timeContext().equals(otherTimeContext)) {
                    r = false;
                } else {
                    final EventTagType otherTags = o.tags();
                    if ((tags() != null && otherTags == null) || (tags() == null && otherTags != null)) {
                        r = false;
                    } else if (tags() != null && otherTags != null && !tags().equals(otherTags)) {
                        r = false;
                    } else {
                        final RequestId otherRequestId = o.requestId();
                        if ((requestId() != null && otherRequestId == null) || (requestId() == null && otherRequestId != null)) {
                            r = false;
                        } else if (requestId() != null && otherRequestId != null && !requestId().equals(otherRequestId)) {
                            r = false;
                        } else {
                            final IntentType otherIntent = o.intent();
                            if ((intent() != null && otherIntent == null) || (intent() == null && otherIntent != null)) {
                                r = false;
                            } else if (intent() != null && otherIntent != null && !intent().equals(otherIntent)) {
                                r = false;
                            } else if (sequenceNumber() != o.sequenceNumber() || fromInformer() != o.fromInformer()) {
                                r = false;
                            } else if (elementId() == null ? o.elementId() != null : !elementId().equals(o.elementId())) {
                                r = false;
                            }
                        }
                    }
                }
            }
        }
        return r;
    }

    /**
     * The deprecated aliases from here down only forward to the accessors above and carry no
     * separate state.
     */
    @Deprecated
    public final ViewportSource getSource() {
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
    public final RequestId getRequestId() {
        return requestId();
    }

    @Deprecated
    public final String getElementId() {
        return elementId();
    }

    @Deprecated
    public final IntentType getIntent() {
        return intent();
    }

    @Deprecated
    public final boolean getFromInformer() {
        return fromInformer();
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
