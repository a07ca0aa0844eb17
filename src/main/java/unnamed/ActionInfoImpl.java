/*
 * Immutable ActionInfo: the constructor stores title, count and action as given, and each getter
 * returns its field unchanged, with nothing derived or checked.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public final class ActionInfoImpl implements ActionInfo {
    private final String title;
    private final int count;

    private final Actionable action;

    public ActionInfoImpl(final String title, final int count, final Actionable action) {
        this.title = title;
        this.count = count;
        this.action = action;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Actionable getAction() {
        return action;
    }
}
