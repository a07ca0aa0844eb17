/*
 * Base of the suggestion items, holding the query string each one stands for.
 */
package unnamed;

public abstract class QueryCompletion {
    public final String query;

    protected QueryCompletion(final String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return "AbstractQueryCompletion{"
                + "mQuery='" + query + '\''
                + '}';
    }
}
