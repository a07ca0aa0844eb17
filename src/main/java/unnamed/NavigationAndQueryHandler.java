/*
 * One type for objects that handle both navigation and query callbacks.
 */
package unnamed;

public interface NavigationAndQueryHandler extends NavigationHandler, QueryHandler {
}
