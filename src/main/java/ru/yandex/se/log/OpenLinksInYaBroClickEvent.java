package ru.yandex.se.log;

/** Событие о подтверждении открытия ссылки в браузере. */
public interface OpenLinksInYaBroClickEvent extends UiEvent {
  /** \brief Определяет, продтвержил ли пользователь открытие ссылки. */
  public boolean accepted();
  
  /** @deprecated Use {@link #accepted()} */
  @Deprecated
  public boolean getAccepted();
}
