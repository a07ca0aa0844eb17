/*
 * Mutable holder for a link the page reports as pressed: URL, service, title and whether it needs
 * a new tab. The fields have package access, so code in this package can write them without the
 * setters; unset strings are null.
 */
package ru.yandex.searchplugin.morda.web.models;

public class JsToNativePressedLink {

    String mUrl;
    String mService;
    String mTitle;
    boolean mRequiresNewTab;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        mUrl = url;
    }

    public String getService() {
        return mService;
    }

    public void setService(final String service) {
        mService = service;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public boolean isRequiresNewTab() {
        return mRequiresNewTab;
    }

    public void setRequiresNewTab(final boolean requiresNewTab) {
        mRequiresNewTab = requiresNewTab;
    }

}
