/*
 * Extends Parcelable, so a logger can travel inside a Bundle or an Intent.
 */
package ru.yandex.speechkit;

import android.os.Parcelable;

import java.util.Map;

/**
 * Receives the engine's and the GUI's named events ("ysk_..."), with optional parameters.
 */
public interface EventLogger extends Parcelable {
    void reportEvent(String eventName);

    void reportEvent(String eventName, Map<String, Object> eventParams);
}
