package unnamed;

/**
 * Base of the plain holders that carry one slot's data between a loader and the views.
 */
public abstract class BaseHolder {
}
