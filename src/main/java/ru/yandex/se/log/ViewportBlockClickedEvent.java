/*
 * Adds elementId and intent to ViewportEvent;
 * ViewportBlockClickedEvent$ViewportBlockClickedEventImpl implements them and
 * ViewportBlockClickedEvent$Builder builds them.
 */
package ru.yandex.se.log;

/**
 * Viewport event reporting a click on a block, identified by elementId, with the intent it opened. Each field has a plain accessor and a deprecated
 * get-prefixed twin returning the same value.
 */
public interface ViewportBlockClickedEvent extends ViewportEvent {
    /**
     * Null when the builder's elementId was never set.
     */
    String elementId();

    @Deprecated
    String getElementId();

    IntentType intent();

    @Deprecated
    IntentType getIntent();
}
