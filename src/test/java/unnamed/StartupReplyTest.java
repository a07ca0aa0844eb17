package unnamed;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The startup answer as the app reads it: the app's StartupParser takes the stand-in server's
 * reply to a startup request and finds the hosts pointing back at the server, the features the
 * request named, the country from its locale and a search token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupReplyTest {
    @Test
    public void replyGivesHostsFeaturesAndCountry() throws Exception {
        String host = StandInServer.start().host();
        URL url = new URL("http://" + host + "/searchapp/startup?protocol_version=2&search_token=1&query_hosts=1"
                + "&features=logging,show_morda,image_search&locale=en-GB&uuid=0123456789abcdef");
        final List<StartupEvent> events = new ArrayList<>();
        StartupEventListener listener = new StartupEventListener() {
            @Override
            public void onStateChanged(UUID requestId, StartupEvent event) {
                events.add(event);
            }

            @Override
            public void onRequestFinished(UUID requestId) {
            }
        };
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        StartupConfig config;
        try (InputStream in = connection.getInputStream()) {
            config = (StartupConfig) new StartupParser(listener, UUID.randomUUID()).parse(in, connection.getResponseCode(), null);
        }
        assertEquals("http://" + host, config.queryHosts.get("suggest"));
        assertEquals("http://" + host, config.queryHosts.get("default"));
        assertTrue(config.loggingEnabled);
        assertTrue(config.showMorda);
        assertTrue(config.imageSearch);
        assertFalse(config.showFab);
        assertEquals("gb", config.countryCode);
        assertFalse(config.searchToken.isEmpty());
        assertEquals(StartupEvent.PARSING_FINISHED, events.get(events.size() - 1));
    }
}
