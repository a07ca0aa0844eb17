/*
 * Calls CityDatabase.queryCities("Kaz") on a separate single-thread executor, blocks on the
 * Future, and checks that the first row is Kazan with region 43. StandInServer.start() runs first,
 * before the lookup is submitted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * The city picker's query: the typed text goes to the city search, which answers the cities whose
 * names start with it, with their regions.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    @Test
    public void typedTextFindsTheCityAndItsRegion() throws Exception {
        StandInServer.start();
        final CityDatabase cities = CityDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The query runs off the test thread; get() blocks until it ends and rethrows any failure
        // wrapped in an ExecutionException.
        Future<CityCursor> found = Executors.newSingleThreadExecutor().submit(() -> cities.queryCities("Kaz"));
        CityCursor cursor = found.get();
        // moveToFirst returns false on an empty cursor, so no match fails the test here rather
        // than at the name check.
        assertTrue(cursor.moveToFirst());
        assertEquals("Kazan", cursor.getCityName());
        assertEquals(43, cursor.getRegionId());
    }
}
