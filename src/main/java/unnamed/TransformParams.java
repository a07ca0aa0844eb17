/*
 * Immutable rotation and per-axis scale values that searchBitmap passes to BitmapUtils.transform.
 */
package unnamed;

final class TransformParams {
    /**
     * No rotation and unit scale; used to repeat a search on the current bitmap.
     */
    public static final TransformParams DEFAULT = new TransformParams(0);
    final int rotation;
    final float scaleX;
    final float scaleY;

    /**
     * Rotation only, with both scales at 1.0; loadFromUri builds it from the stored orientation.
     */
    TransformParams(int rotation) {
        this(rotation, 1.0F, 1.0F);
    }

    TransformParams(int rotation, float scaleX, float scaleY) {
        this.rotation = rotation;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
