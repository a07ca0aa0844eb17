/*
 * Collects an application source, the shared event fields and a package name through chained
 * setters, each returning this builder type. build() creates the immutable implementation from
 * them. safeBuild() replaces any Exception thrown by build() with a client error event describing
 * it.
 */
package ru.yandex.se.log;

public class AlreadyInstalledRecommendedApp$Builder extends ApplicationEvent$Builder {
    /**
     * Stays null until packageName() is called, and build() passes null through without checking.
     */
    protected String packageName;
    public AlreadyInstalledRecommendedApp$Builder packageName(final String value) {
        packageName = value;
        return this;
    }
    
    public AlreadyInstalledRecommendedApp$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }
    
    @Override
    public AlreadyInstalledRecommendedApp$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    
    @Override
    public AlreadyInstalledRecommendedApp$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }
    
    @Override
    public AlreadyInstalledRecommendedApp$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public AlreadyInstalledRecommendedApp build() {
        // The inherited source is cast to ApplicationSource, so a source of a different type fails
        // here and is reported by safeBuild().
        return new AlreadyInstalledRecommendedApp$AlreadyInstalledRecommendedAppImpl((ApplicationSource) source,  timeContext, tags, sequenceNumber, packageName);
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
            // The error's sender comes from the source only if it is a ClientSource. Otherwise a
            // new ClientSource around a UserId with all six parts null is used.
            if (source != null && source instanceof ClientSource) {
                error_sender$ = ((ClientSource) source).getSender();
                error$.source((ClientSource) source);
            }
            else {
                error_sender$ = new UserId(null, null, null, null, null, null);
                error$.source(new ClientSource(error_sender$));
            }
            error$.errorContext(new ErrorContext(new ZippedString(sw$.toString()), error_sender$));
            // The error event takes the current clock time, not the failed event's time context.
            error$.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return$ = error$.build();
        }
        return return$;
    }

}
