/*
 * Collects the fields of a lock-screen notification-settings UI event through chained setters,
 * then turns them into an immutable event. Each setter stores its value, directly or through the
 * parent builder, and returns this builder, so calls can come in any order. build hands the fields
 * to the implementation class unchanged. safeBuild wraps build and, on any Exception, returns a
 * client error event carrying the stack trace instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LockScreenNotificationOpenNotificationSettingsEvent$Builder extends UiEvent$Builder {
    
    /**
     * Stays false when accepted is never called, and build passes that default through.
     */
    protected boolean accepted;
    
    public LockScreenNotificationOpenNotificationSettingsEvent$Builder accepted(boolean value) {
        this.accepted = value;
        return this;
    }
    
    /**
     * Narrows the parameter to UiSource and returns this builder type, so a chain can still reach
     * accepted afterwards.
     */
    public LockScreenNotificationOpenNotificationSettingsEvent$Builder source(UiSource source) {
        super.source(source);
        return this;
    }
    
    @Override
    public LockScreenNotificationOpenNotificationSettingsEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public LockScreenNotificationOpenNotificationSettingsEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
    
    @Override
    public LockScreenNotificationOpenNotificationSettingsEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public LockScreenNotificationOpenNotificationSettingsEvent build() {
        // The cast throws ClassCastException if the inherited source field holds something that is
        // not a UiSource; safeBuild catches that.
        return new LockScreenNotificationOpenNotificationSettingsEvent$LockScreenNotificationOpenNotificationSettingsEventImpl((UiSource)source, timeContext, tags, sequenceNumber, accepted);
    }
    
    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorEvent = new CreationClientEventErrorEvent$Builder();
            // Message first, then the full stack trace, go into an in-memory buffer; the flush
            // makes sure all of it is in sw before it is read.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // Reuses the sender of a ClientSource source; otherwise a placeholder user with all
            // six identity fields null is used.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                errorEvent.source((ClientSource) source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                errorEvent.source(new ClientSource(userId));
            }
            errorEvent.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error event is stamped with the time of the failure, not any time set on this
            // builder.
            errorEvent.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorEvent.build();
        }
    }
}
