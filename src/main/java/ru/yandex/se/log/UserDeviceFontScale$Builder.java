package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Билдер для группы {@link UserDeviceFontScale}
 * Используется следующим образом:
 * <pre><code>
 * UserDeviceFontScale$Builder builder = new UserDeviceFontScale$Builder();
 * BaseEvent event = builder.field1(value).build();
 * </code></pre>
 */
public class UserDeviceFontScale$Builder extends ApplicationEvent$Builder {

    /**
     * Defaults to 0.0f when fontScale(...) is never called; build() does not check it.
     */
    protected float fontScale;

    /**
     * Выставляет поле fontScale в билдере
     * @param fontScale UserDeviceFontScale.
     * @return {@link UserDeviceFontScale$Builder} this
     */
    public UserDeviceFontScale$Builder fontScale(float fontScale) {
        this.fontScale = fontScale;
        return this;
    }

    /**
     * Выставляет поле source в билдере
     * @param source ApplicationEvent.
     * @return {@link UserDeviceFontScale$Builder} this
     */
    public UserDeviceFontScale$Builder source(ApplicationSource source) {
        // Narrows the parameter to ApplicationSource so the chain keeps this builder type.
        super.source(source);
        return this;
    }

    /**
     * Выставляет поле timeContext в билдере
     * @param timeContext ApplicationEvent.
     * @return {@link UserDeviceFontScale$Builder} this
     */
    @Override
    public UserDeviceFontScale$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    /**
     * Выставляет поле tags в билдере
     * @param tags ApplicationEvent.
     * @return {@link UserDeviceFontScale$Builder} this
     */
    @Override
    public UserDeviceFontScale$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    /**
     * Выставляет поле sequenceNumber в билдере
     * @param sequenceNumber ApplicationEvent.
     * @return {@link UserDeviceFontScale$Builder} this
     */
    @Override
    public UserDeviceFontScale$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Выполняет финальное создание эвента
     * @return {@link UserDeviceFontScale}
     */
    @Override
    public UserDeviceFontScale build() {
        // Throws ClassCastException if the stored source is not an ApplicationSource; safeBuild
        // catches it.
        return new UserDeviceFontScale$UserDeviceFontScaleImpl((ApplicationSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.fontScale);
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
            // Null or non-client sources get an error event with an all-null UserId.
            if (this.source == null || !(this.source instanceof ClientSource)) {
                user = new UserId(null, null, null, null, null, null);
                eventBuilder.source(new ClientSource(user));
            } else {
                user = ((ClientSource)this.source).getSender();
                eventBuilder.source((ClientSource)this.source);
            }
            // The error text holds the exception message plus its stack trace.
            eventBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), user));
            // Uses the current time, not the failed event's time context.
            eventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            event = eventBuilder.build();
        }
        return event;
    }
}
