/*
 * Empty module object that the provider factories require and keep.
 */
package unnamed;

public final class SearchModule {
}
