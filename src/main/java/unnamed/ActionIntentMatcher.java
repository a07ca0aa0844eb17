/*
 * Matches intents by action string alone. Subclasses supply the action, and both checks compare it
 * with the intent's action using TextUtils.equals, so two null actions count as a match.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

public abstract class ActionIntentMatcher implements IntentMatcher {
    public abstract String getAction();

    @Override
    public final boolean matches(Intent intent) {
        String otherAction = intent.getAction();
        return TextUtils.equals(getAction(), otherAction);
    }

    @Override
    public final boolean isNotMatching(Intent intent) {
        String otherAction = intent.getAction();
        return !TextUtils.equals(getAction(), otherAction);
    }
}
