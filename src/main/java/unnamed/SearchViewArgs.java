package unnamed;

import android.view.View;

/**
 * Holds search view inputs; a null fragment manager means the activity's own is used.
 */
public final class SearchViewArgs {
   final BaseActivity activity;
   final View view;
   final StyleRegistry requestInfo;
   final FragmentManagerBase fragmentManagerProvider;

   public SearchViewArgs(BaseActivity activity, View view, StyleRegistry requestInfo) {
      this.activity = activity;
      this.view = view;
      this.requestInfo = requestInfo;
      this.fragmentManagerProvider = null;
   }

   public SearchViewArgs(BaseActivity activity, View view, StyleRegistry requestInfo, FragmentManagerBase fragmentManager) {
      this.activity = activity;
      this.view = view;
      this.requestInfo = requestInfo;
      this.fragmentManagerProvider = fragmentManager;
   }
}
