/*
 * Initializes ClidManager under StartRunner, runs the main looper's queued tasks, and then expects
 * the default clid to be "2000001".
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import ru.yandex.searchplugin.StartRunner;

import static org.junit.Assert.assertEquals;

/**
 * The suggest and search requests carry the app's default clid: in the running app it comes from
 * the app's own clids (its manifest, under its package name), not from the library's base name.
 */
@RunWith(StartRunner.class)
public class DefaultClidTest {
    @Test
    public void defaultClidIsTheAppsOwn() {
        ClidManager.initialize();
        // Runs anything initialize posted to the main looper before the clid is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2000001", ClidManager.getDefaultClid());
    }
}
