/*
 * Receives a fetched body together with the request that asked for it.
 */
package ru.yandex.searchplugin.morda.web;

import ru.yandex.searchplugin.morda.web.models.JsToNativeCallHttpRequest;

public interface WebMordaDataController$ResponseListener {
    void onResponse(String body, JsToNativeCallHttpRequest request);
}
