package ru.yandex.se.log;

/**
 * Событие на каждый откаченный пул слайса, относящийся к дизаниям для указанной позиции в логе AMS.
 */
public interface SliceRollbackItemEvent extends ApplicationEvent {
	/**
	 * Номер события, приведшего к откату.
	 */
	public abstract long actionSequenceId();

	/**
	 * Идентификатор слайса, на который был выполнен откат.
	 */
	public abstract String sliceId();

	/**
	 * Номер события, приведшего к откату.
	 */
	@Deprecated
	public abstract long getActionSequenceId();

	/**
	 * Идентификатор слайса, на который был выполнен откат.
	 */
	@Deprecated
	public abstract String getSliceId();
}
