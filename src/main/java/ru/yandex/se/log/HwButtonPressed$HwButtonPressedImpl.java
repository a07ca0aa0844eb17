/*
 * Holds one hardware-button-press event as five final values set by the constructor: the common
 * system-event fields and the button type. The accessors return them, type reports
 * HWBUTTONPRESSED, and undead and solicited are always false. The deprecated get-prefixed methods
 * delegate to the plain ones. equals matches any HwButtonPressed implementation field by field
 * with null-safe checks, and hashCode hashes the same five values once and caches the result.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class HwButtonPressed$HwButtonPressedImpl implements HwButtonPressed {
    public HwButtonPressed$HwButtonPressedImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, HwButtonType buttonType) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.buttonType = buttonType;
    }

    @Override
    public final SysSource source() {
        return source;
    }

    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }

    @Override
    public final EventTagType tags() {
        return tags;
    }

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public final HwButtonType buttonType() {
        return buttonType;
    }

    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.HWBUTTONPRESSED;
    }

    @Override
    public final boolean undead() {
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // 0 stands for a hash that is not yet computed, so an event whose hash is 0 recomputes it
        // each time.
        if (hashCode == 0) {
            ArrayList<Object> ooo = new ArrayList<Object>();
            ooo.add(source());
            ooo.add(timeContext());
            ooo.add(tags());
            ooo.add(sequenceNumber());
            // buttonType is an enum, so its hash is the object identity hash: stable within one
            // run of the JVM but not across runs, and so is the event hash.
            ooo.add(buttonType());
            // sequenceNumber feeds the hash and is compared by equals as well.
            hashCode = Arrays.hashCode(ooo.toArray(new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Any HwButtonPressed implementation can equal this one, and null fails the instanceof
        // test.
        if ((obj != null) && (obj instanceof HwButtonPressed)) {
            HwButtonPressed rhs = (HwButtonPressed) obj;
            {
                SysSource lvalue = rhs.source();
                SysSource rvalue = source();
                // Both null match and one null fails; otherwise rvalue.equals(lvalue) decides.
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
            // Checked only if the earlier fields matched, so the first mismatch decides the
            // result.
            if (result) {
                TimeContext lvalue = rhs.timeContext();
                TimeContext rvalue = timeContext();
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
            if (result) {
                EventTagType lvalue = rhs.tags();
                EventTagType rvalue = tags();
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
            if (result) {
                result = (rhs.sequenceNumber() == sequenceNumber());
            }
            if (result) {
                // For an enum, equals is identity, so this is the same as comparing the two
                // constants with ==.
                HwButtonType lvalue = rhs.buttonType();
                HwButtonType rvalue = buttonType();
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
        }
        return result;
    }

    @Override
    @Deprecated
    public final SysSource getSource() {
        return source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final HwButtonType getButtonType() {
        return buttonType();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }

    /**
     * Cache for hashCode, 0 until it is first computed.
     */
    private int hashCode = 0;
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final HwButtonType buttonType;
}
