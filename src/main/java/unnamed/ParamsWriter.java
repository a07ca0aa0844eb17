package unnamed;

/**
 * A deferred change applied to a ParamStatLogger.
 */
public interface ParamsWriter {
    void apply(ParamStatLogger params);
}
