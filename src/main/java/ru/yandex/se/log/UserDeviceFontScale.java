package ru.yandex.se.log;

/**
 * настройка масштаба шрифта
 */
public interface UserDeviceFontScale extends ApplicationEvent {/**
     * current scale value
     * @deprecated
     */
    @Deprecated
    float getFontScale();
    /**
     * fontScale() is the accessor to use; the getter only delegates to it.
     */
    float fontScale();

}
