/*
 * A do-nothing Feature: every static query answers false, every static action is empty, and
 * getInstance hands out one shared instance.
 */
package unnamed;

public final class StubFeature implements Feature {
    private static StubFeature INSTANCE = new StubFeature();

    public static StubFeature getInstance() {
        return INSTANCE;
    }

    private StubFeature() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void reset() {
    }

    public static void prepare() {
    }

    public static void release() {
    }

    public static void trigger() {
    }

    public static boolean isActive() {
        return false;
    }

    public static boolean isVisible() {
        return false;
    }
}
