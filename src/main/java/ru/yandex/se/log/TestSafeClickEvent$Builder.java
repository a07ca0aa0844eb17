package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Collects the fields and passes them unchecked to the immutable implementation; a builder can be
 * reused after build().
 */
public class TestSafeClickEvent$Builder extends SolicitedEvent$Builder {

    protected String link;
    protected String path;
    protected String vars;
    protected String clck;
    protected String tree;
    protected String sts;
    protected String cts;

    public TestSafeClickEvent$Builder() {}

    /**
     * Sets value of {@code link} attribute to {@code link}.
     * @see TestSafeClickEvent#link()
     */
    public TestSafeClickEvent$Builder link(String link) {
        this.link = link;
        return this;
    }

    /**
     * Sets value of {@code path} attribute to {@code path}.
     * @see TestSafeClickEvent#path()
     */
    public TestSafeClickEvent$Builder path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Sets value of {@code vars} attribute to {@code vars}.
     * @see TestSafeClickEvent#vars()
     */
    public TestSafeClickEvent$Builder vars(String vars) {
        this.vars = vars;
        return this;
    }

    /**
     * Sets value of {@code clck} attribute to {@code clck}.
     * @see TestSafeClickEvent#clck()
     */
    public TestSafeClickEvent$Builder clck(String clck) {
        this.clck = clck;
        return this;
    }

    /**
     * Sets value of {@code tree} attribute to {@code tree}.
     * @see TestSafeClickEvent#tree()
     */
    public TestSafeClickEvent$Builder tree(String tree) {
        this.tree = tree;
        return this;
    }

    /**
     * Sets value of {@code sts} attribute to {@code sts}.
     * @see TestSafeClickEvent#sts()
     */
    public TestSafeClickEvent$Builder sts(String sts) {
        this.sts = sts;
        return this;
    }

    /**
     * Sets value of {@code cts} attribute to {@code cts}.
     * @see TestSafeClickEvent#cts()
     */
    public TestSafeClickEvent$Builder cts(String cts) {
        this.cts = cts;
        return this;
    }

    @Override
    public TestSafeClickEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public TestSafeClickEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public TestSafeClickEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public TestSafeClickEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public TestSafeClickEvent$Builder requestId(RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

  
    /**
     * Builds new {@link TestSafeClickEvent}.
     */
    @Override
    public TestSafeClickEvent build() {
        // The cast fails with ClassCastException if source was set through a base-class setter
        // with a non-ApplicationSource value.
        return new TestSafeClickEvent$TestSafeClickEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, requestId, 
            link, 
            path, 
            vars, 
            clck, 
            tree, 
            sts, 
            cts);
    }

    /**
     * Never throws from build(): any exception is turned into a CreationClientEventErrorEvent that
     * carries the message and stack trace.
     */
    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message line comes before the stack trace, so a null message prints as "null".
            pw.println( e.getMessage() );
            e.printStackTrace( pw );
            pw.flush();
            UserId sender;
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            // The error event needs a ClientSource; reuse the builder's source only when it is
            // one, otherwise use an anonymous sender.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource)source).getSender();
                builder.source((ClientSource)source);
            } else {
                // All six UserId parts are null, so the error event identifies no user.
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            builder.errorContext(new ErrorContext(new ZippedString(sw.toString()),sender));
 
            // The error event is stamped with the current wall-clock time and no time zone.
            builder.timeContext( new TimeContext( new Timestamp( System.currentTimeMillis() ), null ) );

            result = builder.build();
        }
        return result;
    }
}
