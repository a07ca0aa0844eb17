/*
 * Adds the pressed button's type to the system-event interface, also through a deprecated alias.
 */
package ru.yandex.se.log;

public interface HwButtonPressed extends SystemEvent {
    HwButtonType buttonType();

    @Deprecated
    HwButtonType getButtonType();
}
