/*
 * Collects the fields of a debug server request through chained setters and turns them into an
 * immutable DebugServerRequest$DebugServerRequestImpl. Each inherited setter is overridden only to
 * narrow its return type, so a chain keeps access to rawAccessEntry after any of them. build hands
 * the stored values over unchanged, while safeBuild wraps build and, when it throws any Exception,
 * returns a server creation error event holding the exception text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugServerRequest$Builder extends BaseRequest$Builder {

    /**
     * Compressed raw access-log text; it stays null unless rawAccessEntry is called, and build
     * passes it on as is.
     */
    protected ZippedString rawAccessEntry;

    @Override
    public DebugServerRequest$Builder source(ServerSource source) {
        super.source(source);
        return this;
    }

    @Override
    public DebugServerRequest$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public DebugServerRequest$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public DebugServerRequest$Builder requestId(RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    @Override
    public DebugServerRequest$Builder userId(UserId userId) {
        super.userId(userId);
        return this;
    }

    @Override
    public DebugServerRequest$Builder serviceKey(ServiceKey serviceKey) {
        super.serviceKey(serviceKey);
        return this;
    }

    @Override
    public DebugServerRequest$Builder accessEntry(AccessEntry accessEntry) {
        super.accessEntry(accessEntry);
        return this;
    }

    public DebugServerRequest$Builder rawAccessEntry(ZippedString rawAccessEntry) {
        this.rawAccessEntry = rawAccessEntry;
        return this;
    }

    @Override
    public DebugServerRequest build() {
        // The source is cast to ServerSource here, so a source of another type set through the
        // base builder throws ClassCastException at build time, which safeBuild catches.
        DebugServerRequest result = new DebugServerRequest$DebugServerRequestImpl(
                    (ServerSource)this.source, this.timeContext, this.tags, this.requestId, this.userId, this.serviceKey, this.accessEntry, this.rawAccessEntry
                );
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception e) {
            CreationServerEventErrorEvent$Builder cebuilder = new CreationServerEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            // The error event reuses the request's user id when one was set, otherwise a UserId
            // whose six parts are all null.
            UserId errUserId =
                    (this.userId != null)
                    ?
                    this.userId
                    :
                    new UserId(null, null, null, null, null, null)
                    ;
            cebuilder.userId(errUserId);
            cebuilder.source(ServerSource.DEFAULT);
            // The error context carries the exception message on its own line followed by its
            // stack trace, compressed into a ZippedString.
            cebuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), errUserId));
            cebuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = cebuilder.build();
        }
        return result;
    }
}
