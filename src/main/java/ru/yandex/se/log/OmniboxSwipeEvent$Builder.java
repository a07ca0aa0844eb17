/*
 * Assembles an OmniboxSwipeEvent entirely from the inherited ScopedUiEvent builder state: source,
 * time context, tags, sequence number and scope. This subclass narrows each setter's return type
 * so chains keep the OmniboxSwipeEvent$Builder type. It builds the immutable implementation and,
 * through safeBuild, wraps build failures in a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

public class OmniboxSwipeEvent$Builder extends ru.yandex.se.log.ScopedUiEvent.Builder {

    @Override
    public OmniboxSwipeEvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    @Override
    public OmniboxSwipeEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public OmniboxSwipeEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public OmniboxSwipeEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * The parent builder stores the scope; build reads it back from the inherited scope field.
     */
    @Override
    public OmniboxSwipeEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);
        return this;
    }
    
    /**
     * Casts the stored source to UiSource, which throws ClassCastException for any other source
     * type. Values are copied by reference at call time.
     */
    @Override
    public OmniboxSwipeEvent build() {
        return new ru.yandex.se.log.OmniboxSwipeEvent$OmniboxSwipeEventImpl((UiSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.scope);
    }

    /**
     * On any Exception from build, this returns an error event instead, so callers must check the
     * type of the BaseEvent they get back. The error event reuses the builder's source only when
     * that source is a ClientSource.
     */
    @Override
    public ru.yandex.se.log.BaseEvent safeBuild() {
        ru.yandex.se.log.BaseEvent base;
        try {
            base = build();
        } catch (Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder ccee = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
            final java.io.StringWriter sw = new java.io.StringWriter();
            final java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            ru.yandex.se.log.UserId id;
            if (this.source == null || !(this.source instanceof ru.yandex.se.log.ClientSource)) {
                id = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                ccee.source(new ru.yandex.se.log.ClientSource(id));
            } else {
                id = ((ru.yandex.se.log.ClientSource) this.source).getSender();
                ccee.source((ru.yandex.se.log.ClientSource) this.source);
            }
            ccee.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), id));
            ccee.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            base = ccee.build();
        }
        return base;
    }

}
