package unnamed;

/**
 * Holds the lazily created ClidManager instance.
 */
final class CoreHolder {
    /**
     * Built when CoreHolder is first used; JVM class initialization makes it one instance.
     */
    static final ClidManager coreInstance = new ClidManager();
}
