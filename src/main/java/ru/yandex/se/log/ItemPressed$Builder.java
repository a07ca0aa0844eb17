package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for ItemPressed; it adds itemSource to the UI event fields.
 */
public class ItemPressed$Builder extends UiEvent$Builder {
    protected UiItemSource itemSource;
    /** RU: Тэги и рекомндательная информация об элементе выдачи (выгружается из поисковой выдачи на клиент) <br/>
     * EN: RankInfo & UiType for item returned in Snippet  */
    public ItemPressed$Builder itemSource(UiItemSource itemSource) {
        // A null itemSource is kept as is; build() does not check it.
        this.itemSource = itemSource;
        return this;
    }

    /** RU: Данные о клиенте и поисковой сессии <br/>
     *  EN: Data about client and search session */
    public ItemPressed$Builder source(UiSource source) {
        // This setter has no @Override, unlike the others, but it still returns this builder for
        // chaining.
        super.source(source);
        return this; }

    /** RU: Данные о предыдущей сессии <br/>
     * EN: Clients last session info
     */
    @Override  public ItemPressed$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this; }

    /** RU: Набор признаков события <br/>
     * EN: Event's tags
     */
    @Override  public ItemPressed$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this; }

    /** RU: В основном для ошибок перехвата серии, у отложенности своя последовательность. Если клиент выпустил одно событие, то оно очень редко уйдет позже, чем другое, выпущенное уже после. <br/>
     * EN: sequenceNumber - presorted in appMeta
     */
    @Override  public ItemPressed$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this; }

    @Override  public ItemPressed build() {
        // The cast to UiSource throws if another source kind was stored; safeBuild() reports it as
        // an error event.
        return new ItemPressed$ItemPressedImpl((UiSource)source,timeContext,tags,sequenceNumber,itemSource);
    }

    /**
     * Failures in build() become a CreationClientEventErrorEvent carrying the message and stack
     * trace; this method does not rethrow them.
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
            // A non-ClientSource source gives a sender with all UserId parts null.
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
