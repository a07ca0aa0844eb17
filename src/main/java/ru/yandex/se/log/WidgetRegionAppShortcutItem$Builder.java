/*
 * Fluent builder for region app-shortcut events, built on the plain application event builder
 * rather than a scoped one. It adds cityId and isAutoRegion and re-declares inherited setters to
 * return this subclass type. build() creates the immutable implementation, and safeBuild() turns
 * any build failure into a creation-error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WidgetRegionAppShortcutItem$Builder extends ApplicationEvent$Builder {

    /**
     * Primitive fields default to 0 and false, so the built event cannot tell an unset value from
     * an explicit 0 or false.
     */
    protected int cityId;
    public WidgetRegionAppShortcutItem$Builder cityId(final int cityId) {
        this.cityId = cityId;
        return this;
    }

    protected boolean isAutoRegion;
    public WidgetRegionAppShortcutItem$Builder isAutoRegion(final boolean isAutoRegion) {
        this.isAutoRegion = isAutoRegion;
        return this;
    }

    /**
     * Returns this subclass type, so cityId or isAutoRegion can still follow in the chain.
     */
    public WidgetRegionAppShortcutItem$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public WidgetRegionAppShortcutItem$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public WidgetRegionAppShortcutItem$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public WidgetRegionAppShortcutItem$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public WidgetRegionAppShortcutItem build() {
        // The source cast and all stored values pass straight to the constructor, with no checks
        // for unset fields.
        return new WidgetRegionAppShortcutItem$WidgetRegionAppShortcutItemImpl((ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.cityId, this.isAutoRegion);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            // Any Exception from build() is caught, and its message and stack trace become the
            // error text.
            return this.build();
        }
        catch (Exception exception) {
            CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(exception.getMessage());
            exception.printStackTrace(printWriter);
            printWriter.flush();
            UserId sender;
            // Without a ClientSource, including a null source, the sender is a UserId with six
            // null parts. Otherwise the source and its sender are reused.
            if (this.source == null || !(this.source instanceof ClientSource)) {
                sender = new UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            else {
                sender = ((ClientSource)this.source).getSender();
                errorEventBuilder.source((ClientSource)this.source);
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // The error event's time is the current wall-clock millis at the moment of failure.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorEventBuilder.build();
        }
    }
}
