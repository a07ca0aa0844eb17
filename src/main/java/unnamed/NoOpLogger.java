/*
 * Empty object; the shown code only checks whether one is present.
 */
package unnamed;

final class NoOpLogger {
    public NoOpLogger() {}
}
