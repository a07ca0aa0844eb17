/*
 * Maps Java classes and their "@type" wire names to mappers, and turns objects into Jackson trees
 * and back. A static initializer fills one shared ParserRegistry before any call can run, and the
 * code here only reads it after that. serialize writes an "@type" field and then lets the mapper
 * fill in the rest. deserialize reads that field back when the target is Object or a Block type,
 * and otherwise finds the mapper by the target class. The field and list helpers wrap both
 * directions for one field or one array field, so nested values recurse through the same registry.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.se.viewport.AddressBlockMapper;
import ru.yandex.se.viewport.AfishaEventBlockMapper;
import ru.yandex.se.viewport.ApplicationCategoryBlockMapper;
import ru.yandex.se.viewport.ApplicationPackageBlockMapper;
import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.CinemaCardMapper;
import ru.yandex.se.viewport.CountryBlockMapper;
import ru.yandex.se.viewport.DateBlockMapper;
import ru.yandex.se.viewport.DurationBlockMapper;
import ru.yandex.se.viewport.FileSizeBlockMapper;
import ru.yandex.se.viewport.FootballCardMapper;
import ru.yandex.se.viewport.GameProgressBlockMapper;
import ru.yandex.se.viewport.GameScoreBlockMapper;
import ru.yandex.se.viewport.GameStatusBlockMapper;
import ru.yandex.se.viewport.GenresBlockMapper;
import ru.yandex.se.viewport.ImageBlockMapper;
import ru.yandex.se.viewport.InstalledApplicationCardMapper;
import ru.yandex.se.viewport.LinkBlockMapper;
import ru.yandex.se.viewport.ListBlockMapper;
import ru.yandex.se.viewport.MapBlockMapper;
import ru.yandex.se.viewport.MapCardMapper;
import ru.yandex.se.viewport.MovieCardMapper;
import ru.yandex.se.viewport.MoviePremiereCardMapper;
import ru.yandex.se.viewport.NewsCardMapper;
import ru.yandex.se.viewport.OfficialWebsiteBlockMapper;
import ru.yandex.se.viewport.PhoneBlockMapper;
import ru.yandex.se.viewport.PhonesBlockMapper;
import ru.yandex.se.viewport.Point;
import ru.yandex.se.viewport.PointMapper;
import ru.yandex.se.viewport.PriceBlockMapper;
import ru.yandex.se.viewport.RateOfExchangeBlockMapper;
import ru.yandex.se.viewport.RatesOfExchangeCardMapper;
import ru.yandex.se.viewport.RatingBlockMapper;
import ru.yandex.se.viewport.RecommendationReasonBlockMapper;
import ru.yandex.se.viewport.RecommendationSourceBlockMapper;
import ru.yandex.se.viewport.RecommendedApplicationCardMapper;
import ru.yandex.se.viewport.ScheduleBlockMapper;
import ru.yandex.se.viewport.ScheduleCardMapper;
import ru.yandex.se.viewport.TagBlockMapper;
import ru.yandex.se.viewport.TemperatureBlockMapper;
import ru.yandex.se.viewport.TextBlockMapper;
import ru.yandex.se.viewport.TimeBlockMapper;
import ru.yandex.se.viewport.TitleBlockMapper;
import ru.yandex.se.viewport.TrafficJamBlockMapper;
import ru.yandex.se.viewport.TrafficJamCardMapper;
import ru.yandex.se.viewport.VideoBlockMapper;
import ru.yandex.se.viewport.WeatherCardMapper;
import ru.yandex.se.viewport.WeatherConditionBlockMapper;
import ru.yandex.se.viewport.WeatherForecastBlockMapper;
import ru.yandex.se.viewport.blocks.AddressBlock;
import ru.yandex.se.viewport.blocks.AfishaEventBlock;
import ru.yandex.se.viewport.blocks.ApplicationCategoryBlock;
import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;
import ru.yandex.se.viewport.blocks.CountryBlock;
import ru.yandex.se.viewport.blocks.DateBlock;
import ru.yandex.se.viewport.blocks.DurationBlock;
import ru.yandex.se.viewport.blocks.FileSizeBlock;
import ru.yandex.se.viewport.blocks.GameProgressBlock;
import ru.yandex.se.viewport.blocks.GameScoreBlock;
import ru.yandex.se.viewport.blocks.GameStatusBlock;
import ru.yandex.se.viewport.blocks.GenresBlock;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.LinkBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.MapBlock;
import ru.yandex.se.viewport.blocks.OfficialWebsiteBlock;
import ru.yandex.se.viewport.blocks.PhoneBlock;
import ru.yandex.se.viewport.blocks.PhonesBlock;
import ru.yandex.se.viewport.blocks.PriceBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.RatingBlock;
import ru.yandex.se.viewport.blocks.RecommendationReasonBlock;
import ru.yandex.se.viewport.blocks.RecommendationSourceBlock;
import ru.yandex.se.viewport.blocks.ScheduleBlock;
import ru.yandex.se.viewport.blocks.TagBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;
import ru.yandex.se.viewport.blocks.TitleBlock;
import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.blocks.VideoBlock;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock;
import ru.yandex.se.viewport.cards.CinemaCard;
import ru.yandex.se.viewport.cards.FootballCard;
import ru.yandex.se.viewport.cards.InstalledApplicationCard;
import ru.yandex.se.viewport.cards.MapCard;
import ru.yandex.se.viewport.cards.MovieCard;
import ru.yandex.se.viewport.cards.MoviePremiereCard;
import ru.yandex.se.viewport.cards.NewsCard;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;
import ru.yandex.se.viewport.cards.RecommendedApplicationCard;
import ru.yandex.se.viewport.cards.ScheduleCard;
import ru.yandex.se.viewport.cards.TrafficJamCard;
import ru.yandex.se.viewport.cards.WeatherCard;

/**
 * All members are static, and the only state they share is the registry field below.
 */
public final class JsonRegistry {
    /**
     * Filled once by the static initializer below; every read and write depends on it.
     */
    private static final ParserRegistry registry = new ParserRegistry();

    /**
     * Turns a tree into an instance of clazz. A missing or JSON-null node yields null, not an
     * exception.
     */
    static <T> T deserialize(JsonNode node, Class<T> clazz) throws JsonMappingException {
        // This check runs before any lookup, so a null nested field never needs an "@type".
        if (node == null || node.isNull()) {
            return null;
        }
        // An Object or Block target can't name a concrete mapper, so the "@type" string picks it;
        // a concrete class is looked up directly and "@type" is ignored.
        ParserRegistration entry = null;
        // polymorphic targets are resolved by the "@type" field, everything else by class
        if (Object.class.equals(clazz) || Block.class.isAssignableFrom(clazz)) {
            // A Block target needs "@type" to be present; without it the read fails with a
            // JsonMappingException.
            String typeName = JsonNodeUtils.getStringField(node, "@type");
            // For example, a node whose "@type" is the TextBlock wire name, read with
            // Object.class, reaches TextBlockMapper through the name index.
            if (typeName == null) {
                throw new JsonMappingException("@type field is missing");
            }
            // The name must match a registered type name exactly, for example
            // "ru.yandex.se.viewport.blocks.TextBlock".
            entry = registry.findByName(typeName);
            if (entry == null) {
                throw new JsonMappingException("Reader for " + typeName + " is not registered");
            }
        } else {
            // The lookup goes by the exact class, so a subclass of a registered class is not found
            // here.
            entry = registry.findByType(clazz);
            // Any unregistered class ends here, String included, which is why readList reads
            // strings on a path of its own.
            if (entry == null) {
                throw new JsonMappingException("Reader for " + clazz + " is not registered");
            }
        }

        // The cast is unchecked. If "@type" names a type that isn't a subtype of clazz, the
        // failure shows up later at the caller, not here.
        return (T) entry.parser.read(node);
    }

    static {
        // The capacity 47 equals the number of entries added below, so the list never needs to
        // grow.
        List<ParserRegistration> entries = new ArrayList<>(47);
        // Each entry ties a class, its wire name and its mapper. Names are fully qualified class
        // names, which keeps them unique.
        entries.add(new ParserRegistration(Point.class, "ru.yandex.se.viewport.Point", new PointMapper()));
        // Each mapper is created once here, and that one instance serves every later read and
        // write of its type.
        entries.add(new ParserRegistration(AddressBlock.class, "ru.yandex.se.viewport.blocks.AddressBlock", new AddressBlockMapper()));
        entries.add(new ParserRegistration(AfishaEventBlock.class, "ru.yandex.se.viewport.blocks.AfishaEventBlock", new AfishaEventBlockMapper()));
        entries.add(new ParserRegistration(ApplicationCategoryBlock.class, "ru.yandex.se.viewport.blocks.ApplicationCategoryBlock", new ApplicationCategoryBlockMapper()));
        entries.add(new ParserRegistration(ApplicationPackageBlock.class, "ru.yandex.se.viewport.blocks.ApplicationPackageBlock", new ApplicationPackageBlockMapper()));
        entries.add(new ParserRegistration(CountryBlock.class, "ru.yandex.se.viewport.blocks.CountryBlock", new CountryBlockMapper()));
        entries.add(new ParserRegistration(DateBlock.class, "ru.yandex.se.viewport.blocks.DateBlock", new DateBlockMapper()));
        entries.add(new ParserRegistration(DurationBlock.class, "ru.yandex.se.viewport.blocks.DurationBlock", new DurationBlockMapper()));
        entries.add(new ParserRegistration(FileSizeBlock.class, "ru.yandex.se.viewport.blocks.FileSizeBlock", new FileSizeBlockMapper()));
        entries.add(new ParserRegistration(GameProgressBlock.class, "ru.yandex.se.viewport.blocks.GameProgressBlock", new GameProgressBlockMapper()));
        entries.add(new ParserRegistration(GameScoreBlock.class, "ru.yandex.se.viewport.blocks.GameScoreBlock", new GameScoreBlockMapper()));
        entries.add(new ParserRegistration(GameStatusBlock.class, "ru.yandex.se.viewport.blocks.GameStatusBlock", new GameStatusBlockMapper()));
        entries.add(new ParserRegistration(GenresBlock.class, "ru.yandex.se.viewport.blocks.GenresBlock", new GenresBlockMapper()));
        entries.add(new ParserRegistration(ImageBlock.class, "ru.yandex.se.viewport.blocks.ImageBlock", new ImageBlockMapper()));
        entries.add(new ParserRegistration(LinkBlock.class, "ru.yandex.se.viewport.blocks.LinkBlock", new LinkBlockMapper()));
        entries.add(new ParserRegistration(ListBlock.class, "ru.yandex.se.viewport.blocks.ListBlock", new ListBlockMapper()));
        entries.add(new ParserRegistration(MapBlock.class, "ru.yandex.se.viewport.blocks.MapBlock", new MapBlockMapper()));
        entries.add(new ParserRegistration(OfficialWebsiteBlock.class, "ru.yandex.se.viewport.blocks.OfficialWebsiteBlock", new OfficialWebsiteBlockMapper()));
        entries.add(new ParserRegistration(PhoneBlock.class, "ru.yandex.se.viewport.blocks.PhoneBlock", new PhoneBlockMapper()));
        entries.add(new ParserRegistration(PhonesBlock.class, "ru.yandex.se.viewport.blocks.PhonesBlock", new PhonesBlockMapper()));
        entries.add(new ParserRegistration(PriceBlock.class, "ru.yandex.se.viewport.blocks.PriceBlock", new PriceBlockMapper()));
        entries.add(new ParserRegistration(RateOfExchangeBlock.class, "ru.yandex.se.viewport.blocks.RateOfExchangeBlock", new RateOfExchangeBlockMapper()));
        entries.add(new ParserRegistration(RatingBlock.class, "ru.yandex.se.viewport.blocks.RatingBlock", new RatingBlockMapper()));
        entries.add(new ParserRegistration(RecommendationReasonBlock.class, "ru.yandex.se.viewport.blocks.RecommendationReasonBlock", new RecommendationReasonBlockMapper()));
        entries.add(new ParserRegistration(RecommendationSourceBlock.class, "ru.yandex.se.viewport.blocks.RecommendationSourceBlock", new RecommendationSourceBlockMapper()));
        entries.add(new ParserRegistration(ScheduleBlock.class, "ru.yandex.se.viewport.blocks.ScheduleBlock", new ScheduleBlockMapper()));
        entries.add(new ParserRegistration(TagBlock.class, "ru.yandex.se.viewport.blocks.TagBlock", new TagBlockMapper()));
        entries.add(new ParserRegistration(TemperatureBlock.class, "ru.yandex.se.viewport.blocks.TemperatureBlock", new TemperatureBlockMapper()));
        entries.add(new ParserRegistration(TextBlock.class, "ru.yandex.se.viewport.blocks.TextBlock", new TextBlockMapper()));
        entries.add(new ParserRegistration(TimeBlock.class, "ru.yandex.se.viewport.blocks.TimeBlock", new TimeBlockMapper()));
        entries.add(new ParserRegistration(TitleBlock.class, "ru.yandex.se.viewport.blocks.TitleBlock", new TitleBlockMapper()));
        entries.add(new ParserRegistration(TrafficJamBlock.class, "ru.yandex.se.viewport.blocks.TrafficJamBlock", new TrafficJamBlockMapper()));
        entries.add(new ParserRegistration(VideoBlock.class, "ru.yandex.se.viewport.blocks.VideoBlock", new VideoBlockMapper()));
        entries.add(new ParserRegistration(WeatherConditionBlock.class, "ru.yandex.se.viewport.blocks.WeatherConditionBlock", new WeatherConditionBlockMapper()));
        entries.add(new ParserRegistration(WeatherForecastBlock.class, "ru.yandex.se.viewport.blocks.WeatherForecastBlock", new WeatherForecastBlockMapper()));
        entries.add(new ParserRegistration(CinemaCard.class, "ru.yandex.se.viewport.cards.CinemaCard", new CinemaCardMapper()));
        entries.add(new ParserRegistration(FootballCard.class, "ru.yandex.se.viewport.cards.FootballCard", new FootballCardMapper()));
        entries.add(new ParserRegistration(InstalledApplicationCard.class, "ru.yandex.se.viewport.cards.InstalledApplicationCard", new InstalledApplicationCardMapper()));
        entries.add(new ParserRegistration(MapCard.class, "ru.yandex.se.viewport.cards.MapCard", new MapCardMapper()));
        entries.add(new ParserRegistration(MovieCard.class, "ru.yandex.se.viewport.cards.MovieCard", new MovieCardMapper()));
        entries.add(new ParserRegistration(MoviePremiereCard.class, "ru.yandex.se.viewport.cards.MoviePremiereCard", new MoviePremiereCardMapper()));
        entries.add(new ParserRegistration(NewsCard.class, "ru.yandex.se.viewport.cards.NewsCard", new NewsCardMapper()));
        entries.add(new ParserRegistration(RatesOfExchangeCard.class, "ru.yandex.se.viewport.cards.RatesOfExchangeCard", new RatesOfExchangeCardMapper()));
        entries.add(new ParserRegistration(RecommendedApplicationCard.class, "ru.yandex.se.viewport.cards.RecommendedApplicationCard", new RecommendedApplicationCardMapper()));
        entries.add(new ParserRegistration(ScheduleCard.class, "ru.yandex.se.viewport.cards.ScheduleCard", new ScheduleCardMapper()));
        entries.add(new ParserRegistration(TrafficJamCard.class, "ru.yandex.se.viewport.cards.TrafficJamCard", new TrafficJamCardMapper()));
        // A new type needs one more entry in this list, with the capacity above raised to match.
        // Its name must equal the class's fully qualified name, because serialize writes that name
        // and deserialize has to find it again.
        entries.add(new ParserRegistration(WeatherCard.class, "ru.yandex.se.viewport.cards.WeatherCard", new WeatherCardMapper()));
        // Both indexes are filled from the same entry, so a name lookup and a class lookup return
        // the same mapper. A repeated name or class would silently replace the earlier entry.
        for (ParserRegistration entry : entries) {
            // The name index serves polymorphic reads; the class index serves serialize and reads
            // into a concrete class.
            registry.byName.put(entry.name, entry);
            registry.byType.put(entry.type, entry);
        }
        // The response wrapper is registered apart from the list. Its wire name differs from its
        // Java class name.
        registry.register(CardList.class, "ru.yandex.searchplugin.viewport.network.ViewportResponseData", new ViewportResponseCodec());
    }

    /**
     * A null gives a JSON null node instead of throwing, so writeList can put null elements into
     * the array.
     */
    public static JsonNode serialize(Object object) throws JsonMappingException {
        if (object == null) {
            return NullNode.getInstance();
        }
        // The lookup uses the runtime class, so only registered concrete classes can be written.
        Class clazz = object.getClass();
        ParserRegistration entry = registry.findByType(clazz);
        if (entry == null) {
            throw new JsonMappingException("Writer for " + clazz + " is not registered");
        }
        // The tree starts as an empty object, and "@type" goes in before the mapper runs, so it is
        // the first field in the output.
        JsonNode node = JsonNodeFactory.instance.objectNode();
        ((ObjectNode) node).put("@type", entry.name);
        // The mapper adds its fields to the node it is given and returns nothing, so this same
        // node is the result.
        entry.parser.write(object, (ObjectNode) node);
        return node;
    }


    /**
     * An absent field and a JSON-null field both read as null.
     */
    public static <T> T readField(JsonNode node, String field, Class<T> clazz) throws JsonMappingException {

        // The node itself must not be null, because get is called on it directly.
        return deserialize(node.get(field), clazz);
    }

    /**
     * Null objects are skipped, so the field is left out instead of being written as JSON null.
     */
    public static <T> void writeField(ObjectNode node, String field, T object) throws JsonMappingException {
        if (object != null) {
            // Only registered types can pass through here. A String has no entry in the list
            // above, so serialize throws for it, and single strings go through
            // JsonNodeUtils.putString instead.
            node.set(field, serialize(object));
        }
    }

    /**
     * Returns null when the field isn't an array, and an empty list when the array is empty. Null
     * elements stay in the list as null.
     */
    public static <T> List<T> readList(JsonNode node, String field, Class<T> clazz) throws JsonMappingException {
        // A missing field gives null here. A field that is present but not an array, JSON null
        // included, throws from getArray.
        JsonNode array = JsonNodeUtils.getArray(node, field);
        if (array == null) {
            return null;
        }
        int length = array.size();
        // Pre-sized to the element count, and one element is added per array entry, so index i of
        // the list matches index i of the array.
        List<T> list = new ArrayList<>(length);
        // Strings have no "@type" and no registry entry, so they are read as plain text.
        boolean isString = String.class.equals(clazz);
        for (JsonNode element : array) {
            // For String targets, a JSON null element becomes null and any non-text element
            // throws. For other targets each element goes through deserialize, so one polymorphic
            // element without "@type" fails the whole list.
            list.add(isString ? (T) JsonNodeUtils.getString(element) : deserialize(element, clazz));
        }
        return list;
    }


    /**
     * A null collection writes nothing. String elements become text nodes; every other element has
     * to be registered.
     */
    public static <T> void writeList(ObjectNode node, String field, Collection<T> list) throws JsonMappingException {
        // An empty collection still writes an empty array, which readList reads back as an empty
        // list.
        if (list != null) {
            ArrayNode array = node.arrayNode();
            for (T element : list) {
                // A null element is not a String instance, so it goes to serialize and becomes
                // JSON null as well; readList then keeps it as null.
                array.add(element instanceof String ? JsonNodeUtils.toTextNode((String) element) : serialize(element));
            }
            // The array is attached only after every element is written, so an unregistered
            // element throws before the field appears in node.
            node.set(field, array);
        }
    }
}
