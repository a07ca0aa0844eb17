package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import ru.yandex.searchplugin.expmodels.ExpBookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: a bookmark added and a default one removed are kept in the "Bookmarks" store, with the
 * added one's image, and are read back after a restart (a new store in a new process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkStoreTest {
    @Test
    public void addAndRemoveSurviveRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookmarkStore store = BookmarkStore.getInstance(app);
        int defaults = store.bookmarks.size();
        String removed = store.getBookmark(1).getUrl();

        ExpBookmark added = new ExpBookmark("Example", "http://example.test/page");
        Bitmap favicon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        favicon.eraseColor(Color.BLUE);
        added.setFavicon(favicon);
        store.addBookmark(added);
        store.removeBookmark(2);
        shadowOf(app.getMainLooper()).idle();
        store.saveBookmarks();

        restart();
        BookmarkStore restored = BookmarkStore.getInstance(app);
        assertEquals(defaults, restored.bookmarks.size());
        ExpBookmark first = restored.getBookmark(0);
        assertEquals("http://example.test/page", first.getUrl());
        assertNotNull("favicon read back from its file", first.getFavicon());
        for (ExpBookmark b : restored.bookmarks) {
            assertFalse(removed.equals(b.getUrl()));
        }
    }

    private static void restart() throws Exception {
        Field instance = BookmarkStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
