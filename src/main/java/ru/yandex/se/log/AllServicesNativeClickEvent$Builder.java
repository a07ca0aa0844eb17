/*
 * Collects the fields of a click event through chained setters and turns them into the immutable
 * implementation. The four shared setters delegate to the parent builder and return this type, so
 * chaining keeps the click-specific methods reachable. build() passes everything to the
 * constructor, while safeBuild() turns any Exception from build() into a client-side error event
 * instead of throwing.
 */
package ru.yandex.se.log;

public class AllServicesNativeClickEvent$Builder extends UiEvent$Builder {
    /**
     * Left unset, position stays 0 and itemType stays null, and build() passes them on unchanged.
     */
    protected int position;
    protected String itemType;
    public AllServicesNativeClickEvent$Builder position(final int value) {
        position = value;
        return this;
    }
    
    public AllServicesNativeClickEvent$Builder itemType(final String value) {
        itemType = value;
        return this;
    }
    
    public AllServicesNativeClickEvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }
    
    @Override
    public AllServicesNativeClickEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public AllServicesNativeClickEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }
    
    @Override
    public AllServicesNativeClickEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public AllServicesNativeClickEvent build() {
        // The inherited source is cast to UiSource here, so a source of another type makes build()
        // throw ClassCastException.
        return new AllServicesNativeClickEvent$AllServicesNativeClickEventImpl((UiSource) source,  timeContext, tags, sequenceNumber, position, itemType);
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
            // A ClientSource supplies the sender for the error. Any other source, or a null one,
            // gets a new ClientSource wrapped around a UserId whose six parts are all null.
            if (source != null && source instanceof ClientSource) {
                error_sender$ = ((ClientSource) source).getSender();
                error$.source((ClientSource) source);
            }
            else {
                error_sender$ = new UserId(null, null, null, null, null, null);
                error$.source(new ClientSource(error_sender$));
            }
            // The recorded text is the exception message on one line followed by its stack trace.
            // The timestamp is the time of failure rather than the event's own time context.
            error$.errorContext(new ErrorContext(new ZippedString(sw$.toString()), error_sender$));
            error$.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return$ = error$.build();
        }
        return return$;
    }

}
