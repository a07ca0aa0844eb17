/*
 * Static entry point for the VINS client. initialize must run first: it creates the native
 * listener and passes its id with the URL to native code.
 */
package ru.yandex.speechkit;

public class VinsClient {

    private static VinsClient$NativeListener nativeListener;

    private static native void nativeInitialize(long listenerId, String vinsUrl);

    public static void initialize(VinsClientListener listener, String vinsUrl) {
        SpeechKit.getInstance();
        // Held in a static field so the listener object stays reachable; a second call replaces
        // it.
        nativeListener = VinsClient$NativeListener.create(listener);
        nativeInitialize(nativeListener.getId(), vinsUrl);
    }

    public static native Error addModule(VinsModule module);
    public static native Error sendData(VinsModule module, String data);
    public static native Error removeModule(VinsModule module);
    public static native Error sendRequest();
    public static native Error commandExecuted(VinsModule module);
}
