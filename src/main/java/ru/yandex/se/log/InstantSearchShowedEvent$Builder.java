package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for InstantSearchShowedEvent; it has no fields of its own and only narrows the return
 * types of the inherited setters.
 */
public class InstantSearchShowedEvent$Builder extends ScopedApplicationEvent.Builder {
    /** RU: Данные о приложении, и композитные части точки в клиентском приложении <br/>
     * EN: ApplicationSource for ScopedApplication Event  */
    @Override  public InstantSearchShowedEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this; }

    /** RU: Данные о предыдущей сессии <br/>
     * EN: Clients last session info
     */
    @Override  public InstantSearchShowedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this; }

    /** RU: Набор признаков события <br/>
     * EN: Event's tags
     */
    @Override  public InstantSearchShowedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this; }

    /** RU: В основном для ошибок перехвата серии, у отложенности своя последовательность. Если клиент выпустил одно событие, то оно очень редко уйдет позже, чем другое, выпущенное уже после. <br/>
     * EN: sequenceNumber - presorted in appMeta
     */
    @Override  public InstantSearchShowedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this; }

    @Override  public InstantSearchShowedEvent$Builder scope(ScopeType scope) {
        super.scope(scope);
        return this; }

    @Override  public InstantSearchShowedEvent build() {
        // The cast to ApplicationSource throws if another source kind was stored; safeBuild()
        // catches that.
        return new InstantSearchShowedEvent$InstantSearchShowedEventImpl((ApplicationSource)source,timeContext,tags,sequenceNumber,scope);
    }

    /**
     * On any exception from build(), it returns a CreationClientEventErrorEvent holding the
     * message and stack trace instead of throwing.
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
            // A non-ClientSource source falls back to a sender whose six UserId parts are all
            // null.
            UserId sender = source instanceof ClientSource ? ((ClientSource)source).getSender() : new UserId(null,null,null,null,null,null);
            builder.source(source instanceof ClientSource ? (ClientSource)source : new ClientSource(sender));
            builder.errorContext(new ErrorContext(
                    new ZippedString(sw.toString()),
                    sender));
            // The error event carries the current time; the builder's time context is dropped.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return builder.build();
        }
    }

}
