/*
 * Stateless object passed to the widget factories' create methods.
 */
package unnamed;

public final class WidgetModule {

    public WidgetModule() {
    }
}
