/*
 * Writes the card data from one viewport response into notification preferences on the main
 * thread, then schedules the next bar update. The updater fills the three package-level fields
 * before posting, and any field left null is skipped. After writing, it resets the backoff
 * interval, stores a fixed refresh time, sets a forced alarm for it, and asks the notification
 * service to reload.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Iterator;

import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.cards.WeatherCard;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;

final class NotificationUpdateRunnable implements Runnable {
    TrafficJamBlock trafficJam;
    Collection<RateOfExchangeBlock> rates;
    WeatherCard weather;

    private final Context context;
    private final WidgetUpdater widgetUpdater;

    NotificationUpdateRunnable(Context context, WidgetUpdater widgetUpdater) {
        this.context = context;
        this.widgetUpdater = widgetUpdater;
    }

    @Override
    public final void run() {
        if (this.trafficJam != null) {
            NotificationPreferences.setTrafficValue(this.trafficJam.getValue());
            NotificationPreferences.setTrafficColor(this.trafficJam.getSemaphore().toString());
            NotificationPreferences.setTrafficDescription(this.trafficJam.getDescription());
        }

        // Cleared even when no rates arrived, so old rates never outlive a response that lacked
        // them.
        NotificationPreferences.clearRates();

        // Only the first two rates are kept, in slots 0 and 1, and any further ones are ignored; a
        // single rate fills slot 0 only.
        if (this.rates != null && this.rates.size() > 0) {
            Iterator it = this.rates.iterator();
            saveRate((RateOfExchangeBlock) it.next(), 0);
            if (it.hasNext()) {
                saveRate((RateOfExchangeBlock) it.next(), 1);
            }
        }

        if (this.weather != null) {
            NotificationPreferences.setWeatherValue(this.weather.getTemperature().getTemperature());
            NotificationPreferences.setWeatherDescription(this.weather.getWeatherCondition().getDescription());
        }

        // Zero resets the failure backoff, so the next failure starts again from the minimum
        // interval.
        NotificationPreferences.setBarCurrentUpdateInterval(0L);
        long scheduledTime = WidgetUpdater.REFRESH_INTERVAL + Clock.getCurrent().nowMillis();
        NotificationPreferences.setBarScheduledUpdateTime(scheduledTime);
        // Forced, so any alarm already set is replaced. Example: with a ten-minute
        // REFRESH_INTERVAL and now at 1,000,000 ms, the alarm is set for 1,600,000 ms.
        this.widgetUpdater.alarmScheduler.scheduleNotification(scheduledTime, true);
        NotificationService.requestSettingsUpdate(context);
    }

    private void saveRate(RateOfExchangeBlock rate, int position) {
        NotificationPreferences.setRatesLocalCurrency(rate.getLocalCurrency().toString(), position);
        NotificationPreferences.setRatesCurrency(rate.getCurrency().toString(), position);
        NotificationPreferences.setRatesTrend(rate.getTrend().toString(), position);
        NotificationPreferences.setRatesFormattedValue(RatesOfExchangeWidgetBuilder.formatRate(this.context, rate), position);
    }
}
