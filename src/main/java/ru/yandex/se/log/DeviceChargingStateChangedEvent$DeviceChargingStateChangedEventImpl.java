/*
 * Holds one charging-state event as an immutable value with a fixed type and flags. The accessors
 * return the constructor's values as given, and the deprecated get/is methods forward to them.
 * equals and hashCode both draw on the same five properties, and the hash is computed once and
 * then cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceChargingStateChangedEvent$DeviceChargingStateChangedEventImpl implements DeviceChargingStateChangedEvent {
    private final DeviceSource source;
    
    private final TimeContext timeContext;
    
    private final EventTagType tags;
    
    private final long sequenceNumber;
    
    private final DeviceChargingStateType state;
    
    /**
     * Zero means not computed yet, so a hash that really comes out as 0 is recomputed on every
     * call, with the same result.
     */
    private int hashCode = 0;
    
    public DeviceChargingStateChangedEvent$DeviceChargingStateChangedEventImpl(DeviceSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, DeviceChargingStateType state) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.state = state;
    }
    
    @Override
    public final DeviceSource source() {return source;}
    
    @Override
    public final TimeContext timeContext() {return timeContext;}
    
    @Override
    public final EventTagType tags() {return tags;}
    
    @Override
    public final long sequenceNumber() {return sequenceNumber;}
    
    @Override
    public final DeviceChargingStateType state() {return state;}
    
    @Override
    public final EventTypeEnum type() {return EventTypeEnum.DEVICECHARGINGSTATECHANGEDEVENT;}
    
    /**
     * Always false for this event type, as is solicited().
     */
    @Override
    public final boolean undead() {return false;}
    
    @Override
    public final boolean solicited() {return false;}
    
    @Override
    public final int hashCode() {
        // Boxes the five properties in order and combines them with Arrays.hashCode, where each
        // step is 31 * result plus the element's hash and null adds 0; with every object property
        // null and sequenceNumber 0, the result is 28629151, which is non-zero and so is kept.
        if (hashCode == 0) {
            ArrayList ars = new ArrayList();
            ars.add(source());
            ars.add(timeContext());
            ars.add(tags());
            ars.add(sequenceNumber());
            ars.add(state());
            // The array passed has exactly five slots, so toArray fills and returns it without
            // allocating another.
            hashCode = Arrays.hashCode(ars.toArray(new Object[5]));
        }
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Any DeviceChargingStateChangedEvent implementation is accepted, and its values are read
        // through its accessors rather than its fields.
        if (o == null || o instanceof DeviceChargingStateChangedEvent == false) return false;
        DeviceChargingStateChangedEvent other = (DeviceChargingStateChangedEvent)o;
        DeviceSource otherSource = other.source();
        DeviceSource ownSource = source();
        // Each property follows the same rule: both null counts as equal, exactly one null as
        // different, and otherwise the objects' own equals decides.
        if (ownSource != null && otherSource == null) return false;
        if (ownSource == null && otherSource != null) return false;
        if (ownSource != null && otherSource != null && !ownSource.equals(otherSource)) return false;
        TimeContext otherTimeContext = other.timeContext();
        TimeContext ownTimeContext = timeContext();
        if (ownTimeContext != null && otherTimeContext == null) return false;
        if (ownTimeContext == null && otherTimeContext != null) return false;
        if (ownTimeContext != null && otherTimeContext != null && !ownTimeContext.equals(otherTimeContext)) return false;
        EventTagType otherTags = other.tags();
        EventTagType ownTags = tags();
        if (ownTags != null && otherTags == null) return false;
        if (ownTags == null && otherTags != null) return false;
        if (ownTags != null && otherTags != null && !ownTags.equals(otherTags)) return false;
        DeviceChargingStateType otherState = other.state();
        DeviceChargingStateType ownState = state();
        if (ownState != null && otherState == null) return false;
        if (ownState == null && otherState != null) return false;
        if (ownState != null && otherState != null && !ownState.equals(otherState)) return false;
        // The primitive sequence number is compared last, after all four reference properties have
        // matched.
        if (sequenceNumber() != other.sequenceNumber()) return false;
        return true;
    }
    
    /**
     * Each deprecated getter forwards to the matching accessor, so both names return the same
     * value.
     */
    @Override
    @Deprecated
    public final DeviceSource getSource() {return this.source();}
    
    @Override
    @Deprecated
    public final TimeContext getTimeContext() {return this.timeContext();}
    
    @Override
    @Deprecated
    public final EventTagType getTags() {return this.tags();}
    
    @Override
    @Deprecated
    public final long getSequenceNumber() {return this.sequenceNumber();}
    
    @Override
    @Deprecated
    public final DeviceChargingStateType getState() {return this.state();}
    
    @Override
    @Deprecated
    public final EventTypeEnum getType() {return this.type();}
    
    @Override
    @Deprecated
    public final boolean isUndead() {return this.undead();}
    
    @Override
    @Deprecated
    public final boolean isSolicited() {return this.solicited();}
}
