/* Stand-in for the push SDK's platform check, which can't be had: no other push provider is on this machine. */
package unnamed;

public final class PushPlatform {
    private PushPlatform() {
    }

    public static boolean hasAlternativeProvider() {
        return false;
    }
}
