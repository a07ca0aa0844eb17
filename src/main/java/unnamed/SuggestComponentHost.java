/*
 * A SuggestComponent subtype that adds no members of its own.
 */
package unnamed;

public interface SuggestComponentHost extends SuggestComponent {
}
