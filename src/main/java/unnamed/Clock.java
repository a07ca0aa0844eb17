/*
 * A replaceable time source; SYSTEM reads System.currentTimeMillis, and since current is private
 * and only set at load, getCurrent always returns SYSTEM.
 */
package unnamed;

public abstract class Clock {
    public static final Clock SYSTEM = new Clock() {
        @Override
        public final long nowMillis() {
            return System.currentTimeMillis();
        }
    };
    private static Clock current = SYSTEM;

    public static Clock getCurrent() {
        return current;
    }

    public abstract long nowMillis();
}
