/*
 * One message row of an alert: optional text, a required action, and an optional HTML body used
 * for native actions.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.yandex.viewport.Actionable;

public interface AlertItem {

    @Nullable
    String getText();

    @NonNull
    Actionable getAction();

    @Nullable
    String getHtmlBody();

}
