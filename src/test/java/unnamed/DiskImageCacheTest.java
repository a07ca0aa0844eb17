/*
 * Stores images with DiskImageCache and reads them back, using png to encode a real square bitmap
 * of the given side; native graphics mode gives real PNG encoding and decoding. storesAndReadsBack
 * reads through a second cache instance, which separates the memory layer from the file.
 * undecodableFileIsRewritten stores bytes that are not an image and shows how the next put treats
 * that file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** The disk image cache stores an image and reads it back; an undecodable file is rewritten by the next put. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiskImageCacheTest {
    @Test
    public void storesAndReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // A second cache given the same request finds the same file, which is what lets the fresh
        // instance below read it.
        RequestData request = new RequestData("http://example.test/a.png", "group", 8, 0, 0, false);
        ImageCache cache = new DiskImageCache(app);
        // Nothing has been stored yet, so even the disk lookup comes back null.
        assertNull(cache.get(request, false));

        assertTrue(cache.put(request, png(12)));
        // A new cache has an empty memory layer: the file is read and decoded.
        ImageCache fresh = new DiskImageCache(app);
        // With true the fresh instance answers null even though the file exists; once the false
        // lookup below has decoded the file, the same true lookup is answered from memory.
        assertNull(fresh.get(request, true));
        BitmapResult fromDisk = fresh.get(request, false);
        assertEquals(LoadedFrom.DISK, fromDisk.loadedFrom);
        // Width 12 is the side png(12) drew, so the decoded bitmap is the one that was stored.
        assertEquals(12, fromDisk.bitmap.getWidth());
        assertEquals(LoadedFrom.MEMORY, fresh.get(request, true).loadedFrom);
        assertNotNull(fresh.getUri(request));
    }

    @Test
    public void undecodableFileIsRewritten() {
        Application app = RuntimeEnvironment.getApplication();
        RequestData request = new RequestData("http://example.test/b.png", null, 8, 0, 0, false);
        DiskImageCache cache = new DiskImageCache(app);
        // Three bytes that no image decoder reads; put still returns true because it writes the
        // file.
        assertTrue(cache.put(request, new byte[] {1, 2, 3}));
        // An existing file is kept...
        assertFalse(cache.put(request, png(5)));
        // ...unless it failed to decode.
        assertFalse(cache.contains(request));
        assertTrue(cache.put(request, png(5)));
        // The second put replaced the bad file, so the read decodes the 5x5 image.
        assertEquals(5, cache.get(request, false).bitmap.getWidth());
    }

    /**
     * Draws a blank ARGB_8888 bitmap of size by size and returns it PNG-encoded, so the image
     * cache receives real image bytes.
     */
    private static byte[] png(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
