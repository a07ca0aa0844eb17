package ru.yandex.se.log;

/**
 * Представление события {@link EventTypeEnum#CELLINFOCDMAEVENT}
 */
public interface CellInfoCdmaEvent extends SystemEvent {

    /**
     * Получить дБм сигнала в зоне действия соты
     */
    int dB();

    /**
     * Получить порядковый номер базовой станции
     */
    int bid();

    /**
     * Получить широту местоположения базовой станции
     */
    double latitude();

    /**
     * Получить долготу местоположения базовой станции
     */
    double longitude();

    /**
     * Получить номер сети
     */
    int nid();

    /**
     * Получить системный идентификатор сети
     */
    int sid();

    /**
     * Получить дБм сигнала в зоне действия соты
     */
    @Deprecated
    int getDB();

    /**
     * Получить порядковый номер базовой станции
     */
    @Deprecated
    int getBid();

    /**
     * Получить широту местоположения базовой станции
     */
    @Deprecated
    double getLatitude();

    /**
     * Получить долготу местоположения базовой станции
     */
    @Deprecated
    double getLongitude();

    /**
     * Получить номер сети
     */
    @Deprecated
    int getNid();

    /**
     * Получить системный идентификатор сети
     */
    @Deprecated
    int getSid();
}
