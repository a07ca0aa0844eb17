/*
 * Collects values for an application event about city settings, then build turns them into an
 * implementation object with final fields. The parent builder holds source, time context, tags and
 * sequence number, and this class adds city id and the auto-region flag. Unset fields stay 0 and
 * false. safeBuild catches any Exception from build and returns a client error event carrying the
 * stack trace instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaCitySettingsChangeEvent$Builder extends ApplicationEvent$Builder {
    protected int cityId;
    protected boolean isAutoRegion;

    public MordaCitySettingsChangeEvent$Builder cityId(final int cityId) {
        this.cityId = cityId;
        return this;
    }

    public MordaCitySettingsChangeEvent$Builder isAutoRegion(final boolean isAutoRegion) {
        this.isAutoRegion = isAutoRegion;
        return this;
    }

    /**
     * Returns this builder type after delegating, so cityId and isAutoRegion stay reachable
     * further along a chain.
     */
    public MordaCitySettingsChangeEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    public MordaCitySettingsChangeEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public MordaCitySettingsChangeEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public MordaCitySettingsChangeEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public MordaCitySettingsChangeEvent build() {
        // The ApplicationSource cast throws ClassCastException for a non-null source of another
        // type; that exception is what safeBuild turns into an error event.
        MordaCitySettingsChangeEvent event = new MordaCitySettingsChangeEvent$MordaCitySettingsChangeEventImpl((ApplicationSource) source,timeContext,tags,sequenceNumber,cityId,isAutoRegion);
        return event;
    }

    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stackTraceWriter = new StringWriter();
            PrintWriter printer = new PrintWriter(stackTraceWriter);
            // Message line first, then the stack trace, collected into one string for the error
            // context.
            printer.println(e.getMessage());
            e.printStackTrace(printer);
            printer.flush();
            final UserId userId;
            // A non-ClientSource or null source falls to the branch that builds a ClientSource
            // around an all-null UserId.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(stackTraceWriter.toString()), userId) );
            // Stamped with the current time rather than the failed event's time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
