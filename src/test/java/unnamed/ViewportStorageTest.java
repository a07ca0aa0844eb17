package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import ru.yandex.se.viewport.cards.TrafficJamCard;
import ru.yandex.se.viewport.cards.WeatherCard;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewportStorageTest {
    @Test
    public void newCardsOfAClassReplaceTheStoredOnesOfThatClassOnly() {
        ViewportStorage storage = ViewportStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.save(Arrays.asList(record(WeatherCard.class), record(WeatherCard.class), record(TrafficJamCard.class)));
        assertEquals(3, storage.getCount());
        storage.save(Collections.singletonList(record(WeatherCard.class)));
        assertEquals(2, storage.getCount());
    }

    private static CardRecord record(Class<? extends ru.yandex.se.viewport.Card> cardClass) {
        return new CardRecord(cardClass, new byte[] {1}, 1000L, "req");
    }
}
