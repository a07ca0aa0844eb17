/*
 * Notification style holding a single bigText value, set within the package.
 */
package unnamed;

public final class BigTextStyle extends NotificationStyle {
    CharSequence bigText;
}
