/*
 * Extends the request-started builder with a url field and builds
 * RequestStarted2$RequestStarted2Impl. Every inherited setter is overridden to return this
 * narrower type, so url(...) can appear anywhere in a chain. build() hands the five inherited
 * values plus url to the constructor without checks. safeBuild() turns any exception from build()
 * into a CreationClientEventErrorEvent carrying the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RequestStarted2$Builder extends RequestStartedEvent$Builder {

	protected String url;
	
	public RequestStarted2$Builder url(final String url) {
		this.url = url;
		return this;
	}
	
	
	
	

	@Override
	public RequestStarted2$Builder source(final SearchSource source) {
		super.source(source);
		return this;
	}
	
	@Override
	public RequestStarted2$Builder timeContext(final TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	@Override
	public RequestStarted2$Builder tags(final EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	@Override
	public RequestStarted2$Builder sequenceNumber(final long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	@Override
	public RequestStarted2$Builder requestType(final RequestType requestType) {
		super.requestType(requestType);
		return this;
	}

	@Override
	public RequestStarted2 build() {
	    // requestType is the field inherited from RequestStartedEvent$Builder; the source cast can
	    // throw ClassCastException, which safeBuild() catches.
	    return new RequestStarted2$RequestStarted2Impl((SearchSource)source, timeContext, tags, sequenceNumber, requestType, url);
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
    		if (this.source != null && this.source instanceof ClientSource) {
    			final ClientSource clientsource = (ClientSource)this.source;
    			userid = clientsource.getSender();
    			builder.source(clientsource);
    		} else {
    			userid = new UserId(null, null, null, null, null, null);
    			builder.source(new ClientSource(userid));
    		}
    		// The message and stack trace are written into sw, flushed, and stored as a
    		// ZippedString together with the user id picked above; the time context is the current
    		// wall-clock time in milliseconds.
    		builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userid));
    		builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
    		e = builder.build();
    	}
    	return e;
    }
	
	
}
