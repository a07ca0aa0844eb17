package ru.yandex.se.log;

/**
 * Application event that carries the Application being bound.
 */
public interface AppBindEvent extends ApplicationEvent {

    /**
     * Getter for this bean.
     * @return info
     */
    public Application info();

    /**
     * Deprecated
     * Use {@link info()} instead.
     * @return info
     */
    @Deprecated
    public Application getInfo();
}
