/*
 * Chained builder for mobile search request events. The query string is kept here, while source,
 * time context, tags and sequence number are kept in ApplicationEvent$Builder. build creates a
 * MobileSearchRequestEvent$MobileSearchRequestEventImpl from the current values; safeBuild returns
 * that event, or an error event when build throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MobileSearchRequestEvent$Builder extends ApplicationEvent$Builder {
	/**
	 * Passed to the event as given; null if searchQuery was never called.
	 */
	protected String searchQuery;
	
	public MobileSearchRequestEvent$Builder searchQuery(final String searchQuery) {
		this.searchQuery = searchQuery;
		return this;
	}
	
	/**
	 * build casts the inherited source to ApplicationSource, so a source of another type stored
	 * there makes build throw, and safeBuild catches it.
	 */
	public MobileSearchRequestEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}
	
	@Override
	public MobileSearchRequestEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	@Override
	public MobileSearchRequestEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	@Override
	public MobileSearchRequestEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	@Override
	public MobileSearchRequestEvent build() {
		return new MobileSearchRequestEvent$MobileSearchRequestEventImpl((ApplicationSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.searchQuery);
	}
	
	@Override
	public BaseEvent safeBuild() {
		BaseEvent event;
		try {
			event = build();
		} catch (Exception e) {
			// Report the failure as an error event carrying the stack trace
			final CreationClientEventErrorEvent$Builder creationClientEventErrorEventBuilder = new CreationClientEventErrorEvent$Builder();
			// The error text is the exception message on its own line, followed by the full stack
			// trace. flush makes sure all of it is in the StringWriter before toString reads it.
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			final UserId userId;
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
			
			// The error event is stamped with the current wall-clock time, not with the failed
			// event's time context.
			creationClientEventErrorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			event = creationClientEventErrorEventBuilder.build();
		}
		return event;
	}
}
