/*
 * Gathers the five fields of a browser menu pressed event and builds the event; this builder adds
 * no fields of its own. The overridden setters only narrow the return type so calls chain.
 * safeBuild calls build and, on any Exception, returns a creation-error event whose context holds
 * the exception's message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BrowserMenuPressedEvent$Builder extends ScopedUiEvent.Builder {

	public BrowserMenuPressedEvent$Builder() {};




	@Override
	public BrowserMenuPressedEvent build() {
		// The UiSource cast throws ClassCastException if source holds another type; safeBuild
		// catches that.
		BrowserMenuPressedEvent result = new BrowserMenuPressedEvent$BrowserMenuPressedEventImpl((UiSource)source, timeContext, tags, sequenceNumber, scope);
		return result;
	}

	// On failure, builds an error event describing the exception instead
	@Override
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build();
		} catch (Exception e) {
			CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			ru.yandex.se.log.ErrorContext errorContext;
			ru.yandex.se.log.UserId senderId;
			// A ClientSource source supplies both the sender id and the error event's source;
			// otherwise a UserId with all six parts null is wrapped in a new ClientSource.
			if (source != null && source instanceof ClientSource)
			{
				senderId = ((ClientSource)source).getSender();
				errorBuilder.source((ClientSource)source);
			}
			else
			{
				senderId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
				errorBuilder.source(new ClientSource(senderId));
			}
			errorContext = new ru.yandex.se.log.ErrorContext(new ZippedString(stringWriter.toString()), senderId);
			errorBuilder.errorContext(errorContext);
			// The error time is taken now, in milliseconds, with null as the second TimeContext
			// argument.
			TimeContext errorTimeContext = new TimeContext(new Timestamp(System.currentTimeMillis()), null);
			errorBuilder.timeContext(errorTimeContext);
			result = errorBuilder.build();
		}
		return result;
	}

	@Override public BrowserMenuPressedEvent$Builder source(UiSource source) {
			super.source(source);
			return this;
		}
	@Override public BrowserMenuPressedEvent$Builder timeContext(TimeContext timeContext) {
			super.timeContext(timeContext);
			return this;
		}
	@Override public BrowserMenuPressedEvent$Builder tags(EventTagType tags) {
			super.tags(tags);
			return this;
		}
	@Override public BrowserMenuPressedEvent$Builder sequenceNumber(long sequenceNumber) {
			super.sequenceNumber(sequenceNumber);
			return this;
		}
	@Override public BrowserMenuPressedEvent$Builder scope(ScopeType scope) {
			super.scope(scope);
			return this;
		}
}
