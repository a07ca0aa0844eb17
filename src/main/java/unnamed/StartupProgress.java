package unnamed;

import android.graphics.Bitmap;

/**
 * getBitmap returns null until enable; reset returns to the disabled state.
 */
public interface StartupProgress
{
    void enable();

    void reset();
    
    /**
     * Returns null while not enabled, when not supported or when decoding failed.
     */
    Bitmap getBitmap();
    
    boolean isSupported();
}
