/*
 * Builds the fixed tile for the extra card: a single layout with no card data. On click, its base
 * view fires a role intent for a URI that has only the scheme morda, with slot -1 and the widget
 * source. getCardType reports the MORE type.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.searchplugin.assistant.cards.MoreCard;

public final class MoreWidgetBuilder extends CardWidget<MoreCard> {

    protected MoreWidgetBuilder(Context context) {
        super(MoreCard.class, context);
    }

    @Override
    public final RemoteViews createRemoteViews() {
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.widget_more);
        PendingIntent pi = toPendingIntent(createRoleIntent(new Uri.Builder().scheme("morda").build(), "widget", -1));
        rv.setOnClickPendingIntent(R.id.base, pi);
        return rv;
    }

    @Override
    protected final WidgetCardType getCardType() {
        return WidgetCardType.MORE;
    }

}
