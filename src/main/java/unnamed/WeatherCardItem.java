/*
 * Converts a WeatherCard2 into ready-to-bind values once, at construction: text, signed
 * temperatures, forecast rows, a gradient background, darkness and weather factors. An absent cell
 * gives a null field; lines and forecasts become empty lists instead. isActive reports whether
 * enough is present to show the card.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.WeatherCard2;

public final class WeatherCardItem extends CardItemImpl<WeatherCard2> {
    final Drawable background;
    final String title;
    final String temperature;
    final String alert;
    final List<String> lines;
    final List<ForecastDayData> todayForecast;
    final List<ForecastDayData> futureForecast;
    /**
     * True when the background colour's HSV value is below 0.4; false when there is no background
     * colour.
     */
    final boolean isDark;
    final Integer textPrimaryColor;
    final Integer textSecondaryColor;
    /**
     * Null when the card lacks the value. The holder treats a null factor as 0 and a null flag as
     * false.
     */
    final Float cloudiness;
    final Boolean isRain;
    final Boolean isSnow;
    final Float precipitation;
    final Boolean isThunderstorm;


    public WeatherCardItem(final WeatherCard2 card) {
        super(card);
        title = GeoIdParser.getTitleText(card.getTitle());
        temperature = formatQuantity(card.getTemperature());
        alert = GeoIdParser.getText(card.getAlert());
        final List<TextCell> lines = card.getLines();
        // Null lines give an empty list and null cells are skipped, so the holder can index the
        // list without null checks.
        if (lines == null) {
            this.lines = new ArrayList<>();
        } else {
            this.lines = new ArrayList<>(lines.size());
            for (final TextCell textCell : lines) {
                if (textCell != null) {
                    this.lines.add(GeoIdParser.getText(textCell));
                }
            }
        }
        todayForecast = ForecastDayData.fromBlocks(card.getTodayForecast());
        futureForecast = ForecastDayData.fromBlocks(card.getFutureForecast());
        final Integer backgroundColor = GeoIdParser.getInteger(card.getBackgroundColor());
        if (backgroundColor == null) {
            background = null;
            isDark = false;
        } else {
            final float[] hsv = new float[3];
            Color.colorToHSV(backgroundColor, hsv);
            // Pure black has value 0 and counts as dark. Grey 0x808080 has value ≈ 0.5 and counts
            // as light.
            isDark = hsv[2] < .4f;
            // The gradient runs from the colour itself at the top to the same RGB with a fixed,
            // lower alpha at the bottom; the alpha depends on darkness.
            final int end = Color.argb(
                    WeatherMathUtils.toAlpha(isDark ? .7f : .4f),
                    Color.red(backgroundColor),
                    Color.green(backgroundColor),
                    Color.blue(backgroundColor)
            );
            background = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{backgroundColor, end}
            );
        }
        textPrimaryColor = GeoIdParser.getInteger(card.getTextPrimaryColor());
        textSecondaryColor = GeoIdParser.getInteger(card.getTextSecondaryColor());
        final Number cloudinessNumber = GeoIdParser.getQuantity(card.getCloudinessFactor());
        cloudiness = cloudinessNumber == null ? null : cloudinessNumber.floatValue();
        isRain = GeoIdParser.getBoolean(card.getIsRain());
        isSnow = GeoIdParser.getBoolean(card.getIsSnow());
        final Number precipitationNumber = GeoIdParser.getQuantity(card.getPrecipitationFactor());
        precipitation = precipitationNumber == null ? null : precipitationNumber.floatValue();
        isThunderstorm = GeoIdParser.getBoolean(card.getIsThunderstorm());
    }

    /**
     * Truncates to int and prefixes + for positive values and U+2212 minus for negative ones; zero
     * gets no sign. 4.7 gives +4 and -3.2 gives −3. A null cell or value gives null.
     */
    static String formatQuantity(final QuantityCell quantity) {
        if (quantity != null) {
            final Number value = quantity.getValue();
            if (value != null) {
                final int intValue = value.intValue();
                final String stringValue = Integer.toString(Math.abs(intValue));
                final StringBuilder builder = new StringBuilder(stringValue.length() + 1);
                if (intValue > 0) {
                    builder.append('+');
                } else if (intValue < 0) {
                    builder.append('\u2212');
                }
                builder.append(stringValue);
                return builder.toString();
            }
        }
        return null;
    }

    @Override
    public boolean isActive() {
        // Requires a title, a temperature, at least one forecast list that CollectionUtils does
        // not report empty, a background, and both text colours.
        return (
                !TextUtils.isEmpty(title)
                        && !TextUtils.isEmpty(temperature)
                        && (!CollectionUtils.isEmpty(todayForecast) || !CollectionUtils.isEmpty(futureForecast))
                        && background != null
                        && textPrimaryColor != null
                        && textSecondaryColor != null
        );
    }

    @Override
    public List<RequestBuilder> getItems(ImageLoader imageLoader) {
        return null;
    }
}
