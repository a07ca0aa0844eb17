/*
 * Turns forecast blocks into the display strings for one row each.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock2;

public final class ForecastDayData {
    final String title;
    final String icon;
    final String temperature;
    final String nightTemperature;

    /**
     * Null input gives an empty list. Null blocks are skipped, so the result can be shorter than
     * the input.
     */
    public static List<ForecastDayData> fromBlocks(final List<WeatherForecastBlock2> forecastBlock2s) {
        if (forecastBlock2s == null) {
            return new ArrayList<>();
        }
        final List<ForecastDayData> result = new ArrayList<>(forecastBlock2s.size());
        for (final WeatherForecastBlock2 forecastBlock2 : forecastBlock2s) {
            if (forecastBlock2 != null) {
                result.add(new ForecastDayData(forecastBlock2));
            }
        }
        return result;
    }

    private ForecastDayData(final WeatherForecastBlock2 block) {
        title = GeoIdParser.getText(block.getTitle());
        icon = GeoIdParser.getUrl(block.getIcon());
        // Signed strings such as +5 or −3, or null when the quantity or its value is absent.
        temperature = WeatherCardItem.formatQuantity(block.getTemperature());
        nightTemperature = WeatherCardItem.formatQuantity(block.getNightTemperature());
    }
}
