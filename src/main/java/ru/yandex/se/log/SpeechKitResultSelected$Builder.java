/*
 * Collects the common UI event fields plus an int position and creates a
 * SpeechKitResultSelected$SpeechKitResultSelectedImpl from them. Inherited setters are overridden
 * only to return this builder type. build() copies values without checks, and safeBuild() turns
 * any Exception from build() into a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SpeechKitResultSelected$Builder extends UiEvent$Builder {
    /**
     * Defaults to 0 when position(...) is never called, which looks the same as an explicit 0.
     * Negative values are not rejected.
     */
    protected int position;

    public SpeechKitResultSelected$Builder() {
        super();
    }

    public SpeechKitResultSelected$Builder position(final int position) {
        this.position = position;
        return this;
    }

    public SpeechKitResultSelected$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SpeechKitResultSelected$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SpeechKitResultSelected$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SpeechKitResultSelected$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SpeechKitResultSelected build() {
        // The stored source is cast to UiSource. A set non-UiSource value would throw and end up
        // in safeBuild()'s catch.
        return new SpeechKitResultSelected$SpeechKitResultSelectedImpl((UiSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.position);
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
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            UserId uid;
            // A ClientSource source and its sender are reused for the error event. For null or
            // other sources, a new ClientSource with an all-null UserId is made.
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
