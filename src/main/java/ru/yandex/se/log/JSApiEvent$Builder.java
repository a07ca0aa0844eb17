package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for JSApiEvent; it adds markupLog to the client event fields.
 */
public class JSApiEvent$Builder extends ClientEvent$Builder {
    protected String markupLog;
    /** RU: Заметка от движка <br/>
     *  EN: engine's markup  */
    public JSApiEvent$Builder markupLog(String markupLog) {
        this.markupLog = markupLog;
        return this;
    }

    /** RU: Данные о клиенте и сессии <br/>
     * EN: session info
     */
    public JSApiEvent$Builder source(ClientSource source) {
        // It takes a ClientSource, so the cast in build() holds whenever the source was set
        // through this setter.
        super.source(source);
        return this; }

    /** RU: Данные о предыдущей сессии <br/>
     * EN: Clients last session info
     */
    @Override  public JSApiEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this; }

    /** RU: Набор признаков события <br/>
     * EN: Event's tags
     */
    @Override  public JSApiEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this; }

    /** RU: В основном для ошибок перехвата серии, у отложенности своя последовательность. Если клиент выпустил одно событие, то оно очень редко уйдет позже, чем другое, выпущенное уже после. <br/>
     * EN: sequenceNumber - presorted in appMeta
     */
    @Override  public JSApiEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this; }

    @Override  public JSApiEvent build() {
        // The source is stored in the parent and cast back here; a source of another kind makes
        // the cast throw.
        return new JSApiEvent$JSApiEventImpl((ClientSource)source,timeContext,tags,sequenceNumber,markupLog);
    }

    /**
     * Any exception from build() is returned as a CreationClientEventErrorEvent instead of being
     * thrown.
     */
    @Override public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            // A non-ClientSource source falls back to a sender with six null parts.
            UserId sender = source instanceof ClientSource ? ((ClientSource)source).getSender() : new UserId(null,null,null,null,null,null);
            builder.source(source instanceof ClientSource ? (ClientSource)source : new ClientSource(sender));
            builder.errorContext(new ErrorContext(
                    new ZippedString(sw.toString()),
                    sender));
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return builder.build();
        }
    }

}
