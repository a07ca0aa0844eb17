/*
 * Converts one forecast block into display values: the time lower-cased in the default locale, the
 * icon URL, a signed temperature string with a degree sign, and an optional background color
 * drawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import java.util.Locale;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock;

public final class WeatherForecastItem {

    public WeatherForecastItem(final WeatherForecastBlock block) {
        this.action = block;
        final String time = GeoIdParser.getText(block.getTime());
        this.time = time == null ? null : time.toLowerCase(Locale.getDefault());
        this.icon = GeoIdParser.getUrl(block.getIcon());
        final Number temp = block.getTemperature().getValue();
        if (temp == null) {
            this.temperature = null;
        } else {
            final int value = temp.intValue();
            // Positive values get a plus sign, negative ones keep their minus, and zero has none.
            // intValue truncates fractions toward zero, so 12.7 gives "+12°", -3.9 gives "-3°" and
            // 0 gives "0°".
            this.temperature = (value > 0 ? "+" : "") + value + "\u00B0";
        }
        final Integer color = block == null ? null : GeoIdParser.getInteger(block.getBgColor());
        this.background = color == null ? null : new ColorDrawable(color);
    }

    final Actionable action;
    final String time;
    final String icon;
    final String temperature;
    final ColorDrawable background;
}
