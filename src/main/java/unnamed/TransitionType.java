/*
 * Kind of scroll animation that a ScrollTransition records.
 */
package unnamed;

public enum TransitionType {
    FLING,
    SPRINGBACK;
}
