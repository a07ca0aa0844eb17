/*
 * Lifecycle states of CameraController; DESTROYED is final, since open acts only from RELEASED and
 * close ignores it.
 */
package unnamed;

enum CameraState {
    RELEASED, OPENING, OPENED, PREVIEW_STARTED, DESTROYED, ERROR
}
