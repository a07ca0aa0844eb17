/*
 * Deferred logger change that passes its array, not a copy, to setTags when applied.
 */
package unnamed;

public final class StringArrayParams implements ParamsWriter {
    private final String[] values;

    public StringArrayParams(final String[] values) {
        this.values = values;
    }

    @Override
    public final void apply(StatLogger paramStatLogger) {
        paramStatLogger.setTags(values);
    }
}
