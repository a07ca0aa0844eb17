/*
 * Event that holds the given collection of service items by reference, without copying it.
 */
package ru.yandex.searchplugin.morda.event;

import java.util.Collection;

import ru.yandex.searchplugin.morda.informers.services.ServiceItem;

public class OpenServicesEvent {
    public final Collection<ServiceItem> services;

    public OpenServicesEvent(Collection<ServiceItem> services) {
        this.services = services;
    }
}
