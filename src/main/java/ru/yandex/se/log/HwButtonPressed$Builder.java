/*
 * Builds a hardware-button-press event: the button type on top of the system-event fields set
 * through the inherited builder, with each setter returning the builder for chaining. build passes
 * the current values into a new HwButtonPressedImpl and casts the stored source to SysSource.
 * safeBuild calls build and, on any exception, returns a CreationClientEventErrorEvent that holds
 * the exception text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HwButtonPressed$Builder extends SystemEvent$Builder {
    public HwButtonPressed$Builder buttonType(HwButtonType buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public HwButtonPressed$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public HwButtonPressed$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public HwButtonPressed$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public HwButtonPressed$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public HwButtonPressed build() {
        // A null buttonType is passed through unchanged, since nothing here checks for it.
        HwButtonPressed event = new HwButtonPressed$HwButtonPressedImpl( 
                (SysSource)source,
                timeContext,
                tags,
                sequenceNumber,
                buttonType
        );
        return event;
    }
    
    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            StringWriter crap = new StringWriter();
            PrintWriter out = new PrintWriter(crap);
            // getMessage may return null, and then PrintWriter.println writes the text "null" as
            // the first line.
            out.println(exception.getMessage());
            exception.printStackTrace(out); 
            out.flush();
            UserId uid;
            if (source == null || !(source instanceof ClientSource)) {
                uid = new UserId(null, null, null, null, null, null);
                builder.source( new ClientSource(uid) );
            } else {                
                uid = ((ClientSource)source).getSender();
                builder.source( (ClientSource)source );
            }
            ErrorContext errCtx = new ErrorContext( new ZippedString(crap.toString()), uid );
            builder.errorContext( errCtx );
            // The error event's time is taken at the moment of failure, with null as the second
            // TimeContext argument.
            builder.timeContext( new TimeContext( new Timestamp(System.currentTimeMillis()), null ) );            
            event = builder.build();
        }
        return event;
    }

    /**
     * Protected, so subclass builders can reach it directly. It stays null until buttonType is
     * called.
     */
    protected HwButtonType buttonType;

}
