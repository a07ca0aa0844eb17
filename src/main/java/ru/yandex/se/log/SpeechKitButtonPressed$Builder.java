/*
 * Collects the fields of a SpeechKitButtonPressed event, including fragment and button, and turns
 * them into a SpeechKitButtonPressed$SpeechKitButtonPressedImpl. The common setters are overridden
 * to keep this builder's type through chains. build() copies the fields unchecked, and safeBuild()
 * wraps build() so that any Exception produces a CreationClientEventErrorEvent instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SpeechKitButtonPressed$Builder extends UiEvent$Builder {
    /**
     * Both fields stay null when their setters are not called, and build() does not reject that.
     */
    protected SpeechKitFragment fragment;
    protected SpeechKitButton button;

    public SpeechKitButtonPressed$Builder() {
        super();
    }

    public SpeechKitButtonPressed$Builder fragment(final SpeechKitFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public SpeechKitButtonPressed$Builder button(final SpeechKitButton button) {
        this.button = button;
        return this;
    }

    /**
     * Takes only a UiSource, which matches the cast build() performs.
     */
    public SpeechKitButtonPressed$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SpeechKitButtonPressed$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SpeechKitButtonPressed$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SpeechKitButtonPressed$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SpeechKitButtonPressed build() {
        // A null source passes the cast. A set source of another type would throw here and be
        // caught by safeBuild().
        return new SpeechKitButtonPressed$SpeechKitButtonPressedImpl((UiSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.fragment, this.button);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent tmp;
        try {
            tmp = this.build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder creationErrorB = new CreationClientEventErrorEvent$Builder();

            
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message comes first, then the stack trace, all in one string that ZippedString
            // wraps.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            UserId uid;
            // null also fails instanceof and falls to the else branch, which builds a ClientSource
            // around a UserId with six null fields.
            if (this.source != null && this.source instanceof ClientSource) {
                uid = ((ClientSource)this.source).getSender();
                creationErrorB.source((ClientSource)this.source);
            } else {
                uid = new UserId(null, null, null, null, null, null);
                creationErrorB.source(new ClientSource(uid));
            }

            creationErrorB.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));

            creationErrorB.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            tmp = creationErrorB.build();
                                                
        }
        return tmp;
    }

}
