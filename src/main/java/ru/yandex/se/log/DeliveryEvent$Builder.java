/*
 * Collects the fields of a delivery event, including a slice id, through chained setters and
 * builds an immutable DeliveryEvent$DeliveryEventImpl. The setters call the parent ones and return
 * this builder type so chaining continues. safeBuild runs build and, if it throws, returns a
 * client creation error event carrying the exception text.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeliveryEvent$Builder extends ApplicationEvent$Builder {

    /**
     * Slice id copied into the event as is; null when never set.
     */
    protected String sliceId;

    public DeliveryEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public DeliveryEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public DeliveryEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public DeliveryEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public DeliveryEvent$Builder sliceId(String sliceId) {
        this.sliceId = sliceId;
        return this;
    }

    @Override
    public DeliveryEvent build() {
        // The source is cast to ApplicationSource, so a source of another type throws
        // ClassCastException, which safeBuild catches.
        DeliveryEvent result = new DeliveryEvent$DeliveryEventImpl((ApplicationSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.sliceId);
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
            // A source that is a ClientSource supplies both the error event's source and its user
            // id through getSender; anything else, null included, gets a fresh ClientSource around
            // a UserId with all parts null.
            if (this.source != null && this.source instanceof ClientSource) {
                errUserId = ((ClientSource)this.source).getSender();
                cebuilder.source((ClientSource)this.source);
            } else {
                errUserId = new UserId(null, null, null, null, null, null);
                cebuilder.source(new ClientSource(errUserId));
            }
            cebuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), errUserId));
            // The error event is stamped with the current wall-clock time, not with the time
            // context that was set on this builder.
            cebuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = cebuilder.build();
        }
        return result;
    }
}
