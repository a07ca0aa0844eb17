/*
 * Holds one GPS satellite reading as an immutable value: the four base event fields plus azimuth,
 * elevation, signal-to-noise ratio, pseudo random number and the fix flag, all set once in the
 * constructor. Accessors return the stored values, type() reports GPSSATELLITEINFO, and undead()
 * and solicited() are always false. equals and hashCode cover the same nine fields, so instances
 * can serve as map keys or set members. The deprecated get and is methods only forward to the
 * plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class GPSSatelliteInfo$GPSSatelliteInfoImpl implements GPSSatelliteInfo {
	private final SysSource source; 
	private final TimeContext timeContext; 
	private final EventTagType tags; 
	private final long sequenceNumber; 
	private final double azimuth; 
	private final double elevation; 
	private final double signalToNoiseRatio; 
	private final int pseudoRandomNumber; 
	private final boolean wasUsedInGPSFix; 

	/**
	 * Arguments are stored as given, with no null or range checks; object references are kept
	 * directly.
	 */
	public GPSSatelliteInfo$GPSSatelliteInfoImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, double azimuth, double elevation, double signalToNoiseRatio, int pseudoRandomNumber, boolean wasUsedInGPSFix) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.azimuth = azimuth;
		this.elevation = elevation;
		this.signalToNoiseRatio = signalToNoiseRatio;
		this.pseudoRandomNumber = pseudoRandomNumber;
		this.wasUsedInGPSFix = wasUsedInGPSFix;
	}

	@Override 
	public final SysSource source() {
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
	public final double azimuth() {
		return this.azimuth;
	}

	@Override 
	public final double elevation() {
		return this.elevation;
	}

	@Override 
	public final double signalToNoiseRatio() {
		return this.signalToNoiseRatio;
	}

	@Override 
	public final int pseudoRandomNumber() {
		return this.pseudoRandomNumber;
	}

	@Override 
	public final boolean wasUsedInGPSFix() {
		return this.wasUsedInGPSFix;
	}

	@Override 
	public final EventTypeEnum type() {
		return EventTypeEnum.GPSSATELLITEINFO;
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
	 * Cache for hashCode, where 0 means not computed yet; a hash that really comes out as 0 is
	 * recomputed on every call with the same result. Two threads may both compute it, and both get
	 * the same value because the fields never change.
	 */
	private int hashCode = 0;
	@Override 
	@SuppressWarnings("unchecked")
	public final int hashCode() {
		if(hashCode == 0) {
			// Primitives are boxed into Long, Double, Integer and Boolean, whose own hash codes
			// feed Arrays.hashCode in this fixed order; reordering the adds changes every hash.
			ArrayList<Object> objects = new ArrayList<Object>();
			objects.add(this.source());
			objects.add(this.timeContext());
			objects.add(this.tags());
			objects.add(this.sequenceNumber());
			objects.add(this.azimuth());
			objects.add(this.elevation());
			objects.add(this.signalToNoiseRatio());
			objects.add(this.pseudoRandomNumber());
			objects.add(this.wasUsedInGPSFix());
			// The array size matches the nine elements, so toArray fills this array instead of
			// allocating another.
			hashCode = Arrays.hashCode(objects.toArray(new Object[9]));
		}
		return hashCode;
	}

	/**
	 * Compares all nine fields; the double values are compared as by Double.equals, so equal
	 * objects have equal hash codes.
	 */
	@Override 
	public final boolean equals(Object obj) {
		// Accepts any GPSSatelliteInfo implementation and reads its fields through accessors. Each
		// object field must be null on both sides or equal by its own equals; the first mismatch
		// leaves result false and skips the later checks.
		boolean result = false;
		if(obj != null)
		if(obj instanceof GPSSatelliteInfo) {
			GPSSatelliteInfo other = (GPSSatelliteInfo) obj;
		{
			SysSource ofield = other.source();
			SysSource tfield = this.source();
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
						// Double.compare treats NaN as equal to NaN and 0.0 as different from
						// -0.0, so azimuth 0.0 against -0.0 gives false.
						result = this.sequenceNumber() == other.sequenceNumber()
							&& Double.compare(this.azimuth(), other.azimuth()) == 0
							&& Double.compare(this.elevation(), other.elevation()) == 0
							&& Double.compare(this.signalToNoiseRatio(), other.signalToNoiseRatio()) == 0
							&& this.pseudoRandomNumber() == other.pseudoRandomNumber()
							&& this.wasUsedInGPSFix() == other.wasUsedInGPSFix();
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
	public final double getAzimuth() {
		return azimuth();
	}

	@Override
	@Deprecated 
	public final double getElevation() {
		return elevation();
	}

	@Override
	@Deprecated 
	public final double getSignalToNoiseRatio() {
		return signalToNoiseRatio();
	}

	@Override
	@Deprecated 
	public final int getPseudoRandomNumber() {
		return pseudoRandomNumber();
	}

	@Override
	@Deprecated 
	public final boolean getWasUsedInGPSFix() {
		return wasUsedInGPSFix();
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
