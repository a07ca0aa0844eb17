/*
 * Stateless singleton; the private constructor allows no other instance, so callers compare with
 * INSTANCE or null.
 */
package unnamed;

/**
 * Marks a search that repeats a query just suggested to the user (see
 * {@link RepeatedQueryCounter#getSuggestHint()}); null means no hint.
 */
public final class SuggestHint {
    public static final SuggestHint INSTANCE = new SuggestHint();

    private SuggestHint() {
    }
}
