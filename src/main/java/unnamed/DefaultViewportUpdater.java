/*
 * Concrete viewport updater that feeds the notification bar. It builds the request from stored
 * preferences and the location provider. It sorts the returned cards into traffic, exchange-rate
 * and weather data on a NotificationUpdateRunnable, which is posted to the main thread. For a
 * weather card it also picks one icon and starts an image load whose listener stores the icon's
 * URI. A failed request posts a runnable that backs off the bar refresh interval; result codes and
 * the no-network case are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Iterator;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;
import ru.yandex.se.viewport.cards.TrafficJamCard;
import ru.yandex.se.viewport.cards.WeatherCard;

public final class DefaultViewportUpdater extends ViewportUpdater {
    protected final ImageLoader settingsStore;
    private final WidgetUpdater widgetUpdater;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultViewportUpdater(Context context, ImageLoader imageLoader, LocationProvider locationProvider, CallFactory httpClient) {
        super(context, locationProvider, httpClient);
        this.settingsStore = imageLoader;
        this.widgetUpdater = WidgetUpdater.getInstance(context);
    }

    @Override
    protected final void onResult(int result) {
    }

    @Override
    protected final ViewportRequest buildRequest(Intent requestIntent, LocationProvider locationProvider) {
        PreferencesProvider sessionInfo = SearchComponents.getSearchComponent(this.appContext).getPreferencesProvider();
        BarRequestFactory requestBuilder = new BarRequestFactory(sessionInfo);
        // The location provider is set as a field on the builder before build, so the built
        // request can use it.
        requestBuilder.locationProvider = locationProvider;
        return requestBuilder.setPlatform(sessionInfo.getAppVersion()).build();
    }

    @Override
    protected final void onCardsLoaded(CardList cardList, Collection<Card> cards) {
        // One runnable collects every card's data; if two cards of the same kind arrive, the later
        // one overwrites the earlier.
        NotificationUpdateRunnable updateStatusRunnable = new NotificationUpdateRunnable(this.appContext, widgetUpdater);
        for (Card card : cards) {
            if (card instanceof TrafficJamCard) {
                updateStatusRunnable.trafficJam = ((TrafficJamCard) card).getPoint();
            } else if (card instanceof RatesOfExchangeCard) {
                updateStatusRunnable.rates = ((RatesOfExchangeCard) card).getRates().getItems();
            } else if (card instanceof WeatherCard) {
                updateStatusRunnable.weather = (WeatherCard) card;
                Context context = this.appContext;
                ListBlock<ImageBlock> iconsList = updateStatusRunnable.weather.getImages();
                float resPx = (float) context.getResources().getDimensionPixelSize(R.dimen.notification_weather_icon_size);
                ImageBlock imageBlock = null;
                // Pick the widest image, stopping at the first one wider than the target size
                if (iconsList != null) {
                    ImageBlock imageBlock2 = null;
                    // i holds the widest width seen so far and starts at 0, so images with zero
                    // width are never chosen. Example: a target of 48 with widths 32, 64, 96 stops
                    // at 64; widths 16, 32 pick 32.
                    int i = 0;
                    Iterator it = iconsList.getItems().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        imageBlock = (ImageBlock) it.next();
                        int width2 = imageBlock.getWidth();
                        if (width2 > i) {
                            imageBlock2 = imageBlock;
                            i = width2;
                        }
                        if (((float) i) > resPx) {
                            break;
                        }
                    }
                    imageBlock = imageBlock2;
                }
                // Null when there are no images or none has a positive width; then no icon load
                // starts.
                if (imageBlock != null) {
                    int pixelSize = this.appContext.getResources().getDimensionPixelSize(R.dimen.notification_weather_icon_size);
                    // The load is sized to the block's own dimensions and fitted into a square of
                    // the icon dimension. It reports to a NotificationImageListener, which stores
                    // the icon URI on success.
                    this.settingsStore.createRequest(imageBlock.getUrl()).resize(imageBlock.getWidth(), imageBlock.getHeight())
                            .fit(pixelSize, pixelSize).setRadius(4).setCallback(new NotificationImageListener(this.appContext));
                }
            }
        }
        // Posted after the loop even when no known card arrived, so the bar preferences are
        // refreshed and its next update is scheduled for every successful response.
        this.mainHandler.post(updateStatusRunnable);
    }

    @Override
    protected final void onError() {
        // Failure sets no alarm here; the posted runnable only stretches the stored bar interval.
        this.mainHandler.post(WidgetUpdateRunnable.create(this.widgetUpdater));
    }

    @Override
    protected final void onNoNetwork() {
    }
}
