/*
 * Base for card widgets; it holds the context, the card class, the image loader and the paginator
 * for that class. createDefaultViews builds a stub with a title and a stub-button broadcast.
 * createRoleIntent builds the role broadcast, which toPendingIntent wraps. nextIndex and decorate
 * tie each render to the shared page counter, and setPageIndex records whether the widget is
 * narrow.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.viewport.Card;
import ru.yandex.searchplugin.BigWidget;
import ru.yandex.searchplugin.assistant.receivers.AssistantBroadcastReceiver;

public abstract class CardWidget<T extends Card> implements CardWidgetView {

    private final AssistantIntentFactory pendingIntentFactory;
    private final PaginatedWidget counter;
    protected final ImageLoader cardCache;
    /**
     * bindData sets this and image requests read it, so it stays null until bindData runs.
     */
    protected ImageCallback cardCallback;
    final Class<T> cardClass;
    Context context;
    boolean narrow;

    protected CardWidget(Class<T> cardClass, Context context) {
        this.cardClass = cardClass;
        this.context = context;
        pendingIntentFactory = new AssistantIntentFactory(context);

        AppComponent component = SearchComponents.getSearchComponent(context);
        cardCache = component.getImageLoader();
        // May be null; then nextIndex always returns 0 and decorate returns the views unchanged.
        counter = component.getPaginatorProvider().getPaginator(cardClass);
    }

    protected final PendingIntent toPendingIntent(Intent intent) {
        return pendingIntentFactory.createPendingIntent(intent);
    }

    @Override
    public final void bindData(ImageCallback callback) {
        cardCallback = callback;
    }

    protected abstract WidgetCardType getCardType();

    protected final long getTimeSinceLastUpdate() {
        // Milliseconds since the stored last update time; a stored time in the future gives a
        // negative value.
        return System.currentTimeMillis() - WidgetPreferences.getInstance(context).getLastUpdateTime();
    }

    /**
     * Requires a limit above 0. Returns the stored page count, which is wrapped into 0..limit-1
     * and written back only when out of range. A page count of 7 with limit 3 gives 1.
     */
    protected final int nextIndex(int limit) {
        int result;
        if (counter == null) {
            result = 0;
        } else {
            result = counter.getPageCount();
            if (result >= limit) {
                result %= limit;
                counter.setPageCount(result);
            }
        }
        return result;
    }

    @Override
    public final void setPageIndex(int index) {
        narrow = BigWidget.isNarrow(context, index);
    }

    private int getTitleRes() {
        // Linear search over CardType; a card class missing from CardType throws AssertionError,
        // and createDefaultViews would raise it.
        for (CardType type : CardType.values()) {
            if (type.cardClass.equals(cardClass)) {
                return type.titleResId;
            }
        }
        throw new AssertionError();
    }

    protected final RemoteViews createVisibleViews() {
        RemoteViews result = createDefaultViews();
        result.setViewVisibility(R.id.content_container, View.VISIBLE);
        return result;
    }

    protected RemoteViews createDefaultViews() {
        RemoteViews result = new RemoteViews(context.getPackageName(), R.layout.plugin_widget_stub);
        result.setTextViewText(R.id.stub_card_title, context.getString(getTitleRes()));
        Intent stubBroadcastIntent = new Intent(context, AssistantBroadcastReceiver.class);
        // Tapping the stub button sends a broadcast whose data URI identifies this card's type.
        stubBroadcastIntent.setAction("ru.yandex.searchplugin.viewport.ACTION_STUB");
        stubBroadcastIntent.setData(AssistantBroadcastReceiver.buildStubUri(getCardType()));
        result.setOnClickPendingIntent(R.id.stub_button, toPendingIntent(stubBroadcastIntent));
        return result;
    }

    protected final RemoteViews decorate(RemoteViews result, T card, int count, String requestId) {
        return counter != null ? counter.applyPagination(result, card, count, requestId) : result;
    }

    protected final Intent createRoleIntent(Uri roleUri, String requestId, int clickPos) {
        Intent roleBroadcastIntent = new Intent(context, AssistantBroadcastReceiver.class);
        roleBroadcastIntent.setAction("ru.yandex.searchplugin.viewport.ACTION_ROLE");
        roleBroadcastIntent.setData(AssistantBroadcastReceiver.buildCardUri(
                getCardType(),
                roleUri,
                requestId,
                clickPos
        ));
        return roleBroadcastIntent;
    }
}
