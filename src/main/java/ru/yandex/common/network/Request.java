/*
 * Base for requests that carry a URL through a Parcel. Subclasses supply the name,
 * describeContents and any Parcel fields beyond the URL.
 */
package ru.yandex.common.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to one of the library's servers: its URL and the name it is known by.
 */
public abstract class Request implements Parcelable {
    protected String url;

    public Request() {
    }

    public Request(String url) {
        this.url = url;
    }

    public abstract String getName();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
    }
}
