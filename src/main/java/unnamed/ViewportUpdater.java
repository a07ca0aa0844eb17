/*
 * Template for fetching viewport cards over HTTP. update checks the thread and the network, asks
 * the subclass for a request and executes it. It filters the cards through the shared predicate
 * registry and reports through the abstract hooks. onResult gets 0 before the call, 2 after cards
 * are delivered, and 1 for an error or empty response. A null response or an IOException goes to
 * onError, and no network goes to onNoNetwork.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.viewport.Card;

public abstract class ViewportUpdater {

    protected final Context appContext;
    private final CallFactory httpClient;
    private final LocationProvider locationProvider;

    public ViewportUpdater(Context context, LocationProvider locationProvider, CallFactory httpClient) {
        this.appContext = context.getApplicationContext();
        this.httpClient = httpClient;
        this.locationProvider = locationProvider;
    }

    public final void update(Intent requestIntent) {
        ThreadChecks.checkThread();
        if (NetworkUtils.isNetworkAvailable(this.appContext)) {
            ViewportRequest request = buildRequest(requestIntent, this.locationProvider);
            ThreadChecks.checkThread();
            onResult(0);
            try {
                ViewportResponse searchResponse2 = this.httpClient.createCall(request).execute();
                if (searchResponse2 != null) {
                    ThreadChecks.checkThread();
                    // A non-empty card list is the only success path; an empty list falls through
                    // to the error branch and result 1.
                    if (searchResponse2.response != null && !searchResponse2.response.isEmpty()) {
                        CardList cardList = searchResponse2.response;
                        Collection<Card> cards = cardList.getCards();
                        CardPredicateRegistry predicateRegistry = CardPredicateRegistryHolder.getRegistry();
                        Collection<Card> cards2 = new ArrayList<>();
                        // Only cards the registry accepts reach onCardsLoaded, though the full
                        // CardList object is still passed alongside.
                        for (Card card : cards) {
                            if (predicateRegistry.matches(card)) {
                                cards2.add(card);
                            }
                        }
                        if (cards.size() > cards2.size()) {
                            String.format("Removed %d cards after validation", new Object[]{Integer.valueOf(cards.size() - cards2.size())});
                        }
                        onCardsLoaded(cardList, cards2);
                        onResult(2);
                        return;
                    }
                    // errorMessage is read only when the response object exists; a missing message
                    // skips the log text but still reports 1.
                    String message = searchResponse2.response != null ? searchResponse2.response.errorMessage : null;
                    if (message != null) {
                        new StringBuilder("Error response received : code [").append(searchResponse2.response != null ? searchResponse2.response.errorCode : 0).append("], msg [").append(message).append("]");
                    }
                    onResult(1);
                    return;
                }
            } catch (IOException e) {
            }
            onError();
            return;
        }
        onNoNetwork();
    }

    protected abstract ViewportRequest buildRequest(Intent intent, LocationProvider locationProvider);

    protected abstract void onCardsLoaded(CardList cardList, Collection<Card> validCards);

    protected abstract void onError();

    protected abstract void onNoNetwork();

    protected abstract void onResult(int result);
}
