/*
 * Immutable system event that carries only the four common attributes: source, time context, tags
 * and sequence number. It is flagged undead and not solicited. equals and hashCode cover the same
 * four values, so equal inputs give equal, interchangeable instances.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TimeChangedEvent$TimeChangedEventImpl implements TimeChangedEvent {

    /**
     * Lazily filled hash cache; 0 means not yet computed.
     */
    private int hashCode = 0;

    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;


    public TimeChangedEvent$TimeChangedEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber   ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        
    }


    public final @Override SysSource source() {
        return source;
    }


    public final @Override TimeContext timeContext() {
        return timeContext;
    }


    public final @Override EventTagType tags() {
        return tags;
    }


    public final @Override long sequenceNumber() {
        return sequenceNumber;
    }


    public final @Override EventTypeEnum type() {
        return EventTypeEnum.TIMECHANGEDEVENT;
    }

    /**
     * Both flags are constants: this kind always reports undead as true and solicited as false,
     * unlike the click and trash events.
     */
    public final @Override boolean undead() {
        return true;
    }

    public final @Override boolean solicited() {
        return false;
    }


    public final @Override int hashCode() {
        // Arrays.hashCode starts at 1 and folds each value as 31 * result + its hash, with null
        // giving 0. With every reference null and sequence number 0, the result is 31 to the
        // fourth power, 923521.
        if (hashCode == 0) {
            List<Object> _oo = new ArrayList<Object>();
            _oo.add(source());
            _oo.add(timeContext());
            _oo.add(tags());
            _oo.add(sequenceNumber());
            

            // Hash covers the same fields as equals.
            hashCode = Arrays.hashCode(_oo.toArray(new Object[4]));
        }
        return hashCode;
    }

    // source, timeContext, tags and sequenceNumber take part in equality
    public final @Override boolean equals(Object o) {
        boolean eq = false;

        if (o != null) {
            // Any TimeChangedEvent implementation can match. Each reference field must be null on
            // both sides, or non-null and equal, before the next one is checked, and the sequence
            // number is compared last.
            if (o instanceof TimeChangedEvent) {
                TimeChangedEvent _o = (TimeChangedEvent)o;

                SysSource _ve, _vt;

                _vt = _o.source();
                _ve = source();
                if ((_ve == null || _vt != null) && (_ve != null || _vt == null) && (_ve == null || _vt == null || _ve.equals(_vt))) {
                    TimeContext _ve2, _vt2;

                    _vt2 = _o.timeContext();
                    _ve2 = timeContext();
                    if ((_ve2 == null || _vt2 != null) && (_ve2 != null || _vt2 == null) && (_ve2 == null || _vt2 == null || _ve2.equals(_vt2))) {
                        EventTagType _ve3, _vt3;

                        _vt3 = _o.tags();
                        _ve3 = tags();
                        if ((_ve3 == null || _vt3 != null) && (_ve3 != null || _vt3 == null) && (_ve3 == null || _vt3 == null || _ve3.equals(_vt3))) {
                            eq = sequenceNumber() == _o.sequenceNumber();
                        }
                    }
                }
            }
        }

        return eq;
    }

    /**
     * The deprecated getters delegate to the plain accessors.
     */
    public final @Override @Deprecated SysSource getSource() {
        return source();
    }

    public final @Override @Deprecated TimeContext getTimeContext() {
        return timeContext();
    }

    public final @Override @Deprecated EventTagType getTags() {
        return tags();
    }

    public final @Override @Deprecated long getSequenceNumber() {
        return sequenceNumber();
    }

    public final @Override @Deprecated EventTypeEnum getType() {
        return type();
    }

    public final @Override @Deprecated boolean isUndead() {
        return undead();
    }


    public final @Override @Deprecated boolean isSolicited() {
        return solicited();
    }

}
