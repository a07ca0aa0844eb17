/*
 * Collects the fields of a RequestComplitedEvent through chained setters and turns them into an
 * immutable RequestComplitedEvent$RequestComplitedEventImpl. The setters only store values.
 * build() passes them, together with the source, time context, tags and sequence number held by
 * SearchEvent$Builder, straight to the constructor without checks. safeBuild() wraps build() so
 * that a failure yields a CreationClientEventErrorEvent carrying the stack trace instead of an
 * exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RequestComplitedEvent$Builder extends SearchEvent$Builder {

	protected RequestType requestType;
	protected ReturnCodeType returnCode;
	protected String url;
	/**
	 * Stays 0 when duration(...) is never called, since build() copies it as is.
	 */
	protected long duration;
	protected RequestId requestId;
	protected RequestId appRequestId;
	
	public RequestComplitedEvent$Builder requestType(final RequestType requestType) {
		this.requestType = requestType;
		return this;
	}
	
	public RequestComplitedEvent$Builder returnCode(final ReturnCodeType returnCode) {
		this.returnCode = returnCode;
		return this;
	}
	
	public RequestComplitedEvent$Builder url(final String url) {
		this.url = url;
		return this;
	}
	
	public RequestComplitedEvent$Builder duration(final long duration) {
		this.duration = duration;
		return this;
	}
	
	public RequestComplitedEvent$Builder requestId(final RequestId requestId) {
		this.requestId = requestId;
		return this;
	}
	
	public RequestComplitedEvent$Builder appRequestId(final RequestId appRequestId) {
		this.appRequestId = appRequestId;
		return this;
	}
	
	
	
	

	/**
	 * Inherited setters are overridden with a narrower return type so a chain such as
	 * source(s).url(u) keeps this builder's type and can still reach the setters declared here.
	 */
	public RequestComplitedEvent$Builder source(final SearchSource source) {
		super.source(source);
		return this;
	}
	
	@Override
	public RequestComplitedEvent$Builder timeContext(final TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	@Override
	public RequestComplitedEvent$Builder tags(final EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	@Override
	public RequestComplitedEvent$Builder sequenceNumber(final long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	@Override
	public RequestComplitedEvent build() {
	    // Casts the inherited source to SearchSource; a value of another type throws
	    // ClassCastException here, which safeBuild() turns into an error event.
	    return new RequestComplitedEvent$RequestComplitedEventImpl((SearchSource)source, timeContext, tags, sequenceNumber, requestType, returnCode, url, duration, requestId, appRequestId);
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
    		// When the source is a ClientSource, its sender becomes the error's user id; otherwise
    		// a UserId with all fields null is wrapped in a fresh ClientSource so the error event
    		// still has a source.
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
