/*
 * Builds an immutable DeviceBootEvent$DeviceBootEventImpl from a device source, time context, tags
 * and sequence number, with setters that return this builder type for chaining. It adds no fields
 * of its own. safeBuild runs build and returns a client creation error event with the exception
 * text if build throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeviceBootEvent$Builder extends DeviceEvent$Builder {

    public DeviceBootEvent$Builder source(DeviceSource source) {
        super.source(source);
        return this;
    }

    @Override
    public DeviceBootEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public DeviceBootEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public DeviceBootEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public DeviceBootEvent build() {
        // The source is cast to DeviceSource, so a source of another type throws
        // ClassCastException, which safeBuild turns into an error event.
        DeviceBootEvent result = new DeviceBootEvent$DeviceBootEventImpl((DeviceSource)this.source, this.timeContext, this.tags, this.sequenceNumber);
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder cebuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId errUserId;
            // Only a ClientSource can supply the user id through getSender and be reused as the
            // error event's source; otherwise a new ClientSource wraps a UserId of six nulls.
            if (this.source != null && this.source instanceof ClientSource) {
                errUserId = ((ClientSource)this.source).getSender();
                cebuilder.source((ClientSource)this.source);
            } else {
                errUserId = new UserId(null, null, null, null, null, null);
                cebuilder.source(new ClientSource(errUserId));
            }
            // The error text is the exception message on its own line followed by the full stack
            // trace, compressed into a ZippedString.
            cebuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), errUserId));
            cebuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = cebuilder.build();
        }
        return result;
    }
}
