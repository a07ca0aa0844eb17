/*
 * AlertData without content: only date and endTime are kept, the title is null, the badge is
 * BadgeStyle.empty() and items is an immutable empty list. When bound, the card shows only the
 * date header, and the card root gets no click listener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class EmptyAlertData implements AlertData {
    @NonNull
    final Date date;

    final long endTime;

    public EmptyAlertData(@NonNull final Date date, final long endTime) {

        this.date = date;
        this.endTime = endTime;
    }

    @NonNull
    @Override
    public final BadgeStyle getBadge() {
        return BadgeStyle.empty();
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
        return null;
    }

    @NonNull
    @Override
    public final List<? extends AlertItem> getItems() {
        return Collections.emptyList();
    }
}
