/*
 * Builds a request-started event, adding a requestType to the source, time context, tags and
 * sequence number kept by SearchEvent$Builder. The setters store values and return this. build()
 * passes everything to RequestStartedEvent$RequestStartedEventImpl without checks, and safeBuild()
 * turns any exception from build() into a CreationClientEventErrorEvent. RequestStarted2$Builder
 * extends this class and reuses the requestType field.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RequestStartedEvent$Builder extends SearchEvent$Builder {

	protected RequestType requestType;
	
	public RequestStartedEvent$Builder requestType(final RequestType requestType) {
		this.requestType = requestType;
		return this;
	}
	
	
	
	

	/**
	 * Re-declared so that chaining from an inherited setter keeps this builder's type and can
	 * still reach requestType(...).
	 */
	public RequestStartedEvent$Builder source(final SearchSource source) {
		super.source(source);
		return this;
	}
	
	@Override
	public RequestStartedEvent$Builder timeContext(final TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	@Override
	public RequestStartedEvent$Builder tags(final EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	@Override
	public RequestStartedEvent$Builder sequenceNumber(final long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	@Override
	public RequestStartedEvent build() {
	    return new RequestStartedEvent$RequestStartedEventImpl((SearchSource)source, timeContext, tags, sequenceNumber, requestType);
	}
	
	
	@Override
	public BaseEvent safeBuild() {
    	BaseEvent e = null;
    	try {
    		e = build();
    	} catch (Exception ex) {
    		CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
    		
    		final StringWriter sw = new StringWriter();
    		final PrintWriter pw = new PrintWriter(sw);    
    		pw.println(ex.getMessage());
    		ex.printStackTrace(pw);
    		pw.flush();
    		UserId userid;
    		// A missing source, or one that is not a ClientSource, falls back to a UserId with all
    		// fields null inside a new ClientSource, so the error event always gets a source.
    		if (this.source != null && this.source instanceof ClientSource) {
    			final ClientSource clientsource = (ClientSource)this.source;
    			userid = clientsource.getSender();
    			builder.source(clientsource);
    		} else {
    			userid = new UserId(null, null, null, null, null, null);
    			builder.source(new ClientSource(userid));
    		}
    		builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userid));
    		builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
    		e = builder.build();
    	}
    	return e;
    }
	
	
}
