/*
 * A tap-ahead completion that also carries a fact, shown as a separate title by FactViewHolder,
 * and a description used here only in toString.
 */
package unnamed;

public final class FactCompletion extends TapAheadQueryCompletion {
    private final String description;
    public final String fact;

    public FactCompletion(String query, Markup markup, String description, String fact) {
        super(query, markup);
        this.description = description;
        this.fact = fact;
    }

    @Override
    public final String toString() {
        return "FactQueryCompletion{"
                + "query='" + this.query + '\''
                + " description='" + this.description + '\''
                + ", fact='" + this.fact + '\''
                + '}';
    }
}
