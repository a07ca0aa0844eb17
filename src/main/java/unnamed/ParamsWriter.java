package unnamed;

/**
 * A deferred change applied to a StatLogger.
 */
public interface ParamsWriter {
    void apply(StatLogger params);
}
