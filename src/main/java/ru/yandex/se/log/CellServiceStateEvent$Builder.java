/*
 * Gathers the values of a CellServiceStateEvent through chained setters, each storing one value
 * and returning the same builder, and turns them into an immutable
 * CellServiceStateEvent$CellServiceStateEventImpl in build. Shared values sit in
 * SystemEvent$Builder, while mode, operator number, roaming flag and state sit here. safeBuild
 * calls build and turns any Exception it throws into a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

public class CellServiceStateEvent$Builder extends SystemEvent$Builder {
    /**
     * Unset references stay null and roaming stays false; build passes them on unchanged.
     */
    protected ru.yandex.se.log.CellServiceMode mode;

    protected String operatorNumeric;

    protected boolean roaming;

    protected String state;

    public CellServiceStateEvent$Builder mode(final ru.yandex.se.log.CellServiceMode mode) {
        this.mode = mode;
        return this;
    }

    public CellServiceStateEvent$Builder operatorNumeric(final String operatorNumeric) {
        this.operatorNumeric = operatorNumeric;
        return this;
    }

    public CellServiceStateEvent$Builder roaming(final boolean roaming) {
        this.roaming = roaming;
        return this;
    }

    public CellServiceStateEvent$Builder state(final String state) {
        this.state = state;
        return this;
    }

    public CellServiceStateEvent$Builder source(final ru.yandex.se.log.SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CellServiceStateEvent$Builder timeContext(final ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CellServiceStateEvent$Builder tags(final ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CellServiceStateEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Build the "ru.yandex.se.log.CellServiceStateEvent".
     */
    @Override
    public ru.yandex.se.log.CellServiceStateEvent build() {
        // No value is validated here. A ClassCastException from the SysSource cast is the kind of
        // failure safeBuild catches.
        return new ru.yandex.se.log.CellServiceStateEvent$CellServiceStateEventImpl((ru.yandex.se.log.SysSource)source, timeContext, tags, sequenceNumber, mode, operatorNumeric, roaming, state);
    }

    /**
     * Safety build the "ru.yandex.se.log.CellServiceStateEvent".
     * <p/>
     * Build "ru.yandex.se.log.CellServiceStateEvent" or "ru.yandex.se.log.CreationClientEventErrorEvent" which will contain error.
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
            // The message and then the stack trace are written into one string, which becomes the
            // zipped error text.
            ro$printer.println(e.getMessage());
            e.printStackTrace(ro$printer);
            ro$printer.flush();

            final ru.yandex.se.log.UserId ro$userId;
                    // Only a ClientSource source is carried over, and its sender names the user in
                    // the error context. Otherwise both get a fresh ClientSource whose UserId has
                    // all six values null.
                    if (source != null && source instanceof ru.yandex.se.log.ClientSource) {
                        ro$userId = ((ru.yandex.se.log.ClientSource)source).getSender();
                        ro$builder.source((ru.yandex.se.log.ClientSource)source);
                    } else {
                        ro$userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                        ro$builder.source(new ru.yandex.se.log.ClientSource(ro$userId));
                    }
            ro$builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(ro$writer.toString()), ro$userId));
            // The error event is stamped with the current time in milliseconds, not with the time
            // context set on this builder.
            ro$builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(java.lang.System.currentTimeMillis()), null));
            event = ro$builder.build();
        }

        return event;
    }

}
