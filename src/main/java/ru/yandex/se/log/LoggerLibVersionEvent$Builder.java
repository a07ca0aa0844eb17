/*
 * Assembles LoggerLibVersionEvent instances. The libVersion setter stores its value here, while
 * source, timeContext, tags and sequenceNumber go up to DeviceEvent$Builder. Every setter returns
 * this builder with the narrower type so calls can chain. build() hands all five values to
 * LoggerLibVersionEvent$LoggerLibVersionEventImpl, and safeBuild() wraps build() so that any
 * Exception becomes a client error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LoggerLibVersionEvent$Builder extends DeviceEvent$Builder {

    protected Version libVersion;

    public LoggerLibVersionEvent$Builder libVersion(Version libVersion) {
        this.libVersion = libVersion;
        return this;
    }

    public LoggerLibVersionEvent$Builder source(DeviceSource source) {
        super.source(source);
        return this;
    }

    public LoggerLibVersionEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public LoggerLibVersionEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public LoggerLibVersionEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    /**
     * Nulls pass straight through to the event unchecked. The cast throws ClassCastException if
     * the inherited source holds something other than a DeviceSource.
     */
    public LoggerLibVersionEvent build() {
        final LoggerLibVersionEvent _returnObject = new LoggerLibVersionEvent$LoggerLibVersionEventImpl(
                (DeviceSource) source,
                timeContext,
                tags,
                sequenceNumber,
                libVersion

        );
        return _returnObject;
        
    }
    
    @Override
    public BaseEvent safeBuild() {
        
        // If build() throws an Exception, the result is a CreationClientEventErrorEvent carrying
        // the exception's message and stack trace. Errors are not caught, and neither is a failure
        // of errorBuilder.build().
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            ru.yandex.se.log.UserId userId;
            
            // A source that is null or not a ClientSource is replaced by a new ClientSource around
            // a UserId of six nulls. Otherwise the existing source and its sender are reused.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            }

            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error is stamped with the current time rather than the builder's timeContext,
            // and the second TimeContext argument is null.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
