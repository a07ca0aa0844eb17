/*
 * AlertData backed by constructor arguments, with each getter returning its stored value
 * unchanged. The items list is kept by reference, so later changes the caller makes to it show
 * through getItems.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public final class AlertDataImpl implements AlertData {

    @NonNull
    final Date date;

    /**
     * AlertCardViewHolder.bind subtracts date.getTime() from this value to offset the midnight
     * timer.
     */
    final long endTime;

    @Nullable
    final String title;

    @NonNull
    final BadgeStyle badge;

    /**
     * Declared as the concrete AlertItemImpl list, then exposed as a wildcard AlertItem list.
     */
    @NonNull
    final List<AlertItemImpl> items;

    public AlertDataImpl(@NonNull final Date date, final long endTime, @Nullable final String title, @NonNull final BadgeStyle badge, final @NonNull List<AlertItemImpl> items) {

        this.date = date;
        this.endTime = endTime;
        this.title = title;
        this.badge = badge;
        this.items = items;
    }

    @NonNull
    @Override
    public final Date getDate() {
        return date;
    }

    @Override
    public final long getEndTime() {
        return endTime;
    }

    @Nullable
    @Override
    public final String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public final BadgeStyle getBadge() {
        return badge;
    }

    @NonNull
    @Override
    public final List<? extends AlertItem> getItems() {
        return items;
    }
}
