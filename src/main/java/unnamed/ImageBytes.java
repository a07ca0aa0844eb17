/*
 * Wraps one downloaded body; hasBytes is false both for a null array and for a zero-length one.
 */
package unnamed;

/**
 * The body of an image download; bytes is null when the server sent nothing.
 */
public final class ImageBytes implements Params {
    public final byte[] bytes;

    public ImageBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean hasBytes() {
        return bytes != null && bytes.length > 0;
    }
}
