/*
 * A SearchPage that can save and restore its state as a Parcelable and report whether it is
 * visible.
 */
package unnamed;

import android.os.Parcelable;

public interface SuggestViewState extends SearchPage {

    void restoreState(Parcelable parcelable);

    Parcelable saveState();

    boolean isVisible();

}
