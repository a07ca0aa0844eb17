/*
 * Holds the one shared EventsQueue, created when this class is first loaded.
 */
package unnamed;

public final class EventReporter {

    public static final EventsQueue instance;

    static {
        instance = new EventsQueue();
    }
}
