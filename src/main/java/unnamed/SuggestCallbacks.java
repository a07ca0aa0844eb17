/*
 * Marker interface that adds no members to SuggestComponent.
 */
package unnamed;

public interface SuggestCallbacks extends SuggestComponent {}
