/*
 * Static registry that maps each card class to its item factory, view factory, layout index, view
 * name and overlay flag, all filled once by the static initializer. Registration order assigns
 * indexes from zero. getLayoutId and createViewHolder use that index as the view type id that
 * links an item's class to the factory that builds its holder. The static block then derives two
 * read-only class lists from the entries. Every lookup by class expects a registered class: for an
 * unknown class the map returns null, and the field access that follows throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.mordav3.pojo.AlertBlock;
import ru.yandex.viewport.mordav3.pojo.AlertCard;
import ru.yandex.viewport.mordav3.pojo.AppsCard;
import ru.yandex.viewport.mordav3.pojo.BadgeBlock;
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
import ru.yandex.viewport.mordav3.pojo.WeatherCard2;

/** Provides:
 * - factories for card items and views;
 * - view type ids and view names of the registered cards.
 */
public final class CardRegistry {
    /**
     * Declared before the static block so the map exists when register runs, since static
     * initializers execute in textual order. Keys are exact card classes, not supertypes.
     */
    private static final Map<Class<? extends Card>, CardEntry<? extends Card>> factories = new ArrayMap<>();
    /**
     * An entry's position in this list equals its index, so registeredFactories.get(i).index == i
     * holds for every entry.
     */
    private static final List<CardEntry<? extends Card>> registeredFactories = new ArrayList<>();
    /**
     * Registered classes with a non-null view name, in registration order; fifteen registrations
     * leave fourteen classes here because PlaceholderCard has no view name.
     */
    private static final List<Class<? extends Card>> cardClasses;
    /**
     * Registered classes that have a view name and whose overlay flag is set; with the current
     * registrations only InformerCard qualifies.
     */
    private static final List<Class<? extends Card>> nonHiddenCardClasses;

    /**
     * Shorthand for a registration with the overlay flag false.
     */
    private static <T extends Card> void register(Class<T> clazz, CardItemFactory<T> itemFactory, CardViewFactory<T> viewFactory, String viewName) {
        register(clazz, itemFactory, viewFactory, viewName, false);
    }

    private static <T extends Card> void register(Class<T> clazz, CardItemFactory<T> itemFactory, CardViewFactory<T> viewFactory, String viewName, boolean isOverlay) {
        // The index is read before the duplicate check, but nothing is added when the check
        // throws, so a rejected class takes no index.
        int index = registeredFactories.size();
        if (factories.containsKey(clazz)) {
            throw new IllegalStateException("Clazz " + clazz + " has already been registered");
        }
        // The same entry object goes into both the map and the list, so lookup by class and lookup
        // by index always agree.
        CardEntry entry = new CardEntry<>(clazz, itemFactory, viewFactory, index, viewName, isOverlay);
        factories.put(clazz, entry);
        registeredFactories.add(entry);
    }

    /**
     * Returns the registration index: 0 for PlaceholderCard, 1 for TvCard and 6 for AlertCard.
     * Reordering the register calls changes every id that follows.
     */
    public static int getLayoutId(Class<? extends Card> clazz) {
        return factories.get(clazz).index;
    }

    /**
     * Inverse of getLayoutId: layoutId 6 selects the AlertCard entry and AlertViewFactory. An id
     * outside 0..14 makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static CardView<? extends Card> createViewHolder(CardActivityHost activityHost, int layoutId, ViewGroup parentView) {
        return registeredFactories.get(layoutId).viewFactory.createViewHolder(activityHost, parentView);
    }

    public static List<Class<? extends Card>> getCardClasses() {
        return cardClasses;
    }

    /**
     * Membership follows the overlay flag given at registration and no other setting.
     */
    public static List<Class<? extends Card>> getVisibleCardClasses() {
        return nonHiddenCardClasses;
    }

    /**
     * Returns null for PlaceholderCard; WeatherCard and WeatherCard2 return the same name.
     */
    public static String getViewName(Class<? extends Card> clazz) {
        return factories.get(clazz).viewName;
    }

    /**
     * Looks up the runtime class from card.getClass() and calls wrapCard through the raw type, so
     * every registered factory accepts a plain Card; each factory casts it back to its own card
     * type.
     */
    public static <T extends Card> CardItem<?> createCardData(T card, long timestamp, Context context) {
        return ((CardItemFactory) factories.get(card.getClass()).itemFactory).wrapCard(card, timestamp, context);
    }

    /**
     * Factories built on CardDataFactory return null here; only the AlertCard factory builds an
     * item from a timestamp.
     */
    public static CardItem<?> createCardDataFromTimestamp(Class<? extends Card> clazz, long timestamp, CardTiming timing) {
        return factories.get(clazz).itemFactory.createItem(timestamp, timing);
    }

    /**
     * True only for InformerCard with the current registrations.
     */
    public static boolean isOverlay(Class<? extends Card> clazz) {
        return factories.get(clazz).overlay;
    }

    static {
        // The null view name keeps PlaceholderCard out of both class lists while it still gets
        // index 0 and a view factory.
        register(PlaceholderCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                return new PlaceholderCardSource();
            }
        }, OmniboxHeaderViewFactory.getInstance(), null);
        register(TvCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                TvCard tvCard = (TvCard) card;
                return new TvCardItem(tvCard, timestamp);
            }
        }, TvViewFactory.getInstance(), "ru.yandex.viewport.mordav3.TvV3View");
        register(NewsCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                NewsCard newsCard = (NewsCard) card;
                return new NewsCardData(newsCard);
            }
        }, NewsViewFactory.getInstance(), "ru.yandex.viewport.mordav3.NewsV3View", false);
        register(MovieCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                MovieCard movieCard = (MovieCard) card;
                return new MovieCardModel(movieCard);
            }
        }, MovieViewFactory.getInstance(), "ru.yandex.viewport.mordav3.MovieV3View");
        register(TransitCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                TransitCard transitCard = (TransitCard) card;
                return new TransitBlocks(transitCard);
            }
        }, TransitViewFactory.getInstance(), "ru.yandex.viewport.mordav3.TransitV3View");
        register(QuotesCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                QuotesCard quotesCard = (QuotesCard) card;
                return new QuotesBlock(quotesCard);
            }
        }, QuotesViewFactory.getInstance(), "ru.yandex.viewport.mordav3.QuotesV3View");
        // A plain CardItemFactory rather than CardDataFactory, because this factory overrides
        // createItem as well as wrapCard.
        register(AlertCard.class, new CardItemFactory() {
            @Override
            public final CardItem<?> wrapCard(Card card, long timestamp, Context context) {
                String city = null;
                AlertCard alert = (AlertCard) card;
                BadgeBlock badge = alert.getBadge();
                BadgeStyle style;
                Date date;
                // Without a badge there is no city and no date, and the style falls back to
                // BadgeStyle.empty().
                if (badge == null) {
                    style = BadgeStyle.empty();
                    date = null;
                } else {
                    date = GeoIdParser.getDate(badge.getDate());
                    city = GeoIdParser.getText(badge.getCity());
                    style = BadgeStyle.from(badge);
                }
                // Covers both a missing badge and a badge date for which GeoIdParser.getDate
                // returned null; in both cases the current time is used.
                if (date == null) {
                    date = new Date();
                }
                List items = new ArrayList<>();
                List<AlertBlock> alerts = alert.getAlerts();
                // A null alert list yields an empty item list instead of failing. Each AlertBlock
                // becomes one AlertItemImpl built from its title and description text.
                if (alerts != null) {
                    for (AlertBlock child : alerts) {
                        String placeName = GeoIdParser.getText(child.getTitle());
                        String alertDescription = GeoIdParser.getText(child.getDescription());
                        items.add(new AlertItemImpl(placeName, child, alertDescription));
                    }
                }
                AlertData data = new AlertDataImpl(date, timestamp, city, style, items);
                // Here the timing comes from the card itself, whereas createItem takes it from the
                // caller.
                return new AlertCardItem(data, new CardTiming(alert));
            }

            @Override
            public final CardItem<?> createItem(long timestamp, CardTiming timing) {
                // Builds an item with no alerts, dated at the given timestamp; for example, 0
                // gives the epoch date.
                Date date = new Date(timestamp);
                AlertData data = new EmptyAlertData(date, timestamp);
                return new AlertCardItem(data, timing);
            }
        }, AlertViewFactory.getInstance(), "ru.yandex.viewport.mordav3.AlertV3View");
        register(AppsCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                AppsCard appsCard = (AppsCard) card;
                return new AppsCardModel(appsCard, context);
            }
        }, AppsViewFactory.getInstance(), "ru.yandex.viewport.mordav3.AppsV3View");
        register(PoiCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                PoiCard poiCard = (PoiCard) card;
                return new PoiCardItem(poiCard, context);
            }
        }, PoiViewFactory.getInstance(), "ru.yandex.viewport.mordav3.PoiV3View");
        // The only registration that passes true for overlay, so InformerCard is the one class in
        // the visible list.
        register(InformerCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                InformerCard informerCard = (InformerCard) card;
                return new InformerCardModel(informerCard);
            }
        }, InformerViewFactory.getInstance(), "ru.yandex.viewport.mordav3.InformerV3View", true);
        register(WeatherCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                WeatherCard weatherCard = (WeatherCard) card;
                return new WeatherCardData(weatherCard);
            }
        }, WeatherViewFactory.getInstance(), "ru.yandex.viewport.mordav3.WeatherV3View");
        // Shares its view name with WeatherCard but has its own index (11) and its own view
        // factory, so the two card types get different holders.
        register(WeatherCard2.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                WeatherCard2 weatherCard = (WeatherCard2) card;
                return new WeatherCardItem(weatherCard);
            }
        }, WeatherV2ViewFactory.getInstance(), "ru.yandex.viewport.mordav3.WeatherV3View");
        register(ChampionshipCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                ChampionshipCard championshipCard = (ChampionshipCard) card;
                return new ChampionshipCardItem(context, championshipCard);
            }
        }, ChampionshipViewFactory.getInstance(), "ru.yandex.viewport.mordav3.ChampionshipV4View");
        register(CountdownCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                CountdownCard countdownCard = (CountdownCard) card;
                return new CountdownCardModel(context, countdownCard);
            }
        }, CountdownViewFactory.getInstance(), "ru.yandex.viewport.mordav3.ChampionshipCountdownV4View");
        register(BridgeCard.class, new CardDataFactory() {
            @Override
            public final CardItem wrapCard(Card card, long timestamp, Context context) {
                BridgeCard bridgeCard = (BridgeCard) card;
                return new BridgeCardModel(bridgeCard);
            }
        }, BridgeViewFactory.getInstance(), "ru.yandex.viewport.mordav3.BridgeView", false);
        List<Class<? extends Card>> cardClassList = new ArrayList<>();
        List<Class<? extends Card>> nonHiddenCardClassList = new ArrayList<>();
        // Walks the entries in registration order, so both lists keep that order.
        for (CardEntry entry : registeredFactories) {
            if (entry.viewName != null) {
                cardClassList.add(entry.cardClass);
                if (entry.overlay) {
                    nonHiddenCardClassList.add(entry.cardClass);
                }
            }
        }
        // Unmodifiable wrappers over local lists, so callers cannot change the registry's class
        // lists.
        cardClasses = Collections.unmodifiableList(cardClassList);
        nonHiddenCardClasses = Collections.unmodifiableList(nonHiddenCardClassList);
    }
}
