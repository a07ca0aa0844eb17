/*
 * Keeps the NotificationService reference it was created with and adds no behaviour of its own.
 */
package ru.yandex.searchlib.notification;

class NotificationBar {
    final NotificationService service;

    NotificationBar(NotificationService service) {
        this.service = service;
    }
}
