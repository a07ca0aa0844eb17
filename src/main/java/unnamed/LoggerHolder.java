package unnamed;

/**
 * Gives access to one shared NoOpLogger instance.
 */
public final class LoggerHolder {
    private static final NoOpLogger LOGGER = new NoOpLogger();

    public static NoOpLogger getLogger() {
        return LOGGER;
    }

    /**
     * Does nothing.
     */
    public static void flush() {

    }
}
