/*
 * Keeps only the asset path on the Java side; load hands the path to native code and returns that
 * code's Error.
 */
package ru.yandex.speechkit;

/**
 * A hot-word model, named by its path among the application's assets.
 */
public class PhraseSpotterModel {
    private final String path;
    /**
     * Java code here never assigns it, so it reads 0 until it is set elsewhere.
     */
    private long native_model;

    public PhraseSpotterModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    long getNativeModel() {
        return native_model;
    }

    /**
     * Reads the model; the returned error has code 0 on success.
     */
    public Error load() {
        SpeechKit.getInstance();
        return native_load(path);
    }

    private native Error native_load(String path);
}
