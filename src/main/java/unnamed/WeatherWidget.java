/*
 * Renders the weather card into a widget as a list of four items: the current temperature first,
 * then three forecast slots. createCardViews builds the current item and fillForecastViews builds
 * the rest. Both use createItemViews, which, like the image size, picks its 2x1 or 2x2 variant
 * from the inherited narrow flag. Every item click goes through blockIntent with the temperature
 * block and the item's index, 0 for the current item and 1 to 3 for forecasts.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock;
import ru.yandex.se.viewport.cards.WeatherCard;

public final class WeatherWidget extends BlockCardWidget {
    @Override
    protected final RemoteViews createCardViews(Card card, String str) {
        WeatherCard weatherCard = (WeatherCard) card;
        Context context = this.context;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_card);
        TemperatureBlock temperatureBlock = weatherCard.getTemperature();
        ListBlock<ImageBlock> images = weatherCard.getImages();
        // The current-weather item uses the same item layout as the forecast slots.
        RemoteViews createItemViews = createItemViews();
        // Only the largest available image is used for the current weather; with none, the image
        // view is hidden.
        ImageBlock largestImage = largestImage(images);
        if (largestImage != null) {
            setImage(createItemViews, R.id.image, largestImage, getImageLayoutId(), false);
            createItemViews.setViewVisibility(R.id.image, View.VISIBLE);
        } else {
            createItemViews.setViewVisibility(R.id.image, View.GONE);
        }
        createItemViews.setTextViewText(R.id.temperature, formatTemperature(temperatureBlock.getTemperature()));
        createItemViews.setTextViewText(R.id.description, this.context.getString(R.string.widget_weather_current_weather));
        createItemViews.setOnClickPendingIntent(R.id.container, blockIntent(temperatureBlock, str, 0));
        remoteViews.addView(R.id.items, createItemViews);
        // Forecasts are added after the current item, so they follow it in the items container.
        fillForecastViews(remoteViews, weatherCard.getForecasts(), temperatureBlock, str);
        return remoteViews;
    }

    protected WeatherWidget(Context context) {
        super(WeatherCard.class, context);
    }

    /**
     * Returns a dimension resource for the image size, which is passed on to setImage.
     */
    private int getImageLayoutId() {
        return !narrow ? R.dimen.widget_weather_image_size_2x2 : R.dimen.widget_weather_image_size_2x1;
    }

    private void fillForecastViews(RemoteViews remoteViews, ListBlock<WeatherForecastBlock> listBlock, Block block, String str) {
        int i;
        // Null or empty forecasts skip the loop and leave all three slots to the padding below.
        if (listBlock != null && CollectionUtils.isNotEmpty(listBlock.getItems())) {
            int i2 = 0;
            for (WeatherForecastBlock weatherForecastBlock : listBlock.getItems()) {
                // After three items the rest are skipped, so five forecasts fill three slots and
                // drop two, while one forecast leaves two slots for padding.
                if (i2 != 3) {
                    RemoteViews createItemViews = createItemViews();
                    ImageBlock img = weatherForecastBlock.getImg();
                    if (img != null) {
                        setImage(createItemViews, R.id.image, img, getImageLayoutId(), false);
                        createItemViews.setViewVisibility(R.id.image, View.VISIBLE);
                    } else {
                        createItemViews.setViewVisibility(R.id.image, View.GONE);
                    }
                    createItemViews.setTextViewText(R.id.description, weatherForecastBlock.getPeriodDescription());
                    createItemViews.setTextViewText(R.id.temperature, formatTemperature(weatherForecastBlock.getTemperature()));
                    // Every forecast click uses the current temperature block; only the index
                    // after it tells the items apart.
                    createItemViews.setOnClickPendingIntent(R.id.container, blockIntent(block, str, i2 + 1));
                    remoteViews.addView(R.id.items, createItemViews);
                    i = i2 + 1;
                } else {
                    i = i2;
                }
                i2 = i;
            }
            i = i2;
        } else {
            i = 0;
        }
        // pad with empty items up to three forecast slots
        while (i < 3) {
            remoteViews.addView(R.id.items, createItemViews());
            i++;
        }
    }

    private RemoteViews createItemViews() {
        return new RemoteViews(this.context.getPackageName(), !narrow ? R.layout.widget_weather_item_2x2 : R.layout.widget_weather_item_2x1);
    }

    private String formatTemperature(int i) {
        // The localized degree string is used as a format pattern with the temperature as its only
        // argument.
        return String.format(this.context.getString(R.string.my_plural_degree), new Object[]{Integer.valueOf(i)});
    }

    protected final int getTitleRes() {
        return 2;
    }

    @Override
    protected final WidgetCardType getCardType() {
        return WidgetCardType.WEATHER;
    }
}
