/*
 * Callback that receives a fragment once it is ready.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface FragmentCallback {

  void onFragmentReady(Fragment fragment);
}
