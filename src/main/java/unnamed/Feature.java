package unnamed;

/**
 * A switchable part of the app (a server-side experiment or a setting) handed to the views that
 * depend on it.
 */
public interface Feature {
}
