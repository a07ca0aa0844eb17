/*
 * Models a weather card as fixed cells: a title, the current temperature, an alert, text lines,
 * two forecast lists and colour, cloudiness and precipitation values. The constructor stores each
 * value once in a final field, and the getters hand the same objects back to WeatherCard2Mapper
 * when it writes the card. getParts feeds the card's contents to the Card base class as a list,
 * with single cells and lists wrapped differently. createMockedCard builds a filled-in instance
 * for use without real input.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.BooleanCell;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;

public class WeatherCard2 extends Card {

    private final TitleBlock mTitle;
    private final QuantityCell mTemperature;
    private final TextCell mAlert;
    /**
     * Held by reference, not copied: the list given to the constructor is the one getLines returns
     * and getParts wraps, so later changes by the caller show up in both.
     */
    private final List<TextCell> mLines;
    /**
     * Forecast entries for the current day; in the mock card these carry a day temperature and a
     * null night temperature.
     */
    private final List<WeatherForecastBlock2> mTodayForecast;
    /**
     * Forecast entries for following days; in the mock card each carries both temperatures, for
     * example 0 and -5 for the first entry.
     */
    private final List<WeatherForecastBlock2> mFutureForecast;
    private final TextCell mBackgroundColor;
    private final TextCell mTextPrimaryColor;
    private final TextCell mTextSecondaryColor;
    private final QuantityCell mCloudinessFactor;
    private final BooleanCell mIsRain;
    private final BooleanCell mIsSnow;
    private final QuantityCell mPrecipitationFactor;
    private final BooleanCell mIsThunderstorm;

    /**
     * Stores every argument as given, with no null checks or defensive copies, so a null argument
     * reaches the matching getter and getParts unchanged.
     */
    public WeatherCard2(final TitleBlock title,
                        final QuantityCell temperature,
                        final TextCell alert,
                        final List<TextCell> lines,
                        final List<WeatherForecastBlock2> todayForecast,
                        final List<WeatherForecastBlock2> futureForecast,
                        final TextCell backgroundColor,
                        final TextCell textPrimaryColor,
                        final TextCell textSecondaryColor,
                        final QuantityCell cloudinessFactor,
                        final BooleanCell isRain,
                        final BooleanCell isSnow,
                        final QuantityCell precipitationFactor,
                        final BooleanCell isThunderstorm) {
        mTitle = title;
        mTemperature = temperature;
        mAlert = alert;
        mLines = lines;
        mTodayForecast = todayForecast;
        mFutureForecast = futureForecast;
        mBackgroundColor = backgroundColor;
        mTextPrimaryColor = textPrimaryColor;
        mTextSecondaryColor = textSecondaryColor;
        mCloudinessFactor = cloudinessFactor;
        mIsRain = isRain;
        mIsSnow = isSnow;
        mPrecipitationFactor = precipitationFactor;
        mIsThunderstorm = isThunderstorm;
    }

    /**
     * Returns a card filled with constant sample data, so the card can be built and shown without
     * parsing input.
     */
    public static WeatherCard2 createMockedCard() {
        // Three today entries pass null as the fourth argument, while four future entries pass a
        // second QuantityCell; the Arrays.asList results are fixed-size, so adding to these lists
        // later throws UnsupportedOperationException.
        final WeatherCard2 weatherCard = new WeatherCard2(
                new TitleBlock(TextCell.fromString("Погода")),
                new QuantityCell(-17, null),
                TextCell.fromString("Ожидается сильный ветер!"),
                Arrays.asList(
                        TextCell.fromString("Ветер: 10 м/с"),
                        TextCell.fromString("Влажность: 80%"),
                        TextCell.fromString("Давление: 747 мм")),
                Arrays.asList(
                        new WeatherForecastBlock2(TextCell.fromString("Утро"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(-5, null), null),
                        new WeatherForecastBlock2(TextCell.fromString("День"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(-3, null), null),
                        new WeatherForecastBlock2(TextCell.fromString("Вечер"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(-4, null), null)),
                Arrays.asList(
                        new WeatherForecastBlock2(TextCell.fromString("20 Янв"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(0, null), new QuantityCell(-5, null)),
                        new WeatherForecastBlock2(TextCell.fromString("21 Янв"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(5, null), new QuantityCell(0, null)),
                        new WeatherForecastBlock2(TextCell.fromString("22 Янв"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(10, null), new QuantityCell(5, null)),
                        new WeatherForecastBlock2(TextCell.fromString("23 Янв"),
                                new ImageCell2("https://d30y9cdsu7xlg0.cloudfront.net/png/64-200.png"), new QuantityCell(15, null), new QuantityCell(10, null))),
                TextCell.fromString("#5FC4FA"),
                TextCell.fromString("#000000"),
                TextCell.fromString("#66000000"),
                QuantityCell.fromNumber(1.0),
                BooleanCell.fromString("true"),
                BooleanCell.fromString("false"),
                QuantityCell.fromNumber(1.0),
                BooleanCell.fromString("true"));
        // Meta entries are added after construction because the constructor takes no meta values;
        // they go into whatever getMeta returns for this card.
        weatherCard.getMeta().add(new Meta("ttl", "999999999"));
        weatherCard.getMeta().add(new Meta("ttv", "999999999"));
        return weatherCard;
    }

    /**
     * Builds a new list on each call in a fixed order: title, temperature, alert, the three lists,
     * then the colour and factor cells. Reordering these adds changes the order consumers see.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        final List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(mTitle));
        parts.add(OneOrMany.one(mTemperature));
        parts.add(OneOrMany.one(mAlert));
        // List fields go through OneOrMany.many and single cells through OneOrMany.one, which
        // keeps a list as one entry instead of splitting it into separate parts.
        parts.add(OneOrMany.many(mLines));
        parts.add(OneOrMany.many(mTodayForecast));
        parts.add(OneOrMany.many(mFutureForecast));
        parts.add(OneOrMany.one(mBackgroundColor));
        parts.add(OneOrMany.one(mTextPrimaryColor));
        parts.add(OneOrMany.one(mTextSecondaryColor));
        parts.add(OneOrMany.one(mCloudinessFactor));
        parts.add(OneOrMany.one(mIsThunderstorm));
        // The returned ArrayList is fresh, so a caller that edits it does not change the card's
        // fields.
        return parts;
    }

    public TitleBlock getTitle() {
        return mTitle;
    }

    public QuantityCell getTemperature() {
        return mTemperature;
    }

    public TextCell getAlert() {
        return mAlert;
    }

    public List<TextCell> getLines() {
        return mLines;
    }

    public List<WeatherForecastBlock2> getTodayForecast() {
        return mTodayForecast;
    }

    public List<WeatherForecastBlock2> getFutureForecast() {
        return mFutureForecast;
    }

    public TextCell getBackgroundColor() {
        return mBackgroundColor;
    }

    public TextCell getTextPrimaryColor() {
        return mTextPrimaryColor;
    }

    public TextCell getTextSecondaryColor() {
        return mTextSecondaryColor;
    }

    public QuantityCell getCloudinessFactor() {
        return mCloudinessFactor;
    }

    public BooleanCell getIsRain() {
        return mIsRain;
    }

    public BooleanCell getIsSnow() {
        return mIsSnow;
    }

    public QuantityCell getPrecipitationFactor() {
        return mPrecipitationFactor;
    }

    public BooleanCell getIsThunderstorm() {
        return mIsThunderstorm;
    }

    /**
     * Uses the "WeatherCard(" prefix and lists fields by their property names, for debugging
     * output.
     */
    @Override
    public String toString() {
        return "WeatherCard(" +
                "title=" + mTitle +
                ", temperature=" + mTemperature +
                ", alert=" + mAlert +
                ", lines=" + mLines +
                ", todayForecast=" + mTodayForecast +
                ", futureForecast=" + mFutureForecast +
                ", textPrimaryColor=" + mTextPrimaryColor +
                ", textSecondaryColor=" + mTextSecondaryColor +
                ", cloudinessFactor=" + mCloudinessFactor +
                ", isRain=" + mIsRain +
                ", isSnow=" + mIsSnow +
                ", precipitationFactor=" + mPrecipitationFactor +
                ", isThunderstorm=" + mIsThunderstorm +
                ')';
    }
}
