/*
 * Writes a WeatherResponse with writeExternal into memory and reads it back through
 * CacheProvider.read with WeatherResponse.READER. It checks that set values survive and unset ones
 * come back null. It also checks that a stream opening with an unaccepted version reads as null.
 */
package ru.yandex.searchlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ru.yandex.common.cache.CacheProvider;
import ru.yandex.common.network.ErrorResponse;
import ru.yandex.searchlib.weather.Icon2;
import ru.yandex.searchlib.weather.Temperature;

public class WeatherCacheTest {
    @Test
    public void aWeatherResponseReadsBackFromTheCacheFormat() throws Exception {
        // 200 is the response code, read back as code.
        WeatherResponse response = new WeatherResponse(200);
        response.city = "Moscow";
        response.description = "Snow";
        response.temperature = new Temperature(-3);
        // A null secondary icon and the never-set minTemperature check that absent values come
        // back as null, not defaults.
        response.secondaryIcon = new Icon2("snow", null);
        response.maxTemperature = -1;
        response.error = new ErrorResponse("partial");

        WeatherResponse read = CacheProvider.read(WeatherResponse.READER, in(response));
        assertEquals(200, read.code);
        assertEquals("Moscow", read.city);
        assertEquals("Snow", read.description);
        assertEquals(-3, read.temperature.value);
        assertEquals("snow", read.secondaryIcon.primary);
        assertNull(read.secondaryIcon.secondary);
        // maxTemperature holds a boxed Integer, so -1 must survive as the value -1 and not be
        // taken as missing.
        assertEquals(Integer.valueOf(-1), read.maxTemperature);
        assertNull(read.minTemperature);
    }

    @Test
    public void anotherVersionReadsAsNothing() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The stream holds only the int 3, which READER does not accept as a version, so read
            // returns null without reading any further.
            out.writeInt(3);
        }
        assertNull(CacheProvider.read(WeatherResponse.READER, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    }

    private static ObjectInputStream in(WeatherResponse response) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The stream is closed before the bytes are taken, so the object stream's buffered
            // block data has been flushed into them.
            response.writeExternal(out);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
