package ru.yandex.se.log;

/**
 * Представление события {@link EventTypeEnum#CELLINFOLTEEVENT}
 */
public interface CellInfoLteEvent extends SystemEvent {

    /**
     * Получить дБм сигнала в зон действия соты
     */
    int dB();

    /**
     * Получить код базовой станции
     */
    int identity();

    /**
     * Получить опережение по времени (timing advance)
     */
    int timingAdvance();

    /**
     * Получить код страны
     */
    int mcc();

    /**
     * Получить код оператора
     */
    int mnc();

    /**
     * Получить физический идентификатор соты
     */
    int pcid();

    /**
     * Получить код зоны отслеживания
     */
    int tac();

    /**
     * Получить дБм сигнала в зон действия соты
     */
    @Deprecated
    int getDB();

    /**
     * Получить код базовой станции
     */
    @Deprecated
    int getIdentity();

    /**
     * Получить опережение по времени (timing advance)
     */
    @Deprecated
    int getTimingAdvance();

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

    /**
     * Получить физический идентификатор соты
     */
    @Deprecated
    int getPcid();

    /**
     * Получить код зоны отслеживания
     */
    @Deprecated
    int getTac();
}
