/*
 * Keeps one process-wide store of app icon bitmaps in the app's private files directory and builds
 * content URIs that serve them. saveIcon and deleteIcon work on files named by a component key
 * under the device_app_icons folder, and getIconUri(ComponentKey) points at that same path.
 * loadIcon and getIconUri(String) use a name of the form __app-icon-<id> at the top of the files
 * directory.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.yandex.searchplugin.widgets.big.data.apps.AppIconsContentProvider;

public class AppIconCache {
    private static volatile AppIconCache instance;
    public final Context context;

    private AppIconCache(Context context) {
        // The application context is kept so the singleton does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; the context passed
     * on later calls is ignored.
     */
    public static AppIconCache getInstance(Context context) {
        if (instance == null) {
            synchronized (AppIconCache.class) {
                if (instance == null) {
                    instance = new AppIconCache(context);
                }
            }
        }
        return instance;
    }

    public final BitmapDrawable loadIcon(String str) {
        FileInputStream fileInputStream = null;
        String format = String.format("__app-icon-%s", new Object[]{str});
        BitmapDrawable bitmapDrawable;
        try {
            fileInputStream = new FileInputStream(new File(this.context.getFilesDir(), format));
            bitmapDrawable = new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeStream(fileInputStream));
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return bitmapDrawable;
    }

    public final void saveIcon(ComponentKey componentKey, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            File iconDir = getIconDir();
            iconDir.mkdirs();
            fileOutputStream = new FileOutputStream(new File(iconDir, componentKey.key));
            // PNG at quality 100 is lossless, and the mkdirs call above lets the first save work
            // before the folder exists.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (IOException e) {
            // a failed write leaves the icon uncached
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    public final void deleteIcon(ComponentKey componentKey) {
        new File(getIconDir(), componentKey.key).delete();
    }

    public static Uri getIconUri(ComponentKey componentKey) {
        return new Uri.Builder().scheme("content").authority(AppIconsContentProvider.getAuthority()).appendEncodedPath("device_app_icons").appendEncodedPath(componentKey.key).build();
    }

    public static Uri getIconUri(String str) {
        String format = String.format("__app-icon-%s", new Object[]{str});
        return new Uri.Builder().scheme("content").authority(AppIconsContentProvider.getAuthority()).appendEncodedPath(format).build();
    }

    public final File getIconDir() {
        return new File(this.context.getFilesDir(), "device_app_icons");
    }
}
