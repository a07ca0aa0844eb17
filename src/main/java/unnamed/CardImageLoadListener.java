/*
 * Redraws the big widget at most once per local image URI for the whole process, because the set
 * of URIs already shown is static.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.yandex.searchplugin.BigWidget;

/**
 * Takes the images of the big widget's cards as they load: the first time an image is ready the
 * widget is drawn again, so that it shows the image (afterwards it comes from the cache).
 */
public final class CardImageLoadListener implements ImageCallback {
    /**
     * Static and synchronized, so the once-per-URI rule holds across all instances and loader
     * threads; nothing here clears the set.
     */
    private static final Set<Uri> sShown = Collections.synchronizedSet(new HashSet<Uri>());
    private final Context context;

    public CardImageLoadListener(Context context) {
        // Keeps only the application context, not the caller's.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Uri localUri, Bitmap bitmap) {
        // add returns false for a URI already seen, and null URIs are skipped, so neither causes
        // an update.
        if (localUri != null && sShown.add(localUri)) {
            BigWidget.requestUpdate(context);
        }
    }
}
