package ru.yandex.speechkit;

/**
 * Receives VINS client errors on the handler thread of the listener made in VinsClient.initialize.
 */
public interface VinsClientListener {
    public void onError(Error error);
}
