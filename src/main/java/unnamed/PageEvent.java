/*
 * Four page events; the enum carries no data or behavior.
 */
package unnamed;

public enum PageEvent {
    PAGE_STARTED,
    PAGE_WAS_READ,
    PAGE_READY,
    PAGE_FINISHED;
}
