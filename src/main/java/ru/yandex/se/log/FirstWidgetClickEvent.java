/*
 * Marker type that adds no members to ApplicationEvent, only a distinct type.
 */
package ru.yandex.se.log;

public interface FirstWidgetClickEvent extends ApplicationEvent {
}
