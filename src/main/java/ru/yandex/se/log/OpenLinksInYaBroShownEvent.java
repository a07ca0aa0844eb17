package ru.yandex.se.log;

/** Событие о запросе на открытие страницы в текущем браузере. */
public interface OpenLinksInYaBroShownEvent extends UiEvent {
  
}
