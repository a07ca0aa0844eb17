/*
 * Backend gate states; REQUESTED means a backend call is waiting for READY.
 */
package unnamed;

enum ReadyState {

    NOT_READY,
    READY,
    REQUESTED
}
