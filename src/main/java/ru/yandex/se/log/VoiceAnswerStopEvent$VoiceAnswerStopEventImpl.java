/*
 * Immutable scoped UI event recording why a voice answer stopped, with source, time context, tags,
 * sequence number, scope and reason set once in the constructor. The accessors return those values
 * and the deprecated get/is methods forward to them. type is VOICEANSWERSTOPEVENT, and undead and
 * solicited are both false. hashCode caches a hash over the six fields that equals also compares.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class VoiceAnswerStopEvent$VoiceAnswerStopEventImpl implements VoiceAnswerStopEvent {
    private final UiSource source;

    private final TimeContext timeContext;

    private final EventTagType tags;

    private final long sequenceNumber;

    private final ScopeType scope;

    private final VoiceAnswerStopReason reason;

    /**
     * Lazy hash cache; 0 means not yet computed, so an event hashing to exactly 0 recomputes each
     * time.
     */
    private int hashCode = 0;

    public VoiceAnswerStopEvent$VoiceAnswerStopEventImpl(
        final UiSource source,
        final TimeContext timeContext,
        final EventTagType tags,
        final long sequenceNumber,
        final ScopeType scope,
        final VoiceAnswerStopReason reason
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.reason = reason;
    }

    public final UiSource source() {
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

    public final VoiceAnswerStopReason reason() {
        return this.reason;
    }

    public final EventTypeEnum type() {
        return EventTypeEnum.VOICEANSWERSTOPEVENT;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode starts at 1 and applies 31*h + elementHash per element, with null adding
        // 0. With all object fields null and sequence number 0, the six steps give 31^6 =
        // 887503681.
        if(this.hashCode == 0) {
            ArrayList<Object> objectList = new ArrayList<>();
            objectList.add(source());
            objectList.add(timeContext());
            objectList.add(tags());
            // Boxed to Long; its hash XORs the upper and lower 32 bits of the value.
            objectList.add(sequenceNumber());
            objectList.add(scope());
            objectList.add(reason());
            this.hashCode = Arrays.hashCode(objectList.toArray(new Object[objectList.size()]));
        }
        return this.hashCode;
    }

    /**
     * Accepts any VoiceAnswerStopEvent. A pair of null fields counts as equal; the same six fields
     * are compared as in hashCode.
     */
    public final boolean equals(final Object obj) {
        if(obj == null) {
            return false;
        }
        if(!(obj instanceof VoiceAnswerStopEvent)) {
            return false;
        }
        // The other event is read through the interface, and the method returns at the first field
        // that differs.
        VoiceAnswerStopEvent event = (VoiceAnswerStopEvent) obj;
        
        UiSource otherSource0 = event.source();
        UiSource thisSource0 = source();
        if((thisSource0 != null && otherSource0 == null) || (thisSource0 == null && otherSource0 != null)) {
            return false;
        }
        if(thisSource0 != null && otherSource0 != null && !thisSource0.equals(otherSource0)) {
            return false;
        }

        TimeContext otherTimeContext1 = event.timeContext();
        TimeContext thisTimeContext1 = timeContext();
        if((thisTimeContext1 != null && otherTimeContext1 == null) || (thisTimeContext1 == null && otherTimeContext1 != null)) {
            return false;
        }
        if(thisTimeContext1 != null && otherTimeContext1 != null && !thisTimeContext1.equals(otherTimeContext1)) {
            return false;
        }

        EventTagType otherTags2 = event.tags();
        EventTagType thisTags2 = tags();
        if((thisTags2 != null && otherTags2 == null) || (thisTags2 == null && otherTags2 != null)) {
            return false;
        }
        if(thisTags2 != null && otherTags2 != null && !thisTags2.equals(otherTags2)) {
            return false;
        }

        long otherSequenceNumber3 = event.sequenceNumber();
        long thisSequenceNumber3 = sequenceNumber();
        // Primitive sequence numbers are compared by value with no null case.
        if(thisSequenceNumber3 != otherSequenceNumber3) {
            return false;
        }

        ScopeType otherScope4 = event.scope();
        ScopeType thisScope4 = scope();
        if((thisScope4 != null && otherScope4 == null) || (thisScope4 == null && otherScope4 != null)) {
            return false;
        }
        if(thisScope4 != null && otherScope4 != null && !thisScope4.equals(otherScope4)) {
            return false;
        }

        VoiceAnswerStopReason otherReason5 = event.reason();
        VoiceAnswerStopReason thisReason5 = reason();
        if((thisReason5 != null && otherReason5 == null) || (thisReason5 == null && otherReason5 != null)) {
            return false;
        }
        // reason is an enum, so equals here amounts to comparing the same constant.
        if(thisReason5 != null && otherReason5 != null && !thisReason5.equals(otherReason5)) {
            return false;
        }

        return true;
    }

    /**
     * Each deprecated getter forwards to the matching accessor, so both names return the same
     * value.
     */
    @Deprecated
    public final UiSource getSource() {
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
    public final VoiceAnswerStopReason getReason() {
        return this.reason();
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
}
