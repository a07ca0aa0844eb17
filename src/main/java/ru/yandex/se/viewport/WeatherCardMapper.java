/*
 * Converts a weather card to and from JSON through four nested blocks: two list blocks, "images"
 * and "forecasts", a temperature block and a weather-condition block. Each is resolved or written
 * through JsonRegistry by key and block class. read gathers all four before the constructor, since
 * the card takes them as arguments, then applies the shared block attributes. write emits the same
 * keys and ends with the attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock;
import ru.yandex.se.viewport.cards.WeatherCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class WeatherCardMapper implements JsonNodeMapper<WeatherCard>
{
    public static final String TYPE = "ru.yandex.se.viewport.cards.WeatherCard";

    @Override
    public WeatherCard read(final JsonNode node) throws JsonMappingException
    {
        final ListBlock images = JsonRegistry.readField(node, "images", ListBlock.class);

        final TemperatureBlock temperature = JsonRegistry.readField(node, "temperature", TemperatureBlock.class);

        final WeatherConditionBlock weatherCondition = JsonRegistry.readField(node, "weatherCondition", WeatherConditionBlock.class);

        final ListBlock forecasts = JsonRegistry.readField(node, "forecasts", ListBlock.class);

        // images and forecasts are both ListBlocks, so the constructor's first and last arguments
        // could be swapped without a compile error.
        WeatherCard card = new WeatherCard(images, temperature, weatherCondition, forecasts);

        BlockJsonMapper.readBlockAttributes(card, node);

        return card;
    }

    @Override
    public void write(final WeatherCard card, final ObjectNode node) throws JsonMappingException
    {
        JsonRegistry.writeField(node, "images", card.getImages());

        JsonRegistry.writeField(node, "temperature", card.getTemperature());

        JsonRegistry.writeField(node, "weatherCondition", card.getWeatherCondition());

        JsonRegistry.writeField(node, "forecasts", card.getForecasts());

        BlockJsonMapper.writeBlockAttributes(node, card);
    }

}
