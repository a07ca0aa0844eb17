/*
 * Builds KLLiteLocationEvent values through a fluent chain. The date and three float coordinates
 * are stored here and the shared fields in ApplicationEvent$Builder, and every setter returns this
 * builder typed as KLLiteLocationEvent$Builder. build() passes all eight values to
 * KLLiteLocationEvent$KLLiteLocationEventImpl. safeBuild() turns any exception from build() into a
 * CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class KLLiteLocationEvent$Builder extends ApplicationEvent$Builder {
    protected Timestamp date;

    /**
     * Unset floats stay 0.0f and an unset date stays null; build() checks neither.
     */
    protected float latitude;

    protected float longitude;

    protected float accuracy;

    public KLLiteLocationEvent$Builder date(Timestamp date) {
        this.date = date;
        return this;
    }

    public KLLiteLocationEvent$Builder latitude(float latitude) {
        this.latitude = latitude;
        return this;
    }

    public KLLiteLocationEvent$Builder longitude(float longitude) {
        this.longitude = longitude;
        return this;
    }

    public KLLiteLocationEvent$Builder accuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public KLLiteLocationEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public KLLiteLocationEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public KLLiteLocationEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public KLLiteLocationEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public KLLiteLocationEvent build() {
        // A non-null source that is not an ApplicationSource makes this cast throw
        // ClassCastException, which safeBuild() catches.
        return new KLLiteLocationEvent$KLLiteLocationEventImpl((ApplicationSource) source,
                timeContext, tags, sequenceNumber, date, latitude, longitude, accuracy
        );
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            UserId userId;

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The message comes first, then the stack trace, and the text is compressed into the
            // error context.
            printWriter.println(ex.getMessage());
            ex.printStackTrace(printWriter);
            printWriter.flush();

            // The error event reuses the source only when it is a ClientSource; any other source,
            // null included, is replaced by a ClientSource around a UserId with all six parts
            // null.
            if ((source != null) && (source instanceof ClientSource)) {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            } else {
                userId = new UserId(null,null,null,null,null,null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext((new ZippedString(stringWriter.toString())), userId));
            // The error carries the current wall-clock time, not the failed event's time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
