/*
 * Decodes raw image bytes and turns a target size, rotation and scale into per-axis scale factors,
 * then runs the manager's search. It runs on the executor via startSearch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.concurrent.Callable;

public final class TransformCallable implements Callable {
    private final ImageSearchManager manager;
    /**
     * Encoded image bytes, decoded as RGB_565.
     */
    private final byte[] data;
    private final Point targetSize;
    private final int rotation;
    private final float scale;

    private TransformCallable(ImageSearchManager manager, byte[] data, Point targetSize, int rotation, float scale) {
        this.manager = manager;
        this.data = data;
        this.targetSize = targetSize;
        this.rotation = rotation;
        this.scale = scale;
    }

    public static Callable create(ImageSearchManager manager, byte[] data, Point targetSize, int rotation, float scale) {
        return new TransformCallable(manager, data, targetSize, rotation, scale);
    }

    @Override
    public final Object call() {
        ImageSearchResult result;
        Bitmap bitmap = BitmapUtils.decodeBytes(data, Bitmap.Config.RGB_565);
        if (bitmap != null) {
            TransformParams params;
            new StringBuilder("getTransformParameters: bm size=").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("; targetSize=").append(targetSize).append("; rotation=").append(rotation).append("; scale=").append(scale);
            // Without a target size, the scale argument is ignored and both axes keep 1.0.
            if (targetSize == null) {
                params = new TransformParams(rotation, 1.0F, 1.0F);
            } else {
                float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                float targetWidth = (float) targetSize.x;
                float targetHeight = (float) targetSize.y;
                // At 90 or 270 degrees the target is compared with its sides swapped. Example: an
                // 800x600 target at rotation 90 gives 600/800 = 0.75.
                float orientedRatio = rotation % 180 == 0 ? targetWidth / targetHeight : targetHeight / targetWidth;
                // The scale applies to both axes when the aspect ratios match, otherwise only to the relatively longer one
                float scaleWidth = 1.0F;
                float scaleHeight = scale;
                // Example: a 1000x500 bitmap (ratio 2.0) against 0.75 takes the ratio >
                // orientedRatio branch, so the width gets scale and the height 1.0; a ratio below
                // 0.75 keeps scaleWidth 1.0 and scaleHeight at scale.
                if (Math.abs(orientedRatio - ratio) < 0.001F) {
                    scaleWidth = scale;
                } else if (ratio > orientedRatio) {
                    scaleWidth = scale;
                    scaleHeight = 1.0F;
                }

                new StringBuilder("getTransformParameters: wScale=").append(scaleWidth).append("; hScale=").append(scaleHeight);
                params = new TransformParams(rotation, scaleWidth, scaleHeight);
            }

            result = manager.searchBitmap(bitmap, params);
        } else {
            // A decode failure reports false, the same as loadFromUri.
            manager.notifyError(false);
            result = null;
        }

        return result;
    }
}
