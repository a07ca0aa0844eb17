/*
 * Origin of a search page, kept in the SearchPageFragment arguments as start_source.
 */
package unnamed;

public enum StartSource {
    VIEWPORT,
    OMNIBOX,
    FOCUS_CHANGE,
    STOP_INSTANT,
    OTHER,
    RESTORED;
}
