/*
 * Yes/no test of an intent, in positive and negated forms.
 */
package unnamed;

import android.content.Intent;

public interface IntentMatcher {
    boolean matches(Intent intent);

    boolean isNotMatching(Intent intent);
}
