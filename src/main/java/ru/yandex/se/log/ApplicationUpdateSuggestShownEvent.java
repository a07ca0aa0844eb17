/*
 * UI event adding only a show time, plus its deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

public interface ApplicationUpdateSuggestShownEvent extends UiEvent {

    int showTime();
    @Deprecated int getShowTime();

}
