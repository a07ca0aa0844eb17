package unnamed;

/**
 * Supplies a version string whose format is left to implementations.
 */
public interface VersionProvider {
    String getVersion();
}
