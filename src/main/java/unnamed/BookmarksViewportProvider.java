/*
 * Fills the widget's viewport request and handles its outcome. The request carries the client id
 * and platform, plus a region when the city was picked by hand. Received cards are serialized into
 * records with an expiry time and saved to ViewportStorage. The next update follows the cards'
 * TTLs, or backs off when no cards came, and an automatically detected city is updated from the
 * response. Errors and no network set widget state 1; result codes 0 to 2 map to widget states.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.viewport.Card;
import ru.yandex.searchplugin.BigWidget;
import ru.yandex.searchplugin.assistant.AssistantService;

/**
 * Builds viewport requests and saves the received cards offline.
 */
public final class BookmarksViewportProvider extends ViewportUpdater {
    private final ViewportStorage cardStore;
    private final WidgetUpdater ttlStore;

    public BookmarksViewportProvider(Context context, LocationProvider locationProvider, CallFactory callFactory) {
        super(context,locationProvider, callFactory);
        this.cardStore = ViewportStorage.getInstance(context);
        this.ttlStore = WidgetUpdater.getInstance(context);
    }

    @Override
    protected final ViewportRequest buildRequest(final Intent intent, LocationProvider locationProvider) {
        // Logging is enabled only for requests the intent marks as made by the user.
        final boolean byUser = AssistantService.isByUser(intent);
        LoggerRegistry.getSettingsSink().setLoggingEnabled(byUser);
        PluginStatsReporter.sendFirstClick(appContext, "4x4");
        ClidResolverHolder.getInstance();
        PreferencesProvider preferences = SearchComponents.getSearchComponent(appContext).getPreferencesProvider();
        final WidgetRequestFactory requestFactory = new WidgetRequestFactory(preferences);
        requestFactory.locationProvider = locationProvider;
        requestFactory.setClientId(ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.WIDGET_CLID_TYPE))
                .setPlatform(preferences.getAppVersion());
        final WidgetPreferences widgetPreferences = WidgetPreferences.getInstance(appContext);
        final boolean isCityDetectedAutomatically = widgetPreferences.isCityDetectedAutomatically();
        final int cityId = widgetPreferences.getCityId();
        // The region is sent only when automatic detection is off and the stored city id is not
        // -1.
        if (!isCityDetectedAutomatically && cityId != -1) {
            requestFactory.putParam("region_id", String.valueOf(cityId));
        }

        return requestFactory.build();
    }

    @Override
    protected final void onCardsLoaded(CardList cardList, Collection<Card> cards) {
        Map<Integer, Long> id2ttl = cardList.getId2ttl();
        long remotePeriod = WidgetUpdater.computeInterval(cards, id2ttl);
        long now = System.currentTimeMillis();

        WidgetPreferences widgetPreferences = WidgetPreferences.getInstance(appContext);
        final boolean cityDetectedAutomatically = widgetPreferences.isCityDetectedAutomatically();
        widgetPreferences.setLastUpdateTime(now);

        DataExpirationScheduler.scheduleBroadcast(appContext, "ru.yandex.searchplugin.next.action.ACTION_DATA_EXPIRED_TRAFFIC", 2400000L);
        DataExpirationScheduler.scheduleBroadcast(appContext, "ru.yandex.searchplugin.next.action.ACTION_DATA_EXPIRED_ALL", 21600000L);

        // An empty card list backs off the schedule; otherwise the next update uses the interval
        // computed from the cards and id2ttl.
        if (cards.isEmpty()) {
            ttlStore.backoffUpdate();
        } else {
            ttlStore.setScheduledTime(remotePeriod);
        }
        // A missing region id becomes -1, which fails the cityId > 0 check and leaves the stored
        // city alone.
        int cityId = cardList.regionId == null ? -1 : cardList.regionId;
        String cityName = cardList.regionName;
        if (cityDetectedAutomatically && cityId > 0 && BigWidget.hasWidgets(appContext)) {
            widgetPreferences.setCityId(cityId);
            if (!TextUtils.isEmpty(cityName)) {
                widgetPreferences.setCityName(cityName);
            }
        }
        final String requestId = cardList.getRequestId();
        if (!CollectionUtils.isEmpty(cards)) {
            // Re-reads the clock so that expiry times count from after the preference and
            // scheduling work.
            now = System.currentTimeMillis();

            final List<CardRecord> records = new ArrayList<>(cards.size());
                for (Card card : cards) {
                try {
                    Long ttl = id2ttl.get(card.getId());
                    // Each record expires at now plus the card's TTL from id2ttl, or
                    // WidgetUpdater.NOTIFICATION_INTERVAL when there is no entry for its id. A
                    // card that fails to serialize is skipped, and the rest are still saved.
                    long until = now + ((ttl == null) ? WidgetUpdater.NOTIFICATION_INTERVAL : ttl);
                    records.add(new CardRecord(card.getClass(), Json.toBytes(JsonRegistry.serialize(card)), until, requestId));
                } catch (IOException e) {
                    new StringBuilder("Exception on ").append(card.getClass().getCanonicalName()).append(" serialization");
                }
            }
            cardStore.save(records);
        }

        saveUnsupportedCards(cardList.unsupportedCards);
    }

    /**
     * Runs after the card records are saved and begins with cardStore.clear(). It then inserts one
     * viewport_unsupported row per array entry, with the entry as card_class. A null or empty
     * array inserts nothing.
     */
    private void saveUnsupportedCards(String[] unsupportedCards) {
        cardStore.clear();
        if (!CollectionUtils.isEmpty(unsupportedCards)) {
            for (String unsupportedCard : unsupportedCards) {
                ViewportDbHelper dbHelper = cardStore.dbHelper;
                ContentValues cv = new ContentValues(1);
                cv.put("card_class", unsupportedCard);
                dbHelper.getWritableDatabase().insert("viewport_unsupported", "card_class", cv);
            }
        }
    }

    @Override
    protected final void onError() {
        applyState(1);

        // Unlike onNoNetwork, which sets the scheduled time to -1, an error backs off the
        // schedule.
        ttlStore.backoffUpdate();
    }

    @Override
    protected final void onNoNetwork() {
        applyState(1);
        ttlStore.setScheduledTime(-1L);
    }

    @Override
    protected final void onResult(int resultCode) {
        // Only 0, 1 and 2 are accepted; any other code throws IllegalArgumentException.
        switch (resultCode) {
            case 0:
                applyState(0);
                break;
            case 1:
                applyState(1);
                break;
            case 2:
                applyState(2);
                break;
            default:
                throw new IllegalArgumentException("Unknown state: " + resultCode);
        }
    }

    private void applyState(final int state) {
        WidgetPreferences.getInstance(appContext).setWidgetState(state);
        // State 2 requests a full widget update; states 0 and 1 only refresh the toolbar.
        if (state == 2) {
            BigWidget.requestUpdate(appContext);
        } else {
            BigWidget.sendToolbarUpdate(appContext);
        }
    }
}
