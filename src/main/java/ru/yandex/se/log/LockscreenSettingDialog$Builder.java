/*
 * Collects the fields of a lockscreen settings dialog UI event through chained setters and builds
 * an immutable event from them. Each setter stores its value, itself or via the parent builder,
 * and returns this builder. build passes the fields through unchanged. safeBuild calls build and
 * turns any thrown Exception into a client error event carrying the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LockscreenSettingDialog$Builder extends UiEvent$Builder {
    
    /**
     * Stays null if action is never called; build passes null through, and the event's equals and
     * hashCode accept it.
     */
    protected LockscreenSettingDialogActionType action;
    
    public LockscreenSettingDialog$Builder action(LockscreenSettingDialogActionType value) {
        this.action = value;
        return this;
    }
    
    /**
     * Accepts a UiSource and returns this builder type, so action can still be chained afterwards.
     */
    public LockscreenSettingDialog$Builder source(UiSource source) {
        super.source(source);
        return this;
    }
    
    @Override
    public LockscreenSettingDialog$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public LockscreenSettingDialog$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
    
    @Override
    public LockscreenSettingDialog$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public LockscreenSettingDialog build() {
        // Throws ClassCastException if the inherited source field is not a UiSource; safeBuild
        // turns that into an error event.
        return new LockscreenSettingDialog$LockscreenSettingDialogImpl((UiSource)source, timeContext, tags, sequenceNumber, action);
    }
    
    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorEvent = new CreationClientEventErrorEvent$Builder();
            // Message and stack trace go into an in-memory buffer, flushed so that toString sees
            // all of it.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // A ClientSource source provides the sender and the error event's source; anything
            // else gets an all-null six-field user.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                errorEvent.source((ClientSource) source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                errorEvent.source(new ClientSource(userId));
            }
            errorEvent.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // Time-stamps the error with the moment of failure, not this builder's time context.
            errorEvent.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorEvent.build();
        }
    }
}
