package unnamed;

/**
 * Logging levels available.
 */
public enum LogLevel {
    /**
     * Do not log at all.
     */
    NONE,

    /**
     * Log messages about fatal errors that causes app crash
     */
    FATAL,

    /**
     * Log messages about non-fatal errors that should be instantly handled.
     */
    ERROR,

    /**
     * Log messages about errors that should be debugged.
     */
    WARN,

    /**
     * Log messages about main operations not critical for continue work.
     */
    INFO,

    /**
     * Log messages useful for debug.
     */
    DEBUG,

    /**
     * Log all messages including too verbose.
     */
    NOISE,

    /**
     * Log internal messages.
     */
    INTERNAL;
}
