package ru.yandex.se.log;

/**
 * Instant search correctly activated
 */
public interface InstantSearchActivatedEvent extends ScopedUiEvent {
    /** RU: Причина активации <br/>
     *  EN: Reason of activation  */
    @Deprecated
    InstantSearchActivationReason getReason();
    /** RU: Причина активации <br/>
     *  EN: Reason of activation  */
    InstantSearchActivationReason reason();
}
