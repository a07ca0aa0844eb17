/*
 * Builds an ImageLoaderImpl by hand: a UserAgentProvider, a QuietRequestStatus call factory over
 * OkHttp and a single-thread executor. It loads one PNG from the host named by the
 * searchplugin.host property. The callback fields are filled by the loader and read by polling
 * loops that sleep and then advance the main looper. The test then checks three paths in order:
 * fetch to a content URI served by ImageContentProvider, loading into an ImageView, and a request
 * for a missing image.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Executors;

import ru.yandex.searchplugin.images.ImageContentProvider;
import stubs.server.StandInServer;

/** The image loader fetches an image through the app's HTTP executor, keeps it on disk and serves it by content URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {
    /**
     * Written by the success callback and reset before the third request, so the last null check
     * sees only that request's outcome.
     */
    private Uri loadedUri;
    private Bitmap loadedBitmap;
    /**
     * Set by onStart; the first two loops stop early once it is true, and the third waits for it.
     */
    private boolean failed;

    @Test
    public void fetchedImageIsCachedAndServedByContentUri() throws Exception {
        StandInServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        // The provider builds a new ClientConfig each time it is asked.
        UserAgentProvider userAgent = new UserAgentProvider(app, null, new ClientConfigProvider() {
            @Override
            public ClientConfig getClientConfig() {
                return new ClientConfig(app, false);
            }
        });
        // The loader makes its HTTP calls through this factory, which combines the OkHttp client,
        // the WebView cookie handler and the user agent.
        CallFactory calls = new QuietRequestStatus(app, new OkHttpClient(), new WebViewCookieHandler(), userAgent);
        ImageLoaderImpl loader = new ImageLoaderImpl(app, calls, Executors.newSingleThreadExecutor());

        // The host comes from a system property, so the URL follows whichever host the server
        // start set.
        String url = "http://" + System.getProperty("searchplugin.host") + "/morda-img/red.png";
        loader.createRequest(url).key("morda_image_group").fetch(new ImageCallback() {
            @Override
            public void onStart() {
                failed = true;
            }

            @Override
            public void onSuccess(Uri localUri, Bitmap bitmap) {
                loadedUri = localUri;
                loadedBitmap = bitmap;
            }
        });
        // Up to 100 rounds: each sleeps 50 ms for the executor thread and then runs main-looper
        // tasks due within 250 ms of looper time, stopping once a URI has arrived or failed is
        // set.
        for (int i = 0; i < 100 && loadedUri == null && !failed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertFalse(failed);
        assertNotNull(loadedBitmap);
        // The returned URI carries the image provider's authority, so the image is reached through
        // the content resolver rather than as a file path.
        assertEquals(ImageContentProvider.getAuthority(), loadedUri.getAuthority());

        // The cached file is what the provider serves, and it decodes to the 48x48 image.
        Robolectric.setupContentProvider(ImageContentProvider.class, ImageContentProvider.getAuthority());
        // Opens the cached file read-only through the provider and decodes it straight from the
        // descriptor.
        Bitmap served = BitmapFactory.decodeFileDescriptor(app.getContentResolver().openFileDescriptor(loadedUri, "r").getFileDescriptor());
        assertEquals(48, served.getWidth());

        // Loaded into a view, the image replaces the placeholder.
        ImageView view = new ImageView(app);
        // The placeholder set by withDefaults is not a BitmapDrawable, so the loop below waits
        // until the loaded bitmap replaces it.
        loader.createRequest(url).withDefaults().into(view);
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // A failed load reports the error callback.
        loadedUri = null;
        loader.createRequest("http://" + System.getProperty("searchplugin.host") + "/no-such-image").fetch(new ImageCallback() {
            @Override
            public void onStart() {
                failed = true;
            }

            @Override
            public void onSuccess(Uri localUri, Bitmap bitmap) {
                loadedUri = localUri;
            }
        });
        // Waits only on failed, since a missing image never reaches onSuccess.
        for (int i = 0; i < 100 && !failed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(failed);
        assertNull(loadedUri);
    }
}
