/*
 * Marker interface that adds nothing to SearchComponentSource; FragmentComponentProvider
 * implements it.
 */
package unnamed;

interface ComponentProvider2 extends SearchComponentSource {
}
