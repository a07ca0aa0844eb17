package ru.yandex.se.log;

/**
 * Which omnibox control was clicked. New values belong at the end if anything relies on ordinal
 * order.
 */
public enum OmniboxViewType {
  /// Кнопка "Искать"
  SEARCHBUTTON,
  /// Кнопка запуска голосового поиска
  VOICESEARCH,
  /// Строка ввода текста запроса
  SEARCHLINE,
  /// Кнопка вызова меню
  MENU,
}
