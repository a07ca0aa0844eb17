/*
 * Immutable value object for an ajax-callback event holding an application source, common event
 * data and a URL string. Values arrive once through the constructor from the builder; accessors
 * return them, and the deprecated get/is methods forward to those accessors. The type is fixed to
 * AJAXCALLBACKEVENT, undead and solicited are always false, and equals and hashCode cover the same
 * five values.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class AjaxCallbackEvent$AjaxCallbackEventImpl implements AjaxCallbackEvent {
    /**
     * Lazily cached hash; 0 marks it as not yet computed.
     */
    private int hashCode = 0;
    private final ApplicationSource  source;
    private final TimeContext        timeContext;
    private final EventTagType       tags;
    private final long               sequenceNumber;
    private final String             url;

    /**
     * Stores values without checks; url may be null or empty.
     */
    public AjaxCallbackEvent$AjaxCallbackEventImpl(
        final ApplicationSource  $source,
        final TimeContext        $timeContext,
        final EventTagType       $tags,
        final long               $sequenceNumber,
        final String             $url)
    {
        source          = $source;
        timeContext     = $timeContext;
        tags            = $tags;
        sequenceNumber  = $sequenceNumber;
        url             = $url;
    }

    public final ApplicationSource source()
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

    public final String url()
    {
        return url;
    }

    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.AJAXCALLBACKEVENT;
    }

    /**
     * Always false here, independent of the stored values.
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
            // sequenceNumber is boxed to Long; url contributes String.hashCode, or 0 when null.
            ArrayList $ = new ArrayList();
            $.add(source());
            $.add
                (timeContext());
            $.add(tags());
            $.add
                (sequenceNumber());
            // url is hashed and, like sequenceNumber, compared in equals.
            $.add(url());
            // The array is presized to the five values added; e.g. an event with only url set to
            // "a" and everything else null or 0 hashes as 1, 31, 961, 29791, 923521, then
            // 923521*31 + 97 = 28629248.
            hashCode = Arrays.hashCode($.toArray
                (new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object $Other)
    {
        boolean retval = false;
        // Compares against any AjaxCallbackEvent implementation through its accessors; null gives
        // false.
        if ($Other != null && $Other instanceof
                AjaxCallbackEvent)
        {
            AjaxCallbackEvent other = (AjaxCallbackEvent) $Other;
            ApplicationSource $Tmp   = other.source();
            ApplicationSource $Base = source();
            // Each reference pair matches only when both are null, or both are non-null and equal;
            // the checks nest, so the first mismatch leaves retval false.
            if ((($Base != null && $Tmp != null) || ($Base == null && $Tmp == null)) && (
                $Base == null || $Tmp == null || $Base
                    .equals(
                        $Tmp)))
            {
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
                        // Events compare equal when source, time context, tags, sequence number
                        // and URL match.
                        String $Tmp4 = other.url();
                        // The ternary avoids calling equals on a null url: two null URLs match,
                        // but null against a non-null URL does not.
                        retval = sequenceNumber() == other.sequenceNumber()
                            && (url() == null ? $Tmp4 == null : url().equals($Tmp4));
                    }
                }
            }
        }
        return retval;
    }

    /**
     * The deprecated aliases below only forward to the accessors.
     */
    @Deprecated

    public final ApplicationSource getSource()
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

    public final String getUrl()
{
        return url();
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
