/*
 * Subclasses supply the count, items and fact and call notifyDataChanged after changing them,
 * which tells every registered observer through the DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import ru.yandex.searchplugin.suggest.instant.model.InstantFact;
import ru.yandex.searchplugin.suggest.instant.model.InstantSuggest;

/**
 * The instant suggestions of one query as the instant suggest view shows them: the completions and
 * an optional fact; the view observes it for changes.
 */
public abstract class SuggestAdapterBase {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract InstantSuggest getItem(int position);

    public abstract InstantFact getFact();

    public final void registerDataSetObserver(DataSetObserver observer) {
        // Throws IllegalArgumentException for null and IllegalStateException when the observer is
        // already registered.
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // Throws IllegalStateException when the observer was not registered.
        observable.unregisterObserver(observer);
    }

    protected final void notifyDataChanged() {
        // Calls onChanged on each registered observer, on the calling thread.
        observable.notifyChanged();
    }
}
