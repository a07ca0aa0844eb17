/*
 * One getter returns the AppComponents instance that callers take app-wide services from.
 */
package unnamed;

/**
 * Implemented by the application: hands out its app-wide component.
 */
public interface ComponentProvider {
    AppComponents getAppComponents();
}
