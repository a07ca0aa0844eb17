/*
 * Mutable holder for a request that page script hands to native code: a URL, success and error
 * strings, a cancel-previous flag and a description. Every field is read and written only through
 * its plain getter and setter, with no checks, so unset strings stay null and the flag stays
 * false.
 */
package ru.yandex.searchplugin.morda.web.models;

public class JsToNativeCallHttpRequest {
    private String mUrl;
    private String mSuccess;
    private String mError;
    private boolean mCancelPrevious;
    private String mDescription;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        mUrl = url;
    }

    public String getSuccess() {
        return mSuccess;
    }

    public void setSuccess(final String success) {
        mSuccess = success;
    }

    public String getError() {
        return mError;
    }

    public void setError(final String error) {
        mError = error;
    }

    public boolean isCancelPrevious() {
        return mCancelPrevious;
    }

    public void setCancelPrevious(final boolean cancelPrevious) {
        mCancelPrevious = cancelPrevious;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(final String description) {
        mDescription = description;
    }
}
