package unnamed;

/**
 * Factory for notification data; it holds no state.
 */
final class NotificationDataCreator implements NotificationDataFactory {
    NotificationDataCreator() {
    }
}
