/*
 * Holds one plain device event as an immutable value whose type is DEVICEEVENT and whose undead
 * and solicited flags are false. Accessors return the constructor's values, and deprecated getters
 * forward to them. equals and hashCode both use the same four properties, with the hash cached
 * after its first computation.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceEvent$DeviceEventImpl implements DeviceEvent {
    private final DeviceSource source;
    
    private final TimeContext timeContext;
    
    private final EventTagType tags;
    
    private final long sequenceNumber;
    
    /**
     * Cache for hashCode(); 0 means not yet computed, so a genuine hash of 0 is recomputed each
     * time.
     */
    private int hashCode = 0;
    
    public DeviceEvent$DeviceEventImpl(DeviceSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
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
    public final EventTypeEnum type() {return EventTypeEnum.DEVICEEVENT;}
    
    @Override
    public final boolean undead() {return false;}
    
    @Override
    public final boolean solicited() {return false;}
    
    @Override
    public final int hashCode() {
        // Combines source, timeContext, tags and the boxed sequenceNumber with Arrays.hashCode (31
        // * result plus each element's hash, 0 for null); all three objects null and
        // sequenceNumber 0 give 31, 961, 29791 and finally 923521.
        if (hashCode == 0) {
            ArrayList ars = new ArrayList();
            ars.add(source());
            ars.add(timeContext());
            ars.add(tags());
            ars.add(sequenceNumber());
            hashCode = Arrays.hashCode(ars.toArray(new Object[4]));
        }
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Any DeviceEvent implementation is accepted and compared through its accessors on these
        // four properties only.
        if (o == null || o instanceof DeviceEvent == false) return false;
        DeviceEvent other = (DeviceEvent)o;
        DeviceSource otherSource = other.source();
        DeviceSource ownSource = source();
        // Null handling per property: both null are equal, exactly one null is unequal, and
        // otherwise the value's own equals decides.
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
        // The sequence number is checked only after every reference property has matched.
        return sequenceNumber() == other.sequenceNumber();
    }
    
    /**
     * Deprecated getters forward to the current accessors, so both names return the same values.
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
    public final EventTypeEnum getType() {return this.type();}
    
    @Override
    @Deprecated
    public final boolean isUndead() {return this.undead();}
    
    @Override
    @Deprecated
    public final boolean isSolicited() {return this.solicited();}
}
