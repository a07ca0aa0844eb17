/*
 * Gives a native listener a Java side: create stores the listener and a Handler on the calling
 * thread, then obtains the native id. onErrorInternal posts the error to that thread, and finalize
 * destroys the native object.
 */
package ru.yandex.speechkit;

import android.os.Handler;

class VinsClient$NativeListener {
    private Handler handler;
    VinsClientListener listener;
    private long id;

    public void onErrorInternal(final Error error) {
        handler.post(new Runnable() {
            public void run() {
                listener.onError(error);
            }
        });
    }

    private VinsClient$NativeListener() {
    }

    public static VinsClient$NativeListener create(VinsClientListener listener) {
        VinsClient$NativeListener obj = new VinsClient$NativeListener();
        // Bound to the Looper of the thread that calls create.
        obj.handler = new Handler();
        obj.listener = listener;
        obj.id = obj.createNative();
        return obj;
    }

    private native long createNative();
    private native void destroyNative(long listenerId);

    public long getId() {
        return id;
    }

    @Override
    protected void finalize() {
        destroyNative(id);
    }
}
