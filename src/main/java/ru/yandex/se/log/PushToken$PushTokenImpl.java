/*
 * Immutable push-token application event carrying the source, time context, tags, sequence number
 * and token set on the builder. Its type is always PUSHTOKEN, and undead() and solicited() always
 * return false. equals compares the five values with any PushToken implementation. hashCode
 * combines the same five values and caches the result after the first call. The deprecated get/is
 * methods forward to the plain accessors.
 */
package ru.yandex.se.log;

public final class PushToken$PushTokenImpl implements PushToken
{
	public PushToken$PushTokenImpl(ru.yandex.se.log.ApplicationSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, java.lang.String token)
	{
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.token = token;
    }
	
	@Override
    public final ru.yandex.se.log.ApplicationSource source()
	{
		return source;
	}
	@Override
	    public final ru.yandex.se.log.TimeContext timeContext()
	{
		return timeContext;
	}
	@Override
	    public final ru.yandex.se.log.EventTagType tags()
	{
		return tags;
	}
	@Override
	    public final long sequenceNumber()
	{
		return sequenceNumber;
	}
	@Override
	    public final java.lang.String token()
	{
		return token;
	}

	private final ru.yandex.se.log.ApplicationSource source;
	private final ru.yandex.se.log.TimeContext timeContext;
	private final ru.yandex.se.log.EventTagType tags;
	private final long sequenceNumber;
	private final java.lang.String token;
	
	@Override
	public final ru.yandex.se.log.EventTypeEnum type()
	{
		// Constant for this class, independent of what the builder was given.
		return ru.yandex.se.log.EventTypeEnum.PUSHTOKEN;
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
    	// Zero marks "not yet computed", so values whose combined hash is really 0 are rehashed on
    	// every call, giving the same answer each time.
    	if (this.hashCode == 0x0)
    	{
    		java.util.List<java.lang.Object> objs = new java.util.ArrayList<java.lang.Object>();

    		    		objs.add(source());
    		    		objs.add(timeContext());
    		    		objs.add(tags());
    		    		// Boxed into a Long, whose hash XORs its high and low 32-bit halves.
    		    		objs.add(sequenceNumber());
    		    		objs.add(token());

    		// Each slot is folded in as 31*h + elementHash, starting from 1 with null as 0.
    		// All-null fields with sequence 0 hash to 31^5 = 28629151.
    		this.hashCode = java.util.Arrays.hashCode(objs.toArray(new Object[5]));
    	}
    	return this.hashCode;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Accepts any PushToken implementation and compares source, timeContext, tags,
        // sequenceNumber and token, each null-safe.
        if (obj != null && obj instanceof ru.yandex.se.log.PushToken)
        {
            // Accessors are used on both sides, so any class implementing PushToken with matching
            // values compares equal.
            ru.yandex.se.log.PushToken other = (ru.yandex.se.log.PushToken) obj;

            if(!
                (
                	source() == null ? other.source() == null : source().equals(other.source())
                )
            )
            {
                return false;
            }
            if(!
                (
                	timeContext() == null ? other.timeContext() == null : timeContext().equals(other.timeContext())
                )
            )
            {
                return false;
            }
            if(!
                (
                	tags() == null ? other.tags() == null : tags().equals(other.tags())
                )
            )
            {
                return false;
            }

            // Compares the primitive values directly, with no boxing.
            if (sequenceNumber() != other.sequenceNumber())
            {
                return false;
            }
            if(!
                (
                	token() == null ? other.token() == null : token().equals(other.token())
                )
            )
            {
                return false;
            }

            return true;
        }

        return false;
    }

	
	/**
	 * Hash cache filled on first use and therefore not final. It is ignored by equals.
	 */
	private int hashCode = 0x0;
	
	
    	/**
    	 * The deprecated getters keep the older get/is naming and return the same values as the
    	 * accessors they call.
    	 */
    	@Override
    	@Deprecated
	public final ru.yandex.se.log.ApplicationSource getSource()
    {
        return source();
    }

    	@Override
    	@Deprecated
	public final ru.yandex.se.log.TimeContext getTimeContext()
    {
        return timeContext();
    }

    	@Override
    	@Deprecated
	public final ru.yandex.se.log.EventTagType getTags()
    {
        return tags();
    }

    	@Override
    	@Deprecated
	public final long getSequenceNumber()
    {
        return sequenceNumber();
    }

        @Override
        @Deprecated
	public final java.lang.String getToken()
    {
        return token();
    }

    	@Override
    	@Deprecated
	public final ru.yandex.se.log.EventTypeEnum getType()
    {
        return type();
    }

    	@Override
    	@Deprecated
	public final boolean isUndead()
    {
        return undead();
    }

    	@Override
    	@Deprecated
	public final boolean isSolicited()
    {
        return solicited();
    }
}
