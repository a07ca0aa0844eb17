/*
 * Runnable sample that parses a hard-coded JSON view into ViewFromJson and prints it back as
 * indented JSON on standard output. The JSON names each object's concrete class under "@type" and
 * gives it a numeric "@id". The cinema card lists four blocks in "blocks" and repeats the same
 * four, with the same ids, under named fields. A map card then holds a single point.
 */
package ru.yandex.se.viewport.samples;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import ru.yandex.se.viewport.ViewFromJson;

public class Deserializer {

    /**
     * Any parse or write failure propagates as IOException and ends the program.
     */
    public static void main(String[] args) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        ObjectMapper mapper = new ObjectMapper(jsonFactory);
        // Null properties are left out of the printed output rather than written as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        // input is declared below, but as a static field it is initialized when the class loads,
        // before main runs.
        ViewFromJson viewLegacy = mapper.readValue(input, ViewFromJson.class);

        // The default pretty printer indents nested objects and arrays, one field per line.
        mapper.writer().withDefaultPrettyPrinter().writeValue(System.out, viewLegacy);
    }

    private final static String input = "{" +
            "\"@type\": \"ru.yandex.se.mobile.services.search.cinema.CinemaView\"," +
            "\"cards\": [" +
            "{" +
            "   \"@type\": \"ru.yandex.se.viewport.cards.CinemaCard\"," +
            "   \"@id\": 750," +
            "   \"blocks\": [" +
            "       {" +
            "           \"@type\": \"ru.yandex.se.viewport.blocks.TitleBlock\"," +
            "           \"@id\": 597," +
            "           \"text\": \"Пионер\"" +
            "       }," +
            "       {" +
            "           \"@type\": \"ru.yandex.se.viewport.blocks.OfficialWebsiteBlock\"," +
            "           \"@id\": 906," +
            "           \"url\": \"http://www.pioner-cinema.ru\"" +
            "       }," +
            "       {" +
            "           \"@type\": \"ru.yandex.se.viewport.blocks.PhonesBlock\"," +
            "           \"@id\": 152," +
            "           \"phones\": [" +
            "               \"+7 (499) 240-52-40\"" +
            "           ]" +
            "       }," +
            "       {" +
            "           \"@type\": \"ru.yandex.se.viewport.blocks.PriceBlock\"," +
            "           \"@id\": 259," +
            "           \"price\": \"Билеты: 100-400 руб.\"" +
            "       }" +
            "   ]," +
            "   \"title\": {" +
            "       \"@type\": \"ru.yandex.se.viewport.blocks.TitleBlock\"," +
            "       \"@id\": 597," +
            "       \"text\": \"Пионер\"" +
            "   }," +
            "   \"website\": {" +
            "       \"@type\": \"ru.yandex.se.viewport.blocks.OfficialWebsiteBlock\"," +
            "       \"@id\": 906," +
            "       \"url\": \"http://www.pioner-cinema.ru\"" +
            "   }," +
            "   \"phones\": {" +
            "       \"@type\": \"ru.yandex.se.viewport.blocks.PhonesBlock\"," +
            "       \"@id\": 152," +
            "       \"phones\": [" +
            "           \"+7 (499) 240-52-40\"" +
            "       ]" +
            "   }," +
            "   \"price\": {" +
            "       \"@type\": \"ru.yandex.se.viewport.blocks.PriceBlock\"," +
            "       \"@id\": 259," +
            "       \"price\": \"Билеты: 100-400 руб.\"" +
            "   }" +
            "}," +
            "{" +
            "   \"@type\": \"ru.yandex.se.viewport.cards.MapCard\"," +
            "   \"@id\": 806," +
            "   \"blocks\": [" +
            "       {" +
            "           \"@type\": \"ru.yandex.se.viewport.blocks.MapBlock\"," +
            "           \"@id\": 774," +
            "           \"points\": [" +
            "               {" +
            "                   \"x\": 55.744977," +
            "                   \"y\": 37.549866" +
            "               }" +
            "           ]" +
            "       }" +
            "   ]" +
            "}" +
            "]" +
            "}";
}
