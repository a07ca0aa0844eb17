/*
 * An empty NotificationDataFactory used as NotificationData's shared CREATOR.
 */
package unnamed;

import dagger.internal.Factory;

final class NotificationDataCreator implements NotificationDataFactory {
    NotificationDataCreator() {
    }
}
