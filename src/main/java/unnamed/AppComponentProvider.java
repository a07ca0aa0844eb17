/*
 * Gives access to the application-wide AppComponents object held by its owner.
 */
package unnamed;

public interface AppComponentProvider {
    AppComponents getAppComponent();
}
