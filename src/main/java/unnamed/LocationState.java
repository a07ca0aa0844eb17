/*
 * Six int codes, 0 to 5, for where a permission stands; the class only holds these constants and
 * cannot be instantiated.
 */
package unnamed;

/**
 * Where a runtime permission stands for the app: held, refused once, to be explained, refused for
 * good, never asked, or blocked by policy.
 */
public final class LocationState {
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int RATIONALE_NEEDED = 2;
    public static final int PERMANENTLY_DENIED = 3;
    public static final int NOT_REQUESTED = 4;
    public static final int BLOCKED = 5;

    private LocationState() { }
}
