/*
 * Named section of bridge items for the tab list. Its title is a string resource id that is
 * resolved only when applyResources runs, so getTitle returns null before then. getAction always
 * returns null.
 */
package unnamed;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.util.List;

import ru.yandex.viewport.Actionable;

public final class BridgeSection implements ItemTabData<BridgeItem> {
    @NonNull
    private final List<? extends BridgeItem> items;
    @StringRes
    private int titleResId;

    @Nullable
    private String title;

    /**
     * Stores the given list as is, without copying it.
     */
    public BridgeSection(@StringRes final int resId, @NonNull final List<BridgeItem> items) {
        this.items = items;
        this.titleResId = resId;
    }

    @NonNull
    @Override
    public final List<? extends BridgeItem> getItems() {
        return this.items;
    }

    @Nullable
    @Override
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    @Override
    public final Actionable getAction() {
        return null;
    }

    @Override
    public final void applyResources(Resources res) {
        this.title = res.getString(this.titleResId);
    }
}
