/*
 * Progress and failure states of one startup request, sent to StartupEventListener.
 */
package unnamed;

public enum StartupEvent {
    REQUEST_STARTED,
    READ_STARTED,
    PARSING_STARTED,
    PARSING_FINISHED,
    READ_FINISHED,
    ERROR
}
