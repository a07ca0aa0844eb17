/*
 * Extracts a weather card's title and exactly four forecast entries. The constructor keeps the
 * first four blocks that have both a time and a temperature, and empties the list if fewer
 * qualify. The card is therefore active only with a non-empty title and a full set of four.
 * WeatherCardHolder reads the fields and getForecast.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.TitleBlock;
import ru.yandex.viewport.mordav3.pojo.WeatherCard;
import ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock;

public final class WeatherCardData extends CardItemImpl<WeatherCard> {

    public WeatherCardData(final WeatherCard card) {
        super(card);
        //noinspection ConstantConditions
        this.title = card.getTitle();
        this.titleText = GeoIdParser.getTitleText(this.title);
        final List<WeatherForecastItem> items = new ArrayList<>();
        final List<WeatherForecastBlock> blocks = card.getWeatherForecasts();
        if (blocks != null) {
            for (final WeatherForecastBlock block : blocks) {
                if (block == null) {
                    continue;
                }
                final WeatherForecastItem pair = new WeatherForecastItem(block);
                if (!TextUtils.isEmpty(pair.time) && !TextUtils.isEmpty(pair.temperature)) {
                    items.add(pair);
                    // Stops at four even when more valid blocks follow. Six valid blocks keep the
                    // first four, and three valid blocks end up as an empty list.
                    if (items.size() == 4) {
                        break;
                    }
                }
            }
        }
        if (items.size() != 4) {
            items.clear();
        }
        this.forecasts = Collections.unmodifiableList(items);
    }

    public WeatherForecastItem getForecast(final int index) {
        // Throws for an index outside 0 to 3 when the list is full, and for any index when it is
        // empty.
        return forecasts.get(index);
    }

    @Override
    public boolean isActive() {
        return !TextUtils.isEmpty(titleText) && !CollectionUtils.isEmpty(forecasts);
    }

    @Override
    public List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        // Neither this method nor getExtraItems supplies image requests; both return null.
        return null;
    }

    @Override
    public List<RequestBuilder> getExtraItems(final ImageLoader imageLoader) {
        return null;
    }

    final TitleBlock title;
    final String titleText;
    final List<WeatherForecastItem> forecasts;
}
