/*
 * Chained builder for request-completed events. Each setter passes its value to the parent
 * builder's storage and returns this class, so chaining keeps the subtype. build turns the stored
 * values into an immutable RequestCompletedEvent$RequestCompletedEventImpl. safeBuild wraps build
 * so that a failure yields a client-side creation error event instead of an exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Establishes a staged building of {@code RequestCompletedEvent} interface instances.
 */
 public class RequestCompletedEvent$Builder extends RequestComplitedEvent$Builder {

	@Override
	public RequestCompletedEvent$Builder source(SearchSource source) {
		super.source(source);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder requestType(RequestType requestType) {
		super.requestType(requestType);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder returnCode(ReturnCodeType returnCode) {
		super.returnCode(returnCode);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder url(String url) {
		super.url(url);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder duration(long duration) {
		super.duration(duration);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder requestId(RequestId requestId) {
		super.requestId(requestId);
		return this;
	}
	@Override
	public RequestCompletedEvent$Builder appRequestId(RequestId appRequestId) {
		super.appRequestId(appRequestId);
		return this;
	}
	
	

	/**
	 * Returns new {@code RequestCompletedEvent$RequestCompletedEventImpl} object built with this builder.
	 */
	@Override
	public RequestCompletedEvent build() {
		// Arguments are positional and must follow the constructor order. This includes the two
		// long values sequenceNumber and duration and the two RequestId values, which would swap
		// without any compile error if misordered.
		return new RequestCompletedEvent$RequestCompletedEventImpl((SearchSource)source, timeContext, tags, sequenceNumber, requestType, returnCode, url, duration, requestId, appRequestId);
	}

	@Override
	public BaseEvent safeBuild() {
        try {
            return this.build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message line comes first, then the stack trace; flush ensures everything is in
            // sw before toString reads it.
            pw.println(ex.getMessage());
            ex.printStackTrace (pw);
            pw.flush();
            
            UserId senderId;
            // Only a source that is a ClientSource supplies the sender and is reused as the error
            // event's source. A null source or any other type falls to the else branch, which
            // builds a ClientSource around a UserId whose six parts are all null.
            if ((this.source != null) && (this.source instanceof ClientSource) ) {
            	senderId = ((ClientSource)this.source).getSender();
            	errorBuilder.source((ClientSource)this.source);
            } else {
            	senderId = new UserId(null, null, null, null, null, null);
            	errorBuilder.source(new ClientSource(senderId));
            }
            errorBuilder.errorContext(
            			new ErrorContext(
            					new ZippedString(sw.toString()),
            					senderId
            					)
            			);
            // The error event is timestamped with the moment of failure, not with any timeContext
            // set on this builder.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()),null));
            
            return errorBuilder.build();
        }
    }
}
