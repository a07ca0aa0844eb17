/*
 * Read-only content of one alert card: date, end time, optional title, non-null badge style and
 * message items.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public interface AlertData {

    @NonNull
    Date getDate();

    long getEndTime();

    @Nullable
    String getTitle();

    @NonNull
    BadgeStyle getBadge();

    @NonNull
    List<? extends AlertItem> getItems();

}
