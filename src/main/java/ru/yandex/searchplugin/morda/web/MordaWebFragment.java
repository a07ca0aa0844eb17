/*
 * Fragment hosting a WebView that loads the local HTML page for the service named in its
 * arguments. The page loads once the sources controller reports the sources prepared, either at
 * view creation or later through the callback. The page calls two bridge methods. One parses an
 * HTTP request and hands it to the data controller on the UI thread. The other parses a pressed
 * link and routes it to the parent container or to the browser. Responses return by evaluating the
 * page's success or error function.
 */
package ru.yandex.searchplugin.morda.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import ru.yandex.searchplugin.morda.web.models.JsToNativeCallHttpRequest;
import ru.yandex.searchplugin.morda.web.models.JsToNativePressedLink;
import unnamed.BrowserIntents;
import unnamed.SearchComponents;

/**
 * One page of the web home: the unpacked bundle's page for a service, shown once the web sources
 * are prepared. The page asks the native side, through the "androidBridge" object, for the data it
 * shows (answered by calling its success or error function with the body) and reports the links
 * pressed in it: a service link opens that service's page over this one, any other link opens as a
 * site.
 */
public class MordaWebFragment extends Fragment implements MordaWebSourcesController$Callback,
        WebMordaDataController$ResponseListener {
    private static final String ARG_SERVICE = "service";
    private static final String ARG_ARGUMENT = "argument";
    private static final String ARG_IS_CHILD = "is_child";
    private static final String ARG_EXTRA = "extra";

    /**
     * Unknown JSON properties are ignored, so the page can send fields the model classes lack
     * without breaking the parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private MordaWebSourcesController mSourcesController;
    private WebMordaDataController mDataController;
    private WebView mWebView;

    /**
     * Arguments go into the fragment's Bundle so they survive re-creation. The argument and the
     * extra may be null, and are then left out of the page URL.
     */
    public static MordaWebFragment newInstance(String service, String serviceArgument, boolean isChild,
                                               String serviceExtra) {
        final Bundle args = new Bundle();
        args.putString(ARG_SERVICE, service);
        args.putString(ARG_ARGUMENT, serviceArgument);
        args.putBoolean(ARG_IS_CHILD, isChild);
        args.putString(ARG_EXTRA, serviceExtra);
        final MordaWebFragment fragment = new MordaWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "androidBridge");
        mDataController = new WebMordaDataController(this);
        mSourcesController = SearchComponents.getSearchComponent(getContext()).getMordaWebSourcesController();
        // Registering before checking areSourcesPrepared means a preparation that finishes in
        // between is not missed. If the sources are already prepared, the page loads right away.
        mSourcesController.addCallback(this);
        if (mSourcesController.areSourcesPrepared()) {
            onSourcesPrepared();
        }
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onCreateView. Setting mWebView to null makes any later
        // onSourcesPrepared or onResponse call return without doing anything.
        mSourcesController.removeCallback(this);
        mDataController.setResponseListener(null);
        mWebView = null;
        super.onDestroyView();
    }

    @Override
    public void onSourcesPrepared() {
        // The prepared callback can arrive after the view has been destroyed.
        if (mWebView == null) {
            return;
        }
        final Bundle args = getArguments();
        // With argument "x" and extra "y", the URL becomes the service's HTML URL plus
        // ?argument=x&extra=y, and the builder URL-encodes the values.
        final Uri.Builder page = Uri.parse(mSourcesController.getHtmlUrl(args.getString(ARG_SERVICE))).buildUpon();
        if (args.getString(ARG_ARGUMENT) != null) {
            page.appendQueryParameter(ARG_ARGUMENT, args.getString(ARG_ARGUMENT));
        }
        if (args.getString(ARG_EXTRA) != null) {
            page.appendQueryParameter(ARG_EXTRA, args.getString(ARG_EXTRA));
        }
        mWebView.loadUrl(page.build().toString());
    }

    /** Called by the page with a JsToNativeCallHttpRequest as JSON. */
    @JavascriptInterface
    public void callHttpRequest(final String json) throws IOException {
        // Bridge methods run on a WebView background thread, so the parsed request is posted to
        // the view's thread before the data controller is touched. Malformed JSON throws from the
        // parse, and nothing is posted.
        final JsToNativeCallHttpRequest request = MAPPER.readValue(json, JsToNativeCallHttpRequest.class);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mDataController.loadData(request);
            }
        });
    }

    /** Called by the page with a JsToNativePressedLink as JSON. */
    @JavascriptInterface
    public void onLinkPressed(final String json) throws IOException {
        final JsToNativePressedLink link = MAPPER.readValue(json, JsToNativePressedLink.class);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // A link that names a service opens in the container only when the parent fragment
                // is a MordaWebContainerFragment. Otherwise its URL, if any, goes to the browser
                // helper with the link's new-tab flag. A link with neither does nothing.
                if (link.getService() != null && getParentFragment() instanceof MordaWebContainerFragment) {
                    ((MordaWebContainerFragment) getParentFragment())
                            .openWebMordaService(link.getService(), link.getUrl(), link.getTitle());
                } else if (link.getUrl() != null) {
                    BrowserIntents.openUrlOrMorda(getContext(), link.getUrl(), link.isRequiresNewTab());
                }
            }
        });
    }

    @Override
    public void onResponse(String body, JsToNativeCallHttpRequest request) {
        // A non-null body selects the success function and a null body selects the error function.
        // When the chosen function is not named, nothing is called.
        final String function = body != null ? request.getSuccess() : request.getError();
        if (mWebView == null || function == null) {
            return;
        }
        try {
            // The body is serialised as a JSON string literal, so quotes and backslashes reach the
            // page intact. For example, the body a"b becomes "a\"b", and the call becomes
            // success("a\"b");.
            final String argument = body != null ? MAPPER.writeValueAsString(body) : "null";
            mWebView.evaluateJavascript(function + "(" + argument + ");", null);
        } catch (IOException e) {
            // If serialising fails, the error function is called with null instead.
            mWebView.evaluateJavascript(request.getError() + "(null);", null);
        }
    }
}
