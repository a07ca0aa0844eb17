/*
 * Exposes a suggest component's view state and its loader.
 */
package unnamed;

public interface SuggestComponent {
    SuggestViewState getView();

    SuggestLoader getLoader();
}
