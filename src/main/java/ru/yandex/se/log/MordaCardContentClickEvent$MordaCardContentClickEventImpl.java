/*
 * Immutable record of one click on Morda card content: UI source, time context, tags and sequence
 * number, plus card type, view type, clickable flag, position, group position and id.
 * MordaCardContentClickEvent$Builder supplies every value without validation, so references may be
 * null and the ints may hold any value. hashCode and equals both run over all ten fields, and
 * equals reads the other object through the interface accessors. The hash is cached lazily in the
 * only non-final field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MordaCardContentClickEvent$MordaCardContentClickEventImpl implements MordaCardContentClickEvent {
	private final UiSource source;
	
	private final TimeContext timeContext;
	
	private final EventTagType tags;
	
	private final long sequenceNumber;
	
	private final MordaCardType cardType;
	
	private final ViewType viewType;
	
	private final boolean clickable;
	
	private final int position;
	
	private final int groupPosition;
	
	private final String id;
	
	/**
	 * 0 doubles as not yet computed, so an event whose ten values hash to exactly 0 repeats the
	 * computation each time.
	 */
	private int hashCode = 0;
	
	public MordaCardContentClickEvent$MordaCardContentClickEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final MordaCardType cardType, final ViewType viewType, final boolean clickable, final int position, final int groupPosition, final String id) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.cardType = cardType;
		this.viewType = viewType;
		this.clickable = clickable;
		this.position = position;
		this.groupPosition = groupPosition;
		this.id = id;
	}
	
	public final UiSource source() {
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
	
	public final MordaCardType cardType() {
		return this.cardType;
	}
	
	public final ViewType viewType() {
		return this.viewType;
	}
	
	public final boolean clickable() {
		return this.clickable;
	}
	
	public final int position() {
		return this.position;
	}
	
	public final int groupPosition() {
		return this.groupPosition;
	}
	
	public final String id() {
		return this.id;
	}
	
	/**
	 * Constant type tag, the same for every instance of this class.
	 */
	public final EventTypeEnum type() {
		return EventTypeEnum.MORDACARDCONTENTCLICKEVENT;
	}
	
	/**
	 * Fixed at false for this event type, as is solicited.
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
			// Boxes the primitives (Long, Boolean, Integer) and feeds ten values to
			// Arrays.hashCode, which starts at 1 and applies result = 31 * result + element hash,
			// with null adding 0. Order matters: position 2 with groupPosition 3 hashes
			// differently from the swap, because position is multiplied by 31 one more time than
			// groupPosition (2*961 + 3*31 against 3*961 + 2*31).
			final List<Object> values = new ArrayList<Object>();
			values.add(this.source());
			values.add(this.timeContext());
			values.add(this.tags());
			values.add(this.sequenceNumber());
			values.add(this.cardType());
			values.add(this.viewType());
			values.add(this.clickable());
			values.add(this.position());
			values.add(this.groupPosition());
			values.add(this.id());
			this.hashCode = Arrays.hashCode(values.toArray(new Object[10]));
		}
		
		return this.hashCode;
	}
	
	// Every field that feeds the hash takes part in equality
	@Override
	public final boolean equals(final Object that) {
		boolean returnValue = false;
		if (that != null) {
			// Any MordaCardContentClickEvent implementation qualifies. The five reference fields
			// are checked one after another; each pair must be both null, or both non-null and
			// equal. Only after all five pass are the primitive fields and id compared, in a
			// single short-circuit expression.
			if (that instanceof MordaCardContentClickEvent) {
				final MordaCardContentClickEvent other = (MordaCardContentClickEvent)that;
				final UiSource thatSource = other.source();
				final UiSource thisSource = this.source();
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
										final MordaCardType thatCardType = other.cardType();
										final MordaCardType thisCardType = this.cardType();
										if ((((thisCardType == null) || (thatCardType != null)) && ((thisCardType != null) || (thatCardType == null)))) {
											if (((thisCardType == null) || (thatCardType == null) || thisCardType.equals(thatCardType))) {
												final ViewType thatViewType = other.viewType();
												final ViewType thisViewType = this.viewType();
												if ((((thisViewType == null) || (thatViewType != null)) && ((thisViewType != null) || (thatViewType == null)))) {
													if (((thisViewType == null) || (thatViewType == null) || thisViewType.equals(thatViewType))) {
														// id uses the null-safe ternary: two null ids are
														// equal, and a null id never equals a non-null one.
														returnValue = (this.sequenceNumber() == other.sequenceNumber()) && (this.clickable() == other.clickable()) && (this.position() == other.position()) && (this.groupPosition() == other.groupPosition()) && ((this.id() == null) ? (other.id() == null) : this.id().equals(other.id()));
													}
												}
											}
										}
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
	 * Deprecated get-prefixed aliases; each simply forwards to its accessor.
	 */
	@Deprecated
	public final UiSource getSource() {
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
	public final MordaCardType getCardType() {
		return this.cardType();
	}
	
	@Deprecated
	public final ViewType getViewType() {
		return this.viewType();
	}
	
	@Deprecated
	public final boolean getClickable() {
		return this.clickable();
	}
	
	@Deprecated
	public final int getPosition() {
		return this.position();
	}
	
	@Deprecated
	public final int getGroupPosition() {
		return this.groupPosition();
	}
	
	@Deprecated
	public final String getId() {
		return this.id();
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
