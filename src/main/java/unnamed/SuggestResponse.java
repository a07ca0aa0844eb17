/*
 * Holds the parsed completions and serves both as the request result and as a view item; loading
 * the class registers SuggestListFactory. getItemCount treats a null list as empty.
 */
package unnamed;

import java.util.List;

public class SuggestResponse implements Params, ViewItem {
    private final List<QueryCompletion> items;

    static {
        ViewFactoryRegistry.register(SuggestResponse.class, new SuggestListFactory());
    }

    public SuggestResponse(List<QueryCompletion> items) {
        this.items = items;
    }

    @Override
    public final int getViewType() {
        return SuggestViewType.TYPE_SUGGEST - 1;
    }

    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final QueryCompletion getItem(int i) {
        // Callers must check getItemCount first, since a null list makes this throw.
        return this.items.get(i);
    }
}
