/*
 * Fluent builder for AtomRequest events. It adds the request-specific fields to those inherited
 * from BaseRequest$Builder and returns itself from every setter, so calls chain. Fields hold Java
 * defaults until set, and setters may be called in any order and more than once, with the last
 * value winning. build creates a new immutable AtomRequestImpl from the current values. safeBuild
 * calls build and, if it throws, returns a server-side creation error event describing the failure
 * instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AtomRequest$Builder extends BaseRequest$Builder {
    public AtomRequest$Builder() {
        super();
    }

    /**
     * No setter validates its argument, and build copies whatever is present. An unset flag
     * therefore cannot be told apart from one explicitly set to false, nor an unset number from 0.
     */
    protected String client;
    public AtomRequest$Builder client(final String client) {
        this.client = client;
        return this;
    }

    protected String clientReqid;
    public AtomRequest$Builder clientReqid(final String clientReqid) {
        this.clientReqid = clientReqid;
        return this;
    }

    protected int clientBucket;
    public AtomRequest$Builder clientBucket(final int clientBucket) {
        this.clientBucket = clientBucket;
        return this;
    }

    protected String testId;
    public AtomRequest$Builder testId(final String testId) {
        this.testId = testId;
        return this;
    }

    protected String dbg;
    public AtomRequest$Builder dbg(final String dbg) {
        this.dbg = dbg;
        return this;
    }

    protected String urlsId;
    public AtomRequest$Builder urlsId(final String urlsId) {
        this.urlsId = urlsId;
        return this;
    }

    protected boolean useRt;
    public AtomRequest$Builder useRt(final boolean useRt) {
        this.useRt = useRt;
        return this;
    }

    protected boolean useSpylog;
    public AtomRequest$Builder useSpylog(final boolean useSpylog) {
        this.useSpylog = useSpylog;
        return this;
    }

    protected boolean useGeneric;
    public AtomRequest$Builder useGeneric(final boolean useGeneric) {
        this.useGeneric = useGeneric;
        return this;
    }

    protected JsonedString boost;
    public AtomRequest$Builder boost(final JsonedString boost) {
        this.boost = boost;
        return this;
    }

    protected String positionBoost;
    public AtomRequest$Builder positionBoost(final String positionBoost) {
        this.positionBoost = positionBoost;
        return this;
    }

    /**
     * Left unset, this stays 0.0, which equals in the built event treats as different from -0.0.
     */
    protected double positionBoostWeight;
    public AtomRequest$Builder positionBoostWeight(final double positionBoostWeight) {
        this.positionBoostWeight = positionBoostWeight;
        return this;
    }

    protected int boostPriorPower;
    public AtomRequest$Builder boostPriorPower(final int boostPriorPower) {
        this.boostPriorPower = boostPriorPower;
        return this;
    }

    protected String fml;
    public AtomRequest$Builder fml(final String fml) {
        this.fml = fml;
        return this;
    }

    protected JsonedString fmlBoost;
    public AtomRequest$Builder fmlBoost(final JsonedString fmlBoost) {
        this.fmlBoost = fmlBoost;
        return this;
    }

    protected boolean useSeparateWLFormula;
    public AtomRequest$Builder useSeparateWLFormula(final boolean useSeparateWLFormula) {
        this.useSeparateWLFormula = useSeparateWLFormula;
        return this;
    }

    /**
     * The inherited setters are overridden only to narrow their return type, so new
     * AtomRequest$Builder().userId(u).client(c) still reaches this class's setters; each one
     * stores into the superclass field.
     */
    @Override
    public AtomRequest$Builder source(final ServerSource source) {
        super.source(source);
        return this;
    }

    @Override
    public AtomRequest$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public AtomRequest$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public AtomRequest$Builder requestId(final RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    @Override
    public AtomRequest$Builder userId(final UserId userId) {
        super.userId(userId);
        return this;
    }

    @Override
    public AtomRequest$Builder serviceKey(final ServiceKey serviceKey) {
        super.serviceKey(serviceKey);
        return this;
    }

    @Override
    public AtomRequest$Builder accessEntry(final AccessEntry accessEntry) {
        super.accessEntry(accessEntry);
        return this;
    }

    /**
     * The inherited source is cast to ServerSource, so any other stored type makes build throw
     * ClassCastException; the argument order must match the AtomRequestImpl constructor exactly.
     */
    public AtomRequest build() {
        return new AtomRequest$AtomRequestImpl((ServerSource) source, timeContext, tags, requestId, userId, serviceKey, accessEntry, client, clientReqid, clientBucket, testId, dbg, urlsId, useRt, useSpylog, useGeneric, boost, positionBoost, positionBoostWeight, boostPriorPower, fml, fmlBoost, useSeparateWLFormula);
    }

    @Override
    public BaseEvent safeBuild() {
        // Any Exception from build becomes a CreationServerEventErrorEvent whose text is the
        // exception message followed by its stack trace, so callers get an event back even when
        // the builder's state is broken.
        BaseEvent res;
        try {
            res = build();
        } catch (final Exception e) {
            final CreationServerEventErrorEvent$Builder b = new CreationServerEventErrorEvent$Builder();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            // Reuses the builder's userId when it is set, and otherwise an all-null placeholder;
            // the same object goes into both the event and its ErrorContext.
            final UserId uid = this.userId != null ? this.userId : new UserId(null, null, null, null, null, null);
            b.userId(uid);
            // The error event's source is always ServerSource.DEFAULT, whatever source this
            // builder holds, and its time is the moment of failure.
            b.source(ServerSource.DEFAULT);
            b.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));
            b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            res = b.build();
        }

        return res;
    }
}
