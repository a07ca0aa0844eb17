/*
 * Collects the fields of a browser menu item click event and turns them into an immutable event.
 * Inherited setters are overridden only to return this subtype so calls chain, and browserMenuItem
 * adds the one field the parent lacks. build creates the event directly, while safeBuild calls
 * build and replaces any Exception with a creation-error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BrowserMenuItemClickEvent$Builder extends ScopedUiEvent.Builder {

	protected BrowserMenuItemType browserMenuItem;



	public BrowserMenuItemClickEvent$Builder() {};

	public BrowserMenuItemClickEvent$Builder browserMenuItem(BrowserMenuItemType browserMenuItem) { this.browserMenuItem=browserMenuItem; return this; };




	@Override
	public BrowserMenuItemClickEvent build() {
		// If source holds something other than a UiSource, this cast throws ClassCastException,
		// which safeBuild catches.
		BrowserMenuItemClickEvent result = new BrowserMenuItemClickEvent$BrowserMenuItemClickEventImpl((UiSource)source, timeContext, tags, sequenceNumber, scope, browserMenuItem);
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
			// The message line comes first, then the full stack trace; flush pushes both into the
			// StringWriter before its text is zipped into the error context.
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			ru.yandex.se.log.ErrorContext errorContext;
			ru.yandex.se.log.UserId senderId;
			if (source != null && source instanceof ClientSource)
			{
				senderId = ((ClientSource)source).getSender();
				errorBuilder.source((ClientSource)source);
			}
			else
			{
				// When source is not a ClientSource, including when it is null, a UserId with all
				// six parts null becomes the sender and is wrapped in a new ClientSource, so the
				// error event still has a source.
				senderId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
				errorBuilder.source(new ClientSource(senderId));
			}
			errorContext = new ru.yandex.se.log.ErrorContext(new ZippedString(stringWriter.toString()), senderId);
			errorBuilder.errorContext(errorContext);
			// Stamped with the current wall-clock time in milliseconds, not with the failed
			// event's time context.
			TimeContext errorTimeContext = new TimeContext(new Timestamp(System.currentTimeMillis()), null);
			errorBuilder.timeContext(errorTimeContext);
			result = errorBuilder.build();
		}
		return result;
	}

	@Override public BrowserMenuItemClickEvent$Builder source(UiSource source) {
			super.source(source);
			return this;
		}
	@Override public BrowserMenuItemClickEvent$Builder timeContext(TimeContext timeContext) {
			super.timeContext(timeContext);
			return this;
		}
	@Override public BrowserMenuItemClickEvent$Builder tags(EventTagType tags) {
			super.tags(tags);
			return this;
		}
	@Override public BrowserMenuItemClickEvent$Builder sequenceNumber(long sequenceNumber) {
			super.sequenceNumber(sequenceNumber);
			return this;
		}
	@Override public BrowserMenuItemClickEvent$Builder scope(ScopeType scope) {
			super.scope(scope);
			return this;
		}
}
