/*
 * Process-wide bookmark store that keeps an ordered in-memory list, saves it as JSON in private
 * SharedPreferences, and saves each bookmark's favicon and big image as PNG files in app-private
 * directories keyed by the normalized URL. The first time it is constructed it seeds the list from
 * DefaultBookmarks and bundled assets. Later constructions rebuild the list from the saved JSON
 * and reattach images from disk. Adding and removing each notify the listener and then save
 * everything. A favicon without a background color starts an asynchronous color estimate, whose
 * result is written back to the bookmark and reported through the same listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.searchplugin.expmodels.ExpBookmark;

public class BookmarkStore {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * store to other threads.
     */
    private static volatile BookmarkStore instance; //Singleton

    /**
     * Index 0 holds the most recently added bookmark, because addBookmark inserts at the front.
     * The adapter reads this list directly for its item count.
     */
    public final List<ExpBookmark> bookmarks = new ArrayList<>();

    private static final BookmarkListener EMPTY_LISTENER = new EmptyBookmarkListener();
    /**
     * Never null: setListener maps null to EMPTY_LISTENER, so callbacks fire without checks.
     * During construction they go to the no-op listener.
     */
    BookmarkListener listener = EMPTY_LISTENER;

    private final Context appContext;
    private final SharedPreferences prefs;

    /**
     * Normalized URL keys of bookmarks for which restoreImages found no stored big image, no
     * stored favicon and no favicon already in memory.
     */
    public Set<String> missingImageUrls = new HashSet<>();

    private BookmarkStore(Context context) {
        // Holds the application context rather than the caller's, because the singleton outlives
        // any one activity.
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("Bookmarks", Context.MODE_PRIVATE);
        // The flag defaults to true, so a missing key counts as a first launch.
        // loadDefaultBookmarks clears it after seeding.
        if (prefs.getBoolean("PREFERENCE_KEY_FIRST_LAUNCH", true)) {
            loadDefaultBookmarks(context);
        } else {
            loadBookmarks();
        }
    }

    /**
     * For each default bookmark, looks up a big image and a favicon in the assets by the URL's
     * host, then adds the bookmark through addBookmark. Because each addition goes to index 0, the
     * defaults end up in reverse order of DefaultBookmarks.bookmarks, and each addition also
     * triggers a full save.
     */
    private void loadDefaultBookmarks(Context context) {
        for (ExpBookmark defaultBookmark : DefaultBookmarks.bookmarks) {
            final ExpBookmark b = defaultBookmark;
            final String host = Uri.parse(b.getUrl()).getHost();
            AssetManager assets = context.getAssets();

            //Load all possible images into b
            //Try to load big image
            InputStream is = null;
            // A missing or unreadable asset leaves that image unset. The stream is closed either
            // way, and the same variable is reused for the favicon.
            try {
                is = assets.open("default_bookmarks_images/" + host);
                b.setBigImage(BitmapFactory.decodeStream(is));
            } catch (IOException e) {
                new StringBuilder("Can't load default image with url ").append(b.getUrl());
            } finally {
                IoUtils.closeQuietly(is);
            }

            //Try to load favicon
            try {
                is = assets.open("default_favicons/" + host);
                b.setFavicon(BitmapFactory.decodeStream(is));
            } catch (IOException e) {
                new StringBuilder("Can't load default image for favicon with url ").append(b.getUrl());
            } finally {
                IoUtils.closeQuietly(is);
            }

            //Done, adding to store
            addBookmark(b);
        }

        // Written only after every default has been added, so a process killed during the loop
        // seeds again on the next launch.
        prefs.edit().putBoolean("PREFERENCE_KEY_FIRST_LAUNCH", false).apply();
    }

    public final void setListener(BookmarkListener bookmarkListener) {
        listener = (bookmarkListener != null) ? bookmarkListener : EMPTY_LISTENER;
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list; unlike removeBookmark,
     * there is no range check.
     */
    public final ExpBookmark getBookmark(int position) {
        return bookmarks.get(position);
    }

    public final void removeBookmark(int position) {
        // Out-of-range positions, such as -1 from a holder that is no longer bound, are ignored,
        // with no callback and no save.
        if (position >= 0 && position < bookmarks.size()) {
            bookmarks.remove(position);
            // The order is remove, notify with the old index, then save, since notifyItemRemoved
            // needs the index the item had.
            listener.onBookmarkRemoved(position);
            saveBookmarks();
        }
    }

    public final void moveBookmark(int position1, int position2) {
        // Swaps the two entries in place, with no callback and no save. The new order is stored by
        // the next saveBookmarks, for example from the fragment's onPause.
        Collections.swap(bookmarks, position1, position2);
    }

    /**
     * Inserts at the front and fills in images from disk when the bookmark has no big image. It
     * starts a color estimate only when there is a favicon but no background color, then notifies
     * and saves. A stored file that cannot be decoded raises FileNotFoundException, which leaves
     * that image unset.
     */
    public final void addBookmark(ExpBookmark bookmark) {
        bookmarks.add(0, bookmark);
        try {
            restoreImages(bookmark);
        } catch (FileNotFoundException ignore) {
        }
        if (bookmark.getBackgroundColor() == null) {
            if (bookmark.getFavicon() != null) {
                computeBackgroundColor(bookmark);
            }
        }
        listener.onBookmarkAdded();
        saveBookmarks();
    }

    /**
     * Estimates an opaque background color from the favicon on a thread-pool AsyncTask and applies
     * it on the main thread. It needs a non-null favicon, which addBookmark checks before calling.
     */
    public final void computeBackgroundColor(final ExpBookmark bookmark) {

        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected final Integer doInBackground(Void... params) {
                Bitmap favicon = bookmark.getFavicon();

                //Get the data
                final int width = favicon.getWidth();
                final int height = favicon.getHeight();
                // Pixels come back in row-major order, so pixel (x, y) sits at y * width + x.
                final int[] pixels = new int[width * height];
                favicon.getPixels(pixels, 0, width, 0, 0, width, height);

                //Preprocess
                final int pixelCount = width * height;
                // The stride comes from integer division, then a square root. For 128 by 128:
                // 16384 / 2500 = 6, sqrt 6 = 2.44, stride 2. For 64 by 64: 4096 / 2500 = 1, stride
                // 1. Anything under 2500 pixels gives 0, which is raised to 1.
                final int sampleSize = Math.max(1, (int) Math.sqrt(pixelCount / 2500));
                float[] hsv = new float[3];

                ColorAccumulator accumulator = new ColorAccumulator();
                for (int y = 0; y < height; y += sampleSize) {
                    for (int x = 0; x < width; x += sampleSize) {
                        int pixel = pixels[y * width + x];

                        //Ignore transparent pixels
                        if (Color.alpha(pixel) < 230) continue;
                        Color.colorToHSV(pixel, hsv);
                        accumulator.total++;

                        // Each sampled opaque pixel lands in one bucket: white; matching the
                        // accumulator's monochrome filter; dark (value under 0.2); acceptable per
                        // ColorClassifier, where only its brightness is averaged; or otherwise
                        // offered to every cluster.
                        if (ColorClassifier.isWhite(hsv)) {
                            accumulator.whiteCount++;
                        } else {
                            accumulator.coloredCount++;
                            float hue = hsv[0];
                            float saturation = hsv[1];
                            float value = hsv[2];

                            if (accumulator.monochrome.matches(hue, saturation, value)) {
                                accumulator.hueCount++;
                            } else if (value < 0.2f) {
                                accumulator.darkCount++;
                            } else if (ColorClassifier.isAcceptableColor(hsv)) {
                                accumulator.brightnessSum += value;
                                accumulator.brightnessCount++;
                            } else {
                                accumulator.hueCount++;
                                int i = accumulator.clusters.size();
                                // Walks the clusters from the last index down, giving each one the
                                // pixel's hue, saturation and value.
                                while (i-- > 0) {
                                    accumulator.clusters.get(i).add(hue, saturation, value);
                                }
                            }
                        }

                    }
                }
                ColorCluster dominant = null;
                float dominantWeight = 0;
                int i = accumulator.clusters.size();
                // Strict greater-than means a cluster needs positive weight to win, and on equal
                // weights the higher index wins because it is seen first. With no clusters, or all
                // weights 0, dominant stays null.
                while (i-- > 0) {
                    float cluserWeight = accumulator.clusters.get(i).weight;
                    if (cluserWeight > dominantWeight) {
                        dominant = accumulator.clusters.get(i);
                        dominantWeight = cluserWeight;
                    }
                }

                //Now choose result
                float[] values = null; //= {h, s, v}
                if (dominant != null) {
                    values = new float[3];
                    // Averages the dominant cluster's sums over its count; an average hue of 365
                    // wraps once to 5. A zero count gives 0 for each channel instead of dividing.
                    values[0] = dominant.count == 0 ? 0 : dominant.hueSum / dominant.count;
                    if (values[0] >= 360) {
                        values[0] -= 360;
                    }
                    values[1] = dominant.count > 0 ? dominant.saturationSum / dominant.count : 0;
                    values[2] = dominant.count > 0 ? dominant.valueSum / dominant.count : 0;
                } else if (dominant == null) {
                    if (accumulator.brightnessCount > 0) {
                        //Don't have an entry in clusters, construct a color from gray scale
                        //Round to 1/255 steps
                        float v = accumulator.brightnessSum / accumulator.brightnessCount;
                        // Rounds the average brightness to an 8-bit step: 0.5 becomes (int)(127.5
                        // + 0.5) = 128, and 128 / 255 is about 0.502. Hue and saturation are 0, so
                        // the result is a gray.
                        v = (int) (v * 255 + 0.5f) / 255f;
                        //Create color
                        values = new float[]{0, 0, v};
                    }
                }

                //Lower the saturation of very saturated and bright colors in some hue ranges
                if (values != null) {
                    float h = values[0];
                    float s = values[1] * 100;
                    float v = values[2] * 100;
                    // Within these hue bands, saturation above 70 and value above 95 percent is
                    // lowered. A red at h 10, s 0.9 drops to s 0.7; any other listed hue is set to
                    // s 0.5.
                    boolean monochrome = h < 14 || 352 < h || (58 < h && h < 182) //Yellow-green
                            || (298 < h && h < 318);
                    if (monochrome && s > 70 && v > 95) {
                        if (h < 14) {
                            s -= 20; //Reduce red color
                        } else {
                            s = 50;
                        }
                        values[1] = s / 100;
                    }
                }

                //Now compute color
                final int result;
                // With no dominant cluster and no brightness samples, the result is 0xFFFAFAFA. A
                // color that ColorClassifier calls acceptable or white is not used directly: value
                // 0.3 gives 0xFF111111, and value 0.6 gives 0xFFFAFAFA.
                if (values == null) {
                    result = 0xFFFAFAFA;
                } else if (!ColorClassifier.isAcceptableColor(values) && !ColorClassifier.isWhite(values)) {
                    result = Color.HSVToColor(values);
                } else {
                    result = values[2] < 0.45f ? 0xFF111111 : 0xFFFAFAFA;
                }
                return result;
            }

            @Override
            protected final void onPostExecute(Integer result) {
                bookmark.setBackgroundColor(result);
                // Looks the bookmark up again because its index can shift while the task runs, for
                // example after another add at 0. If it was removed, indexOf gives -1 and no
                // callback fires, though the color is still set on the object.
                int index = bookmarks.indexOf(bookmark);
                if (index >= 0) {
                    listener.onBookmarkChanged(index);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The unsynchronized read skips the lock once the store exists, and the second read inside the
     * lock stops two threads from both constructing one. Only the first caller's context is used.
     */
    public static BookmarkStore getInstance(Context context) {
        BookmarkStore store = instance;
        if (store == null) {
            synchronized (BookmarkStore.class) {
                store = instance;
                if (store == null) {
                    store = new BookmarkStore(context);
                    instance = store;
                }
            }
        }
        return store;
    }

    /**
     * Rewrites every bookmark's image files on each call, overwriting files with the same key,
     * then stores the whole list as JSON. A URL that normalizes to an empty key gets no image
     * files. If serialization fails, the previously stored JSON is kept.
     */
    public final void saveBookmarks() {
        for (ExpBookmark b : bookmarks) {
            String key = UrlUtils.normalizeUrl(b.getUrl());
            if (!TextUtils.isEmpty(key)) {
                if (b.getFavicon() != null) {
                    saveImage(key, b.getFavicon(), "favicons");
                }
                if (b.getBigImage() != null) {
                    saveImage(key, b.getBigImage(), "backgrounds");
                }
            }
        }

        try {
            String json = Json.toJson(bookmarks);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putString("PREFERENCE_KEY_BOOKMARKS", json).apply();
        } catch (IOException ignore) {
        }
    }

    /**
     * Writes the bitmap as PNG into the named app-private directory, replacing any file with the
     * same name. If the file cannot be opened, the image is skipped without an error.
     */
    private void saveImage(String key, Bitmap image, String directory) {
        try {
            File dir = appContext.getDir(directory, Context.MODE_PRIVATE);
            File file = new File(dir, key);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                IoUtils.closeQuietly(stream);
            }
        } catch (FileNotFoundException ignore) {
        }
    }

    private boolean imageExists(String directory, String key) {
        return new File(appContext.getDir(directory, Context.MODE_PRIVATE), key).exists();
    }

    /**
     * decodeFile returns null both for a missing file and for undecodable data. Turning that into
     * FileNotFoundException lets callers treat the two cases alike.
     */
    private Bitmap loadImage(String directory, String key) throws FileNotFoundException {
        File file = new File(appContext.getDir(directory, Context.MODE_PRIVATE), key);
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        if (image == null) {
            throw new FileNotFoundException(file.getPath());
        }
        return image;
    }

    /**
     * Appends bookmarks in their stored order, so the saved front-to-back order is kept. Missing,
     * empty or unparseable JSON leaves the list empty. When called from the constructor, the
     * listener is still the no-op one.
     */
    private void loadBookmarks() {
        String json = prefs.getString("PREFERENCE_KEY_BOOKMARKS", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<ExpBookmark> loaded = Json.parseValue(json, new TypeReference<List<ExpBookmark>>() {
                });
                if (loaded != null) {
                    for (ExpBookmark b : loaded) {
                        bookmarks.add(b);
                        try {
                            restoreImages(b);
                        } catch (FileNotFoundException ignore) {
                        }
                    }
                    listener.onBookmarksLoaded();
                }
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Acts only on bookmarks with a non-empty key and no big image. A stored big image wins: it is
     * loaded together with the color DefaultBookmarks.colorsByHost holds for the key, and the
     * favicon is then not restored. Otherwise a stored favicon is loaded when none is set, and if
     * there is neither, the key is added to missingImageUrls.
     */
    private void restoreImages(ExpBookmark b) throws FileNotFoundException {
        String key = UrlUtils.normalizeUrl(b.getUrl());
        if (!TextUtils.isEmpty(key) && b.getBigImage() == null) {
            if (imageExists("backgrounds", key)) {
                b.setBigImage(loadImage("backgrounds", key));
                b.setBackgroundColor(DefaultBookmarks.colorsByHost.get(key));
            } else if (b.getFavicon() == null && imageExists("favicons", key)) {
                b.setFavicon(loadImage("favicons", key));
            } else if (b.getFavicon() == null) {
                missingImageUrls.add(key);
            }
        }
    }

}
