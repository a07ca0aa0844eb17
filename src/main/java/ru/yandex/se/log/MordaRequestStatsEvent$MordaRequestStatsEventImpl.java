/*
 * Holds one request-stats event in immutable fields that are filled once by the constructor, which
 * MordaRequestStatsEvent$Builder.build calls. The accessors return the stored values, and each
 * deprecated get- or is-prefixed method forwards to its accessor, so both names agree. hashCode is
 * computed lazily from all sixteen fields and then cached. equals compares the same sixteen fields
 * through the MordaRequestStatsEvent interface, so it can match any implementation of that
 * interface. type, undead and solicited return fixed constants rather than stored fields.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MordaRequestStatsEvent$MordaRequestStatsEventImpl
	implements MordaRequestStatsEvent
{
	/**
	 * Cached hash, where 0 means not yet computed; if the real hash is 0, it is recomputed from
	 * the same final fields on every call.
	 */
	private int hashCode;
	private final ApplicationSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	private final long totalTime;
	private final long requestStartedTime;
	private final long responseStartedTime;
	private final long responseFinishedTime;
	private final long responseParseStartedTime;
	private final long responseParseFinishedTime;
	private final long requiredImagesLoadedTime;
	private final long allImagesLoadedTime;
	private final NetworkConnectionType connection;
	private final MordaRequestState state;
	private final MordaLaunchType launchType;
	private final String cardClassName;
	/**
	 * Stores each argument as given, with no null checks or copying, so null references are
	 * accepted and later count as null in equals and hashCode.
	 */
	public MordaRequestStatsEvent$MordaRequestStatsEventImpl(
			final ApplicationSource source,
			final TimeContext timeContext,
			final EventTagType tags,
			final long sequenceNumber,
			final long totalTime,
			final long requestStartedTime,
			final long responseStartedTime,
			final long responseFinishedTime,
			final long responseParseStartedTime,
			final long responseParseFinishedTime,
			final long requiredImagesLoadedTime,
			final long allImagesLoadedTime,
			final NetworkConnectionType connection,
			final MordaRequestState state,
			final MordaLaunchType launchType,
			final String cardClassName
	)
	{
		this.hashCode = 0;
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.totalTime = totalTime;
		this.requestStartedTime = requestStartedTime;
		this.responseStartedTime = responseStartedTime;
		this.responseFinishedTime = responseFinishedTime;
		this.responseParseStartedTime = responseParseStartedTime;
		this.responseParseFinishedTime = responseParseFinishedTime;
		this.requiredImagesLoadedTime = requiredImagesLoadedTime;
		this.allImagesLoadedTime = allImagesLoadedTime;
		this.connection = connection;
		this.state = state;
		this.launchType = launchType;
		this.cardClassName = cardClassName;
	}@Override
	public final ApplicationSource source() { return source; }
	@Override
	public final TimeContext timeContext() { return timeContext; }
	@Override
	public final EventTagType tags() { return tags; }
	@Override
	public final long sequenceNumber() { return sequenceNumber; }
	@Override
	public final long totalTime() { return totalTime; }
	@Override
	public final long requestStartedTime() { return requestStartedTime; }
	@Override
	public final long responseStartedTime() { return responseStartedTime; }
	@Override
	public final long responseFinishedTime() { return responseFinishedTime; }
	@Override
	public final long responseParseStartedTime() { return responseParseStartedTime; }
	@Override
	public final long responseParseFinishedTime() { return responseParseFinishedTime; }
	@Override
	public final long requiredImagesLoadedTime() { return requiredImagesLoadedTime; }
	@Override
	public final long allImagesLoadedTime() { return allImagesLoadedTime; }
	@Override
	public final NetworkConnectionType connection() { return connection; }
	@Override
	public final MordaRequestState state() { return state; }
	@Override
	public final MordaLaunchType launchType() { return launchType; }
	@Override
	public final String cardClassName() { return cardClassName; }
	/**
	 * Constant for every instance, whatever the field values.
	 */
	@Override
	public final EventTypeEnum type() { return EventTypeEnum.MORDAREQUESTSTATSEVENT; }
	/**
	 * Both this flag and solicited below are hard-coded to false for this event type.
	 */
	@Override
	public final boolean undead() { return false; }
	@Override
	public final boolean solicited() { return false; }
	@Override
	public final int hashCode()
	{
		if(hashCode==0) {
			final List<Object> hashCodes=new ArrayList<Object>();
			// Fields are added in a fixed order, with longs boxed to Long. Arrays.hashCode folds
			// them as 31 * hash + element hash, starting from 1 and adding 0 for null, so
			// reordering these lines changes every hash. For example, a list of just [null, Long
			// 5] gives 31 * (31 * 1 + 0) + 5 = 966.
			hashCodes.add(source());
			hashCodes.add(timeContext());
			hashCodes.add(tags());
			hashCodes.add(sequenceNumber());
			hashCodes.add(totalTime());
			hashCodes.add(requestStartedTime());
			hashCodes.add(responseStartedTime());
			hashCodes.add(responseFinishedTime());
			hashCodes.add(responseParseStartedTime());
			hashCodes.add(responseParseFinishedTime());
			hashCodes.add(requiredImagesLoadedTime());
			hashCodes.add(allImagesLoadedTime());
			hashCodes.add(connection());
			hashCodes.add(state());
			hashCodes.add(launchType());
			hashCodes.add(cardClassName());
			// The array length matches the sixteen entries; if a field is added, grow the array
			// with the list, because a larger array would leave trailing nulls that are hashed
			// too.
			hashCode=Arrays.hashCode(hashCodes.toArray(new Object[16]));
		}
		return hashCode;
	}
	@Override
	public final boolean equals(Object other)
	{
		// The instanceof test also rejects null; accepting any MordaRequestStatsEvent rather than
		// only this class lets other implementations compare equal when their fields match.
		if(other==null||!(other instanceof MordaRequestStatsEvent)) {
			return false;
		}
		final MordaRequestStatsEvent other2=(MordaRequestStatsEvent)other;
		// Every field that hashCode uses is compared, so equal events hash alike.
		final ApplicationSource object0=other2.source();
		final ApplicationSource object1=source();
		// Null-safe comparison used for each object field: two nulls count as equal, exactly one
		// null as unequal, and otherwise the field's own equals decides.
		if((object1==null&&object0!=null)||(object1!=null&&object0==null)) {
			return false;
		}
		else if(object1!=null&&object0!=null&&!object1.equals(object0)) {
			return false;
		}
		final TimeContext object2=other2.timeContext();
		final TimeContext object3=timeContext();
		if((object3==null&&object2!=null)||(object3!=null&&object2==null)) {
			return false;
		}
		else if(object3!=null&&object2!=null&&!object3.equals(object2)) {
			return false;
		}
		final EventTagType object4=other2.tags();
		final EventTagType object5=tags();
		if((object5==null&&object4!=null)||(object5!=null&&object4==null)) {
			return false;
		}
		else if(object5!=null&&object4!=null&&!object5.equals(object4)) {
			return false;
		}
		final NetworkConnectionType object6=other2.connection();
		final NetworkConnectionType object7=connection();
		if((object7==null&&object6!=null)||(object7!=null&&object6==null)) {
			return false;
		}
		else if(object7!=null&&object6!=null&&!object7.equals(object6)) {
			return false;
		}
		final MordaRequestState object8=other2.state();
		final MordaRequestState object9=state();
		if((object9==null&&object8!=null)||(object9!=null&&object8==null)) {
			return false;
		}
		else if(object9!=null&&object8!=null&&!object9.equals(object8)) {
			return false;
		}
		final MordaLaunchType object10=other2.launchType();
		final MordaLaunchType object11=launchType();
		if((object11==null&&object10!=null)||(object11!=null&&object10==null)) {
			return false;
		}
		else if(object11!=null&&object10!=null&&!object11.equals(object10)) {
			return false;
		}
		// The nine long fields are compared by value; the first mismatch returns false, so the
		// order of the tests affects only which one ends the method.
		if(sequenceNumber()!=other2.sequenceNumber()||totalTime()!=other2.totalTime()
				||requestStartedTime()!=other2.requestStartedTime()
				||responseStartedTime()!=other2.responseStartedTime()
				||responseFinishedTime()!=other2.responseFinishedTime()
				||responseParseStartedTime()!=other2.responseParseStartedTime()
				||responseParseFinishedTime()!=other2.responseParseFinishedTime()
				||requiredImagesLoadedTime()!=other2.requiredImagesLoadedTime()
				||allImagesLoadedTime()!=other2.allImagesLoadedTime()) {
			return false;
		}
		final String object12=other2.cardClassName();
		final String object13=cardClassName();
		if((object13==null&&object12!=null)||(object13!=null&&object12==null)) {
			return false;
		}
		else if(object13!=null&&object12!=null&&!object13.equals(object12)) {
			return false;
		}
		return true;
	}
	@Override @Deprecated
	public final ApplicationSource getSource() { return source(); }
	@Override @Deprecated
	public final TimeContext getTimeContext() { return timeContext(); }
	@Override @Deprecated
	public final EventTagType getTags() { return tags(); }
	@Override @Deprecated
	public final long getSequenceNumber() { return sequenceNumber(); }
	@Override @Deprecated
	public final long getTotalTime() { return totalTime(); }
	@Override @Deprecated
	public final long getRequestStartedTime() { return requestStartedTime(); }
	@Override @Deprecated
	public final long getResponseStartedTime() { return responseStartedTime(); }
	@Override @Deprecated
	public final long getResponseFinishedTime() { return responseFinishedTime(); }
	@Override @Deprecated
	public final long getResponseParseStartedTime() { return responseParseStartedTime(); }
	@Override @Deprecated
	public final long getResponseParseFinishedTime() { return responseParseFinishedTime(); }
	@Override @Deprecated
	public final long getRequiredImagesLoadedTime() { return requiredImagesLoadedTime(); }
	@Override @Deprecated
	public final long getAllImagesLoadedTime() { return allImagesLoadedTime(); }
	@Override @Deprecated
	public final NetworkConnectionType getConnection() { return connection(); }
	@Override @Deprecated
	public final MordaRequestState getState() { return state(); }
	@Override @Deprecated
	public final MordaLaunchType getLaunchType() { return launchType(); }
	@Override @Deprecated
	public final String getCardClassName() { return cardClassName(); }
	@Override @Deprecated
	public final EventTypeEnum getType() { return type(); }
	@Override @Deprecated
	public final boolean isUndead() { return undead(); }
	@Override @Deprecated
	public final boolean isSolicited() { return solicited(); }
}
