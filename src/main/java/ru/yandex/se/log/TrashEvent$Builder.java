/*
 * Gathers the common application-event attributes plus two free-form strings, trashAction and
 * trashParams, and builds a TrashEvent from them; safeBuild turns a build failure into a client
 * error event. Setters return this so calls chain in any order, and a string that is never set
 * stays null.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TrashEvent$Builder extends ApplicationEvent$Builder {

    /**
     * Both strings are optional: build passes them on without checks, so an unset string becomes
     * null in the event.
     */
    protected String trashAction;
    protected String trashParams;

    public TrashEvent$Builder() {}

    /**
     * Sets value of {@code trashAction} attribute to {@code trashAction}.
     * @see TrashEvent#trashAction()
     */
    public TrashEvent$Builder trashAction(String trashAction) {
        this.trashAction = trashAction;
        return this;
    }

    /**
     * Sets value of {@code trashParams} attribute to {@code trashParams}.
     * @see TrashEvent#trashParams()
     */
    public TrashEvent$Builder trashParams(String trashParams) {
        this.trashParams = trashParams;
        return this;
    }


    public TrashEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public TrashEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public TrashEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public TrashEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    /**
     * Builds new {@link TrashEvent}.
     */
    @Override
    public TrashEvent build() {
        // Only the source is cast, to ApplicationSource; the other values go to the event
        // constructor unchanged, in its parameter order.
        return new TrashEvent$TrashEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, trashAction, trashParams);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId sender;
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                builder.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));

            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            result = builder.build();
        }
        return result;
    }
}
