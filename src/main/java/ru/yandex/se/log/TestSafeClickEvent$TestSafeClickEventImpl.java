/*
 * Immutable value for a solicited click event: five common event attributes plus seven string
 * attributes, all set once by the constructor and read back through accessors and their deprecated
 * get-prefixed aliases. hashCode and equals both cover the same twelve values, so two instances
 * built from equal inputs are interchangeable as map keys. type(), undead() and solicited() return
 * constants rather than stored state.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class TestSafeClickEvent$TestSafeClickEventImpl implements TestSafeClickEvent {

    /**
     * Hash cache, where 0 means not yet computed, so a set of values whose real hash is 0 is
     * recomputed on every call.
     */
    private int hashCode = 0;

    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final RequestId requestId;


    private final String link;
    private final String path;
    private final String vars;
    private final String clck;
    private final String tree;
    private final String sts;
    private final String cts;

    /**
     * Stores each argument directly, with no null checks or copies; the builder passes its fields
     * in this same order.
     */
    public TestSafeClickEvent$TestSafeClickEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, RequestId requestId   , String link, String path, String vars, String clck, String tree, String sts, String cts) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.requestId = requestId;

        this.link = link;
        this.path = path;
        this.vars = vars;
        this.clck = clck;
        this.tree = tree;
        this.sts = sts;
        this.cts = cts;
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


    public final @Override RequestId requestId() {
        return requestId;
    }


    public final @Override String link() {
        return link;
    }

    public final @Override String path() {
        return path;
    }

    public final @Override String vars() {
        return vars;
    }

    public final @Override String clck() {
        return clck;
    }

    public final @Override String tree() {
        return tree;
    }

    public final @Override String sts() {
        return sts;
    }

    public final @Override String cts() {
        return cts;
    }

    /**
     * A fixed tag for this event kind, independent of any field value.
     */
    public final @Override EventTypeEnum type() {
        return EventTypeEnum.TESTSAFECLICKEVENT;
    }

    public final @Override boolean undead() {
        return false;
    }

    /**
     * Both flags are constants rather than stored values: this kind is always solicited and never
     * undead.
     */
    public final @Override boolean solicited() {
        return true;
    }


    public final @Override int hashCode() {
        // Adds the twelve values in a fixed order and hashes them with Arrays.hashCode, which
        // starts at 1 and folds each element as 31 * result + element hash, with null counting as
        // 0; sequenceNumber is boxed to a Long. Reordering the adds changes every hash value.
        if (hashCode == 0) {
            List<Object> _oo = new ArrayList<Object>();
            _oo.add(source());
            _oo.add(timeContext());
            _oo.add(tags());
            _oo.add(sequenceNumber());
            _oo.add(requestId());

            _oo.add(link());
            _oo.add(path());
            _oo.add(vars());
            _oo.add(clck());
            _oo.add(tree());
            _oo.add(sts());
            _oo.add(cts());

            // The list holds exactly twelve elements, so toArray fills and returns the supplied
            // twelve-slot array.
            hashCode = Arrays.hashCode(_oo.toArray(new Object[12]));
        }
        return hashCode;
    }

    // All fields take part in equality, matching hashCode
    public final @Override boolean equals(Object o) {
        // Accepts any TestSafeClickEvent implementation, not only this class, and compares through
        // its accessors; the nested checks stop at the first reference field that differs.
        boolean eq = false;

        if (o != null) {
            if (o instanceof TestSafeClickEvent) {
                TestSafeClickEvent _o = (TestSafeClickEvent)o;

                ApplicationSource _ve, _vt;

                _vt = _o.source();
                _ve = source();
                // The three-part test passes when both values are null, or when both are non-null
                // and equals holds; one null against one non-null fails. For example, null against
                // null gives true, and null against a source gives false.
                if ((_ve == null || _vt != null) && (_ve != null || _vt == null) && (_ve == null || _vt == null || _ve.equals(_vt))) {
                    TimeContext _ve2, _vt2;

                    _vt2 = _o.timeContext();
                    _ve2 = timeContext();
                    if ((_ve2 == null || _vt2 != null) && (_ve2 != null || _vt2 == null) && (_ve2 == null || _vt2 == null || _ve2.equals(_vt2))) {
                        EventTagType _ve3, _vt3;

                        _vt3 = _o.tags();
                        _ve3 = tags();
                        if ((_ve3 == null || _vt3 != null) && (_ve3 != null || _vt3 == null) && (_ve3 == null || _vt3 == null || _ve3.equals(_vt3))) {
                            RequestId _ve7, _vt7;

                            _vt7 = _o.requestId();
                            _ve7 = requestId();
                            if ((_ve7 == null || _vt7 != null) && (_ve7 != null || _vt7 == null) && (_ve7 == null || _vt7 == null || _ve7.equals(_vt7))) {
                                // Reached only once source, timeContext, tags and requestId all
                                // match; the primitive sequence number and the seven strings are
                                // then compared, and Objects.equals treats two nulls as equal.
                                eq = sequenceNumber() == _o.sequenceNumber()
                                        && Objects.equals(link(), _o.link())
                                        && Objects.equals(path(), _o.path())
                                        && Objects.equals(vars(), _o.vars())
                                        && Objects.equals(clck(), _o.clck())
                                        && Objects.equals(tree(), _o.tree())
                                        && Objects.equals(sts(), _o.sts())
                                        && Objects.equals(cts(), _o.cts());
                            }
                        }
                    }
                }
            }
        }

        return eq;
    }

    /**
     * Each deprecated getter delegates to the matching accessor, so the old and new names always
     * return the same value.
     */
    public final @Override @Deprecated ApplicationSource getSource() {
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

    public final @Override @Deprecated RequestId getRequestId() {
        return requestId();
    }

    public final @Override @Deprecated String getLink() {
        return link();
    }

    public final @Override @Deprecated String getPath() {
        return path();
    }

    public final @Override @Deprecated String getVars() {
        return vars();
    }

    public final @Override @Deprecated String getClck() {
        return clck();
    }

    public final @Override @Deprecated String getTree() {
        return tree();
    }

    public final @Override @Deprecated String getSts() {
        return sts();
    }

    public final @Override @Deprecated String getCts() {
        return cts();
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
