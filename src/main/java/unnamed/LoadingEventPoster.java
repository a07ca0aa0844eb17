/*
 * Turns loading callbacks into event-bus posts. Each start or finish URL passes through the
 * UrlTransformer, is wrapped in a LoadingStartedEvent or LoadingFinishedEvent, and is posted on
 * the shared EventBus.
 */
package unnamed;

import com.yandex.android.websearch.event.LoadingFinishedEvent;
import com.yandex.android.websearch.event.LoadingStartedEvent;

import de.greenrobot.event.EventBus;

public final class LoadingEventPoster implements LoadingListener {
    private final EventBus eventBus;
    private final UrlTransformer urlTransformer;

    public LoadingEventPoster(EventBus eventBus, UrlTransformer urlTransformer) {
        this.eventBus = eventBus;
        this.urlTransformer = urlTransformer;
    }

    @Override
    public final void onLoadingFinished(final String url) {
        // Subscribers receive the transformed URL, not the raw one.
        this.eventBus.post(new LoadingFinishedEvent(this.urlTransformer.transform(url)));
    }

    @Override
    public final void onLoadingStarted(final String url) {
        this.eventBus.post(new LoadingStartedEvent(this.urlTransformer.transform(url)));
    }
}
