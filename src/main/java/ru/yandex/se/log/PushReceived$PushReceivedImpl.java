/*
 * Immutable push-received application event holding the source, time context, tags, sequence
 * number, id and notification status passed in by the builder. type() always gives PUSHRECEIVED,
 * and undead() and solicited() always return false. equals compares all six values with any
 * PushReceived implementation. hashCode combines the same six values once and caches the result in
 * a field. The deprecated get/is methods forward to the plain accessors.
 */
package ru.yandex.se.log;

public final class PushReceived$PushReceivedImpl implements PushReceived
{
	public PushReceived$PushReceivedImpl(ru.yandex.se.log.ApplicationSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, java.lang.String id, ru.yandex.se.log.NotificationStatus notificationStatus)
	{
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.id = id;
		this.notificationStatus = notificationStatus;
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
	    public final java.lang.String id()
	{
		return id;
	}
	@Override
	    public final ru.yandex.se.log.NotificationStatus notificationStatus()
	{
		return notificationStatus;
	}

	private final ru.yandex.se.log.ApplicationSource source;
	private final ru.yandex.se.log.TimeContext timeContext;
	private final ru.yandex.se.log.EventTagType tags;
	private final long sequenceNumber;
	private final java.lang.String id;
	private final ru.yandex.se.log.NotificationStatus notificationStatus;
	
	@Override
	public final ru.yandex.se.log.EventTypeEnum type()
	{
		// Constant per class, regardless of the builder's input.
		return ru.yandex.se.log.EventTypeEnum.PUSHRECEIVED;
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
    	// Zero serves as the "not computed" marker, so a set of values that truly hashes to 0 is
    	// recomputed on every call, with an identical result each time.
    	if (this.hashCode == 0x0)
    	{
    		java.util.List<java.lang.Object> objs = new java.util.ArrayList<java.lang.Object>();

    		    		objs.add(source());
    		    		objs.add(timeContext());
    		    		objs.add(tags());
    		    		// Boxed into a Long, whose hash XORs the upper and lower 32-bit halves.
    		    		objs.add(sequenceNumber());
    		    		objs.add(id());
    		    		// This is the sixth slot, so the array below is sized 6 to match. Equality
    		    		// compares the same six values, which keeps equals and hashCode in
    		    		// agreement.
    		    		objs.add(notificationStatus());

    		// Arrays.hashCode starts at 1 and folds each slot in as 31*h + elementHash, with null
    		// as 0. Six null fields with sequence 0 give 31^6 = 887503681.
    		this.hashCode = java.util.Arrays.hashCode(objs.toArray(new Object[6]));
    	}
    	return this.hashCode;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Accepts any PushReceived implementation and compares source, timeContext, tags,
        // sequenceNumber, id and notificationStatus, each object field null-safe.
        if (obj != null && obj instanceof ru.yandex.se.log.PushReceived)
        {
            // Comparing through accessors on both sides lets any implementation of the interface
            // compare equal when its values match.
            ru.yandex.se.log.PushReceived other = (ru.yandex.se.log.PushReceived) obj;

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
            // A plain primitive comparison; the boxing used for hashing is not needed here.
            if(!
                (
                	sequenceNumber() == other.sequenceNumber()
                )
            )
            {
                return false;
            }
            if(!
                (
                	id() == null ? other.id() == null : id().equals(other.id())
                )
            )
            {
                return false;
            }
            // The status is compared with equals, and two null statuses count as equal.
            if(!
                (
                	notificationStatus() == null ? other.notificationStatus() == null : notificationStatus().equals(other.notificationStatus())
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
	 * Lazily written hash cache, which is why it is not final. It is not part of equality.
	 */
	private int hashCode = 0x0;
	
	
    	/**
    	 * The deprecated getters keep the older get/is names and return exactly what the current
    	 * accessors return.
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
	public final java.lang.String getId()
    {
        return id();
    }

        @Override
        @Deprecated
	public final ru.yandex.se.log.NotificationStatus getNotificationStatus()
    {
        return notificationStatus();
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
