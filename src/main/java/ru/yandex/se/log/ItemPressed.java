package ru.yandex.se.log;

/**
 * Нажатие на элемент выдачи
 * Press on item in Snippet
 */
public interface ItemPressed extends UiEvent {
    /** RU: Тэги и рекомндательная информация об элементе выдачи (выгружается из поисковой выдачи на клиент) <br/>
     * EN: RankInfo & UiType for item returned in Snippet  */
    @Deprecated
    UiItemSource getItemSource();
    /** RU: Тэги и рекомндательная информация об элементе выдачи (выгружается из поисковой выдачи на клиент) <br/>
     * EN: RankInfo & UiType for item returned in Snippet  */
    UiItemSource itemSource();
}
