/*
 * Empty final class with no members; an instance is only passed to
 * PushSubscriptionManager_Factory.create.
 */
package unnamed;

public final class AppModule {
}
