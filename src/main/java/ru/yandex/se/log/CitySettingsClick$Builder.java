/*
 * Builds a CitySettingsClick, an event with no values of its own. The chained setters only hand
 * source, time context, tags and sequence number to UiEvent$Builder and return this builder. build
 * wraps these values in CitySettingsClick$CitySettingsClickImpl, and safeBuild turns any Exception
 * from build into a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

public class CitySettingsClick$Builder extends UiEvent$Builder {
    /**
     * This setter takes a UiSource rather than the SysSource that the system-event builders take,
     * and build casts the stored source back to UiSource.
     */
    public CitySettingsClick$Builder source(final ru.yandex.se.log.UiSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CitySettingsClick$Builder timeContext(final ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CitySettingsClick$Builder tags(final ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CitySettingsClick$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Build the "ru.yandex.se.log.CitySettingsClick".
     */
    @Override
    public ru.yandex.se.log.CitySettingsClick build() {
        return new ru.yandex.se.log.CitySettingsClick$CitySettingsClickImpl((ru.yandex.se.log.UiSource)source, timeContext, tags, sequenceNumber);
    }

    /**
     * Safety build the "ru.yandex.se.log.CitySettingsClick".
     * <p/>
     * Build "ru.yandex.se.log.CitySettingsClick" or "ru.yandex.se.log.CreationClientEventErrorEvent" which will contain error.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ru.yandex.se.log.BaseEvent safeBuild() {
        ru.yandex.se.log.BaseEvent event;
        try {
            event = build();
        } catch (Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder ro$builder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();

            final java.io.StringWriter ro$writer = new java.io.StringWriter();
            final java.io.PrintWriter ro$printer = new java.io.PrintWriter(ro$writer);
            // The message comes first and then the stack trace, collected into the text of the
            // error context.
            ro$printer.println(e.getMessage());
            e.printStackTrace(ro$printer);
            ro$printer.flush();

            final ru.yandex.se.log.UserId ro$userId;
                    // A ClientSource source is reused and supplies the user. Any other source,
                    // null included, is swapped for a new ClientSource with an all-null UserId.
                    if (source != null && source instanceof ru.yandex.se.log.ClientSource) {
                        ro$userId = ((ru.yandex.se.log.ClientSource)source).getSender();
                        ro$builder.source((ru.yandex.se.log.ClientSource)source);
                    } else {
                        ro$userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                        ro$builder.source(new ru.yandex.se.log.ClientSource(ro$userId));
                    }
            ro$builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(ro$writer.toString()), ro$userId));
            // The error event carries the current time in milliseconds rather than this builder's
            // own time context.
            ro$builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(java.lang.System.currentTimeMillis()), null));
            event = ro$builder.build();
        }

        return event;
    }

}
