/*
 * Immutable MenuShownEvent value built by MenuShownEvent$Builder, holding only the four base event
 * fields. Each field has a current accessor and a deprecated getX twin that returns the same
 * value. The type is fixed to MENUSHOWNEVENT, and both undead and solicited report false. equals
 * and hashCode use the same four fields, and the hash is cached after first use.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MenuShownEvent$MenuShownEventImpl implements MenuShownEvent {

    public MenuShownEvent$MenuShownEventImpl (UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;

    }

    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;


    @Override
    @Deprecated
    public UiSource getSource() {
        return source;
    }
    
    @Override
    public UiSource source() {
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
    public EventTypeEnum getType() {
        return EventTypeEnum.MENUSHOWNEVENT;
    }
    
    @Override
    public EventTypeEnum type() {
        return EventTypeEnum.MENUSHOWNEVENT;
    }


    @Override
    @Deprecated
    public boolean isUndead() {
        return false;
    }
    
    @Override
    public boolean undead() {
        return false;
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
     * Lazy hash cache where 0 marks it unset, so an actual hash of 0 is recomputed on every call,
     * with the same result.
     */
    private int hashCode = 0;
        
    @Override
    public int hashCode() {
        
        if (hashCode == 0) {
            final List<Object> hashableList = new ArrayList<Object>();
            hashableList.add(source());
            hashableList.add(timeContext());
            hashableList.add(tags());
            // Boxed to Long so it fits the Object list; element order determines the hash.
            hashableList.add(sequenceNumber());

            // Arrays.hashCode maps null elements to 0, so events with unset fields still hash.
            hashCode = Arrays.hashCode(hashableList.toArray(new Object[hashableList.size()]));
        }
        return hashCode;
    }

    /**
     * Any MenuShownEvent can be equal to this one. sequenceNumber is compared too, as
     * hashCode includes it.
     */
    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        // Matches any MenuShownEvent through its accessors. The first field that differs stops the
        // nested checks and leaves equals false.
        if ((object != null) && (object instanceof MenuShownEvent)) {
            final MenuShownEvent otherEvent = (MenuShownEvent) object;
                UiSource source1 = otherEvent.source();
                UiSource source2 = source();

                // Passes when both sources are null or both are set; one null and one set fails
                // here.
                if ((source2 == null || source1  != null) && (source2 != null || source1 == null)) {
                    // Rejects only the case where both are set and equals() says they differ.
                    if (!(source2 != null && source1 != null && !source2.equals(source1))) {
                        TimeContext timeContext1 = otherEvent.timeContext();
                        TimeContext timeContext2 = timeContext();

                        // The same null-pairing rule is applied to timeContext and then to tags.
                        if ((timeContext2 == null || timeContext1  != null) && (timeContext2 != null || timeContext1 == null)) {
                            if (!(timeContext2 != null && timeContext1 != null && !timeContext2.equals(timeContext1))) {
                                EventTagType tags1 = otherEvent.tags();
                                EventTagType tags2 = tags();

                                if ((tags2 == null || tags1  != null) && (tags2 != null || tags1 == null)) {
                                    if (!(tags2 != null && tags1 != null && !tags2.equals(tags1))) {
                                        // The primitive sequenceNumber is compared with ==, and
                                        // only after all object fields matched.
                                        equals = sequenceNumber() == otherEvent.sequenceNumber();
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
