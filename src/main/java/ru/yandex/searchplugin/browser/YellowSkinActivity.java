/*
 * Shows one page, given as a Uri or as an HTML string, in a BrowserFragment with the yellow skin,
 * colored by a YellowSkinStyle passed in the launching Intent. Unlike BrowserActivity it keeps no
 * fragment back stack: new-page requests through setUri are ignored, and every close path,
 * including the listener's goBack, finishes the whole screen. Back first closes a shown custom
 * view, then steps through the WebView's history, and only then closes. Opening a page sends one
 * analytics event chosen by the URL's host.
 */
package ru.yandex.searchplugin.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import ru.yandex.se.log.YellowSkinBackAction;

import unnamed.ActivityActionBar;
import unnamed.BaseSearchActivity;
import unnamed.BrowserFragment;
import unnamed.BrowserListener;
import unnamed.BrowserSkin;
import unnamed.CustomViewHelper;
import unnamed.LoggerRegistry;
import unnamed.Param;
import unnamed.Prefs;
import unnamed.StatLogger;
import unnamed.WebViewUtils;

public class YellowSkinActivity extends BaseSearchActivity implements BrowserListener {

    private static final String URI_ARG = "YellowSkinActivity.URI_ARG";
    private static final String HTML_ARG = "YellowSkinActivity.HTML_ARG";
    private static final String STYLE_ARG = "YellowSkinActivity.STYLE_ARG";

    private BrowserToolbar toolbar;
    private CustomViewHelper customViewHelper;

    public static YellowSkinStyleBuilder styleBuilder(Context context) {
        return new YellowSkinStyleBuilder(context);
    }

    /**
     * The Uri and the style go in as Parcelables, read back with getParcelableExtra in onCreate.
     */
    public static Intent createIntent(Context context, Uri uri, YellowSkinStyle style) {
        Intent intent = new Intent(context, YellowSkinActivity.class);
        intent.putExtra(URI_ARG, uri);
        intent.putExtra(STYLE_ARG, style);
        return intent;
    }

    /**
     * Every extra of sourceIntent is copied, such as a style or HTML, and only the URI is
     * overwritten. Of the factories here, only this one can carry HTML_ARG.
     */
    public static Intent createIntentWithExtras(Context context, Uri uri, Intent sourceIntent) {
        Intent intent = new Intent(context, YellowSkinActivity.class);
        intent.putExtras(sourceIntent.getExtras());
        intent.putExtra(URI_ARG, uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle state) {
        // Without a WebView package the activity still calls super.onCreate, with saved state
        // dropped, and closes at once.
        if (!WebViewUtils.hasWebViewPackage(this)) {
            super.onCreate(null);
            finish();
        } else {
            overridePendingTransition(R.animator.yellow_skin_in, R.animator.search_browser_hold);
            super.onCreate(state);

            setContentView(R.layout.activity_yellow_skin);

            YellowSkinStyle style = (YellowSkinStyle) getIntent().getParcelableExtra(STYLE_ARG);
            // A missing style falls back to the builder's default colors from resources.
            if (style == null) {
                style = styleBuilder(this).style;
            }

            toolbar = (BrowserToolbar) findViewById(R.id.toolbar);
            customViewHelper = new CustomViewHelper((FrameLayout) findViewById(R.id.custom_view_container));

            toolbar.setToolbarColor(style.getToolbarColor());
            toolbar.setTitleColor(style.getTitleColor());

            setSupportActionBar(toolbar.getToolbar());
            ActivityActionBar supportActionBar = getActionBarHelper();

            supportActionBar.hideTitle();
            supportActionBar.setHomeAsUpEnabled(true);
            Drawable upIndicator = ContextCompat.getDrawable(this, R.drawable.yellow_skin_expand_more_24dp);
            // SRC_ATOP tints the arrow icon with the title color so it matches the toolbar text.
            upIndicator.setColorFilter(style.getTitleColor(), PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(upIndicator);

            View view = toolbar.findViewById(R.id.menu_btn);
            view.setVisibility(View.VISIBLE);
            // Shows the menu button, whose click only logs through the stat logger.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    LoggerRegistry.getStatLogger().onMenuOpen();
                }
            });

            if (state == null) {
                Uri uri = (Uri) getIntent().getParcelableExtra(URI_ARG);
                String html = getIntent().getStringExtra(HTML_ARG);

                BrowserFragment fragment;
                // A Uri takes precedence over HTML. If neither is given the method returns without
                // adding a fragment, leaving the content area empty.
                if (uri != null) {
                    fragment = BrowserFragment.newInstance(uri, BrowserSkin.YELLOW, false);
                    String uriString = uri.toString();
                    Uri sourceUri = Uri.parse(uriString);
                    switch (sourceUri.getHost() == null ? "" : sourceUri.getHost()) {
                        default:
                            Prefs.sendEvent(this, "event.yellow_browser", false, new Param("url", uriString));
                            break;
                        case "afisha.yandex.ru":
                            Prefs.sendEvent(this, "event.afisha", false, new Param("url", uriString));
                            break;
                        case "m.news.yandex.ru":
                            if (sourceUri.getPathSegments().contains("quotes")) {
                                Prefs.sendEvent(this, "event.stocks", false, new Param("url", uriString));
                            } else {
                                Prefs.sendEvent(this, "event.news", false, new Param("url", uriString));
                            }
                            break;
                        case "m.tv.yandex.ru":
                            Prefs.sendEvent(this, "event.tv", false, new Param("url", uriString));
                            break;
                    }
                } else if (!TextUtils.isEmpty(html)) {
                    fragment = BrowserFragment.newInstance(html, BrowserSkin.YELLOW);
                } else {
                    return;
                }

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.content, fragment)
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            // The home button, drawn as the tinted up indicator, closes the screen.
            case android.R.id.home:
                LoggerRegistry.getStatLogger().onDrawerClose();
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public final void onProgressChanged(int progress) {
        toolbar.setProgress(progress);
    }

    @Override
    public final void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public final void resetNavigation() {
    }

    /**
     * New-page requests are ignored here; the first page stays the only fragment.
     */
    @Override
    public final void setUri(Uri uri) {
    }

    @Override
    public final void goBack() {
        // A listener-driven back closes the whole screen instead of stepping through history.
        customViewHelper.hide();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.search_browser_hold, R.animator.yellow_skin_out);
    }

    @Override
    public void onBackPressed() {
        if (!customViewHelper.hide()) {
            StatLogger statLogger = LoggerRegistry.getStatLogger();
            final boolean isBrowserFragment;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            isBrowserFragment = fragment instanceof BrowserFragment;
            // The fragment's goBack returns true when it handled the step in the WebView;
            // otherwise the screen closes and is logged as CLOSEYELLOWSKIN.
            if (isBrowserFragment && ((BrowserFragment) fragment).goBack()) {
                statLogger.logYellowSkinBack(YellowSkinBackAction.NAVIGATEWEBVIEWBACK);
            } else {
                statLogger.logYellowSkinBack(YellowSkinBackAction.CLOSEYELLOWSKIN);
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        customViewHelper.show(view, callback);
    }

    @Override
    public final void hideCustomView() {
        customViewHelper.hide();
    }

    @Override
    public void onPause() {
        customViewHelper.hide();
        super.onPause();
    }

    @Override
    public final void setErrorVisible(boolean visible) {
        toolbar.setTitleVisibility(visible);
    }

    @Override
    public final void shrinkPanel() {
    }

    @Override
    public final void expandPanel() {
    }

    @Override
    public final void setPendingUrl(String url) {
    }

    @Override
    public final void setFavicon(Bitmap favicon, String url) {
    }

    @Override
    public final void setUrl(String url) {
    }

    @Override
    public final void updateHistory(WebBackForwardList history) {
    }
}
