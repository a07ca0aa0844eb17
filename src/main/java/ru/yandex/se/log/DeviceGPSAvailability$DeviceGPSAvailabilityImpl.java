/*
 * Holds one GPS-availability event as an immutable value, with type DEVICEGPSAVAILABILITY and
 * undead and solicited fixed at false. Accessors return the constructor's values, and deprecated
 * getters forward to them. equals and hashCode both rest on the same five properties, with the
 * hash computed once and then cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceGPSAvailability$DeviceGPSAvailabilityImpl implements DeviceGPSAvailability {
    private final SysSource source;
    
    private final TimeContext timeContext;
    
    private final EventTagType tags;
    
    private final long sequenceNumber;
    
    private final boolean hasGps;
    
    /**
     * Holds the cached hash; 0 marks it as not computed, so a hash that is itself 0 is recomputed
     * on each call.
     */
    private int hashCode = 0;
    
    public DeviceGPSAvailability$DeviceGPSAvailabilityImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, boolean hasGps) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.hasGps = hasGps;
    }
    
    @Override
    public final SysSource source() {return source;}
    
    @Override
    public final TimeContext timeContext() {return timeContext;}
    
    @Override
    public final EventTagType tags() {return tags;}
    
    @Override
    public final long sequenceNumber() {return sequenceNumber;}
    
    @Override
    public final boolean hasGps() {return hasGps;}
    
    @Override
    public final EventTypeEnum type() {return EventTypeEnum.DEVICEGPSAVAILABILITY;}
    
    @Override
    public final boolean undead() {return false;}
    
    @Override
    public final boolean solicited() {return false;}
    
    @Override
    public final int hashCode() {
        // Arrays.hashCode folds the five boxed properties as 31 * result plus each hash, with null
        // adding 0; with null objects, sequenceNumber 0 and hasGps true, the steps run 31, 961,
        // 29791, 923521, then 28629151 + 1231 = 28630382, while hasGps false gives 28630388.
        if (hashCode == 0) {
            ArrayList ars = new ArrayList();
            ars.add(source());
            ars.add(timeContext());
            ars.add(tags());
            ars.add(sequenceNumber());
            ars.add(hasGps());
            // The five-slot array matches the list size, so toArray fills it in place.
            hashCode = Arrays.hashCode(ars.toArray(new Object[5]));
        }
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Accepts any DeviceGPSAvailability implementation and reads its values through accessors,
        // not fields.
        if (o == null || o instanceof DeviceGPSAvailability == false) return false;
        DeviceGPSAvailability other = (DeviceGPSAvailability)o;
        SysSource otherSource = other.source();
        SysSource ownSource = source();
        // For every reference property, two nulls match, a single null does not, and otherwise
        // equals on the own value decides.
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
        // sequenceNumber and hasGps are compared too, so events with opposite GPS availability
        // are not equal.
        if (ownTags != null && otherTags != null && !ownTags.equals(otherTags)) return false;
        if (sequenceNumber() != other.sequenceNumber()) return false;
        if (hasGps() != other.hasGps()) return false;
        return true;
    }
    
    @Override
    @Deprecated
    public final SysSource getSource() {return this.source();}
    
    @Override
    @Deprecated
    public final TimeContext getTimeContext() {return this.timeContext();}
    
    @Override
    @Deprecated
    public final EventTagType getTags() {return this.tags();}
    
    @Override
    @Deprecated
    public final long getSequenceNumber() {return this.sequenceNumber();}
    
    /**
     * Deprecated forms forward to the current accessors, so getHasGps() and hasGps() return the
     * same value.
     */
    @Override
    @Deprecated
    public final boolean getHasGps() {return this.hasGps();}
    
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
