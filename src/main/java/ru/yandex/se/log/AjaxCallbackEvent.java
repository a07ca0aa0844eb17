package ru.yandex.se.log;

/**
 * Аякс коллбек, результаты реквеста прилетели в приложение
 */
public interface AjaxCallbackEvent extends ApplicationEvent {
    /**
     * The deprecated getter returns the same value as url().
     */
    @Deprecated
    String getUrl();

    String url();

}
