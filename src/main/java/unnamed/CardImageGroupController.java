/*
 * Connects a background card loader to on-screen card displays. The loader reports progress
 * through the listener callbacks. Each callback is posted to the main looper, where it updates the
 * shared flags (loading, forced, positional, cards, position) and calls dispatchState. Adding a
 * display starts polling and connectivity watching, and removing the last one stops both and
 * cancels pending image-group requests. When the network comes back, the controller either starts
 * a fresh init or sends a network-available notice, depending on whether it is in positional mode.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.viewport.Card;

public final class CardImageGroupController implements CardsLoadListener, CardsListener {
    /**
     * -1 means no position; refresh resets the value to this.
     */
    private int position = -1;
    public MordaUpdateThread loader;
    final List<CardsDisplay> listeners = new ArrayList<>(1);
    List<CardItem<? extends Card>> cards = null;
    /**
     * Starts true, so the first display triggers refresh; showCards clears it and onUpToDate sets
     * it again.
     */
    boolean positional = true;
    /**
     * Volatile because startPreload writes it without going through the handler, unlike the other
     * callbacks, while dispatchState reads it on the main looper.
     */
    private volatile ImagePreloader pendingLoads;
    boolean loading;
    boolean forced;
    /**
     * Starts false, so the first broadcast that finds a network counts as a regained connection.
     */
    boolean connected;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean prevConnected = connected;
            connected = NetworkUtils.isNetworkAvailable(context);
            // Acts only on a change from false to true; a broadcast that repeats the same state or
            // reports a loss does nothing.
            if (connected != prevConnected && connected) {
                if (positional) {
                    refresh();
                } else {
                    // Outside positional mode the position is cleared, and the loader is told only
                    // when some display is still attached.
                    setPosition(-1);
                    if (!listeners.isEmpty()) {
                        loader.notifyNetworkAvailable();
                    }
                }
            }
        }
    };

    public CardImageGroupController(final Context context, CallFactory client, ResourceProvider cardCache, PreferencesProvider prefsProvider, final NotificationSettings notificationSettings, final AppPreferences appPrefs, final LocationProvider locationProvider, RequestTracker tracker, StubFeature stubFeature) {
        this.context = context;
        loader = new MordaUpdateThread(context, client, cardCache, prefsProvider, notificationSettings, appPrefs, locationProvider, tracker, stubFeature, this);
    }

    @Override
    public final void refresh() {
        position = -1;
        loader.notifyMordaInit();
    }

    @Override
    public final void addListener(CardsDisplay listener) {
        listeners.add(listener);
        // The new display, along with the existing ones, receives the current state at once,
        // before polling starts.
        dispatchState();
        // Registers the receiver on every call; it is unregistered only when the list becomes
        // empty.
        context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        loader.startPolling();
        if (positional) {
            refresh();
        }
    }

    @Override
    public final void removeListener(CardsDisplay listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            loader.stopPolling();
            context.unregisterReceiver(connectivityReceiver);
            // Cancels image requests tagged with the same string that ImageGroupQueries attaches.
            SearchComponents.getSearchComponent(context).getImageLoader().cancelTag("morda_image_group");
        }
    }

    final void setPosition(int position) {
        this.position = position;
        dispatchState();
    }

    // Tells listeners the current state: still loading, a positional result, or the loaded cards.
    final void dispatchState() {
        ImagePreloader preloader = pendingLoads;
        // Precedence: loading or any pending primary image wins over positional mode, which wins
        // over delivered cards; if cards is null and the mode is not positional, nothing is sent.
        if ((loading || (preloader != null && preloader.pendingPrimaryCount.get() > 0))) {
            for (CardsDisplay cd : listeners) {
                cd.onCardsLoaded(this.cards);
            }
        } else if (positional) {
            for (CardsDisplay cd : listeners) {
                cd.onResult(position);
            }
        } else if (cards != null) {
            for (CardsDisplay listener : listeners) {
                listener.onCardsUpdated(cards, forced, position);
            }
        }
        // Cleared after every dispatch, so a forced flag from onLoadFinished reaches listeners at
        // most once.
        forced = false;
    }

    @Override
    public final void showCards(final List<CardItem<? extends Card>> items) {
        // Only stores the cards and leaves positional mode; listeners see them on the next
        // dispatch, for example from onLoadFinished.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                cards = items;
                positional = false;
            }
        });
    }

    @Override
    public final void beginUpdate() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                loading = true;
                forced = false;
                dispatchState();
            }
        });
    }

    @Override
    public final void onLoadFinished(final boolean forced) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                loading = false;
                // The parameter shadows the field, so the assignment needs the outer-instance
                // qualifier.
                CardImageGroupController.this.forced = forced;
                dispatchState();
            }
        });
    }

    @Override
    public final void setErrorState(final int position) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                setPosition(position);
            }
        });
    }

    @Override
    public final void onUpToDate() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                positional = true;
                dispatchState();
            }
        });
    }

    @Override
    public final void onRequiredImagesLoaded() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                dispatchState();
            }
        });
    }

    @Override
    public final void startPreload(ImagePreloader preloader) {
        pendingLoads = preloader;
    }
}
