/*
 * AlertItem whose constructor stores the text, action and HTML body, which the getters return
 * unchanged. htmlBody is read only when the action is native. There, a null or empty body makes
 * the tap only log the click.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.yandex.viewport.Actionable;

public final class AlertItemImpl implements AlertItem {

    final String text;

    @NonNull
    final Actionable action;

    @Nullable
    final String htmlBody;

    public AlertItemImpl(final String text, @NonNull final Actionable action, final String htmlBody) {
        this.text = text;
        this.action = action;
        this.htmlBody = htmlBody;
    }

    @Override
    public final String getText() {
        return text;
    }

    @NonNull
    @Override
    public final Actionable getAction() {
        return action;
    }

    @Nullable
    @Override
    public final String getHtmlBody() {
        return htmlBody;
    }
}
