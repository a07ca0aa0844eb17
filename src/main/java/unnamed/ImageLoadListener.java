/*
 * Callback run after an icon is applied to a row's view.
 */
package unnamed;

interface ImageLoadListener {
    void onDataChanged();
}
