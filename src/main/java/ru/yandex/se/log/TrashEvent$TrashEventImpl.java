/*
 * Immutable application event holding the four common attributes plus the trashAction and
 * trashParams strings, all set once by the constructor. It reports the TRASHEVENT tag and is
 * neither undead nor solicited. hashCode and equals cover the same six values, so instances built
 * from equal inputs are equal and hash alike.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrashEvent$TrashEventImpl implements TrashEvent {

    /**
     * Hash cache where 0 marks it as not computed, so a real hash of 0 is recomputed on each call.
     */
    private int hashCode = 0;

    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;


    private final String trashAction;
    private final String trashParams;


    /**
     * Assigns each argument directly, with no validation; nulls are kept as given.
     */
    public TrashEvent$TrashEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String trashAction, String trashParams) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.trashAction = trashAction;
        this.trashParams = trashParams;
    }


    public final @Override ApplicationSource source() {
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


    /**
     * Мусор для можно всякой
     */
    public final @Override String trashAction() {
        return trashAction;
    }


    /**
     * Мусор для можно всякой
     */
    public final @Override String trashParams() {
        return trashParams;
    }

    public final @Override EventTypeEnum type() {
        return EventTypeEnum.TRASHEVENT;
    }

    /**
     * Both flags are constants rather than stored values.
     */
    public final @Override boolean undead() {
        return false;
    }

    public final @Override boolean solicited() {
        return false;
    }


    public final @Override int hashCode() {
        // Folds the six values in list order with Arrays.hashCode: the result starts at 1, each
        // step is 31 * result + element hash, null adds 0, and sequenceNumber is boxed to a Long.
        // For example, all nulls with sequence 0 gives 31 to the sixth power, 887503681.
        if (hashCode == 0) {
            List<Object> _oo = new ArrayList<Object>();
            _oo.add(source());
            _oo.add(timeContext());
            _oo.add(tags());
            _oo.add(sequenceNumber());

            _oo.add(trashAction());
            _oo.add(trashParams());


            // Hash covers the same fields that equals compares.
            hashCode = Arrays.hashCode(_oo.toArray(new Object[6]));
        }
        return hashCode;
    }

    // All fields take part in equality
    public final @Override boolean equals(Object o) {
        boolean eq = false;

        if (o != null) {
            // Matches any TrashEvent implementation through its accessors. Source, timeContext and
            // tags are checked in that order, and each must be null on both sides, or non-null and
            // equal, before the remaining fields are compared.
            if (o instanceof TrashEvent) {
                TrashEvent _o = (TrashEvent) o;

                ApplicationSource _ve, _vt;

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
                            // The sequence number and the two strings come last, and a null string
                            // matches only a null string.
                            if (sequenceNumber() == _o.sequenceNumber()
                                    && (trashAction() == null ? _o.trashAction() == null : trashAction().equals(_o.trashAction()))
                                    && (trashParams() == null ? _o.trashParams() == null : trashParams().equals(_o.trashParams()))) {
                                eq = true;
                            }
                        }
                    }
                }
            }
        }

        return eq;
    }

    /**
     * The deprecated getters delegate to the accessors, so the old and new names agree.
     */
    public final @Override
    @Deprecated
    ApplicationSource getSource() {
        return source();
    }

    public final @Override
    @Deprecated
    TimeContext getTimeContext() {
        return timeContext();
    }

    public final @Override
    @Deprecated
    EventTagType getTags() {
        return tags();
    }

    public final @Override
    @Deprecated
    long getSequenceNumber() {
        return sequenceNumber();
    }

    public final @Override
    @Deprecated
    String getTrashAction() {
        return trashAction();
    }

    public final @Override
    @Deprecated
    String getTrashParams() {
        return trashParams();
    }

    public final @Override
    @Deprecated
    EventTypeEnum getType() {
        return type();
    }

    public final @Override
    @Deprecated
    boolean isUndead() {
        return undead();
    }


    public final @Override
    @Deprecated
    boolean isSolicited() {
        return solicited();
    }

}
