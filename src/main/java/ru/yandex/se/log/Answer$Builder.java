package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for Answer. It holds the four answer-specific fields itself and delegates the shared
 * server-event fields to ServerEvent$Builder.
 */
public class Answer$Builder extends ServerEvent$Builder {

    protected ValidatedExperiment experiment;


    protected ServiceKey serviceKey;


    protected Version serverVersion;


    protected JsonedString answer;

    /**
     * Setter for field experiment;
     * @return builder
     */
    public Answer$Builder experiment(final ValidatedExperiment experiment) {
        this.experiment = experiment;
        return this;
    }

    /**
     * Setter for field serviceKey;
     * @return builder
     */
    public Answer$Builder serviceKey(final ServiceKey serviceKey) {
        this.serviceKey = serviceKey;
        return this;
    }

    /**
     * Setter for field serverVersion;
     * @return builder
     */
    public Answer$Builder serverVersion(final Version serverVersion) {
        this.serverVersion = serverVersion;
        return this;
    }

    /**
     * Setter for field answer;
     * @return builder
     */
    public Answer$Builder answer(final JsonedString answer) {
        this.answer = answer;
        return this;
    }

    /**
     * Setter for field source;
     * @return builder
     */
    public Answer$Builder source(final ServerSource source) {
        super.source(source);
        return this;
    }

    /**
     * Setter for field timeContext;
     * @return builder
     */
    public Answer$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    /**
     * Setter for field tags;
     * @return builder
     */
    public Answer$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    /**
     * Setter for field requestId;
     * @return builder
     */
    public Answer$Builder requestId(final RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    /**
     * Setter for field userId;
     * @return builder
     */
    public Answer$Builder userId(final UserId userId) {
        super.userId(userId);
        return this;
    }

    /**
     * Build instance of Answer;
     * @return Answer;
     */
    public Answer build() {
        // The cast throws if the stored source is not a ServerSource. Fields that were never set
        // reach the event as null.
        return new Answer$AnswerImpl(((ServerSource) this.source), this.timeContext, this.tags, this.requestId, this.userId, this.experiment, this.serviceKey, this.serverVersion, this.answer);
    }

    /**
     * Safe build instance, return instance of {@link BaseEvent}, but
     * in any case return instance of {@code Answer},
    * or {@link CreationServerEventErrorEvent} in fail case.
     * @return Answer or CreationServerEventErrorEvent;
     */
    public BaseEvent safeBuild() {
        // Returns either the built Answer or a CreationServerEventErrorEvent, and never propagates
        // an Exception.
        BaseEvent result;
        try {
            result = build();
        }
 catch (Exception exception) {
            final CreationServerEventErrorEvent$Builder builder = new CreationServerEventErrorEvent$Builder();
            final StringWriter writer = new StringWriter();
            final PrintWriter printer = new PrintWriter(writer);
            printer.println(exception.getMessage());
            exception.printStackTrace(printer);
            printer.flush();
            final UserId senderId;
            // The failing builder's userId is reused when present; otherwise a UserId of all nulls
            // is used.
            if (this.userId != null) {
                senderId = this.userId;
            }
 else {
                senderId = new UserId(null, null, null, null, null, null);
            }
            builder.userId(senderId);
            // The error event always takes ServerSource.DEFAULT, whatever source the failing
            // builder held.
            builder.source(ServerSource.DEFAULT);
            builder.errorContext(new ErrorContext(new ZippedString(writer.toString()), senderId));
            // Stamped with the current wall-clock time, not the builder's timeContext.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = builder.build();
        }
        return result;
    }
}
