/*
 * Sends statistics events for one kind of card, tagged with the MordaCardType chosen from the card
 * class at construction. Each log method forwards to the StatLogger taken from LoggerRegistry when
 * the object was built; view events also carry the view's broad type. The boolean overload passes
 * no numeric values, the single-int overload passes one and the two-int overload passes two. Both
 * int overloads always send true as the drop flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.yandex.se.log.MordaCardType;
import ru.yandex.se.log.ViewType;
import ru.yandex.viewport.Card;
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

public final class MordaCardLogger {
    private final MordaCardType cardType;
    private final StatLogger logger;

    /**
     * Classes are compared by identity, so a subclass of a listed card class does not match.
     * WeatherCard2 and PlaceholderCard have no branch and reach the exception.
     */
    public MordaCardLogger(Class<? extends Card> cardClass) {
        if (cardClass == AlertCard.class) {
            this.cardType = MordaCardType.ALERT;
        } else if (cardClass == MovieCard.class) {
            this.cardType = MordaCardType.AFISHA;
        } else if (cardClass == TransitCard.class) {
            this.cardType = MordaCardType.TRANSIT;
        } else if (cardClass == PoiCard.class) {
            this.cardType = MordaCardType.POI;
        } else if (cardClass == AppsCard.class) {
            this.cardType = MordaCardType.MOREAPPS;
        } else if (cardClass == InformerCard.class) {
            this.cardType = MordaCardType.INFORMERS;
        } else if (cardClass == NewsCard.class) {
            this.cardType = MordaCardType.NEWS;
        } else if (cardClass == TvCard.class) {
            this.cardType = MordaCardType.TV;
        } else if (cardClass == QuotesCard.class) {
            this.cardType = MordaCardType.QUOTES;
        } else if (cardClass == WeatherCard.class) {
            this.cardType = MordaCardType.WEATHER;
        } else if (cardClass == BridgeCard.class) {
            this.cardType = MordaCardType.BRIDGES;
        } else if (cardClass == ChampionshipCard.class) {
            this.cardType = MordaCardType.CHAMPIONSHIP;
        } else if (cardClass == CountdownCard.class) {
            this.cardType = MordaCardType.COUNTDOWN;
        } else {
            // A null cardClass also reaches this branch, but getSimpleName then throws
            // NullPointerException instead.
            throw new IllegalStateException("Unknown card type : " + cardClass.getSimpleName());
        }
        this.logger = LoggerRegistry.getStatLogger();
    }

    public final void logEvent(String key) {
        this.logger.logMordaCard(this.cardType, key);
    }

    public final void logViewEvent(View view, boolean drop, String key) {
        this.logger.logMordaCardView(this.cardType, viewTypeOf(view), drop, null, null, key);
    }

    public final void logViewEvent(View view, int value, String key) {
        this.logger.logMordaCardView(this.cardType, viewTypeOf(view), true, Integer.valueOf(value), null, key);
    }

    public final void logViewEvent(View view, int left, int right, String key) {
        this.logger.logMordaCardView(this.cardType, viewTypeOf(view), true, Integer.valueOf(left), Integer.valueOf(right), key);
    }

    /**
     * ImageView and TextView are tested before ViewGroup. For example, an ImageButton yields
     * IMAGEVIEW, a Button yields TEXTVIEW and a LinearLayout yields VIEWGROUP.
     */
    private static ViewType viewTypeOf(View view) {
        if (view == null) {
            return ViewType.VIEW;
        }
        if (view instanceof ImageView) {
            return ViewType.IMAGEVIEW;
        }
        if (view instanceof TextView) {
            return ViewType.TEXTVIEW;
        }
        if (view instanceof ViewGroup) {
            return ViewType.VIEWGROUP;
        }
        new StringBuilder("Unregistered view type : ").append(view.getClass().getSimpleName());
        // Views of any other class, such as a plain View or a SurfaceView, are reported as VIEW,
        // the same as a null view.
        return ViewType.VIEW;
    }
}
