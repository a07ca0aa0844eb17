/*
 * Immutable value object for a widget-add event carrying a UI source, common event data, a screen
 * id, cell coordinates, span sizes and the widget's application. The builder fills all ten values
 * once through the constructor; accessors return them, and the deprecated get/is methods forward
 * to those accessors. The type is fixed to ADDWIDGETTOHOMESCREENEVENT, undead and solicited are
 * always false, and equals and hashCode both cover all ten values.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class AddWidgetToHomeScreenEvent$AddWidgetToHomeScreenEventImpl implements AddWidgetToHomeScreenEvent {
    /**
     * Cached hash where 0 means not computed; a hash that really equals 0 is rebuilt on each call.
     */
    private int hashCode = 0;
    private final UiSource   source;
    private final TimeContext        timeContext;
    private final EventTagType       tags;
    private final long               sequenceNumber;
    private final int                screenId;
    private final int                cellX;
    private final int                cellY;
    private final int                spanX;
    private final int                spanY;
    private final Application        widgetApp;

    /**
     * Stores arguments as given with no range checks, so negative or zero cells and spans are
     * accepted and null references are allowed.
     */
    public AddWidgetToHomeScreenEvent$AddWidgetToHomeScreenEventImpl(
        final UiSource   $source,
        final TimeContext        $timeContext,
        final EventTagType       $tags,
        final long               $sequenceNumber,
        final int                $screenId,
        final int                $cellX,
        final int                $cellY,
        final int                $spanX,
        final int                $spanY,
        final Application        $widgetApp)
    {
        source          = $source;
        timeContext     = $timeContext;
        tags            = $tags;
        sequenceNumber  = $sequenceNumber;
        screenId        = $screenId;
        cellX           = $cellX;
        cellY           = $cellY;
        spanX           = $spanX;
        spanY           = $spanY;
        widgetApp       = $widgetApp;
    }

    public final UiSource source()
    {
        return source;
    }

    public final TimeContext timeContext()
    {
        return timeContext;
    }

    public final EventTagType tags()
    {
        return tags;
    }

    public final long sequenceNumber()
    {
        return sequenceNumber;
    }

    public final int screenId()
    {
        return screenId;
    }

    public final int cellX()
    {
        return cellX;
    }

    public final int cellY()
    {
        return cellY;
    }

    public final int spanX()
    {
        return spanX;
    }

    public final int spanY()
    {
        return spanY;
    }

    public final Application widgetApp()
    {
        return widgetApp;
    }

    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT;
    }

    /**
     * Constant false for this event type; neither flag depends on the stored values.
     */
    @Override
    public final boolean undead()
    {
        return false;
    }

    @Override
    public final boolean solicited()
    {
        return false;
    }

    @Override
    public final int hashCode()
    {
        if (hashCode == 0)
        {
            // The five ints are boxed to Integer, whose hash is the int itself, and sequenceNumber
            // is boxed to Long.
            ArrayList $ = new ArrayList();
            $.add(source());
            $.add
                (timeContext());
            $.add(tags());
            $.add
                (sequenceNumber());
            $.add(screenId());
            $.add(cellX());
            $.add(cellY());
            $.add(spanX());
            $.add(spanY());
            $.add
                (widgetApp
                    ());
            // Element i of the ten contributes its hash times 31^(9-i): cellX is element 5, so
            // raising cellX by 1 raises the hash by 31^4 = 923521, modulo int overflow, and
            // swapping the cellX and cellY values usually changes the hash.
            hashCode = Arrays.hashCode($.toArray
                (new Object[10]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object $Other)
    {
        boolean retval = false;
        // Accepts any AddWidgetToHomeScreenEvent implementation, comparing through its accessors;
        // null yields false.
        if ($Other != null && $Other instanceof
                AddWidgetToHomeScreenEvent)
        {
            AddWidgetToHomeScreenEvent other = (AddWidgetToHomeScreenEvent) $Other;
            UiSource $Tmp   = other.source();
            UiSource $Base = source();
            // Null-safe test used for every reference field: both null, or both non-null and
            // equal.
            if ((($Base != null && $Tmp != null) || ($Base == null && $Tmp == null)) && (
                $Base == null || $Tmp == null || $Base
                    .equals(
                        $Tmp)))
            {
                // The time context and then the tags are checked with the same null-safe rule,
                // each nested inside the previous match.
                TimeContext $Tmp1   = other.timeContext();
                TimeContext $Base1= timeContext();
                if ((($Base1 != null && $Tmp1 != null) || ($Base1 == null && $Tmp1 == null)) && (
                    $Base1 == null || $Tmp1 == null || $Base1.equals(
                        $Tmp1)))
                {
                    EventTagType $Tmp2   = other.tags();
                    EventTagType $Base2= tags();
                    if ((($Base2 != null && $Tmp2 != null) || ($Base2 == null && $Tmp2 ==
                        null)) && ($Base2 == null || $Tmp2 == null || $Base2.equals(
                            $Tmp2)))
                    {
                        // widgetApp, screenId, the cell and span values and sequenceNumber are
                        // all compared.
                        Application $Tmp3   = other.widgetApp();
                        Application $Base3= widgetApp();
                        // Primitive fields are compared with == from left to right after the
                        // widget application check, so the first mismatch ends the test.
                        if ((($Base3 != null && $Tmp3 != null) || ($Base3 == null && $Tmp3 ==
                            null)) && ($Base3 == null || $Tmp3 == null || $Base3.equals(
                                $Tmp3)) && sequenceNumber() == other.sequenceNumber()
                            && screenId() == other.screenId() && cellX() == other.cellX()
                            && cellY() == other.cellY() && spanX() == other.spanX()
                            && spanY() == other.spanY())
                        {
                            // Reached only when all ten values match.
                            retval = true;
                        }
                    }
                }
            }
        }
        return retval;
    }

    /**
     * The deprecated aliases from here on only forward to the accessors.
     */
    @Deprecated

    public final UiSource getSource()
    {
        return source();
    }

    @Deprecated

    public final TimeContext getTimeContext()
    {
        return timeContext();
    }

    @Deprecated

    public final EventTagType getTags()
    {
        return tags();
    }

    @Deprecated

    public final long getSequenceNumber()
    {
        return sequenceNumber();
    }

    @Deprecated

    public final int getScreenId()
    {
        return screenId();
    }

    @Deprecated

    public final int getCellX()
    {
        return cellX();
    }

    @Deprecated

    public final int getCellY()
    {
        return cellY();
    }

    @Deprecated

    public final int getSpanX()
    {
        return spanX();
    }

    @Deprecated

    public final int getSpanY()
    {
        return spanY();
    }

    @Deprecated

    public final Application getWidgetApp()
    {
        return widgetApp
            ();
    }

    @Deprecated

    public final EventTypeEnum getType()
    {
        return type();
    }

    @Deprecated

    public final boolean isUndead()
    {
        return undead();
    }

    @Deprecated

    public final boolean isSolicited()
    {
        return solicited();
    }

}
