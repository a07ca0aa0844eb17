/*
 * Informer-click event contract: adds a fromInformer flag with a deprecated getter.
 */
package ru.yandex.se.log;

public interface ViewportBlockClickedEventFromInformer extends ViewportBlockClickedEvent {

    boolean fromInformer();

    @Deprecated
    boolean getFromInformer();
}
