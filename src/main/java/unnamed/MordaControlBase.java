/*
 * Lifecycle callbacks a component receives from its hosting screen.
 */
package unnamed;

import android.os.Bundle;

public interface MordaControlBase {
    void onStart();

    void onCreate(Bundle savedInstanceState);

    void onStop();

    void onSaveInstanceState(Bundle outState);
}
