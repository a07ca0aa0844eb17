/*
 * Holds one application-settings event as an immutable value: four common event fields and six
 * boolean settings, fixed at construction. The type is always SEARCHAPPSETTINGSEVENT and undead
 * and solicited are always false; each deprecated getter just forwards to its plain accessor.
 * hashCode folds all ten fields into one number and caches it, and equals checks the same ten
 * fields against any SearchAppSettingsEvent through its accessors, so equal events hash alike.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchAppSettingsEvent$SearchAppSettingsEventImpl implements SearchAppSettingsEvent {
	public SearchAppSettingsEvent$SearchAppSettingsEventImpl(
			ApplicationSource source,
			TimeContext timeContext,
			EventTagType tags,
			long sequenceNumber,
			boolean saveHistory,
			boolean searchBarEnabled,
			boolean reportWeather,
			boolean reportTraffic,
			boolean reportRates,
			boolean collectUserData
	) {
		super();
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.saveHistory = saveHistory;
		this.searchBarEnabled = searchBarEnabled;
		this.reportWeather = reportWeather;
		this.reportTraffic = reportTraffic;
		this.reportRates = reportRates;
		this.collectUserData = collectUserData;
	}
	@Override public final ApplicationSource source() { return this.source; }
	@Deprecated public final ApplicationSource getSource() { return this.source(); }
	@Override public final TimeContext timeContext() { return this.timeContext; }
	@Deprecated public final TimeContext getTimeContext() { return this.timeContext(); }
	@Override public final EventTagType tags() { return this.tags; }
	@Deprecated public final EventTagType getTags() { return this.tags(); }
	@Override public final long sequenceNumber() { return this.sequenceNumber; }
	@Deprecated public final long getSequenceNumber() { return this.sequenceNumber(); }
	@Override public final boolean saveHistory() { return this.saveHistory; }
	@Deprecated public final boolean getSaveHistory() { return this.saveHistory(); }
	@Override public final boolean searchBarEnabled() { return this.searchBarEnabled; }
	@Deprecated public final boolean getSearchBarEnabled() { return this.searchBarEnabled(); }
	@Override public final boolean reportWeather() { return this.reportWeather; }
	@Deprecated public final boolean getReportWeather() { return this.reportWeather(); }
	@Override public final boolean reportTraffic() { return this.reportTraffic; }
	@Deprecated public final boolean getReportTraffic() { return this.reportTraffic(); }
	@Override public final boolean reportRates() { return this.reportRates; }
	@Deprecated public final boolean getReportRates() { return this.reportRates(); }
	@Override public final boolean collectUserData() { return this.collectUserData; }
	@Deprecated public final boolean getCollectUserData() { return this.collectUserData(); }
	@Override public final EventTypeEnum type() { return EventTypeEnum.SEARCHAPPSETTINGSEVENT; }
	@Deprecated public final EventTypeEnum getType() { return this.type(); }
	@Override public final boolean undead() { return false; }
	@Deprecated public final boolean isUndead() { return this.undead(); }
	@Override public final boolean solicited() { return false; }
	@Deprecated public final boolean isSolicited() { return this.solicited(); }
	
	@Override
	public final int hashCode() {
		// A cached value of 0 counts as not yet computed, so a hash that is really 0 is rebuilt on
		// every call; the fields are final, so each rebuild gives the same number.
		if (hashCode == 0) {
			java.util.ArrayList<Object> hashComponents = new java.util.ArrayList<Object>();
			hashComponents.add(this.source());
			hashComponents.add(this.timeContext());
			hashComponents.add(this.tags());
			// Boxed into Long here and the six flags into Boolean below, whose hashes are the
			// folded 64 bits and 1231 for true or 1237 for false.
			hashComponents.add(this.sequenceNumber());
			hashComponents.add(this.saveHistory());
			hashComponents.add(this.searchBarEnabled());
			hashComponents.add(this.reportWeather());
			hashComponents.add(this.reportTraffic());
			hashComponents.add(this.reportRates());
			hashComponents.add(this.collectUserData());
			// Arrays.hashCode computes 31 times the running result plus each element's hash,
			// starting at 1 and counting null as 0; for two events differing only in
			// collectUserData, the last step adds 1231 versus 1237, so their hashes differ by 6.
			hashCode = Arrays.hashCode(hashComponents.toArray(new Object[hashComponents.size()]));;
		}
		return hashCode;
	}
	
	@Override
	public final boolean equals(Object other) {
		boolean result = false;
		// Any implementation of the interface qualifies, since every value is then read through
		// its accessors.
		if(other != null && other instanceof SearchAppSettingsEvent) {
			SearchAppSettingsEvent otherCasted = (SearchAppSettingsEvent)other;
			result = true;
			Object otherField, field;
			otherField = otherCasted.source();
			field = this.source();
			// Null-safe match: both null passes, one null fails the first clause, and otherwise
			// equals decides.
			result =(((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
			if(!result) result = false; else {
				otherField = otherCasted.timeContext();
				field = this.timeContext();
				result =(((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
				if(!result) result = false; else {
					// After tags, sequenceNumber and all six flags are compared, matching the
					// fields that hashCode includes.
					otherField = otherCasted.tags();
					field = this.tags();
					result =(((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
					// The && chain stops at the first mismatch, so a false tags result skips every
					// primitive comparison; the flags are compared with == since they are
					// primitives.
					result = result && this.sequenceNumber() == otherCasted.sequenceNumber()
							&& this.saveHistory() == otherCasted.saveHistory()
							&& this.searchBarEnabled() == otherCasted.searchBarEnabled()
							&& this.reportWeather() == otherCasted.reportWeather()
							&& this.reportTraffic() == otherCasted.reportTraffic()
							&& this.reportRates() == otherCasted.reportRates()
							&& this.collectUserData() == otherCasted.collectUserData();
				}
			}
		}
		return result;
	}
	
	/**
	 * Typed ApplicationSource, matching the cast the builder makes in build.
	 */
	private final ApplicationSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	private final boolean saveHistory;
	private final boolean searchBarEnabled;
	private final boolean reportWeather;
	private final boolean reportTraffic;
	private final boolean reportRates;
	private final boolean collectUserData;
	/**
	 * Lazily filled by hashCode; not final because it is written after construction.
	 */
	private int hashCode = 0;
}
