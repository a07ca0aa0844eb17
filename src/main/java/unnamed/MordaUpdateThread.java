/*
 * Runs on its own looper thread to fetch cards from the server, caches each card class with its
 * download time, ttl and time-to-view, and hands the sorted list to a CardsListener. start must
 * come first, because it creates the handler that every other call posts to; its first task
 * measures the screen and shows the cached cards. Loads are driven by posted runnables:
 * notifyMordaInit reloads every class, timers reload classes whose ttl or view time has run out,
 * and a failed request sets backedOff and posts a retry after ten minutes. The cards map and
 * cardCache are changed by tasks on that handler, while active and currentRequestId are volatile
 * because other threads touch them.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.View;
import ru.yandex.viewport.mordav3.pojo.AlertCard;
import ru.yandex.viewport.mordav3.pojo.AppsCard;
import ru.yandex.viewport.mordav3.pojo.BridgeCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipCard;
import ru.yandex.viewport.mordav3.pojo.CountdownCard;
import ru.yandex.viewport.mordav3.pojo.InformerCard;
import ru.yandex.viewport.mordav3.pojo.MovieCard;
import ru.yandex.viewport.mordav3.pojo.NewsCard;
import ru.yandex.viewport.mordav3.pojo.PoiCard;
import ru.yandex.viewport.mordav3.pojo.QuotesCard;
import ru.yandex.viewport.mordav3.pojo.TransitCard;
import ru.yandex.viewport.mordav3.pojo.TvCard;
import ru.yandex.viewport.mordav3.pojo.WeatherCard;

public final class MordaUpdateThread extends HandlerThread {
    /**
     * Timing given to a card the server omitted: one day in the ttl slot and no view limit, in the
     * same argument order used for cached ttl and timeToView.
     */
    private static final CardTiming DEFAULT_TIMING = new CardTiming(86400000L, Long.MAX_VALUE);
    final CardsListener listener;
    /**
     * True between startPolling and stopPolling; it gates the refresh timers and the extra load
     * rounds.
     */
    volatile boolean active;
    /**
     * Set by a failed request; while true, no network load runs and the ttl timer is not armed
     * until resumeLoading or initRunnable clears it.
     */
    volatile boolean backedOff;
    final Context context;
    /**
     * Assigned only in start; every post depends on it.
     */
    Handler handler;
    /**
     * Id of the latest image preload; callbacks carrying any other id are ignored.
     */
    volatile UUID currentRequestId = null;
    /**
     * Displayed items per card class; updateLayout sorts a copy of these values for the listener.
     */
    final Map<Class<? extends ru.yandex.viewport.Card>, CardItem<?>> cards = new ArrayMap<>();
    private String lastLayout = null;
    /**
     * Built from lastLayout and rebuilt only when the stored layout string differs from it.
     */
    private Comparator<CardItem<? extends ru.yandex.viewport.Card>> layoutComparator = null;
    final CardStateStore cardCache;

    private final CallFactory httpClient;

    /**
     * Armed with the ttl delay; unlike outdatedRefresh it does not check active, and it relies on
     * cancelScheduled being run when polling stops.
     */
    private final Runnable scheduledRefresh = new Runnable() {
        @Override
        public void run() {
            loadCards(getOutdatedClasses());
        }
    };

    /**
     * Fires when the earliest cached card stops being viewable, and does nothing if polling
     * stopped in the meantime.
     */
    private final Runnable outdatedRefresh = new Runnable() {
        @Override
        public void run() {
            if (active) {
                loadCards(getOutdatedClasses());
            }
        }
    };
    private final Runnable retryRefresh = new ResumeLoadingTask(this);
    /**
     * Lets scheduleUpdate, which may be called from any thread, run scheduleNextRefresh on the
     * handler thread.
     */
    private final Runnable pendingRefresh = new Runnable() {
        @Override
        public void run() {
            scheduleNextRefresh();
        }
    };
    /**
     * Full reload: drops pending timers, recomputes the input params (which may wipe the cache),
     * ends any back-off and loads every registered class.
     */
    final Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.ensureLooper();

            cancelScheduled();

            updateInputParams();

            backedOff = false;
            loadCards(CardRegistry.getCardClasses());
        }
    };
    ScreenParams screenParams;
    private final PreferencesProvider sessionInfo;
    private final LocationProvider location;
    final RequestTracker loadLogger;
    final PreferenceWatchHub layoutState;

    public MordaUpdateThread(final Context context, final CallFactory httpClient,
            final ResourceProvider cardCache, final PreferencesProvider sessionInfo,
            final NotificationSettings notificationSettings, final AppPreferences preferences,
            final LocationProvider location, final RequestTracker loadLogger,
            final StubFeature stubFeature,
            final CardsListener listener) {
        super("Morda update thread");
        this.context = context;
        this.httpClient = httpClient;
        this.cardCache = new CardStateStore(cardCache);
        this.sessionInfo = sessionInfo;
        this.location = location;
        this.loadLogger = loadLogger;

        // Tracks the preferences that shape the request; the receiver below is registered for the
        // filter this object builds.
        layoutState = new PreferenceWatchHub(sessionInfo, notificationSettings, preferences, stubFeature);
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        // When a watched value has changed, the receiver empties the shown list,
                        // ends the back-off and reschedules on the handler thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.ensureLooper();

                                if (layoutState.checkChanged()) {
                                    listener.showCards(null);
                                    resumeLoading();
                                    scheduleNextRefresh();
                                }
                            }
                        });
                    }
                }, layoutState.createIntentFilter());
        this.listener = listener;
    }

    /**
     * super.start launches the thread and getLooper waits until its looper exists, so the handler
     * is valid before the first post.
     */
    @Override
    public final synchronized void start() {
        super.start();
        handler = new Handler(getLooper());

        // Measure the screen, then load the cached cards and show them
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = MordaUpdateThread.this.context;
                Resources resources = context.getResources();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                // Width is capped by the card max width, the screen width and 2000 px; for
                // example, a 1080 px screen with a 720 px max gives 720.
                int width = Math.min(Math.min(resources.getDimensionPixelSize(R.dimen.morda_card_max_width), metrics.widthPixels), 2000);
                int height = Math.min(metrics.heightPixels, 2000);
                TypedValue value = new TypedValue();
                resources.getValue(R.dimen.poi_ratio, value, true);
                // Height of secondary images, derived from the poi_ratio value; a ratio of 0.5
                // with width 720 gives 360.
                int secondaryHeight = (int) (value.getFloat() * width);
                float density = resources.getDisplayMetrics().density;
                screenParams = new ScreenParams(width, height, density, secondaryHeight);

                Logger.ensureLooper();

                // First load and show the locally cached cards
                listener.beginUpdate();
                CardStateStore cardCache = MordaUpdateThread.this.cardCache;
                for (Class<? extends ru.yandex.viewport.Card> cardClass : CardRegistry.getCardClasses()) {
                    // Loaded entries also go into the in-memory map that the rest of the class
                    // reads through getEntry.
                    CacheEntry card = cardCache.service.load(cardClass);
                    if (card != null) {
                        cardCache.entries.put(cardClass, card);
                    }

                    if (card != null && card.downloadTime > System.currentTimeMillis()) {
                        // A card downloaded in the future means the cache is broken: clear it entirely.
                        cardCache.clear();
                        cards.clear();
                        break;
                    }

                    if (card != null) {
                        CardItem<?> item;
                        // An entry without a card body is an empty marker; its item is built from
                        // the timestamp and the stored timing alone.
                        if (card.card == null) {
                            CardTiming timing = new CardTiming(card.ttl, card.timeToView);
                            item = CardRegistry.createCardDataFromTimestamp(cardClass, card.downloadTime, timing);
                        } else {
                            item = CardRegistry.createCardData(card.card, card.downloadTime, context);
                        }
                        if (item != null) {
                            cards.put(cardClass, item);
                        }
                    }
                }
                // Called before updateLayout, which reads the layout only from the in-memory
                // strings map.
                cardCache.resolveString("morda_layout");
                // The result is ignored here; it is called for its effect on layoutState before
                // the first layout is built.
                layoutState.checkChanged();
                updateLayout();

                // A non-zero delay means no refresh is due right away, so the listener is told
                // that loading ended without new cards.
                if (NextUpdateCalculator.nextUpdateDelay(cardCache) != 0) {
                    listener.onLoadFinished(false);
                }
            }
        });
    }

    /**
     * Safe to call off the handler thread because it only posts. Stopping cancels pendingRefresh,
     * initRunnable and scheduledRefresh, but not outdatedRefresh, which checks active itself.
     */
    final void scheduleUpdate() {
        if (active) {
            handler.post(pendingRefresh);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cancelScheduled();
                }
            });
        }
    }

    /**
     * Leaves outdatedRefresh and retryRefresh in place; each is removed separately.
     */
    final void cancelScheduled() {
        Logger.ensureLooper();
        handler.removeCallbacks(pendingRefresh);
        handler.removeCallbacks(initRunnable);
        handler.removeCallbacks(scheduledRefresh);
    }

    private void cancelRetry() {
        handler.removeCallbacks(retryRefresh);
    }

    /**
     * Does nothing unless polling is active. The input params are refreshed first because a change
     * clears the cache and so changes every delay computed below.
     */
    final void scheduleNextRefresh() {
        Logger.ensureLooper();
        if (active) {
            cancelScheduled();
            updateInputParams();
            if (!backedOff) {
                long nextUpdateDelay = NextUpdateCalculator.nextUpdateDelay(cardCache);
                handler.postDelayed(scheduledRefresh, nextUpdateDelay);
            }

            long now = System.currentTimeMillis();
            long closestOutdatedTime = Long.MAX_VALUE;
            // Finds the earliest moment any cached card stops being viewable. An entry downloaded
            // at 1000 with timeToView 500 gives 1500, while an empty entry with timeToView
            // Long.MAX_VALUE overflows to a negative sum that the > 0 test skips.
            for (CacheEntry cachedCard : cardCache.getEntries()) {
                long outdatedTime = (cachedCard != null)
                        ? cachedCard.timeToView + cachedCard.downloadTime : Long.MAX_VALUE;
                if (outdatedTime > 0 && outdatedTime < closestOutdatedTime) {
                    closestOutdatedTime = outdatedTime;
                }
            }

            long nextOutdatedUpdateDelay = NextUpdateCalculator.delayUntil(now, closestOutdatedTime);
            handler.removeCallbacks(outdatedRefresh);
            // A non-positive delay arms no timer and instead reports that everything is up to
            // date.
            if (nextOutdatedUpdateDelay > 0) {
                handler.postDelayed(outdatedRefresh, nextOutdatedUpdateDelay);
            } else {
                Logger.ensureLooper();
                listener.onUpToDate();
            }
        }
    }

    /**
     * Joins every watcher that has a value or default into "key=value " pairs, for example "a=1
     * b=2 " with the trailing space. Any difference from the stored input_param wipes the cache
     * and the shown cards, because cached cards were fetched for other params.
     */
    final void updateInputParams() {
        PreferenceWatchHub state = layoutState;
        Logger.ensureLooper();

        StringBuilder builder = new StringBuilder();
        for (final PrefWatcher watcher : state.watchers) {
            String value = (watcher.value != null)
                    ? watcher.value.toString() : watcher.getDefault();
            if (value != null) {
                builder.append(watcher.getKey())
                        .append("=")
                        .append(value)
                        .append(" ");
            }
        }
        String params = builder.toString();
        CardStateStore store = cardCache;
        String oldParams = store.strings.get("input_param");
        // The first call finds no key in memory and reads the saved value through resolveString;
        // later calls use the in-memory value, even if it is null.
        if (!params.equals(oldParams == null && !store.strings.containsKey("input_param")
                ? store.resolveString("input_param") : oldParams)) {
            store.clear();
            cards.clear();
            store.setString("input_param", params);
        }
    }

    /**
     * Runs up to three rounds, each fetching whatever is still outdated. A round with three or
     * more classes makes one request for all classes, and a smaller round makes one request per
     * class. The finally block runs even after an early return or when back-off skips the loop, so
     * the list is always relaid out and the listener always gets onLoadFinished.
     */
    private void loadCards(Collection<Class<? extends ru.yandex.viewport.Card>> classes) {
        Logger.ensureLooper();

        boolean cardsLoaded = false;
        int tryCount = 3;
        listener.beginUpdate();
        try {
            if (!backedOff) {
                do {
                    // Many cards: just load them all
                    if (classes.size() >= 3) {
                        // A failed request ends the whole load; onLoadError has already set the
                        // back-off and the retry.
                        if (!loadCard(null)) {
                            return;
                        }
                        cardsLoaded = true;
                    } else {
                        // Few cards: load them one by one
                        for (Class<? extends ru.yandex.viewport.Card> cardClass : classes) {
                            boolean cardLoaded = loadCard(cardClass);
                            if (!cardLoaded) {
                                return;
                            }
                            cardsLoaded = true;
                        }
                    }
                    classes = getOutdatedClasses();
                    // With tryCount starting at 3, the loop also ends once nothing is outdated or
                    // polling stops.
                    tryCount--;
                } while (!classes.isEmpty() && tryCount > 0 && active);
            }
        } finally {
            // classes holds what was left after the last completed round, or the original list if
            // nothing was fetched.
            cacheOutdatedCards(classes);
            updateLayout();
            listener.onLoadFinished(cardsLoaded);
        }
    }

    /**
     * Classes still outdated after loading get an empty marker when they have no entry or their
     * view time has passed, so stale cards leave the list.
     */
    private void cacheOutdatedCards(final Collection<Class<? extends ru.yandex.viewport.Card>> classes) {
        long now = System.currentTimeMillis();
        for (Class<? extends ru.yandex.viewport.Card> cardClass : classes) {
            CacheEntry cachedCard = cardCache.getEntry(cardClass);
            if (cachedCard == null ||
                    (cachedCard.downloadTime + cachedCard.timeToView < System.currentTimeMillis())) {
                cacheEmptyCard(cardClass, now);
            }
        }
    }

    /**
     * Lists absent classes and classes whose ttl ends within the next 30 s, so cards about to
     * expire join the same request. For example, downloadTime 0 and ttl 60000 count as outdated
     * from time 30001 on.
     */
    final List<Class<? extends ru.yandex.viewport.Card>> getOutdatedClasses() {
        CardStateStore cardCache = this.cardCache;
        long now = System.currentTimeMillis() + 30000L;
        List<Class<? extends ru.yandex.viewport.Card>> cards =
                new ArrayList<>(CardRegistry.getCardClasses().size());
        for (Class<? extends ru.yandex.viewport.Card> cardClass : CardRegistry.getCardClasses()) {
            CacheEntry card = cardCache.getEntry(cardClass);
            if (card != null) {
                if (card.downloadTime + card.ttl < now) {
                    new StringBuilder("outdated: ").append(cardClass.getSimpleName());
                    cards.add(cardClass);
                }
            } else {
                new StringBuilder("absent: ").append(cardClass.getSimpleName());
                cards.add(cardClass);
            }
        }
        new StringBuilder("count outdated: ").append(cards.size());
        return cards;
    }

    /**
     * Makes one blocking request, for a single class or for all classes when cardClass is null. It
     * returns false when no request can be built (with no back-off), or after onLoadError on a
     * network or response failure. On success it stores the cards, the layout and the geo id.
     */
    private boolean loadCard(@Nullable Class<? extends ru.yandex.viewport.Card> cardClass) {
        new StringBuilder("class for request: ").append(cardClass);
        MordaViewRequestBuilder builder =
                new MordaViewRequestBuilder(sessionInfo, loadLogger);
        builder.setPlatform(sessionInfo.getAppVersion());

        builder.setCardClass(cardClass);
        builder.locationProvider = location;
        ScreenParams screenParams = this.screenParams;
        builder.putParam("scr_w", Integer.toString(screenParams.width));
        builder.putParam("scr_h", Integer.toString(screenParams.height));
        builder.putParam("scr_h2", Integer.toString(screenParams.secondaryHeight));
        builder.putParam("scalefactor", Float.toString(screenParams.scaleFactor));

        layoutState.pushParams(builder);
        MordaViewRequest contentRequest = (MordaViewRequest) builder.build();

        if (contentRequest == null) {
            return false;
        }

        UUID requestId = contentRequest.requestId;
        MordaLaunchType launchType = MordaLaunchType.WARMSTART;

        CardsResult contentResult;
        try {
            loadLogger.startRequest(requestId, launchType, cardClass);
            // Runs synchronously on the handler thread, so no other posted task runs until the
            // response arrives.
            contentResult = httpClient.createCall(contentRequest).execute();
        } catch (IOException e) {
            onLoadError(0);
            return false;
        }

        // 0: no response, 1: unusable response
        if (contentResult == null) {
            onLoadError(0);
            return false;
        } else if (contentResult.status != 200 || contentResult.view == null) {
            onLoadError(1);
            return false;
        }

        updateCards(requestId, contentResult.getCards(), cardClass);
        String layout = contentResult.view == null ? null : contentResult.view.getLayout();
        // A response without a layout keeps the previously stored order.
        if (layout != null) {
            cardCache.setString("morda_layout", layout);
        }
        long geoId;
        if (contentResult.view == null) {
            geoId = -1L;
        } else {
            View view = contentResult.view;
            // A geo id of 0 in the view metadata is treated like a missing one, and neither is
            // saved.
            geoId = view == null ? 0L : GeoIdParser.parseMetaLong("geo", view.getMetaData());
            if (geoId == 0L) {
                geoId = -1L;
            }
        }
        if (geoId != -1L) {
            PreferencesHelper.putStringAsync(context, "morda_geo_id", Long.toString(geoId));
        }
        return true;
    }

    /**
     * If any visible card's view time has ended, the list is not pushed, so outdated content is
     * never shown; for example, downloadTime 1000, timeToView 500 and now 1600 give -100. In
     * either case the next refresh is scheduled.
     */
    final void updateLayout() {
        Logger.ensureLooper();

        boolean cardsOutdated = false;
        long now = System.currentTimeMillis();
        CardStateStore cardCache = this.cardCache;
        for (Class<? extends ru.yandex.viewport.Card> visibleCardClass : CardRegistry.getVisibleCardClasses()) {
            CacheEntry cachedCard = cardCache.getEntry(visibleCardClass);
            if (cachedCard != null
                    && cachedCard.timeToView + cachedCard.downloadTime - now <= 0) {
                cardsOutdated = true;
                break;
            }
        }

        if (!cardsOutdated) {
            CardsListener listener = this.listener;
            Logger.ensureLooper();

            String orderString = this.cardCache.strings.get("morda_layout");
            if (layoutComparator == null || !CompatBase.equal(orderString, lastLayout)) {
                CardTypeOrder order;
                // Without a server layout, a fixed order of thirteen card classes is used.
                if (orderString == null) {
                    List<Class<? extends ru.yandex.viewport.Card>> l = new ArrayList<>(12);
                    l.add(AlertCard.class);
                    l.add(InformerCard.class);
                    l.add(NewsCard.class);
                    l.add(WeatherCard.class);
                    l.add(BridgeCard.class);
                    l.add(QuotesCard.class);
                    l.add(ChampionshipCard.class);
                    l.add(CountdownCard.class);
                    l.add(PoiCard.class);
                    l.add(TransitCard.class);
                    l.add(TvCard.class);
                    l.add(MovieCard.class);
                    l.add(AppsCard.class);
                    order = new CardTypeOrder(l);
                } else {
                    order = CardTypeOrder.parse(orderString);
                }
                layoutComparator = CardComparator.create(order);
                lastLayout = orderString;
            }

            List<CardItem<? extends ru.yandex.viewport.Card>> cardsList = new ArrayList<>(cards.values());
            // Orders the cards by their class's position in the layout order.
            Collections.sort(cardsList, layoutComparator);
            listener.showCards(cardsList);
        }
        scheduleNextRefresh();
    }

    /**
     * Builds an item from the server card, or from DEFAULT_TIMING when the card is absent. A new
     * item with positive timing that is active replaces the cache entry and is returned. Otherwise
     * the old entry is kept but restamped with the remaining view time and null is returned, so
     * only new items get images preloaded.
     */
    private CardItem<?> saveCard(Class<? extends ru.yandex.viewport.Card> cardClass, ru.yandex.viewport.Card card, long timestamp) {
        Logger.ensureLooper();

        new StringBuilder("Try to save card ").append(cardClass.getName());
        CardItem<?> item;
        if (card == null) {
            item = CardRegistry.createCardDataFromTimestamp(cardClass, timestamp, DEFAULT_TIMING);
        } else {
            item = CardRegistry.createCardData(card, timestamp, context);
        }

        CardStateStore cardCache = this.cardCache;
        if ((item != null) && ((item.getTiming().cardId > 0) && (item.getTiming().viewTimeMillis > 0)) && item
                .isActive()) {
            CardTiming timming = item.getTiming();
            long timeToView = timming.viewTimeMillis;
            // The cardId value serves as the ttl, capped by timeToView so a refetch is due before
            // the card stops being viewable; 600000 and 300000 give a ttl of 300000.
            long ttl = Math.min(timming.cardId, timeToView);
            CacheEntry cachedCard = new CacheEntry(card, timestamp, ttl, timeToView);
            cardCache.putEntry(cardClass, cachedCard);
            cards.put(cardClass, item);
            if (LogConfig.isLoggingEnabled()) {
                new StringBuilder("Card saved: ").append(cachedCard);
            }
            return item;
        } else {
            CacheEntry cachedCard = cardCache.getEntry(cardClass);
            if (cachedCard == null ||
                    cachedCard.timeToView + cachedCard.downloadTime < System.currentTimeMillis()) {
                cacheEmptyCard(cardClass, timestamp);
            } else {
                // Keeps the original expiry: cached at 1000 with timeToView 5000 and restamped at
                // 3000, it becomes 3000 from the new timestamp.
                long timeToView = cachedCard.timeToView + cachedCard.downloadTime - timestamp;
                long ttl = Math.min(cachedCard.ttl, timeToView);
                CacheEntry updatedCard = new CacheEntry(cachedCard.card, timestamp, ttl, timeToView);
                cardCache.putEntry(cardClass, updatedCard);
                // An empty-marker entry keeps no item on screen.
                if (cachedCard.card == null) {
                    cards.remove(cardClass);
                }
                if (LogConfig.isLoggingEnabled()) {
                    new StringBuilder("Using cached card, but set new ttl and ttview: ").append(
                            cachedCard);
                }
            }
            return null;
        }
    }

    /**
     * Overlay classes become non-viewable at once and are retried after five minutes; other
     * classes stay viewable indefinitely and are retried after one day. Either way the item leaves
     * the shown list.
     */
    private void cacheEmptyCard(Class<? extends ru.yandex.viewport.Card> cardClass, long timestamp) {
        long timeToView, ttl;
        if (CardRegistry.isOverlay(cardClass)) {
            timeToView = 0;
            ttl = 300000L;
        } else {
            timeToView = Long.MAX_VALUE;
            ttl = 86400000L;
        }
        cardCache.putEntry(cardClass, new CacheEntry(null, timestamp, ttl, timeToView));
        cards.remove(cardClass);
    }

    /**
     * For an all-class request, every registered class passes through saveCard, so classes missing
     * from the response get empty markers. For a single-class request without a new item, nothing
     * is preloaded.
     */
    private void updateCards(final UUID requestId, List<ru.yandex.viewport.Card> cards, Class<? extends ru.yandex.viewport.Card> singleClass) {
        Logger.ensureLooper();
        long timestamp = System.currentTimeMillis();
        List<CardItem<?>> items;
        if (singleClass == null) {
            items = new ArrayList<>(CardRegistry.getCardClasses().size());
            for (Class<? extends ru.yandex.viewport.Card> cardClass : CardRegistry.getCardClasses()) {
                ru.yandex.viewport.Card card = findCard(cards, cardClass);
                CardItem<?> item = saveCard(cardClass, card, timestamp);
                if (item != null) {
                    items.add(item);
                }
            }
        } else {
            ru.yandex.viewport.Card card = findCard(cards, singleClass);
            CardItem<?> cardItem = saveCard(singleClass, card, timestamp);
            if (cardItem == null) {
                return;
            } else {
                items = Collections.<CardItem<?>>singletonList(cardItem);
            }
        }
        preloadImages(requestId, items);
    }

    /**
     * Matches only the exact runtime class, so subclasses do not count; returns null when the
     * response has no such card.
     */
    private static ru.yandex.viewport.Card findCard(List<ru.yandex.viewport.Card> cards,
            Class<? extends ru.yandex.viewport.Card> cardClass) {
        ru.yandex.viewport.Card card = null;
        for (ru.yandex.viewport.Card serverCard : cards) {
            if (serverCard.getClass().equals(cardClass)) {
                card = serverCard;
                break;
            }
        }
        return card;
    }

    /**
     * Collects each item's required images ahead of its extra ones. currentRequestId is set before
     * the preloader starts so that its callbacks match.
     */
    private void preloadImages(final UUID requestId, List<CardItem<?>> items) {
        Logger.ensureLooper();
        if (!CollectionUtils.isEmpty(items)) {
            ImageLoader imageLoader =
                    SearchComponents.getSearchComponent(context).getImageLoader();
            List<RequestBuilder> required = new ArrayList<>(16);
            List<RequestBuilder> other = new ArrayList<>(64);

            // first load images predicted to be required,
            // then all the rest
            for (int i = 0, m = items.size(); i < m; i++) {
                CardItem<?> item = items.get(i);
                List<RequestBuilder> requiredImages = item.getItems(imageLoader);
                if (CollectionUtils.isNotEmpty(requiredImages)) {
                    required.addAll(requiredImages);
                }
                List<RequestBuilder> otherImages = item.getExtraItems(imageLoader);
                if (CollectionUtils.isNotEmpty(otherImages)) {
                    other.addAll(otherImages);
                }
            }

            currentRequestId = requestId;
            ImagePreloader preloader = new ImagePreloader(required, other, requestId, new PreloadListener() {
                @Override
                public void onPrimaryLoaded(UUID imagesRequestId) {
                    // A callback from a superseded preload is dropped, so the listener hears only
                    // about the latest request.
                    if (!CompatBase.notEqual(imagesRequestId, currentRequestId)) {
                        loadLogger.reportStage(imagesRequestId, ProcessingStage.REQUIRED_IMAGES_LOADED);
                        listener.onRequiredImagesLoaded();
                    }
                }

                @Override
                public void onLoadingFinished(UUID imagesRequestId) {
                    if (!CompatBase.notEqual(imagesRequestId, currentRequestId)) {
                        loadLogger.reportStage(imagesRequestId, ProcessingStage.ALL_IMAGES_LOADED);
                    }
                }
            });
            preloader.start();
            listener.startPreload(preloader);
        }
    }

    /**
     * Error code 0 means no response and 1 means an unusable one. Any earlier retry is removed
     * first, so only one retry, ten minutes out, stays pending.
     */
    private void onLoadError(int errorCode) {
        Logger.ensureLooper();
        backedOff = true;
        scheduleUpdate();

        listener.setErrorState(errorCode);
        cancelRetry();
        handler.postDelayed(retryRefresh, 600000L);
    }

    /** Full reload of every card, as when the home screen opens or is refreshed. */
    public final void notifyMordaInit() {
        handler.post(initRunnable);
    }

    /** The network is back: ends a back-off at once instead of after the retry delay. */
    public final void notifyNetworkAvailable() {
        handler.post(retryRefresh);
    }

    /** Someone shows the cards: refreshes by ttl run while they do. */
    public final void startPolling() {
        active = true;
        scheduleUpdate();
    }

    /**
     * Pending timers are cancelled by a posted task; an outdatedRefresh that is already posted
     * stays, but it checks active.
     */
    public final void stopPolling() {
        active = false;
        scheduleUpdate();
    }

    /**
     * Loads nothing by itself: the next load comes from the timer that scheduleNextRefresh arms
     * while polling is active, and the error state -1 clears the error shown by the listener.
     */
    final void resumeLoading() {
        Logger.ensureLooper();
        backedOff = false;
        cancelRetry();
        scheduleUpdate();

        listener.setErrorState(-1);
    }
}
