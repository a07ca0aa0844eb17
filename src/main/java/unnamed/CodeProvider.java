package unnamed;

/**
 * Base of the app's preference store; adds no members of its own.
 */
public interface CodeProvider {
}
