/*
 * Wraps a Paint with bitmap filtering and dithering whose shader draws the bitmap clamped along x
 * and repeated along y.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

final class ShaderPaintHolder {

    @NonNull
    final Paint paint;

    ShaderPaintHolder(final Bitmap bitmap) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT));
    }
}
