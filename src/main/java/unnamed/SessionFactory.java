/*
 * A single-method contract giving one search session per view callback.
 */
package unnamed;

/** Makes the search controller of a results view. */
public interface SessionFactory {
    SearchSession createSession(SearchViewCallback view);
}
