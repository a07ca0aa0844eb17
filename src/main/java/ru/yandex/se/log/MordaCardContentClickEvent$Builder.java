/*
 * Builder for Morda card content click events. Card type, view type, clickable flag, position,
 * group position and id are kept here, while the UI source and the common event fields are handled
 * by UiEvent$Builder. Setters return this builder so calls chain. Each build call copies the
 * current values into a new MordaCardContentClickEvent$MordaCardContentClickEventImpl, and
 * safeBuild turns a failure of build into an error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaCardContentClickEvent$Builder extends UiEvent$Builder {
	/**
	 * Reference fields left unset stay null, and build forwards them unchanged.
	 */
	protected MordaCardType cardType;
	
	protected ViewType viewType;
	
	/**
	 * Primitive fields take defaults when never set: clickable is false, and position and
	 * groupPosition are 0. The built event can't tell those defaults from values set on purpose.
	 */
	protected boolean clickable;
	
	protected int position;
	
	protected int groupPosition;
	
	protected String id;
	
	public MordaCardContentClickEvent$Builder cardType(final MordaCardType cardType) {
		this.cardType = cardType;
		return this;
	}
	
	public MordaCardContentClickEvent$Builder viewType(final ViewType viewType) {
		this.viewType = viewType;
		return this;
	}
	
	public MordaCardContentClickEvent$Builder clickable(final boolean clickable) {
		this.clickable = clickable;
		return this;
	}
	
	public MordaCardContentClickEvent$Builder position(final int position) {
		this.position = position;
		return this;
	}
	
	public MordaCardContentClickEvent$Builder groupPosition(final int groupPosition) {
		this.groupPosition = groupPosition;
		return this;
	}
	
	public MordaCardContentClickEvent$Builder id(final String id) {
		this.id = id;
		return this;
	}
	
	/**
	 * build casts the inherited source to UiSource; any other type stored there makes build throw,
	 * which safeBuild catches.
	 */
	public MordaCardContentClickEvent$Builder source(UiSource source) {
		super.source(source);
		return this;
	}
	
	/**
	 * Overridden just to return this builder type, so a chain can go on with the card-specific
	 * setters.
	 */
	@Override
	public MordaCardContentClickEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	@Override
	public MordaCardContentClickEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	@Override
	public MordaCardContentClickEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	@Override
	public MordaCardContentClickEvent build() {
		return new MordaCardContentClickEvent$MordaCardContentClickEventImpl((UiSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.cardType, this.viewType, this.clickable, this.position, this.groupPosition, this.id);
	}
	
	@Override
	public BaseEvent safeBuild() {
		BaseEvent event;
		try {
			event = build();
		} catch (Exception e) {
			// Report the failure as an error event carrying the stack trace
			final CreationClientEventErrorEvent$Builder creationClientEventErrorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			final UserId userId;
			// A source that is a ClientSource is reused along with its sender. Otherwise, or when
			// no source was set, the error event gets a new ClientSource around a UserId whose six
			// parts are null.
			if (this.source != null) {
				if (this.source instanceof ClientSource) {
					userId = ((ClientSource)this.source).getSender();
					creationClientEventErrorEventBuilder.source((ClientSource)this.source);
				} else {
					userId = new UserId(null, null, null, null, null, null);
					creationClientEventErrorEventBuilder.source(new ClientSource(userId));
				}
			} else {
				userId = new UserId(null, null, null, null, null, null);
				creationClientEventErrorEventBuilder.source(new ClientSource(userId));
			}
			creationClientEventErrorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), userId));
			
			creationClientEventErrorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			event = creationClientEventErrorEventBuilder.build();
		}
		return event;
	}
}
