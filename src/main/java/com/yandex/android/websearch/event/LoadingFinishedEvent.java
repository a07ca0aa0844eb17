/*
 * Event that passes a tag to NamedCommand and carries no other data.
 */
package com.yandex.android.websearch.event;

import unnamed.NamedCommand;

public class LoadingFinishedEvent extends NamedCommand {
    public LoadingFinishedEvent(String tag) {
        super(tag);
    }
}
