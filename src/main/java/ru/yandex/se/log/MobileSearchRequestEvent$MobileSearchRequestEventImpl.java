/*
 * Immutable mobile search request event holding an application source, time context, tags,
 * sequence number and the search query, as filled in by MobileSearchRequestEvent$Builder with no
 * validation. The accessors return the fields, type() names MOBILESEARCHREQUESTEVENT, and the
 * deprecated get-prefixed methods delegate to the accessors. equals and hashCode cover the same
 * five fields, and the hash is computed once and kept in a mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MobileSearchRequestEvent$MobileSearchRequestEventImpl implements MobileSearchRequestEvent {
	private final ApplicationSource source;
	
	private final TimeContext timeContext;
	
	private final EventTagType tags;
	
	private final long sequenceNumber;
	
	private final String searchQuery;
	
	/**
	 * Zero marks a hash not yet computed; an event whose real hash is 0 recomputes it on each call
	 * instead of reusing it.
	 */
	private int hashCode = 0;
	
	public MobileSearchRequestEvent$MobileSearchRequestEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final String searchQuery) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.searchQuery = searchQuery;
	}
	
	public final ApplicationSource source() {
		return this.source;
	}
	
	public final TimeContext timeContext() {
		return this.timeContext;
	}
	
	public final EventTagType tags() {
		return this.tags;
	}
	
	public final long sequenceNumber() {
		return this.sequenceNumber;
	}
	
	public final String searchQuery() {
		return this.searchQuery;
	}
	
	public final EventTypeEnum type() {
		return EventTypeEnum.MOBILESEARCHREQUESTEVENT;
	}
	
	/**
	 * Always false for this event type; solicited likewise.
	 */
	public final boolean undead() {
		return false;
	}
	
	public final boolean solicited() {
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Computed lazily and cached
		if (this.hashCode == 0) {
			// The five values go through Arrays.hashCode, which begins at 1 and applies result =
			// 31 * result + hash for each element, with nulls adding 0 and sequenceNumber boxed to
			// Long. For example, sequenceNumber 1 with every reference null gives 31^5 + 31 =
			// 28629182.
			final List<Object> values = new ArrayList<Object>();
			values.add(this.source());
			values.add(this.timeContext());
			values.add(this.tags());
			values.add(this.sequenceNumber());
			values.add(this.searchQuery());
			this.hashCode = Arrays.hashCode(values.toArray(new Object[5]));
		}
		
		return this.hashCode;
	}
	
	// Source, time context, tags, sequence number and search query take part in equality
	@Override
	public final boolean equals(final Object that) {
		boolean returnValue = false;
		if (that != null) {
			// Compares against any MobileSearchRequestEvent implementation through its accessors.
			// For each of source, time context and tags, one null and one non-null fails, and two
			// non-null values must be equal; the long and the query are checked last, in one
			// expression.
			if (that instanceof MobileSearchRequestEvent) {
				final MobileSearchRequestEvent other = (MobileSearchRequestEvent)that;
				final ApplicationSource thatSource = other.source();
				final ApplicationSource thisSource = this.source();
				if ((((thisSource == null) || (thatSource != null)) && ((thisSource != null) || (thatSource == null)))) {
					if (((thisSource == null) || (thatSource == null) || thisSource.equals(thatSource))) {
						final TimeContext thatTimeContext = other.timeContext();
						final TimeContext thisTimeContext = this.timeContext();
						if ((((thisTimeContext == null) || (thatTimeContext != null)) && ((thisTimeContext != null) || (thatTimeContext == null)))) {
							if (((thisTimeContext == null) || (thatTimeContext == null) || thisTimeContext.equals(thatTimeContext))) {
								final EventTagType thatTags = other.tags();
								final EventTagType thisTags = this.tags();
								if ((((thisTags == null) || (thatTags != null)) && ((thisTags != null) || (thatTags == null)))) {
									if (((thisTags == null) || (thatTags == null) || thisTags.equals(thatTags))) {
										final String thatSearchQuery = other.searchQuery();
										final String thisSearchQuery = this.searchQuery();
										returnValue = (this.sequenceNumber() == other.sequenceNumber())
												&& ((thisSearchQuery == null) ? (thatSearchQuery == null) : thisSearchQuery.equals(thatSearchQuery));
									}
								}
							}
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Deprecated aliases for callers of the get-prefixed names; each forwards to its accessor.
	 */
	@Deprecated
	public final ApplicationSource getSource() {
		return this.source();
	}
	
	@Deprecated
	public final TimeContext getTimeContext() {
		return this.timeContext();
	}
	
	@Deprecated
	public final EventTagType getTags() {
		return this.tags();
	}
	
	@Deprecated
	public final long getSequenceNumber() {
		return this.sequenceNumber();
	}
	
	@Deprecated
	public final String getSearchQuery() {
		return this.searchQuery();
	}
	
	@Deprecated
	public final EventTypeEnum getType() {
		return this.type();
	}
	
	@Deprecated
	public final boolean isUndead() {
		return this.undead();
	}
	
	@Deprecated
	public final boolean isSolicited() {
		return this.solicited();
	}
}
