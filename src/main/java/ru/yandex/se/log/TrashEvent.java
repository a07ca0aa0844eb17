package ru.yandex.se.log;

/**
 * Application event with two free-form string attributes.
 */
public interface TrashEvent extends ApplicationEvent {

    /**
     * Мусор для можно всякой
     */
    String trashAction();

    /**
     * Мусор для можно всякой
     */
    @Deprecated String getTrashAction();


    
    /**
     * Мусор для можно всякой
     */
    String trashParams();

    /**
     * Мусор для можно всякой
     */
    @Deprecated String getTrashParams();

    
}
