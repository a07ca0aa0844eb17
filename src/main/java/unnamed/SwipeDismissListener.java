/*
 * Callback receiving the adapter position of a swiped-away row.
 */
package unnamed;

interface SwipeDismissListener {
    void onSwipeDismiss(int position);
}
