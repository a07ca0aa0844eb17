/*
 * Uses SearchPreferences through its PushStatusStore interface, built over the app context with
 * its other arguments null. Each team has a client status and a server status.
 * getChampionshipTeamStatuses returns only the teams whose client status the server hasn't
 * matched, and resetChampionshipStatus puts a client status back to the server's value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The team subscriptions the push sync sends: those the user changed and the server hasn't
 * confirmed; a rejected change goes back to the server's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushStatusStoreTest {

    @Test
    public void syncsOnlyUnconfirmedTeamsAndResetsRejectedOnes() {
        PushStatusStore store = new SearchPreferences(RuntimeEnvironment.getApplication(), null, null, null);
        store.setClientChampionshipStatus("spartak", 10);
        store.setClientChampionshipStatus("zenit", 10);
        store.setServerChampionshipStatus("zenit", 10);
        // The second team's client and server statuses are both 10, so it counts as confirmed and
        // only the first team, at 10, is left to sync.
        assertEquals(Collections.singletonMap("spartak", 10), store.getChampionshipTeamStatuses());

        store.setClientChampionshipStatus("zenit", 0);
        // The client change to 0 is undone: reset copies the server's 10 back.
        store.resetChampionshipStatus("zenit");
        assertEquals(10, store.getClientChampionshipStatus("zenit"));

        store.setServerChampionshipStatus("spartak", 10);
        // Once the server matches the first team too, nothing remains to sync.
        assertTrue(store.getChampionshipTeamStatuses().isEmpty());
    }
}
