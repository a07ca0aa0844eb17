/*
 * Collects the six settings flags plus the common event fields through chained setters, then build
 * turns them into an immutable settings event. The inherited setters delegate to the parent
 * builder and only narrow the return type for chaining. safeBuild runs build and, if it throws,
 * returns a client error event holding the exception text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchAppSettingsEvent$Builder extends ApplicationEvent$Builder {
	/**
	 * Each flag left unset stays false, the Java default, and the built event records it as false.
	 */
	protected boolean saveHistory;
	protected boolean searchBarEnabled;
	protected boolean reportWeather;
	protected boolean reportTraffic;
	protected boolean reportRates;
	protected boolean collectUserData;
	
	public SearchAppSettingsEvent$Builder saveHistory(boolean saveHistory) {
		this.saveHistory = saveHistory;
		return this;
	}
	
	public SearchAppSettingsEvent$Builder searchBarEnabled(boolean searchBarEnabled) {
		this.searchBarEnabled = searchBarEnabled;
		return this;
	}
	
	public SearchAppSettingsEvent$Builder reportWeather(boolean reportWeather) {
		this.reportWeather = reportWeather;
		return this;
	}
	
	public SearchAppSettingsEvent$Builder reportTraffic(boolean reportTraffic) {
		this.reportTraffic = reportTraffic;
		return this;
	}
	
	public SearchAppSettingsEvent$Builder reportRates(boolean reportRates) {
		this.reportRates = reportRates;
		return this;
	}
	
	public SearchAppSettingsEvent$Builder collectUserData(boolean collectUserData) {
		this.collectUserData = collectUserData;
		return this;
	}
	
	public SearchAppSettingsEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}
	
	public SearchAppSettingsEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	public SearchAppSettingsEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	public SearchAppSettingsEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	public SearchAppSettingsEvent build() {
		// The inherited source is cast to ApplicationSource; another source type throws
		// ClassCastException here, which safeBuild turns into an error event.
		return new SearchAppSettingsEvent$SearchAppSettingsEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, saveHistory, searchBarEnabled, reportWeather, reportTraffic, reportRates, collectUserData);
	}
	
	/* (non-Javadoc)
	 * Этот метод в отличие от build() не кидает исключений, а создаёт вместо основного события специальное событие с ошибкой.
	 */
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = this.build();
		}
		catch(Exception exception) {
			CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();

			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(exception.getMessage());
			exception.printStackTrace(printWriter);
			// Flushing pushes everything the PrintWriter buffered into the StringWriter before its
			// text is read below.
			printWriter.flush();

			UserId sender;
			// A source that is not a ClientSource, null included, is replaced by a ClientSource
			// around a UserId with all six parts null, so the error event still has a sender.
			if(source == null || !(source instanceof ClientSource)) {
				sender = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(sender));
			}
			else {
				sender = ((ClientSource)source).getSender();
				errorEventBuilder.source((ClientSource)source);
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
			// Timestamped with the moment of failure rather than any timeContext set on this
			// builder.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

			result = errorEventBuilder.build();
		}
		return result;
	}
}
