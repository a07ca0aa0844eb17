/*
 * Fetches URLs requested by web pages on one shared background thread and delivers each body to a
 * listener on the main thread. loadData can first cancel the previous unfinished task, then queues
 * a new AsyncTask that makes a blocking OkHttp call to the host-rewritten URL. Because the
 * executor is static and single-threaded, requests from all instances run one at a time, in the
 * order they were queued.
 */
package ru.yandex.searchplugin.morda.web;

import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.yandex.searchplugin.morda.web.models.JsToNativeCallHttpRequest;
import unnamed.HostSetting;

public class WebMordaDataController {
    private static final String TAG = "WebMordaDataController";
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    AsyncTask mLatestAsyncTask;
    private OkHttpClient client = new OkHttpClient();
    WebMordaDataController$ResponseListener mResponseListener;

    public WebMordaDataController(WebMordaDataController$ResponseListener responseListener) {
        this.mResponseListener = responseListener;
    }

    public void loadData(final JsToNativeCallHttpRequest request) {
        // Only the most recent task is tracked, so cancelPrevious can stop just that one, and a
        // cancelled task never reaches the listener.
        if (request.isCancelPrevious() && this.mLatestAsyncTask != null && this.mLatestAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.mLatestAsyncTask.cancel(true);
        }
        this.mLatestAsyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Stays null when the call throws, so the listener receives a null body for a
                // failed request.
                String str = null;
                try {
                    str = WebMordaDataController.this.getRequest(request.getUrl()).body().string();
                } catch (IOException e) {
                    new StringBuilder("Error happened while calling ").append(request.getUrl());
                }
                return str;
            }

            @Override
            protected void onPostExecute(String body) {
                // If the listener is cleared through setResponseListener(null) before the task
                // completes, the body is discarded.
                if (!isCancelled() && WebMordaDataController.this.mResponseListener != null) {
                    WebMordaDataController.this.mResponseListener.onResponse(body, request);
                }
            }
        }.executeOnExecutor(EXECUTOR, new Void[0]);
    }

    final Response getRequest(String url) throws IOException {
        return this.client.newCall(new Request.Builder().url(HostSetting.rewrite(url)).build()).execute();
    }

    public void setResponseListener(WebMordaDataController$ResponseListener responseListener) {
        this.mResponseListener = responseListener;
    }
}
