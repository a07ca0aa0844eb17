package unnamed;

/**
 * Opens a session that reports levels to the listener.
 */
public interface SessionFactory2 {
    SessionHandle open(LevelListener levelListener);
}
