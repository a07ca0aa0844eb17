/*
 * Event carrying an integer view type and nothing else.
 */
package com.yandex.android.websearch.event;

public class SearchContentViewEvent {
    public final int viewType;

    public SearchContentViewEvent(int viewType) {
        this.viewType = viewType;
    }
}
