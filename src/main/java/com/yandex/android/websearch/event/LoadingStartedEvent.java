/*
 * Event carrying an id for NamedCommand and a cached flag.
 */
package com.yandex.android.websearch.event;

import unnamed.NamedCommand;

public class LoadingStartedEvent extends NamedCommand {
    public final boolean cached;

    /**
     * Shorthand for the two-argument constructor with cached set to false.
     */
    public LoadingStartedEvent(String id) {
        this(id, false);
    }

    public LoadingStartedEvent(String id, boolean cached) {
        super(id);
        this.cached = cached;
    }
}
