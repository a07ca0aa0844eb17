package ru.yandex.se.log;

/**
 * Представление события {@link EventTypeEnum#CELLINFOGSMEVENT}
 */
public interface CellInfoGsmEvent extends SystemEvent {

    /**
     * Получить дБм сигнала в зон действия соты
     */
    int dB();

    /**
     * Получить код базовой станции
     */
    int cid();

    /**
     * Получить код зоны местоположения
     */
    int lac();

    /**
     * Получить код страны
     */
    int mcc();

    /**
     * Получить код оператора
     */
    int mnc();

    /**
     * Получить дБм сигнала в зон действия соты
     */
    @Deprecated
    int getDB();

    /**
     * Получить код базовой станции
     */
    @Deprecated
    int getCid();

    /**
     * Получить код зоны местоположения
     */
    @Deprecated
    int getLac();

    /**
     * Получить код страны
     */
    @Deprecated
    int getMcc();

    /**
     * Получить код оператора
     */
    @Deprecated
    int getMnc();
}
