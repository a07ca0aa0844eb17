/*
 * Card model for an alert. It wraps nullable AlertData and a CardTiming, reports AlertCard as its
 * card class, and counts as active only while data is present. getItems turns the badge image into
 * at most one image request, and returns null rather than an empty list when the badge has no
 * image.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.mordav3.pojo.AlertCard;

/**
 * Alert card or "уведомления в карточке"
 */
public final class AlertCardItem extends CardItem<AlertCard> {

    @Nullable
    public final AlertData data;

    private final CardTiming pageInfo;

    @NonNull
    @Override
    public final Class<? extends Card> getCardClass() {
        return AlertCard.class;
    }

    public AlertCardItem(@Nullable final AlertData data, final CardTiming pageInfo) {

        this.data = data;
        this.pageInfo = pageInfo;
    }

    @NonNull
    @Override
    public final CardTiming getTiming() {
        return pageInfo;
    }

    @Override
    public final boolean isActive() {
        return data != null;
    }

    @Nullable
    @Override
    public final List<RequestBuilder> getItems(@NonNull final ImageLoader imageloader) {
        // Assumes the card is active, because data is dereferenced below without a null check.
        final AlertData data = this.data;
        final BadgeStyle badge = data.getBadge();
        final RequestBuilder requestBuilder = badge != null ? badge.resolveImage(imageloader) : null;
        return requestBuilder != null
            ? Collections.singletonList(requestBuilder)
            : null;
    }
}
