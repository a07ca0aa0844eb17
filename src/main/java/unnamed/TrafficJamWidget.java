/*
 * Renders the traffic card into a home-screen widget. createCardViews picks a 2x1 or 2x2 layout
 * from the inherited narrow flag, shows the traffic value and a color icon taken from the card's
 * semaphore, and makes the whole widget open the block. When the data is stale it blanks the value
 * and shows a neutral icon. createDefaultViews gives a promo layout whose tap opens a fixed local
 * app URI.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.cards.TrafficJamCard;

public final class TrafficJamWidget extends BlockCardWidget {
    @Override
    protected final RemoteViews createCardViews(Card card, String str) {
        // resId holds the layout id first and is then reused for the icon drawable id.
        int resId;
        TrafficJamCard trafficJamCard = (TrafficJamCard) card;
        Context context = this.context;
        // Staleness is read once so that the value text and the icon always agree.
        boolean isStale = isStale();
        if (!narrow) {
            resId = R.layout.widget_traffic_jam_2x2;
        } else {
            resId = R.layout.widget_traffic_jam_2x1;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), resId);
        TrafficJamBlock point = trafficJamCard.getPoint();
        remoteViews.setTextViewText(R.id.value, isStale ? "" : String.valueOf(point.getValue()));
        if (isStale) {
            resId = R.drawable.widget_traffic_null;
        } else {
            // Red maps to the heavy icon, yellow to medium, and green or any other value to low.
            switch (point.getSemaphore()) {
                case RED:
                    resId = R.drawable.widget_traffic_heavy;
                    break;
                case GREEN:
                    resId = R.drawable.widget_traffic_low;
                    break;
                case YELLOW:
                    resId = R.drawable.widget_traffic_medium;
                    break;
                default:
                    resId = R.drawable.widget_traffic_low;
                    break;
            }
        }
        remoteViews.setImageViewResource(R.id.semaphore, resId);
        remoteViews.setOnClickPendingIntent(R.id.root, blockIntent(point, str));
        return remoteViews;
    }

    protected TrafficJamWidget(Context context) {
        super(TrafficJamCard.class, context);
    }

    @Override
    protected final boolean isStale() {
        // An elapsed time above 2400000 counts as stale.
        return getTimeSinceLastUpdate() > 2400000L;
    }

    @Override
    protected final RemoteViews createDefaultViews() {
        Context context = this.context;
        PendingIntent createPendingIntent = toPendingIntent(createRoleIntent(LocalAppUriHandler.buildUri("ru.yandex.yandexmaps", null), "widget", -1));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_special_offer);
        remoteViews.setOnClickPendingIntent(R.id.root, createPendingIntent);
        return remoteViews;
    }

    @Override
    protected final WidgetCardType getCardType() {
        return WidgetCardType.TRAFFICJAM;
    }
}
