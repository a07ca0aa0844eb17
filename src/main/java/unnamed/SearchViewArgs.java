/*
 * Bundles the activity, root view, style registry and an optional fragment manager, which
 * SearchPresenterFactory passes on to SearchPageController.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

public final class SearchViewArgs {
   final FragmentActivity activity;
   final View view;
   final StyleRegistry requestInfo;
   final FragmentManager fragmentManagerProvider;

   public SearchViewArgs(FragmentActivity activity, View view, StyleRegistry requestInfo) {
      this.activity = activity;
      this.view = view;
      this.requestInfo = requestInfo;
      // Null here makes SearchPresenterFactory fall back to the activity's support fragment
      // manager.
      this.fragmentManagerProvider = null;
   }

   public SearchViewArgs(FragmentActivity activity, View view, StyleRegistry requestInfo, FragmentManager fragmentManager) {
      this.activity = activity;
      this.view = view;
      this.requestInfo = requestInfo;
      this.fragmentManagerProvider = fragmentManager;
   }
}
