/*
 * Fluent builder for RedirectEvent that adds a redirect link to the ServerEvent$Builder fields.
 * build() copies the fields into a RedirectEvent$RedirectEventImpl. safeBuild() returns a server
 * error event instead of throwing when building fails.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RedirectEvent$Builder extends ServerEvent$Builder {
    protected String redirectLink ;
    public RedirectEvent$Builder redirectLink(String value) {
        this.redirectLink = value;

        return this;
    }
    /**
     * Accepts only a ServerSource, so a source set here always passes the cast in build().
     */
    public RedirectEvent$Builder source(ServerSource value) {
        super.source(value);
        return this;
    }
    @Override public RedirectEvent$Builder timeContext(TimeContext value) {
        super.timeContext(value);
        return this;
    }
    @Override public RedirectEvent$Builder tags(EventTagType value) {
        super.tags(value);
        return this;
    }
    @Override public RedirectEvent$Builder requestId(RequestId value) {
        super.requestId(value);
        return this;
    }
    @Override public RedirectEvent$Builder userId(UserId value) {
        super.userId(value);
        return this;
    }
@Override public RedirectEvent build() {
    return new RedirectEvent$RedirectEventImpl(
        (ServerSource) source,
        timeContext,
        tags,
        requestId,
        userId,
        redirectLink);
}
@Override  public BaseEvent safeBuild() {    try { 
        return build();
    } catch (Exception e) {
        CreationServerEventErrorEvent$Builder builder = new CreationServerEventErrorEvent$Builder();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(e.getMessage());
        e.printStackTrace(pw);
        pw.flush();
        UserId id;
        // A missing userId is replaced by a placeholder whose six parts are all null, so the error
        // event and its ErrorContext always get an id.
        if (userId != null) {
            id = userId;
        } else {
            id = new UserId(null, null, null, null, null, null);
        }
        builder.userId(id);
        // Unlike the client builder, this never reuses the builder's own source and always uses
        // ServerSource.DEFAULT.
        builder.source(ServerSource.DEFAULT);
        builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), id));
        builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
        return builder.build();
    }
}

}
