package unnamed;

/**
 * Gives access to one shared Logger2 instance.
 */
public final class LoggerHolder {
    private static final Logger2 LOGGER = new Logger2();

    public static Logger2 getLogger() {
        return LOGGER;
    }

    /**
     * Does nothing.
     */
    public static void flush() {

    }
}
