/*
 * Result of the notification check; UNKNOWN means it could not be read.
 */
package unnamed;

public enum NotificationStatus2 {
    ENABLED,
    DISABLED,
    UNKNOWN
}
