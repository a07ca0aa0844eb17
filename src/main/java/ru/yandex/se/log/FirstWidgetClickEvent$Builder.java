/*
 * Builds first-widget-click events, which carry only the common fields stored by the parent
 * ApplicationEvent$Builder: source, time context, tags and sequence number. Each setter returns
 * this builder so chains keep its type, build() creates a
 * FirstWidgetClickEvent$FirstWidgetClickEventImpl, and safeBuild() turns any Exception from
 * build() into a creation-error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FirstWidgetClickEvent$Builder extends ApplicationEvent$Builder {
	
	/**
	 * Returns this builder rather than the parent type, so chained calls keep this builder's type.
	 */
	public FirstWidgetClickEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}

	@Override
	public FirstWidgetClickEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	@Override
	public FirstWidgetClickEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	@Override
	public FirstWidgetClickEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	
	@Override
	public FirstWidgetClickEvent build() {
		// The source is cast to ApplicationSource; a different stored type throws
		// ClassCastException, which safeBuild() catches.
		return new FirstWidgetClickEvent$FirstWidgetClickEventImpl(
				(ApplicationSource)this.source,
				this.timeContext,
				this.tags,
				this.sequenceNumber);
	}

	// Falls back to a creation-error event carrying the stack trace when building fails.
	@Override
	public BaseEvent safeBuild() {
		BaseEvent baseEvent;
		try {
			baseEvent = build();
		} catch (Exception e) {
			CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
			UserId userId;
					
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// The message line and then the stack trace are written into one string.
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			// Only a ClientSource source is reused, with its sender as the user id; otherwise a
			// ClientSource around an all-null UserId is made.
			if ((source == null) || !(source instanceof ClientSource)) {
				userId = new UserId(null, null, null, null, null, null);
				builder.source(new ClientSource(userId));
			}
			else {
				userId = ((ClientSource)source).getSender();
				builder.source((ClientSource)source);
			}
			
			ErrorContext errorContext = new ErrorContext(
					new ZippedString(stringWriter.toString()),
					userId);
			
			builder.errorContext(errorContext);
			// Stamped with the current time; the failed event's tags and sequence number are
			// dropped.
			builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			baseEvent = builder.build();
		}
		return baseEvent;
	}
}
