/*
 * Gathers the fields of a welcome-screen-shown event through chained setters and turns them into
 * an immutable WelcomeScreenShowedEvent$WelcomeScreenShowedEventImpl. Each setter stores its value
 * through the parent builder and returns this builder, so calls chain in any order before build().
 * safeBuild() wraps build() and replaces any thrown exception with a creation-error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Показан приветственный экран.
 */
public class WelcomeScreenShowedEvent$Builder extends ScopedApplicationEvent.Builder
{

    /**
     * Overridden only to narrow the return type, so the chain keeps this builder's type.
     */
    @Override
    public WelcomeScreenShowedEvent$Builder source(ApplicationSource source)
    {
        super.source(source);
        return this;
    }

    @Override
    public WelcomeScreenShowedEvent$Builder timeContext(TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public WelcomeScreenShowedEvent$Builder tags(EventTagType tags)
    {
        super.tags(tags);
        return this;
    }

    @Override
    public WelcomeScreenShowedEvent$Builder sequenceNumber(long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public WelcomeScreenShowedEvent$Builder scope(ScopeType scope)
    {
        super.scope(scope);
        return this;
    }

    @Override
    public WelcomeScreenShowedEvent build()
    {
        // The cast throws ClassCastException if the stored source is not an ApplicationSource, and
        // safeBuild() turns that into an error event.
        return new WelcomeScreenShowedEvent$WelcomeScreenShowedEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, scope);
    }

    /**
     * Если собрать событие не удалось, возвращает событие об ошибке создания со стектрейсом.
     */
    @Override
    public BaseEvent safeBuild()
    {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder safeBuilder = new CreationClientEventErrorEvent$Builder();

            // The error text is the exception message on its own line, followed by the full stack
            // trace.
            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            pWriter.println(e.getMessage());
            e.printStackTrace(pWriter);
            pWriter.flush();

            UserId sender;
            if (this.source != null && this.source instanceof ClientSource) {
                ClientSource clientSource = (ClientSource) this.source;
                sender = clientSource.getSender();
                safeBuilder.source(clientSource);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                safeBuilder.source(new ClientSource(sender));
            }

            safeBuilder.errorContext(new ErrorContext(new ZippedString(sWriter.toString()), sender));
            safeBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // This build() runs outside the try, so a failure here reaches the caller.
            return safeBuilder.build();
        }
    }
}
