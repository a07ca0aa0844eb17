/*
 * A single-method contract binding a level listener to the handle it opens.
 */
package unnamed;

/**
 * Opens a session that reports levels to the listener.
 */
public interface SessionHandleFactory {
    SessionHandle open(LevelListener levelListener);
}
