/*
 * Gathers the fields of a FAB visibility event through chained setters and builds an immutable
 * FabVisibilityEvent$FabVisibilityEventImpl from them. Source, time context, tags, sequence number
 * and scope are held by the parent ScopedApplicationEvent.Builder, and only the visible flag is
 * stored here. safeBuild() wraps build() so that an Exception becomes a creation-error event
 * instead of propagating.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FabVisibilityEvent$Builder extends ScopedApplicationEvent.Builder {
	/**
	 * A Java boolean field, so an event built without calling visible() reports false.
	 */
	protected boolean visible;

	public FabVisibilityEvent$Builder visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	public FabVisibilityEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}

	@Override
	public FabVisibilityEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	@Override
	public FabVisibilityEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	@Override
	public FabVisibilityEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	/**
	 * The scope is stored by the parent; this override only keeps the chain typed as this builder.
	 */
	@Override
	public FabVisibilityEvent$Builder scope(ScopeType scope) {
		super.scope(scope);
		return this;
	}

	
	@Override
	public FabVisibilityEvent build() {
		// Casting the stored source to ApplicationSource throws ClassCastException if the parent
		// holds another source type, and safeBuild() turns that into an error event.
		return new FabVisibilityEvent$FabVisibilityEventImpl(
				(ApplicationSource)this.source,
				this.timeContext,
				this.tags,
				this.sequenceNumber,
				this.scope,
				this.visible);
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
			// The exception message is written first, then the stack trace, into one string for
			// the error context.
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			// Only a ClientSource source is reused, with its sender as the user id; a null or any
			// other source is replaced by a ClientSource around an all-null UserId.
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
			builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			// This second build sits outside the try block, so an exception thrown here leaves
			// safeBuild().
			baseEvent = builder.build();
		}
		return baseEvent;
	}
}
