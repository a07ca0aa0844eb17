/*
 * Immutable value object behind LoggerLibVersionEvent, filled by one constructor call from the
 * builder and read through paired accessors. Each deprecated getX returns the same field as its
 * x() twin. The type is fixed to LOGGERLIBVERSIONEVENT, and the event reports undead as true and
 * solicited as false. hashCode and equals cover the same five fields; the hash is computed lazily
 * and cached in the one mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoggerLibVersionEvent$LoggerLibVersionEventImpl implements LoggerLibVersionEvent {

    /**
     * Stores the references and the long as given, nulls included; nothing is validated here.
     */
    public LoggerLibVersionEvent$LoggerLibVersionEventImpl (DeviceSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Version libVersion) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.libVersion = libVersion;

    }

    private final DeviceSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final Version libVersion;


    @Override
    @Deprecated
    public DeviceSource getSource() {
        return source;
    }
    
    @Override
    public DeviceSource source() {
        return source;
    }

    @Override
    @Deprecated
    public TimeContext getTimeContext() {
        return timeContext;
    }
    
    @Override
    public TimeContext timeContext() {
        return timeContext;
    }

    @Override
    @Deprecated
    public EventTagType getTags() {
        return tags;
    }
    
    @Override
    public EventTagType tags() {
        return tags;
    }

    @Override
    @Deprecated
    public long getSequenceNumber() {
        return sequenceNumber;
    }
    
    @Override
    public long sequenceNumber() {
        return sequenceNumber;
    }

    @Override
    @Deprecated
    public Version getLibVersion() {
        return libVersion;
    }
    
    @Override
    public Version libVersion() {
        return libVersion;
    }


    @Override
    @Deprecated
    public EventTypeEnum getType() {
        return EventTypeEnum.LOGGERLIBVERSIONEVENT;
    }
    
    @Override
    public EventTypeEnum type() {
        return EventTypeEnum.LOGGERLIBVERSIONEVENT;
    }


    @Override
    @Deprecated
    public boolean isUndead() {
        // This event type reports undead as true, while the other event classes here report false.
        return true;
    }
    
    @Override
    public boolean undead() {
        return true;
    }


    @Override
    @Deprecated
    public boolean isSolicited() {
        return false;
    }
    
    @Override
    public boolean solicited() {
        return false;
    }
    
    /**
     * Cache for hashCode(), where 0 means not yet computed.
     */
    private int hashCode = 0;
        
    @Override
    public int hashCode() {
        
        // If the real hash is 0, this branch runs again on every call and yields the same 0.
        // Unsynchronized threads may each compute it, with identical results.
        if (hashCode == 0) {
            final List<Object> hashableList = new ArrayList<Object>();
            hashableList.add(source());
            hashableList.add(timeContext());
            hashableList.add(tags());
            // The long is autoboxed to Long so Arrays.hashCode treats it like the other elements.
            // List order shapes the hash, so reordering these additions changes hash values.
            hashableList.add(sequenceNumber());
            hashableList.add(libVersion());

            // Arrays.hashCode treats a null element as 0, so unset fields do not throw here.
            hashCode = Arrays.hashCode(hashableList.toArray(new Object[hashableList.size()]));
        }
        return hashCode;
    }

    /**
     * Accepts any LoggerLibVersionEvent, not only this class. Every field the hash covers,
     * sequenceNumber included, is compared.
     */
    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        // The other event is read only through interface accessors, so any LoggerLibVersionEvent
        // implementation can match. Each field check nests inside the previous one, and equals
        // stays false at the first mismatch.
        if ((object != null) && (object instanceof LoggerLibVersionEvent)) {
            final LoggerLibVersionEvent otherEvent = (LoggerLibVersionEvent) object;
                DeviceSource source1 = otherEvent.source();
                DeviceSource source2 = source();

                // Passes only when both sources are null or both are set. For example, source2
                // null with source1 set fails the second clause.
                if ((source2 == null || source1  != null) && (source2 != null || source1 == null)) {
                    // With both set, they must match by equals(); both null counts as a match.
                    if (!(source2 != null && source1 != null && !source2.equals(source1))) {
                        TimeContext timeContext1 = otherEvent.timeContext();
                        TimeContext timeContext2 = timeContext();

                        // The same two-step null check repeats for timeContext, then tags, then
                        // libVersion.
                        if ((timeContext2 == null || timeContext1  != null) && (timeContext2 != null || timeContext1 == null)) {
                            if (!(timeContext2 != null && timeContext1 != null && !timeContext2.equals(timeContext1))) {
                                EventTagType tags1 = otherEvent.tags();
                                EventTagType tags2 = tags();

                                if ((tags2 == null || tags1  != null) && (tags2 != null || tags1 == null)) {
                                    if (!(tags2 != null && tags1 != null && !tags2.equals(tags1))) {
                                        Version libVersion1 = otherEvent.libVersion();
                                        Version libVersion2 = libVersion();

                                        if ((libVersion2 == null || libVersion1  != null) && (libVersion2 != null || libVersion1 == null)) {
                                            if (!(libVersion2 != null && libVersion1 != null && !libVersion2.equals(libVersion1))) {
                                                // Reached only when every object field matched; the
                                                // primitive sequenceNumber is then compared with ==.
                                                equals = sequenceNumber() == otherEvent.sequenceNumber();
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
}
