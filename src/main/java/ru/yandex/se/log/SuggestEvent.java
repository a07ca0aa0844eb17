package ru.yandex.se.log;

/**
 Пользовательские события, связанные с подсказками.
 */
public interface SuggestEvent extends UiEvent {

  SuggestType suggestType();
  @Deprecated SuggestType getSuggestType();

  SuggestActionType suggestActionType();
  @Deprecated SuggestActionType getSuggestActionType();

  /**
   Обозначает лексический источник подсказки (откуда взялось полное слово)
   */
  SuggestSourceType suggestSourceType();
  @Deprecated SuggestSourceType getSuggestSourceType();

  String query();
  @Deprecated String getQuery();

}
