/*
 * Holds one home-screen widget item event as ten final values fixed by the constructor: the four
 * common UI-event fields plus the screen id, grid cell, spans and widget application. The
 * accessors return the stored values, type reports HOMESCREENWIDGETITEMEVENT, and undead and
 * solicited are always false. Each deprecated get-prefixed method delegates to its plain
 * counterpart. equals compares against any HomeScreenWidgetItemEvent implementation in a fixed
 * order and stops at the first mismatch. hashCode hashes the same ten values once and caches the
 * result.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class HomeScreenWidgetItemEvent$HomeScreenWidgetItemEventImpl implements HomeScreenWidgetItemEvent {
    /**
     * Stores the arguments as given with no validation, so null references and any int values,
     * negatives included, are accepted.
     */
    public HomeScreenWidgetItemEvent$HomeScreenWidgetItemEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int screenId, int cellX, int cellY, int spanX, int spanY, Application widgetApp) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.screenId = screenId;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.widgetApp = widgetApp;
    }

    @Override
    public final UiSource source() {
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
    public final int screenId() {
        return screenId;
    }

    @Override
    public final int cellX() {
        return cellX;
    }

    @Override
    public final int cellY() {
        return cellY;
    }

    @Override
    public final int spanX() {
        return spanX;
    }

    @Override
    public final int spanY() {
        return spanY;
    }

    @Override
    public final Application widgetApp() {
        return widgetApp;
    }

    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.HOMESCREENWIDGETITEMEVENT;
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
        // A cached value of 0 means the hash is not yet computed, so an event whose hash is truly
        // 0 recomputes it on each call.
        if (hashCode == 0) {
            ArrayList<Object> ooo = new ArrayList<Object>();
            ooo.add(source());
            ooo.add(timeContext());
            ooo.add(tags());
            // sequenceNumber is boxed to a Long and the five ints to Integers. An Integer hashes
            // to its own value, so a cellX of 3 contributes 3, and a Long hashes to the xor of its
            // high and low 32-bit halves.
            ooo.add(sequenceNumber());
            ooo.add(screenId());
            ooo.add(cellX());
            ooo.add(cellY());
            ooo.add(spanX());
            ooo.add(spanY());
            ooo.add(widgetApp());
            // All ten fields, ints and the long boxed, feed the hash, matching the fields that
            // equals compares.
            hashCode = Arrays.hashCode(ooo.toArray(new Object[10]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Any implementation of the interface qualifies, so objects of different classes are equal
        // when their accessors return equal values. Null fails the instanceof test.
        if ((obj != null) && (obj instanceof HomeScreenWidgetItemEvent)) {
            HomeScreenWidgetItemEvent rhs = (HomeScreenWidgetItemEvent) obj;
            {
                UiSource lvalue = rhs.source();
                UiSource rvalue = source();
                // Both null match and one null does not; otherwise rvalue.equals(lvalue) decides.
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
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
                // The primitive fields are compared with ==, and && stops at the first value that
                // differs.
                result = (rhs.sequenceNumber() == sequenceNumber()) &&
                        (rhs.screenId() == screenId()) &&
                        (rhs.cellX() == cellX()) &&
                        (rhs.cellY() == cellY()) &&
                        (rhs.spanX() == spanX()) &&
                        (rhs.spanY() == spanY());
            }
            // widgetApp is checked last, and only after every primitive has matched.
            if (result) {
                Application lvalue = rhs.widgetApp();
                Application rvalue = widgetApp();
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
    public final UiSource getSource() {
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
    public final int getScreenId() {
        return screenId();
    }

    @Override
    @Deprecated
    public final int getCellX() {
        return cellX();
    }

    @Override
    @Deprecated
    public final int getCellY() {
        return cellY();
    }

    @Override
    @Deprecated
    public final int getSpanX() {
        return spanX();
    }

    @Override
    @Deprecated
    public final int getSpanY() {
        return spanY();
    }

    @Override
    @Deprecated
    public final Application getWidgetApp() {
        return widgetApp();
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
     * The hash cache is filled lazily and is the only field that is not final.
     */
    private int hashCode = 0;
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final int screenId;
    private final int cellX;
    private final int cellY;
    private final int spanX;
    private final int spanY;
    private final Application widgetApp;
}
