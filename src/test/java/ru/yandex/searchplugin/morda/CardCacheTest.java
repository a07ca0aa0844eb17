package ru.yandex.searchplugin.morda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder;
import ru.yandex.viewport.View;
import ru.yandex.viewport.mordav3.pojo.MordaV4View;
import ru.yandex.viewport.mordav3.pojo.NewsCard;
import ru.yandex.viewport.mordav3.pojo.WeatherCard;
import stubs.server.StandInServer;
import unnamed.CacheEntry;
import unnamed.CardCacheFactory;
import unnamed.CardCacheModule;
import unnamed.CardTiming;
import unnamed.GeoIdParser;
import unnamed.ResourceProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardCacheTest {
    @Test
    public void cardsOfTheRegionAskedSurviveInTheCacheForTheNextStart() throws Exception {
        String host = StandInServer.start().host();
        MordaV4View view;
        // try-with-resources closes the server stream once the view is parsed.
        try (InputStream in = new URL("http://" + host + "/mobilesearch/vps?vp_ids=MordaV4View&vp_format=pojo&region_id=2").openStream()) {
            view = (MordaV4View) MordaObjectMapperHolder.fromStream(in, View.class);
        }
        WeatherCard weather = view.getWeather();
        assertEquals("Weather in Saint Petersburg +1°", GeoIdParser.getTitleText(weather.getTitle()));
        CardTiming timing = new CardTiming(weather);
        // The value kept in cardId is passed third to replace, and it is what entry.ttl returns
        // after the restart.
        assertEquals(600_000L, timing.cardId);
        assertEquals(300_000L, timing.viewTimeMillis);

        Context app = RuntimeEnvironment.getApplication();
        // One single-thread executor serves both providers and is shut down at the end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ResourceProvider cache = CardCacheFactory.create(new CardCacheModule(), () -> app, () -> executor).get();
        cache.replace(weather, 1000L, timing.cardId, timing.viewTimeMillis);

        // A second provider, created separately, must find the card in the application's storage,
        // not in the first provider.
        ResourceProvider afterRestart = CardCacheFactory.create(new CardCacheModule(), () -> app, () -> executor).get();
        CacheEntry entry = afterRestart.load(WeatherCard.class);
        assertEquals(GeoIdParser.getTitleText(weather.getTitle()), GeoIdParser.getTitleText(((WeatherCard) entry.card).getTitle()));
        assertEquals(600_000L, entry.ttl);
        // Only a weather card was stored, so a news card has no entry.
        assertNull(afterRestart.load(NewsCard.class));
        executor.shutdown();
    }
}
