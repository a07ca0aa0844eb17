/*
 * Has only an empty constructor, so creating one has no other effect.
 */
package unnamed;

/**
 * Made before a stored card is read. The card types register themselves with JsonRegistry when it
 * is first used, so there is nothing more to set up.
 */
final class ViewportInitializer {
    ViewportInitializer() {
    }
}
