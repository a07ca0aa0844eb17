/*
 * Event carrying the new vertical as a CharSequence.
 */
package com.yandex.android.websearch.event;

public class VerticalChangedEvent {
    public final CharSequence vertical;

    public VerticalChangedEvent(CharSequence vertical) {
        this.vertical = vertical;
    }
}
