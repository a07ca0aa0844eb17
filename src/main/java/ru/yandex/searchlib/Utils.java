/*
 * Static helpers in a class that cannot be instantiated. One reads a stored identifier from
 * private shared preferences. The other builds an Apache HTTP client with fixed timeouts and the
 * library's user agent, and returns a new client on each call.
 */
package ru.yandex.searchlib;

import android.content.Context;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The library's helpers: the uuid the app saved, and the HTTP client its requests go through.
 */
public final class Utils {
    private Utils() {
    }

    /** The uuid the app saved (preferences "uuid", key "uuid"), or null before it has one. */
    public static String getUuid(Context context) {
        return context.getSharedPreferences("uuid", Context.MODE_PRIVATE).getString("uuid", null);
    }

    public static AbstractHttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        // Both the connect timeout and the socket read timeout are 15000 ms, so a server that
        // stays silent for 15 seconds fails the request instead of blocking it indefinitely.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpProtocolParams.setUserAgent(params, Config.USER_AGENT);
        return new DefaultHttpClient(params);
    }
}
