/*
 * Adapts a list of card items to a RecyclerView, creating each card view through the registry and
 * forwarding lifecycle calls to it. Items arrive through setCards, and view types are registry
 * layout ids that onCreateViewHolder hands back to the registry. Two holder lists are kept: every
 * created holder gets stop, destroy and state saving, while only attached holders get resume and
 * pause. The resumed flag decides whether an attach or detach also resumes or pauses that card.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ru.yandex.viewport.Card;

public final class CardAdapter extends RecyclerView.Adapter {

    private final CardActivityHost host;
    /**
     * Every holder created since the last destroy; destroy empties it.
     */
    private final List<CardViewHolder<?>> createdHolders = new ArrayList<>(16);
    /**
     * Holders currently attached to the window, kept up to date by the attach and detach
     * callbacks.
     */
    private final List<CardViewHolder<?>> attachedHolders = new LinkedList<>();
    public CardClassListener cardClassListener;
    private List<CardItem<? extends Card>> cards = Collections.emptyList();
    /**
     * Mirrors the last resume or pause call, so cards attached later match the host's state.
     */
    private boolean resumed = false;
    /**
     * Per-card-class view states, either restored from the constructor bundle or filled by
     * saveState.
     */
    private Bundle savedState;

    public CardAdapter(CardActivityHost host, Bundle savedInstanceState) {
        this.host = host;
        if (savedInstanceState != null)
            savedState = savedInstanceState.getBundle("MORDA_CARD_STATE");
    }

    /**
     * All holders of the same card view class share one key. Their saved states overwrite one
     * another, and any of them restores the last one saved.
     */
    private static String getStateKey(CardViewHolder<?> holder) {
        return "Card-" + holder.cardView.getClass()
            .getCanonicalName();
    }

    public final void setCards(List<CardItem<? extends Card>> cards) {
        this.cards = new ArrayList<>(cards);
        // Drop the two leading cards and put the placeholder first
        if (this.cards.size() > 2) {
            this.cards.remove(0);
            this.cards.remove(0);
        }
        this.cards.add(0, new PlaceholderCardSource());
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        CardItem<?> cardItem = this.cards.get(position);
        Class<? extends Card> cardClass = cardItem.getCardClass();
        // The view type is the registry's layout id for the item's card class, and
        // onCreateViewHolder receives it back as viewType.
        return CardRegistry.getLayoutId(cardClass);
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView cardView = CardRegistry.createViewHolder(this.host, viewType, parent);
        cardView.onCreate();
        CardViewHolder holder = new CardViewHolder<>(cardView);
        createdHolders.add(holder);

        // Saved state is applied only here, once per newly created view, not on later binds.
        if (savedState != null) {
            SparseArray<Parcelable> states = savedState.getSparseParcelableArray(getStateKey(holder));
            if (states != null) {
                holder.cardView.getView().restoreHierarchyState(states);
            }
        }

        return holder;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        CardViewHolder viewHolder = (CardViewHolder) holder;
        // The card resumes here only if the adapter is already resumed; otherwise the next resume
        // call reaches it through the attached list.
        if (resumed) {
            viewHolder.cardView.onResume();
        }
        attachedHolders.add(viewHolder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        CardItem card = this.cards.get(position);
        // Rebinding is skipped when the holder already shows an equal item, but POI items are
        // always rebound.
        if (!card.equals(viewHolder.card) || card instanceof PoiCardItem) {
            viewHolder.cardView.bindCard(card);
            viewHolder.card = card;
        }
        // The listener hears of every bind, even when the card was not rebound.
        if (cardClassListener != null) {
            cardClassListener.onCardClassBound(card.getCardClass());
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CardViewHolder viewHolder = (CardViewHolder) holder;
        // The holder is removed before pausing, so a later adapter pause does not pause it a
        // second time.
        attachedHolders.remove(viewHolder);
        if (resumed) {
            viewHolder.cardView.onPause();
        }
    }

    public final void stop() {
        // Stops every created holder, attached or not, without changing the resumed flag.
        for (CardViewHolder holder : createdHolders) {
            holder.cardView.onStop();
        }
    }

    public final void resume() {
        for (CardViewHolder holder : attachedHolders) {
            holder.cardView.onResume();
        }
        // The flag is set after the loop; holders attached from now on are resumed in
        // onViewAttachedToWindow.
        resumed = true;
    }

    public final void pause() {
        for (CardViewHolder holder : attachedHolders) {
            holder.cardView.onPause();
        }
        resumed = false;
    }

    /**
     * A shown card expanded or collapsed (through the listener registry's handle): the cards are
     * laid out again around its new height.
     */
    public final void release() {
        // This only asks the RecyclerView to rebind every item; holders already showing an equal
        // item keep their view content.
        notifyDataSetChanged();
    }

    public final void destroy() {
        for (int i = 0, size = createdHolders.size(); i < size; ++i) {
            CardViewHolder cardViewHolder = createdHolders.get(i);
            cardViewHolder.cardView.onDestroy();
        }
        // Cleared so a later stop or saveState does not reach destroyed views.
        createdHolders.clear();
    }

    public final void saveState(Bundle bundle) {
        // Reusing the earlier bundle keeps the states of card classes that have no created holder
        // now.
        if (savedState == null) {
            savedState = new Bundle();
        }
        for (CardViewHolder holder : createdHolders) {
            SparseArray<Parcelable> states = new SparseArray<>();
            holder.cardView.getView().saveHierarchyState(states);
            savedState.putSparseParcelableArray(getStateKey(holder), states);
        }
        // Stored under the same key the constructor reads, so passing this bundle back restores
        // the card views.
        bundle.putBundle("MORDA_CARD_STATE", savedState);
    }
}
