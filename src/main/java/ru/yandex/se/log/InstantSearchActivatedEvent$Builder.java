package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for InstantSearchActivatedEvent; it adds the reason field to the scoped UI event fields
 * and narrows each setter's return type so calls can be chained.
 */
public class InstantSearchActivatedEvent$Builder extends ScopedUiEvent.Builder {
    protected InstantSearchActivationReason reason;
    /** RU: Причина активации <br/>
     *  EN: Reason of activation  */
    public InstantSearchActivatedEvent$Builder reason(InstantSearchActivationReason reason) {
        // A null reason is kept as is; build() does not check it.
        this.reason = reason;
        return this;
    }

    /** RU: Данные о приложении, и композитные части точки в этом приложении.
     *  Примечание: в разных типах событий эти данные от разных источников, а некоторые типы вообще не содержат такой информации.
     *  source - общее трехуровневое поле во всех типах событий, appSource, uiSource и clientSource содержат данные сильно отличающиеся семантически и структурно.
     *  В разных типах событий используется разное сочетание этих полей).  <br/>
     *  EN: uiSource & clientSource contains similar info and links by uiMeta field. used in ClientEvent tree */
    @Override  public InstantSearchActivatedEvent$Builder source(UiSource source) {
        // The parent stores the source; returning this keeps the chain typed as this builder.
        super.source(source);
        return this; }

    /** RU: Данные о предыдущей сессии <br/>
     * EN: Clients last session info
     */
    @Override  public InstantSearchActivatedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this; }

    /** RU: Набор признаков события <br/>
     * EN: Event's tags
     */
    @Override  public InstantSearchActivatedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this; }

    /** RU: В основном для ошибок перехвата серии, у отложенности своя последовательность. Если клиент выпустил одно событие, то оно очень редко уйдет позже, чем другое, выпущенное уже после. <br/>
     * EN: sequenceNumber - presorted in appMeta
     */
    @Override  public InstantSearchActivatedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this; }

    /**
     * Scope has no comment of its own; it only forwards to the parent and returns this builder.
     */
    @Override  public InstantSearchActivatedEvent$Builder scope(ScopeType scope) {
        super.scope(scope);
        return this; }

    @Override  public InstantSearchActivatedEvent build() {
        // The cast to UiSource throws ClassCastException if the stored source is another kind;
        // safeBuild() turns that failure into an error event.
        return new InstantSearchActivatedEvent$InstantSearchActivatedEventImpl((UiSource)source,timeContext,tags,sequenceNumber,scope,reason);
    }

    /**
     * Never throws an exception from build(); it returns a CreationClientEventErrorEvent instead,
     * so the result type is BaseEvent and not this event.
     */
    @Override public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message goes first, then the full stack trace, so the error text carries both.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            // If the source is not a ClientSource, the sender is a UserId with all six parts null.
            UserId sender = source instanceof ClientSource ? ((ClientSource)source).getSender() : new UserId(null,null,null,null,null,null);
            builder.source(source instanceof ClientSource ? (ClientSource)source : new ClientSource(sender));
            builder.errorContext(new ErrorContext(
                    new ZippedString(sw.toString()),
                    sender));
            // The error event is stamped with the current wall-clock time, not with the time
            // context set on this builder.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return builder.build();
        }
    }

}
