/*
 * UI event adding a show time and an accepted flag, each with a deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

public interface ApplicationUpdateSuggestClickEvent extends UiEvent {

    int showTime();
    @Deprecated int getShowTime();

    boolean accepted();
    @Deprecated boolean getAccepted();

}
