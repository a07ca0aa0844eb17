/*
 * Assembles a NetworkChangedEvent by chaining setters that fill the inherited SystemEvent builder
 * state plus a local network field. build then creates the immutable implementation from those
 * values, and safeBuild turns any build failure into a CreationClientEventErrorEvent. The
 * overridden setters return this builder type, so a chain keeps access to network().
 */
package ru.yandex.se.log;

public class NetworkChangedEvent$Builder extends ru.yandex.se.log.SystemEvent$Builder {
    /**
     * Stays null until network() is called; build passes it through unchecked.
     */
    protected NetworkConnectionType network;

    public NetworkChangedEvent$Builder network(NetworkConnectionType network) {
        this.network = network;
        return this;
    }

    public NetworkChangedEvent$Builder source(final SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public NetworkChangedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public NetworkChangedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public NetworkChangedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    /**
     * Copies the builder's current values by reference into a new event, so later setter calls do
     * not change events already built. The cast throws ClassCastException if the stored source is
     * not a SysSource.
     */
    @Override
    public NetworkChangedEvent build() {
        return new ru.yandex.se.log.NetworkChangedEvent$NetworkChangedEventImpl((SysSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.network);
    }

    /**
     * A build exception does not escape: on failure this returns an error event whose error
     * context carries the exception message and stack trace. That is why the result type is
     * BaseEvent rather than NetworkChangedEvent.
     */
    @Override
    public ru.yandex.se.log.BaseEvent safeBuild() {
        ru.yandex.se.log.BaseEvent base;
        try {
            base = build();
        } catch (Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder ccee = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
            final java.io.StringWriter sw = new java.io.StringWriter();
            final java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            // Flushes so the StringWriter holds the full trace before toString reads it.
            pw.flush();
            ru.yandex.se.log.UserId id;
            // Without a ClientSource, the error event gets a new ClientSource wrapping a UserId
            // built from six null arguments.
            if (this.source == null || !(this.source instanceof ru.yandex.se.log.ClientSource)) {
                id = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                ccee.source(new ru.yandex.se.log.ClientSource(id));
            } else {
                id = ((ru.yandex.se.log.ClientSource) this.source).getSender();
                ccee.source((ru.yandex.se.log.ClientSource) this.source);
            }
            ccee.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), id));
            ccee.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            base = ccee.build();
        }
        return base;
    }

}
