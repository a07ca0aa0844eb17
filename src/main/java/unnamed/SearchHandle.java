/*
 * startLifecycle wires a lifecycle to a handler, an event bus, an analytics sink and a scroll
 * tracker; SearchAdapter forwards its reload here.
 */
package unnamed;

import de.greenrobot.event.EventBus;

/**
 * A search kept across results views: the lifecycle of its page, started once and then shared by
 * every view attached to it.
 */
public interface SearchHandle {
    LifecycleHost getActiveLifecycle();

    void reload();

    LifecycleHost startLifecycle(CombinedHandler handler, EventBus eventBus, AnalyticsSink sink, ScrollTracker scrollTracker);
}
