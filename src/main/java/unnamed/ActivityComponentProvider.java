/*
 * Supplies the ServiceComponent tied to an activity-level context.
 */
package unnamed;

public interface ActivityComponentProvider {
    ServiceComponent getActivityComponent();
}
