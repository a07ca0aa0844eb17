package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Билдер для группы {@link UserApplicationBannedEvent}
 * Используется следующим образом:
 * <pre><code>
 * UserApplicationBannedEvent$Builder builder = new UserApplicationBannedEvent$Builder();
 * BaseEvent event = builder.field1(value).build();
 * </code></pre>
 */
public class UserApplicationBannedEvent$Builder extends SystemEvent$Builder {

    /**
     * Null until info(...) is called; build() passes it through unchecked, so an event may carry a
     * null info.
     */
    protected Application info;

    /**
     * Выставляет поле info в билдере
     * @param info UserApplicationBannedEvent.
     * @return {@link UserApplicationBannedEvent$Builder} this
     */
    public UserApplicationBannedEvent$Builder info(Application info) {
        this.info = info;
        return this;
    }

    /**
     * Выставляет поле source в билдере
     * @param source SystemEvent.
     * @return {@link UserApplicationBannedEvent$Builder} this
     */
    public UserApplicationBannedEvent$Builder source(SysSource source) {
        // Narrows the parameter to SysSource so the chain keeps returning this builder type.
        super.source(source);
        return this;
    }

    /**
     * Выставляет поле timeContext в билдере
     * @param timeContext ApplicationEvent.
     * @return {@link UserApplicationBannedEvent$Builder} this
     */
    @Override
    public UserApplicationBannedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    /**
     * Выставляет поле tags в билдере
     * @param tags ApplicationEvent.
     * @return {@link UserApplicationBannedEvent$Builder} this
     */
    @Override
    public UserApplicationBannedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    /**
     * Выставляет поле sequenceNumber в билдере
     * @param sequenceNumber ApplicationEvent.
     * @return {@link UserApplicationBannedEvent$Builder} this
     */
    @Override
    public UserApplicationBannedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Выполняет финальное создание эвента
     * @return {@link UserApplicationBannedEvent}
     */
    @Override
    public UserApplicationBannedEvent build() {
        // The cast fails with ClassCastException if a source of another type was stored through
        // the base builder; safeBuild turns that into an error event.
        return new UserApplicationBannedEvent$UserApplicationBannedEventImpl((SysSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.info);
    }

    /**
     * Выполняет финальное безопасное создание эвента,
     * если непредвиденное исключение, то будет выдано CreationClientEventErrorEvent
     * @return {@link BaseEvent}
     */
    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder eventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();
            UserId user;
            // Any source that is not a ClientSource, including null, gets an error event with an
            // all-null UserId.
            if (this.source == null || !(this.source instanceof ClientSource)) {
                user = new UserId(null, null, null, null, null, null);
                eventBuilder.source(new ClientSource(user));
            } else {
                user = ((ClientSource)this.source).getSender();
                eventBuilder.source((ClientSource)this.source);
            }
            // The error text is the exception message followed by its full stack trace.
            eventBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), user));
            // The error event is stamped with the current wall-clock time, not the time context of
            // the failed event.
            eventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            event = eventBuilder.build();
        }
        return event;
    }
}
