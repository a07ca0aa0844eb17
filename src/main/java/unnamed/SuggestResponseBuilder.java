/*
 * Collects completions in order; the list is made on the first addItem, so it stays null when
 * nothing is added, and addItem returns the builder for chaining.
 */
package unnamed;

import java.util.ArrayList;

public final class SuggestResponseBuilder {
    public ArrayList<QueryCompletion> items;

    public final SuggestResponseBuilder addItem(QueryCompletion item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
        return this;
    }
}
