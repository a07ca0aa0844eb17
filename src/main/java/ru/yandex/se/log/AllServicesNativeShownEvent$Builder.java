/*
 * Builds shown events from the common UI fields set through its chained setters, returning its own
 * type from each so calls can chain. build() hands the fields straight to the immutable
 * implementation. safeBuild() catches any Exception from it and returns a client error event that
 * records the failure instead.
 */
package ru.yandex.se.log;

public class AllServicesNativeShownEvent$Builder extends UiEvent$Builder {
    public AllServicesNativeShownEvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }
    
    @Override
    public AllServicesNativeShownEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public AllServicesNativeShownEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }
    
    @Override
    public AllServicesNativeShownEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public AllServicesNativeShownEvent build() {
        // Casting the inherited source to UiSource throws ClassCastException for a source of
        // another type, which safeBuild() then reports.
        return new AllServicesNativeShownEvent$AllServicesNativeShownEventImpl((UiSource) source,  timeContext, tags, sequenceNumber);
    }
    
    @Override
    public BaseEvent safeBuild() {
        BaseEvent return$;
        try {
            return$ = build();
        }
        catch (Exception ex$) {
            CreationClientEventErrorEvent$Builder error$ = new CreationClientEventErrorEvent$Builder();
            java.io.StringWriter sw$ = new java.io.StringWriter();
            java.io.PrintWriter pw$ = new java.io.PrintWriter(sw$);
            pw$.println(ex$.getMessage());
            ex$.printStackTrace(pw$);
            pw$.flush();
            UserId error_sender$;
            // Without a ClientSource, including a null one, the error event gets a fresh
            // ClientSource around an all-null UserId.
            if (source != null && source instanceof ClientSource) {
                error_sender$ = ((ClientSource) source).getSender();
                error$.source((ClientSource) source);
            }
            else {
                error_sender$ = new UserId(null, null, null, null, null, null);
                error$.source(new ClientSource(error_sender$));
            }
            // The stack trace text is wrapped in a ZippedString, and the error is stamped with the
            // current clock time.
            error$.errorContext(new ErrorContext(new ZippedString(sw$.toString()), error_sender$));
            error$.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return$ = error$.build();
        }
        return return$;
    }

}
