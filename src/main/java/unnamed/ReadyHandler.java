/*
 * Full-screen ready callback that also reports whether it is resumed.
 */
package unnamed;

public interface ReadyHandler extends FullScreenHandler, StateProvider {
}
