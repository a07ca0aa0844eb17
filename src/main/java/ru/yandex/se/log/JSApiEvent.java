package ru.yandex.se.log;

/**
 * JavaScript UniversalApi events in webView support.
 * This Event is fully unpredictable. No matter for what markupLog is used.
 */
public interface JSApiEvent extends ClientEvent {
    /** RU: Заметка от движка <br/>
     *  EN: engine's markup  */
    @Deprecated
    String getMarkupLog();
    /** RU: Заметка от движка <br/>
     *  EN: engine's markup  */
    String markupLog();
}
