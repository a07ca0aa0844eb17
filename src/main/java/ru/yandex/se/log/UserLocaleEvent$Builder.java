/*
 * Fills a locale event step by step. The overridden setters pass values to DeviceEvent$Builder and
 * return this type, so chained calls keep the narrower type. build() wraps the collected values in
 * UserLocaleEvent$UserLocaleEventImpl, with no check other than the source cast. safeBuild()
 * catches any Exception from it and returns a CreationClientEventErrorEvent instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UserLocaleEvent$Builder extends DeviceEvent$Builder {
    protected Locale locale;

    public UserLocaleEvent$Builder locale(Locale locale) {
        // If this is never called, locale stays null and the event is built with a null locale.
        this.locale = locale;
        return this;
    }

    public UserLocaleEvent$Builder source(DeviceSource source) {
        super.source(source);
        return this;
    }

    public UserLocaleEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public UserLocaleEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public UserLocaleEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Casts the stored source back to DeviceSource; a source of another kind makes build() throw
     * ClassCastException, which safeBuild() turns into an error event.
     */
    public UserLocaleEvent build() {
        return new UserLocaleEvent$UserLocaleEventImpl(
                (DeviceSource) source, timeContext, tags, sequenceNumber, locale);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message and then the stack trace go into one string, later wrapped in a
            // ZippedString as the error text.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // A ClientSource is reused with its sender; anything else, a DeviceSource included, is
            // replaced by a ClientSource around an all-null UserId.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error event gets the time of the failure, and the second TimeContext argument is
            // null.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
