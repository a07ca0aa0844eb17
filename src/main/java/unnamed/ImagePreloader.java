/*
 * Fetches two groups of images and tells a PreloadListener when the primary group is done and when
 * both groups are. Each group has an atomic counter set to its size, and the callback shared by
 * that group's requests counts it down. Whichever group reaches zero last triggers
 * onLoadingFinished. A group that is null or empty counts as done from the start.
 */
package unnamed;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImagePreloader {
    private final List<RequestBuilder> primaryRequests;
    private final List<RequestBuilder> secondaryRequests;
    private final PreloadListener listener;
    private final UUID requestId;
    /**
     * Atomic because the callbacks of several requests decrement it; the callback classes reach it
     * directly.
     */
    public final AtomicInteger pendingPrimaryCount;
    final AtomicInteger pendingSecondaryCount;

    public ImagePreloader(final List<RequestBuilder> priorityRequests,
                          final List<RequestBuilder> deferredRequests, final UUID requestId,
                          final PreloadListener listener) {
        primaryRequests = priorityRequests;
        secondaryRequests = deferredRequests;
        this.requestId = requestId;
        this.listener = listener;
        final int priorities = CollectionUtils.isEmpty(priorityRequests) ? 0 : priorityRequests.size();
        pendingPrimaryCount = new AtomicInteger(priorities);
        final int deferredCount = CollectionUtils.isEmpty(deferredRequests) ? 0 : deferredRequests.size();
        pendingSecondaryCount = new AtomicInteger(deferredCount);
    }

    /**
     * Fetches the primary and the secondary requests; the listener is told when the primary ones
     * are done and when everything is done.
     */
    public final void start() {
        if (pendingPrimaryCount.get() > 0) {
            final ImageCallback callback = new PrimaryPreloadCallback(this);
            for (final RequestBuilder requestBuilder : primaryRequests) {
                ImageGroupQueries.tagImageGroupLarge(requestBuilder).fetch(callback);
            }
        } else {
            // With no primary requests, the primary group is reported done at once. If the
            // secondary group is empty too, loading is finished and nothing is fetched.
            if (onPrimaryFinished()) {
                return;
            }
        }

        if (pendingSecondaryCount.get() > 0) {
            final ImageCallback callback = new SecondaryPreloadCallback(this);
            for (final RequestBuilder requestBuilder : secondaryRequests) {
                ImageGroupQueries.tagImageGroupSmall(requestBuilder).fetch(callback);
            }
        } else {
            // Secondary group empty: finishes now only if the primary group is already done.
            notifyIfPrimaryDone();
        }
    }

    /**
     * Runs when the secondary count reaches zero or starts at zero, and finishes only if the
     * primary count is also zero. Example: 2 primary and 3 secondary requests; the third secondary
     * countdown finishes loading only if both primaries have already counted down.
     */
    final void notifyIfPrimaryDone() {
        if (listener != null && pendingPrimaryCount.get() == 0) {
            listener.onLoadingFinished(requestId);
        }
    }

    /**
     * Returns true only when it also reported the whole load as finished. With a null listener it
     * reports nothing and returns false.
     */
    final boolean onPrimaryFinished() {
        boolean finished = false;
        if (listener != null) {
            listener.onPrimaryLoaded(requestId);

            if (pendingSecondaryCount.get() == 0) {
                listener.onLoadingFinished(requestId);
                finished = true;
            }
        }
        return finished;
    }
}
