/*
 * Static helpers over BitmapFactory and Matrix: pick a power-of-two sample size, decode bytes or
 * content URIs with a preferred pixel config, and crop and rotate a bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decoding and transforming of pictures (camera shots, gallery images, backgrounds). */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The largest power of two that keeps the decoded image at least width x height. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        // Example: a 4000x3000 source for a 1000x700 target doubles to 2, then to 4 (1000x750),
        // and stops because 8 would give 500x375. If outWidth or outHeight is still 0, it returns
        // 1.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap decodeBytes(byte[] data, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // Null data throws NullPointerException because of data.length; bytes that cannot be
        // decoded give null.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** @return null when the content can't be read or decoded */
    public static Bitmap decodeUri(Context context, Uri uri, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            // A null stream is treated like a read failure and gives null.
            return stream == null ? null : BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * Keeps the centre part that a preview enlarged by scaleX, scaleY showed (1 keeps the whole
     * axis) and turns it by rotation degrees.
     */
    public static Bitmap transform(Bitmap bitmap, int rotation, float scaleX, float scaleY) {
        // Example: a 1000x800 bitmap with scaleX 2 and scaleY 1 keeps 500x800, cut from x 250, y
        // 0. Scales below 1 count as 1, and sizes never drop below 1 pixel.
        int width = Math.max(1, Math.round(bitmap.getWidth() / Math.max(1f, scaleX)));
        int height = Math.max(1, Math.round(bitmap.getHeight() / Math.max(1f, scaleY)));
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                width, height, matrix, true);
    }
}
