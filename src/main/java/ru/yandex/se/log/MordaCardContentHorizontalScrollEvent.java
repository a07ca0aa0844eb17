/*
 * UI event adding card type, scrollable flag and id, each also under a deprecated get-prefixed
 * name.
 */
package ru.yandex.se.log;

public interface MordaCardContentHorizontalScrollEvent extends UiEvent {
    MordaCardType cardType();

    boolean scrollable();

    String id();

    @Deprecated
    MordaCardType getCardType();

    @Deprecated
    boolean getScrollable();

    @Deprecated
    String getId();
}
