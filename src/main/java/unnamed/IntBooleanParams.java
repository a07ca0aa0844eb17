/*
 * Deferred logger change: when applied, it passes its stored position and flag unchanged to the
 * logger's clearIndexedFlag.
 */
package unnamed;

public final class IntBooleanParams implements ParamsWriter {
    private final int position;
    private final boolean enabled;

    public IntBooleanParams(final int position, final boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }

    @Override
    public final void apply(StatLogger paramStatLogger) {
        paramStatLogger.clearIndexedFlag(position, enabled);
    }
}
