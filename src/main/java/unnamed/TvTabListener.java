/*
 * Callback a TvTab's timer fires when its visible entries should be recomputed.
 */
package unnamed;

/*package*/ interface TvTabListener {
    void onChanged();
}
