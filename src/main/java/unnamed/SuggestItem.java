/*
 * Plain holder of one loader answer; the array is stored as given, not copied, so later changes by
 * the caller show through.
 */
package unnamed;

import ru.yandex.searchplugin.suggest.instant.model.InstantFact;
import ru.yandex.searchplugin.suggest.instant.model.InstantSuggest;

/**
 * One answer of the instant suggest loader: the completions of the query and an optional fact.
 */
public final class SuggestItem {
    public final InstantSuggest[] suggestions;
    public final InstantFact fact;

    public SuggestItem(InstantSuggest[] suggestions, InstantFact fact) {
        this.suggestions = suggestions;
        this.fact = fact;
    }
}
