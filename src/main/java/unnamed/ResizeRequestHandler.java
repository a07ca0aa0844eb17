/*
 * Takes http requests that ask for a resize, downloads them, and re-encodes a scaled PNG copy only
 * when the decoded bitmap is larger than the wanted box.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Downloads an http(s) image that is wanted at a given size and scales it down to fit inside that
 * size (keeping its proportions), so the cache keeps the small copy.
 */
final class ResizeRequestHandler extends RequestHandler {
    ResizeRequestHandler(CallFactory callFactory) {
        super(callFactory);
    }

    @Override
    boolean canHandle(RequestData data) {
        return data.isHttp() && data.needsResize();
    }

    @Override
    Result load(RequestData data) throws IOException {
        byte[] bytes = download(data.url);
        if (bytes == null) {
            return new Result(null);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that don't decode as a bitmap are passed on as they are, not rejected.
        if (bitmap == null) {
            return new Result(bytes);
        }
        // A side of 0 or less is left free (scale MAX_VALUE). Example: 1000x500 into 200x200 gives
        // scaleX 0.2, scaleY 0.4 and scale 0.2, so the result is 200x100. With both sides free the
        // scale stays above 1 and the original bytes come back.
        float scaleX = data.resizeWidth > 0 ? (float) data.resizeWidth / bitmap.getWidth() : Float.MAX_VALUE;
        float scaleY = data.resizeHeight > 0 ? (float) data.resizeHeight / bitmap.getHeight() : Float.MAX_VALUE;
        float scale = Math.min(scaleX, scaleY);
        if (scale >= 1f) {
            return new Result(bytes);
        }
        // Sides never drop below 1 pixel: 1000x2 at scale 0.2 rounds the height to 0, which is
        // raised to 1.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Result(out.toByteArray());
    }
}
