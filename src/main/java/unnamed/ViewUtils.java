/*
 * Helpers for binding views: attaching click listeners that may also open an actionable, and
 * showing text or hiding the view when the text is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.yandex.viewport.Actionable;

public final class ViewUtils {
    public static void setClickListener(View view, Actionable actionable, View.OnClickListener listener) {
        if (actionable == null) {
            view.setOnClickListener(listener);
        } else {
            // The navigator comes from the search component of the view's context. The caller's
            // listener, which may be null, runs before navigation.
            ActionNavigator navigator = SearchComponents.getSearchComponent(view.getContext()).getActionNavigator();
            view.setOnClickListener(ActionableClickListener.create(listener, navigator, actionable));
        }
    }

    public static void setTextOrHide(TextView view, CharSequence text)
    {
        // Null or empty text hides the view with GONE and leaves its old text in place.
        if (TextUtils.isEmpty(text)) {
          view.setVisibility(View.GONE);
        }else {
          view.setText(text);
          view.setVisibility(View.VISIBLE);
        }
    }
}
