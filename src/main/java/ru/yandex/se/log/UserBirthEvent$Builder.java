package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Билдер для группы {@link UserBirthEvent}
 * Используется следующим образом:
 * <pre><code>
 * UserBirthEvent$Builder builder = new UserBirthEvent$Builder();
 * BaseEvent event = builder.field1(value).build();
 * </code></pre>
 */
public class UserBirthEvent$Builder extends DeviceEvent$Builder {

    /**
     * Null until set; build() does not require it.
     */
    protected Timestamp birthTimestamp;

    /**
     * Выставляет поле birthTimestamp в билдере
     * @param birthTimestamp UserBirthEvent.
     * @return {@link UserBirthEvent$Builder} this
     */
    public UserBirthEvent$Builder birthTimestamp(Timestamp birthTimestamp) {
        this.birthTimestamp = birthTimestamp;
        return this;
    }

    /**
     * Выставляет поле source в билдере
     * @param source DeviceEvent.
     * @return {@link UserBirthEvent$Builder} this
     */
    public UserBirthEvent$Builder source(DeviceSource source) {
        // Narrows the parameter to DeviceSource so the chain keeps returning this builder type.
        super.source(source);
        return this;
    }

    /**
     * Выставляет поле timeContext в билдере
     * @param timeContext DeviceEvent.
     * @return {@link UserBirthEvent$Builder} this
     */
    @Override
    public UserBirthEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    /**
     * Выставляет поле tags в билдере
     * @param tags DeviceEvent.
     * @return {@link UserBirthEvent$Builder} this
     */
    @Override
    public UserBirthEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    /**
     * Выставляет поле sequenceNumber в билдере
     * @param sequenceNumber DeviceEvent.
     * @return {@link UserBirthEvent$Builder} this
     */
    @Override
    public UserBirthEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Выполняет финальное создание эвента
     * @return {@link UserBirthEvent}
     */
    @Override
    public UserBirthEvent build() {
        // Throws ClassCastException if the stored source is not a DeviceSource; safeBuild reports
        // that as an error event.
        return new UserBirthEvent$UserBirthEventImpl((DeviceSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.birthTimestamp);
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
            // Null or non-client sources produce an error event with an all-null UserId.
            if (this.source == null || !(this.source instanceof ClientSource)) {
                user = new UserId(null, null, null, null, null, null);
                eventBuilder.source(new ClientSource(user));
            } else {
                user = ((ClientSource)this.source).getSender();
                eventBuilder.source((ClientSource)this.source);
            }
            // The stored text is the exception message followed by the stack trace.
            eventBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), user));
            // Stamped with the current time, not the failed event's time context.
            eventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            event = eventBuilder.build();
        }
        return event;
    }
}
