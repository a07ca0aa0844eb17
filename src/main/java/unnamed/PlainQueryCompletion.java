/*
 * A suggestion that carries only its query text.
 */
package unnamed;

public final class PlainQueryCompletion extends QueryCompletion {
    public PlainQueryCompletion(String query) {
        super(query);
    }
}
