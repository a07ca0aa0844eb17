/*
 * Collects the fields of a phone-contact system event and turns them into an immutable
 * UserPhoneContactInfo$UserPhoneContactInfoImpl. The inherited setters are overridden only to
 * return this builder's type, so one chain can mix them with contact, phType and number.
 * safeBuild() wraps build() so that a failure still yields an event: a creation error event
 * carrying the message and the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UserPhoneContactInfo$Builder extends SystemEvent$Builder {
    /**
     * These start null and go to the event as they are; build() checks none of them.
     */
    protected String contact;
    protected PhoneType phType;
    protected String number;

    public UserPhoneContactInfo$Builder contact(String contact) {
        this.contact = contact;
        return this;
    }

    public UserPhoneContactInfo$Builder phType(PhoneType phType) {
        this.phType = phType;
        return this;
    }

    public UserPhoneContactInfo$Builder number(String number) {
        this.number = number;
        return this;
    }

    public UserPhoneContactInfo$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    public UserPhoneContactInfo$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public UserPhoneContactInfo$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public UserPhoneContactInfo$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Casts the stored source back to SysSource; a source of another kind makes build() throw
     * ClassCastException, which safeBuild() turns into an error event.
     */
    public UserPhoneContactInfo build() {
        return new UserPhoneContactInfo$UserPhoneContactInfoImpl(
                (SysSource) source, timeContext, tags, sequenceNumber, contact, phType, number);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message goes in first, then the full trace, all into sw; the writer is flushed
            // before sw is read.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // The failed source is kept only if it is a ClientSource; otherwise a fresh
            // ClientSource wraps a UserId whose six fields are all null.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error event is stamped with the current wall-clock time, not with the failed
            // event's timeContext.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
