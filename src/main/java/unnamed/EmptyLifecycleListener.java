/*
 * No-op implementation of the four lifecycle callbacks, so a subclass can override only the
 * callbacks it needs.
 */
package unnamed;

import android.os.Bundle;

public class EmptyLifecycleListener implements MordaControlBase {

    public EmptyLifecycleListener() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
