/*
 * Carries library settings. Once locked is true, setNotificationBarClickHandler rejects changes
 * with IllegalStateException.
 */
package ru.yandex.searchlib;

public class LibraryConfiguration {
    public boolean locked = false;
    public LibraryConfiguration$NotificationBarClickHandler notificationBarClickHandler;
    /**
     * flavor is created with the object and cannot be replaced, though its flags stay mutable.
     */
    public final LibraryConfigurationFlavor flavor = new LibraryConfigurationFlavor();

    public final void setNotificationBarClickHandler(LibraryConfiguration$NotificationBarClickHandler handler) {
        if (locked) {
            throw new IllegalStateException();
        }
        notificationBarClickHandler = handler;
    }
}
