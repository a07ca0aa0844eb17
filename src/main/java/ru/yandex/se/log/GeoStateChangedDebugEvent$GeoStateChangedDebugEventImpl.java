/*
 * Holds one geo state debug record as an immutable value: source, time context, tags, sequence
 * number, location, sample time, provider type and algoId, all stored once by the constructor.
 * Accessors return the stored references, type() is fixed to GEOSTATECHANGEDDEBUGEVENT, and
 * undead() and solicited() are always false. hashCode and equals use the same eight fields, and
 * the deprecated getters only forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class GeoStateChangedDebugEvent$GeoStateChangedDebugEventImpl implements GeoStateChangedDebugEvent {
	private final ApplicationSource source; 
	private final TimeContext timeContext; 
	private final EventTagType tags; 
	private final long sequenceNumber; 
	private final Location location; 
	private final Timestamp sampleTime; 
	private final GeoDataProviderType providerType; 
	private final String algoId; 

	/**
	 * Every argument is stored as given; any object field may be null, and equals and hashCode
	 * both handle nulls.
	 */
	public GeoStateChangedDebugEvent$GeoStateChangedDebugEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Location location, Timestamp sampleTime, GeoDataProviderType providerType, String algoId) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.location = location;
		this.sampleTime = sampleTime;
		this.providerType = providerType;
		this.algoId = algoId;
	}

	@Override 
	public final ApplicationSource source() {
		return this.source;
	}

	@Override 
	public final TimeContext timeContext() {
		return this.timeContext;
	}

	@Override 
	public final EventTagType tags() {
		return this.tags;
	}

	@Override 
	public final long sequenceNumber() {
		return this.sequenceNumber;
	}

	@Override 
	public final Location location() {
		return this.location;
	}

	@Override 
	public final Timestamp sampleTime() {
		return this.sampleTime;
	}

	@Override 
	public final GeoDataProviderType providerType() {
		return this.providerType;
	}

	@Override 
	public final String algoId() {
		return this.algoId;
	}

	@Override 
	public final EventTypeEnum type() {
		return EventTypeEnum.GEOSTATECHANGEDDEBUGEVENT;
	}

	@Override 
	public final boolean undead() {
		return false;
	}

	@Override 
	public final boolean solicited() {
		return false;
	}

	/**
	 * Hash cache where 0 means not yet computed; a hash that is really 0 is recomputed on each
	 * call with the same outcome, because every field is final.
	 */
	private int hashCode = 0;
	@Override 
	@SuppressWarnings("unchecked")
	public final int hashCode() {
		if(hashCode == 0) {
			ArrayList<Object> objects = new ArrayList<Object>();
			// Arrays.hashCode counts a null element as 0, so a record with no location or algoId
			// still hashes; the order of these adds fixes the value.
			objects.add(this.source());
			objects.add(this.timeContext());
			objects.add(this.tags());
			objects.add(this.sequenceNumber());
			objects.add(this.location());
			objects.add(this.sampleTime());
			objects.add(this.providerType());
			objects.add(this.algoId());
			// Eight elements fill this eight-slot array exactly, so toArray returns it rather than
			// a new one.
			hashCode = Arrays.hashCode(objects.toArray(new Object[8]));
		}
		return hashCode;
	}

	/**
	 * Compares source, time context, tags, location, sample time, provider type, sequence
	 * number and algoId, the same fields that the hash covers.
	 */
	@Override 
	public final boolean equals(Object obj) {
		// Checks run from source to providerType. Each passes only when both values are null or
		// this value equals the other, and a failed check leaves result false without reading the
		// rest. Any GeoStateChangedDebugEvent implementation can match.
		boolean result = false;
		if(obj != null)
		if(obj instanceof GeoStateChangedDebugEvent) {
			GeoStateChangedDebugEvent other = (GeoStateChangedDebugEvent) obj;
		{
			ApplicationSource ofield = other.source();
			ApplicationSource tfield = this.source();
			boolean first = tfield == null && ofield == null;
			boolean second = ofield != null && tfield != null && tfield.equals(ofield);
			if(first == true || second == true)
			{
				TimeContext ofield0 = other.timeContext();
				TimeContext tfield0 = this.timeContext();
				boolean first0 = tfield0 == null && ofield0 == null;
				boolean second0 = ofield0 != null && tfield0 != null && tfield0.equals(ofield0);
				if(first0 == true || second0 == true)
				{
					EventTagType ofield1 = other.tags();
					EventTagType tfield1 = this.tags();
					boolean first1 = tfield1 == null && ofield1 == null;
					boolean second1 = ofield1 != null && tfield1 != null && tfield1.equals(ofield1);
					if(first1 == true || second1 == true)
					{
						Location ofield2 = other.location();
						Location tfield2 = this.location();
						boolean first2 = tfield2 == null && ofield2 == null;
						boolean second2 = ofield2 != null && tfield2 != null && tfield2.equals(ofield2);
						if(first2 == true || second2 == true)
						{
							Timestamp ofield3 = other.sampleTime();
							Timestamp tfield3 = this.sampleTime();
							boolean first3 = tfield3 == null && ofield3 == null;
							boolean second3 = ofield3 != null && tfield3 != null && tfield3.equals(ofield3);
							if(first3 == true || second3 == true)
							{
								GeoDataProviderType ofield4 = other.providerType();
								GeoDataProviderType tfield4 = this.providerType();
								boolean first4 = tfield4 == null && ofield4 == null;
								boolean second4 = ofield4 != null && tfield4 != null && tfield4.equals(ofield4);
								if(first4 == true || second4 == true)
								{
									// algoId is compared null-safely: null against null matches,
									// while null against "a" does not; sequence numbers must be
									// equal under ==.
									result = this.sequenceNumber() == other.sequenceNumber() && (this.algoId() == null ? other.algoId() == null : this.algoId().equals(other.algoId()));
								}
							}
						}
					}
				}
			}
		}
		}
		return result;
	}


	/**
	 * The deprecated getters below return exactly what the plain accessors return, so moving
	 * callers between the two names changes nothing.
	 */
	@Override
	@Deprecated 
	public final ApplicationSource getSource() {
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
	public final Location getLocation() {
		return location();
	}

	@Override
	@Deprecated 
	public final Timestamp getSampleTime() {
		return sampleTime();
	}

	@Override
	@Deprecated 
	public final GeoDataProviderType getProviderType() {
		return providerType();
	}

	@Override
	@Deprecated 
	public final String getAlgoId() {
		return algoId();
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


}
