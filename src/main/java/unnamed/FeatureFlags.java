/*
 * A single boolean switch, read through isEnabled whenever a caller needs it.
 */
package unnamed;

/**
 * A feature switch: whether the feature is on.
 */
public interface FeatureFlags {
    boolean isEnabled();
}
