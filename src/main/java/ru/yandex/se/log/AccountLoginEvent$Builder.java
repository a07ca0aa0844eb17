/*
 * Fluent builder for account-login events: each setter stores its value, the inherited ones
 * through the parent builder, and returns this typed to this builder so calls chain. build creates
 * the immutable event, and safeBuild turns any exception from build into a
 * CreationClientEventErrorEvent instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AccountLoginEvent$Builder extends ApplicationEvent$Builder {
    /**
     * Defaults to false when never set.
     */
    protected boolean autoLogin;

    public AccountLoginEvent$Builder autoLogin(boolean _autoLogin) {
        autoLogin = _autoLogin;
        return this;
    }

    public AccountLoginEvent$Builder source(ApplicationSource _source) {
        super.source(_source);
        return this;
    }

    @Override
    public AccountLoginEvent$Builder timeContext(TimeContext _timeContext) {
        super.timeContext(_timeContext);
        return this;
    }

    @Override
    public AccountLoginEvent$Builder tags(EventTagType _tags) {
        super.tags(_tags);
        return this;
    }

    @Override
    public AccountLoginEvent$Builder sequenceNumber(long _sequenceNumber) {
        super.sequenceNumber(_sequenceNumber);
        return this;
    }

    @Override
    public AccountLoginEvent build() {
        // The cast throws ClassCastException when the inherited source holds something other than
        // an ApplicationSource.
        return new AccountLoginEvent$AccountLoginEventImpl(((ApplicationSource)source), timeContext, tags, sequenceNumber, autoLogin);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent retval;
        try {
            retval =  build();
        }
        catch(Exception e) {
            CreationClientEventErrorEvent$Builder retvalBuilder = new CreationClientEventErrorEvent$Builder();
            // The error text is the exception message on one line, followed by the full stack
            // trace.
            StringWriter wr = new StringWriter();
            PrintWriter pw = new PrintWriter(wr);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId sender;
            // Reuses the failed event's sender only when its source is a ClientSource; otherwise a
            // sender with all six UserId parts null is used.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource)source).getSender();
                retvalBuilder.source((ClientSource)source);
            }
            else {
                sender = new UserId(null, null, null, null, null, null);
                retvalBuilder.source(new ClientSource(sender));
            }
            retvalBuilder.errorContext(new ErrorContext(new ZippedString(wr.toString()), sender));
            // The error event is timestamped with the current time, not with the failed event's
            // time context.
            retvalBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            retval = retvalBuilder.build();
        }
        return retval;
    }
}
