/*
 * Fills up to two currency-rate slots in the notification bar from values stored in
 * NotificationPreferences. initViews hides both slots. updateViews always fills slot 0, and fills
 * slot 1 only when a local currency is stored for index 1. fillRate parses the stored currency and
 * trend names into enums. It reveals a slot only once its currency parses, then sets the value
 * text, a tinted currency icon and an optional trend arrow.
 */
package ru.yandex.searchlib.notification;

import ru.yandex.searchlib.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Currency;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Trend;

public class RatesInformerDataFlavor extends BaseInformerData {
    /**
     * Used only by isAvailable. The displayed rates come from preferences, not from this value.
     */
    private final String currencyCode;

    public RatesInformerDataFlavor(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public final boolean isAvailable() {
        // Rates must be enabled and a currency code must be present; otherwise showNotification
        // leaves both slots hidden.
        return NotificationPreferences.isRatesEnabled() && currencyCode != null;
    }

    @Override
    public final void updateViews(Context ctx, RemoteViews remoteviews, int i) {
        // Tint applied to the currency icons.
        int textColor = ctx.getResources().getColor(R.color.bar_text);
        fillRate(ctx, remoteviews, 0, R.id.yandex_bar_rates_first_value,
                R.id.yandex_bar_rates_first_currency, R.id.yandex_bar_rates_first_trend, textColor);
        // Slot 1 depends on a stored local currency for index 1. Slot 0 is filled unconditionally.
        String currencyLocalCurrency = NotificationPreferences.getRatesLocalCurrency(1);
        if (currencyLocalCurrency != null) {
            fillRate(ctx, remoteviews, 1, R.id.yandex_bar_rates_second_value,
                    R.id.yandex_bar_rates_second_currency, R.id.yandex_bar_rates_second_trend,
                    textColor);
        }
    }

    /**
     * Called on every build before availability is checked, so the slots stay hidden unless
     * fillRate reveals them.
     */
    public static void initViews(RemoteViews view) {
        setRateVisibility(view, false, 0);
        setRateVisibility(view, false, 1);
    }

    private static void fillRate(Context context, RemoteViews remoteviews, int i, int valueRes, int currencyIconRes, int trendRes, int textColor) {
        RateOfExchangeBlock$Currency currency;
        try {
            // valueOf throws on a null or unknown name. The slot then stays hidden because
            // visibility is only set further down.
            currency = RateOfExchangeBlock$Currency.valueOf(NotificationPreferences.getRatesCurrency(i));
        } catch (RuntimeException ex) {
            StringBuilder sb = new StringBuilder();
            sb.append(" Could not parse RateOfExchangeBlock.Currency: ").
                    append(NotificationPreferences.getRatesCurrency(i));
            return;
        }
        String ratesFormattedValue = NotificationPreferences.getRatesFormattedValue(i);
        RateOfExchangeBlock$Trend trend = null;
        String trendString = NotificationPreferences.getRatesTrend(i);
        try {
            // An unparsable trend leaves trend null, which hides the arrow below.
            trend = RateOfExchangeBlock$Trend.valueOf(trendString);
        } catch (RuntimeException ignored) {}

        // Revealed only after the currency parsed.
        setRateVisibility(remoteviews, true, i);
        remoteviews.setTextViewText(valueRes, ratesFormattedValue);
        remoteviews.setTextColor(valueRes, context.getResources().getColor(R.color.bar_text));

        // A currency constant named ABC looks up the drawable "currency_abc". getIdentifier
        // returns 0 when no such drawable exists, and then the icon view is left untouched.
        String resName = "currency_" + currency.toString().toLowerCase();
        Resources res = context.getResources();
        int currencyIconResId = res.getIdentifier(resName, "drawable", context.getPackageName());
        if (currencyIconResId != 0) {
            Bitmap currencyBitmap = BitmapFactory.decodeResource(res, currencyIconResId);
            if (currencyBitmap != null) {
                remoteviews.setImageViewBitmap(currencyIconRes, tintBitmap(currencyBitmap, textColor));
            }
        }

        int trendIconRes = 0;
        if (trend != null) {
            // Only UPWARD and DOWNWARD map to an arrow; any other trend hides the trend view.
            switch (trend) {
                case UPWARD:
                    trendIconRes = R.drawable.currency_trend_up;
                    break;
                case DOWNWARD:
                    trendIconRes = R.drawable.currency_trend_down;
                    break;
                default:
                    break;
            }
        }

        if (trendIconRes != 0) {
            remoteviews.setImageViewResource(trendRes, trendIconRes);
            remoteviews.setViewVisibility(trendRes, View.VISIBLE);
        } else {
            remoteviews.setViewVisibility(trendRes, View.GONE);
        }
    }

    /**
     * Both slots use the same three views per slot. An index other than 0 or 1 changes nothing.
     */
    private static void setRateVisibility(RemoteViews remoteviews, boolean isVisible, int num) {
        int type = isVisible ? View.VISIBLE : View.GONE;

        if (num == 0) {
            remoteviews.setViewVisibility(R.id.yandex_bar_rates_first_currency, type);
            remoteviews.setViewVisibility(R.id.yandex_bar_rates_first_value, type);
            remoteviews.setViewVisibility(R.id.yandex_bar_rates_first_trend, type);
        } else if (num == 1) {
            remoteviews.setViewVisibility(R.id.yandex_bar_rates_second_currency, type);
            remoteviews.setViewVisibility(R.id.yandex_bar_rates_second_value, type);
            remoteviews.setViewVisibility(R.id.yandex_bar_rates_second_trend, type);
        }
    }
}
