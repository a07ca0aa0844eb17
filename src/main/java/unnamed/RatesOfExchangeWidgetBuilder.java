/*
 * Renders an exchange-rates card as two rate slots. Each slot has a label made of a bold currency
 * symbol and the formatted rate, plus an optional trend arrow. createCardViews takes the first two
 * rate blocks, fills the slots with fillRate and binds a click intent per slot. formatRate applies
 * the block's own format string when present and the rate string resource otherwise, and a stub
 * layout stands in for the default views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Currency;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Trend;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;

public final class RatesOfExchangeWidgetBuilder extends BlockCardWidget {
	
    protected RatesOfExchangeWidgetBuilder(Context context) {
        super(RatesOfExchangeCard.class, context);
    }

    @Override
    protected final RemoteViews createCardViews(Card card, String requestId) {
        RatesOfExchangeCard ratesOfExchangeCard = (RatesOfExchangeCard) card;
        RateOfExchangeBlock firstBlock = null;
        RateOfExchangeBlock secondBlock = null;
        // Copies the rates into a new list. A card with no rates fills neither slot, one rate
        // fills only the first, and rates beyond the second are ignored.
        List<RateOfExchangeBlock> items = new ArrayList(ratesOfExchangeCard.getRates().getItems());
        switch (items.size()) {
            case 0:
                break;
            case 1:
                firstBlock = items.get(0);
                break;
            default:
                firstBlock = items.get(0);
                secondBlock = items.get(1);
                break;
        }
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.widget_rates);
        fillRate(rv, firstBlock, R.id.first_currency, R.id.first_trend);
        fillRate(rv, secondBlock, R.id.second_currency, R.id.second_trend);
        // Each slot gets its own intent with its position, 0 or 1, even when its block is null.
        rv.setOnClickPendingIntent(R.id.first_block, blockIntent(firstBlock, requestId, 0));
        rv.setOnClickPendingIntent(R.id.second_block, blockIntent(secondBlock, requestId, 1));
        return rv;
    }

    private void fillRate(RemoteViews rv, RateOfExchangeBlock block, int labelId, int trendId) {
        // A null block leaves the slot's label, trend icon and padding as the layout defines them.
        if (block != null) {
            Context context = this.context;
            CharSequence rate = formatRate(context, block);
            String curCode = "";
            RateOfExchangeBlock$Currency currency = block.getCurrency();
            if (currency != null) {
                // Seven currencies map to a symbol; a null or other currency leaves the symbol
                // empty, so the label starts with a space before the rate.
                switch (currency) {
                    case USD:
                        curCode = "$";
                        break;
                    case EUR:
                        curCode = "€";
                        break;
                    case RUR:
                        curCode = "₽";
                        break;
                    case UAH:
                        curCode = "₴";
                        break;
                    case BYR:
                        curCode = "Br";
                        break;
                    case KZT:
                        curCode = "₸";
                        break;
                    case TRY:
                        curCode = "₺";
                        break;
                }
            }
            RateOfExchangeBlock$Trend trend = block.getTrend();
            SpannableStringBuilder label = new SpannableStringBuilder();
            label.append(curCode);
            // Only the currency symbol is bold; with SPAN_EXCLUSIVE_EXCLUSIVE the text
            // appended later does not pick up the bold style.
            label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.append(" ").append(rate);
            rv.setTextViewText(labelId, label);
            // -1 marks no trend icon; only UPWARD and DOWNWARD set one.
            int iconResId = -1;
            if (trend != null) {
                switch (trend) {
                    case UPWARD:
                        iconResId = R.drawable.widget_rate_trend_up;
                        break;
                    case DOWNWARD:
                        iconResId = R.drawable.widget_rate_trend_down;
                        break;
                }
            }
            if (iconResId == -1) {
                // Any other or missing trend hides the arrow and skips the padding step.
                rv.setViewVisibility(trendId, View.GONE);
                return;
            }
            rv.setViewVisibility(trendId, View.VISIBLE);
            rv.setImageViewResource(trendId, iconResId);
            // RemoteViews.setViewPadding needs API level 16 (Jelly Bean); on older releases the
            // arrow keeps its layout padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int padding = 0;
                if (trend != null) {
                    switch (trend) {
                        case UPWARD:
                            padding = context.getResources().getDimensionPixelSize(R.dimen.widget_rates_padding_first);
                            break;
                        case DOWNWARD:
                            padding = context.getResources().getDimensionPixelSize(R.dimen.widget_rates_padding_second);
                            break;
                    }
                }
                // Only the top padding is set, using a different dimension for up and down arrows.
                rv.setViewPadding(trendId, 0, padding, 0, 0);
            }
        }
    }

    public static String formatRate(Context context, RateOfExchangeBlock block) {
        int i = 0;
        String fmt = block.getFormat();
        if (fmt != null) {
            // First char is the decimal separator, the rest is the number of fraction digits
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // An empty format string makes charAt throw, and a non-numeric remainder makes
            // parseInt throw NumberFormatException.
            symbols.setDecimalSeparator(fmt.charAt(0));
            int digitsCnt = Integer.parseInt(fmt.substring(1));
            StringBuilder pattern = new StringBuilder("0");
            // Zero digits gives the pattern 0, so the value is rounded to a whole number with no
            // separator.
            if (digitsCnt != 0) {
                pattern.append('.');
                while (i < digitsCnt) {
                    pattern.append('0');
                    i++;
                }
            }
            // Example: the format ,2 builds pattern 0.00 with a comma separator, so a value of 1.5
            // prints as 1,50. Other symbols, such as the minus sign, come from the default locale.
            NumberFormat format = new DecimalFormat(pattern.toString(), symbols);
            // The value is narrowed to float before formatting, so digits beyond float precision
            // are lost.
            return format.format((double) block.getValue().floatValue());
        }
        // Without a format, the string resource formats the value as a Float.
        return context.getString(R.string.widget_rate_format, Float.valueOf(block.getValue().floatValue()));
    }

    @Override
    protected final RemoteViews createDefaultViews() {
        return new RemoteViews(this.context.getPackageName(), R.layout.widget_rates_stub);
    }

    @Override
    protected final WidgetCardType getCardType() {
        return WidgetCardType.RATESOFEXCHANGE;
    }
}
