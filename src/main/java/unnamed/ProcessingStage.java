/*
 * Names the stages of loading a card plus an error state; the declared order is not the order in
 * time.
 */
package unnamed;

public enum ProcessingStage {
    ERROR,
    READ_STARTED,
    READ_FINISHED,
    PARSING_STARTED,
    PARSING_FINISHED,
    REQUIRED_IMAGES_LOADED,
    ALL_IMAGES_LOADED,
    REQUEST_STARTED
}
