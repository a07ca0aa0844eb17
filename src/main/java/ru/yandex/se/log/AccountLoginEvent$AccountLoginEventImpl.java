/*
 * Immutable value object for an account-login event: the builder passes five values to the
 * constructor once, accessors return them unchanged, and the deprecated get/is methods only
 * forward to those accessors. The event type is fixed to ACCOUNTLOGINEVENT, and undead and
 * solicited are always false. hashCode and equals both cover the same five values, and equals
 * accepts any AccountLoginEvent implementation, not just this class.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class AccountLoginEvent$AccountLoginEventImpl implements AccountLoginEvent {
    /**
     * Lazily cached hash where 0 means not yet computed, so a set of values whose hash really
     * comes out as 0 is recomputed on every call.
     */
    private int hashCode = 0;
    private final ApplicationSource  source;
    private final TimeContext        timeContext;
    private final EventTagType       tags;
    private final long               sequenceNumber;
    private final boolean            autoLogin;

    /**
     * No checks are made: any of the three reference arguments may be null, and equals and
     * hashCode handle that.
     */
    public AccountLoginEvent$AccountLoginEventImpl(
        final ApplicationSource  $source,
        final TimeContext        $timeContext,
        final EventTagType       $tags,
        final long               $sequenceNumber,
        final boolean            $autoLogin)
    {
        source          = $source;
        timeContext     = $timeContext;
        tags            = $tags;
        sequenceNumber  = $sequenceNumber;
        autoLogin       = $autoLogin;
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

    public final boolean autoLogin()
    {
        return autoLogin;
    }

    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.ACCOUNTLOGINEVENT;
    }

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
            // Primitive values are boxed to Long and Boolean as they are added, so Arrays.hashCode
            // uses their hash codes.
            ArrayList $ = new ArrayList();
            $.add(source());
            $.add
                (timeContext());
            $.add(tags());
            $.add
                (sequenceNumber());
            $.add
                (autoLogin
                    ());
            // Arrays.hashCode starts at 1 and folds each element as 31*h + elementHash, with 0 for
            // null; e.g. all references null, sequenceNumber 0 and autoLogin false give 1, 31,
            // 961, 29791, 923521, then 923521*31 + 1237 = 28630388.
            hashCode = Arrays.hashCode($.toArray
                (new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object $Other)
    {
        boolean retval = false;
        // Matching is by interface, so another AccountLoginEvent implementation with equal values
        // also counts as equal; a null argument yields false.
        if ($Other != null && $Other instanceof
                AccountLoginEvent)
        {
            AccountLoginEvent other = (AccountLoginEvent) $Other;
            ApplicationSource $Tmp   = other.source();
            ApplicationSource $Base = source();
            // Each reference pair passes only when both are null, or both are non-null and equals
            // agrees; the nested blocks stop at the first mismatch.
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
                        // sequenceNumber and autoLogin are compared as well, matching hashCode.
                        retval = sequenceNumber == other.sequenceNumber()
                            && autoLogin == other.autoLogin();
                    }
                }
            }
        }
        return retval;
    }

    /**
     * The deprecated get-style aliases from here on only delegate to the plain accessors and add
     * no behaviour.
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

    public final boolean getAutoLogin()
    {
        return autoLogin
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
