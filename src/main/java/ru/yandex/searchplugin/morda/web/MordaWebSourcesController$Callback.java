/*
 * Listener that MordaWebSourcesController notifies after its sources are unpacked.
 */
package ru.yandex.searchplugin.morda.web;

public interface MordaWebSourcesController$Callback {
    void onSourcesPrepared();
}
