/*
 * UiEvent subtype that adds no members; it only gives the event its own type.
 */
package ru.yandex.se.log;

public interface MenuShownEvent extends UiEvent {
    
}
