/*
 * Gathers the fields of a signal-strength system event and builds an immutable
 * SignalStrengthEvent$SignalStrengthEventImpl. safeBuild turns any exception from build into a
 * client error event instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Событие от Сервиса Мобильных Клиентов, описывающее изменения
 *          уровня сигнала
 */
public class SignalStrengthEvent$Builder extends SystemEvent$Builder {

	/**
	 * This is a primitive, so a level that was never set stays 0 and cannot be told apart from an
	 * explicit 0.
	 */
	protected int dB;

	/**
	 * Уровень сигнала, в дБмW
	 */
	public SignalStrengthEvent$Builder dB(int value) {
		this.dB = value;
		return this;
	}

	public SignalStrengthEvent$Builder source(SysSource value) {
		super.source(value);
		return this;
	}

	public SignalStrengthEvent$Builder timeContext(TimeContext value) {
		super.timeContext(value);
		return this;
	}

	public SignalStrengthEvent$Builder tags(EventTagType value) {
		super.tags(value);
		return this;
	}

	public SignalStrengthEvent$Builder sequenceNumber(long value) {
		super.sequenceNumber(value);
		return this;
	}

	public SignalStrengthEvent build() {
		// The inherited source is cast to SysSource before it is handed over with the other
		// inherited fields.
		return new SignalStrengthEvent$SignalStrengthEventImpl((SysSource)this.source, this.timeContext, this.tags, this.sequenceNumber, dB);
	}

	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build(); 
		} catch(Exception e) {
			final CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			final UserId currentUserId;
			// A sender is taken from the source only when the source is a ClientSource. Otherwise
			// a UserId of six nulls is wrapped in a new ClientSource, so the error event gets a
			// source either way.
			if (source != null && source instanceof ClientSource) {
				final ClientSource currentSource = (ClientSource)source;
				currentUserId = currentSource.getSender();
				errorEventBuilder.source(currentSource);
			} else {
				currentUserId = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(currentUserId));
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), currentUserId));
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = errorEventBuilder.build();
		}
		return result;
	}

}
