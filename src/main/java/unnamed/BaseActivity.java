/*
 * An Activity subclass with no members of its own, adding nothing to Activity.
 */
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {

}
