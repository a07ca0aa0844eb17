/*
 * Keeps a video controller reference and lifecycle callbacks under one lock so stored callbacks
 * are handed to whichever controller is attached. Attaching a controller stores it and, if
 * callbacks exist, wraps them and registers them on it; a RemoteException from that registration
 * is logged as a warning and the controller stays attached.
 */
package unnamed;

import android.os.RemoteException;

@KeepAnnotation
public final class VideoController
{
    /**
     * Guards both fields; setVideoController takes it twice in nested blocks, which Java monitors
     * allow because they are reentrant.
     */
    private final Object lock = new Object();
    private VideoController2 videoController2;
    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    /**
     * Passing null stores null and skips registration because of the inner null check on the
     * controller.
     */
    public final void setVideoController(VideoController2 videoController22)
    {
        synchronized (lock)
        {
            videoController2 = videoController22;
            // Re-registers callbacks set before the controller was attached
            if (videoLifecycleCallbacks != null)
            {
                VideoLifecycleCallbacks callbacks = videoLifecycleCallbacks;
                Checks.requireNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
                synchronized (lock)
                {
                    videoLifecycleCallbacks = callbacks;
                    if (videoController2 != null)
                    {
                        try
                        {
                            // A fresh wrapper is built on every attach, so each controller
                            // receives its own wrapper around the same callbacks.
                            videoController2.setLifecycleCallbacks(new VideoLifecycleCallbacksWrapper(callbacks));
                        }
                        catch (RemoteException remoteexception)
                        {
                            AdLog.warn("Unable to call setVideoLifecycleCallbacks on video controller.", remoteexception);
                        }
                    }
                }
            }
            return;
        }
    }
}
