package ru.yandex.se.log;

/**
 * Тип действия со шторкой
 */
public enum SerpInstantActionType {

    /**
     * Кнопку шолкой пытались открыть, но открыта она не была.
     */
    ACTIVATEDENTER,

    /**
     * Кнопка шторкой открыта. 
     */
    ACTIVATED,

    /**
     * Кнопка шторкой показана.
     */
    SHOWN,

    }
