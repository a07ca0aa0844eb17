/*
 * Callback that receives a new scroll position as an int.
 */
package unnamed;

public interface PageChangeListener {
   void onScrollChanged(int position);
}
