/*
 * Empty class whose only member is a protected no-argument constructor.
 */
package unnamed;

public final class NotificationStub {
    protected NotificationStub() {
    }
}
