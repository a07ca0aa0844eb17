package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for AppBindEvent. It holds info itself and narrows the inherited setters so that
 * chaining keeps this builder type.
 */
public class AppBindEvent$Builder extends ApplicationEvent$Builder {

    protected Application info;

    /**
     * Setter for field info;
     * @return builder
     */
    public AppBindEvent$Builder info(final Application info) {
        this.info = info;
        return this;
    }

    /**
     * Setter for field source;
     * @return builder
     */
    public AppBindEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    /**
     * Setter for field timeContext;
     * @return builder
     */
    public AppBindEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    /**
     * Setter for field tags;
     * @return builder
     */
    public AppBindEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    /**
     * Setter for field sequenceNumber;
     * @return builder
     */
    public AppBindEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Build instance of AppBindEvent;
     * @return AppBindEvent;
     */
    public AppBindEvent build() {
        // The cast throws ClassCastException unless the source is an ApplicationSource; safeBuild
        // turns that into an error event.
        return new AppBindEvent$AppBindEventImpl(((ApplicationSource) this.source), this.timeContext, this.tags, this.sequenceNumber, this.info);
    }

    /**
     * Safe build instance, return instance of {@link BaseEvent}, but
     * in any case return instance of {@code AppBindEvent},
    * or {@link CreationClientEventErrorEvent} in fail case.
     * @return AppBindEvent or CreationClientEventErrorEvent;
     */
    public BaseEvent safeBuild() {
        // Returns an error event on failure instead of throwing an Exception.
        BaseEvent result;
        try {
            result = build();
        }
 catch (Exception exception) {
            final CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            final StringWriter writer = new StringWriter();
            final PrintWriter printer = new PrintWriter(writer);
            printer.println(exception.getMessage());
            exception.printStackTrace(printer);
            printer.flush();
            final UserId senderId;
            // An ApplicationSource is not used as the error source unless it is also a
            // ClientSource; otherwise a placeholder UserId of all nulls is used.
            if (this.source != null && (this.source instanceof ClientSource)) {
                final ClientSource source = ((ClientSource) this.source);
                senderId = source.getSender();
                builder.source(source);
            }
 else {
                senderId = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(senderId));
            }
            builder.errorContext(new ErrorContext(new ZippedString(writer.toString()), senderId));
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = builder.build();
        }
        return result;
    }
}
