package ru.yandex.se.log;

/**
 * Событие от Сервиса Мобильных Клиентов, описывающее изменения
 *          уровня сигнала
 */
public interface SignalStrengthEvent extends SystemEvent {
	/**
	 * Уровень сигнала, в дБмW
	 */
	public abstract int dB();

	/**
	 * Уровень сигнала, в дБмW
	 */
	@Deprecated
	public abstract int getDB();
}
