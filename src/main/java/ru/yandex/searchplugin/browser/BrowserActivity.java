/*
 * Hosts a web browser screen that shows one BrowserFragment at a time in R.id.content, stacking a
 * new fragment for each page opened through setUri. The fragment reports loading progress, title
 * and error state back through the BrowserListener callbacks, which drive a BrowserToolbar.
 * Navigation requests that arrive while the activity is not resumed are queued in pendingUris or
 * counted in pendingBackCount and replayed in onPostResume. Both back paths, the system back key
 * and the listener's goBack, meet in navigateBack, which logs the kind of back step taken.
 */
package ru.yandex.searchplugin.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

import ru.yandex.se.log.BrowserBackAction;

import unnamed.ActivityActionBar;
import unnamed.AppPreferences;
import unnamed.BaseSearchActivity;
import unnamed.BrowserFragment;
import unnamed.BrowserListener;
import unnamed.CollectionUtils;
import unnamed.CustomViewHelper;
import unnamed.LocationPermissions;
import unnamed.LoggerRegistry;
import unnamed.PermissionChecker;
import unnamed.Prefs;
import unnamed.SearchComponents;
import unnamed.StatLogger;
import android.support.v4.content.res.ResourcesCompat;
import unnamed.WebViewUtils;

public class BrowserActivity extends BaseSearchActivity implements BrowserListener {

    private static final String URI_ARG = "BrowserActivity.URI_ARG";
    private static final String BROWSER_MAPPING_REDIRECT_ARG = "BrowserActivity.BROWSER_MAPPING_REDIRECT_ARG";

    private BrowserToolbar toolbar;
    private CustomViewHelper customViewHelper;

    /**
     * Opened URIs queued while paused, replayed in order on resume. At any time at most one of
     * this list and pendingBackCount holds work: setUri queues only while the count is zero, and
     * goBack counts only while the list is empty.
     */
    private LinkedList<Uri> pendingUris;
    /**
     * Back steps queued while paused. A later setUri cancels one queued back instead of queueing a
     * URI; for example two goBack calls then one setUri leave a count of 1, so one back is
     * replayed on resume.
     */
    private int pendingBackCount;
    /**
     * Set in onResume and cleared in onPause; decides whether setUri and goBack act at once or are
     * queued.
     */
    private boolean resumed;

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // Stored as a String and turned back into a Uri with Uri.parse in onCreate.
        intent.putExtra(URI_ARG, uri.toString());
        return intent;
    }

    public static Intent createRedirectIntent(Context context, Uri uri) {
        Intent intent = createIntent(context, uri);
        intent.putExtra(BROWSER_MAPPING_REDIRECT_ARG, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle state) {
        // Without a WebView package the screen cannot work. super.onCreate is still called, with
        // null so saved state is dropped, and the activity closes straight away.
        if (!WebViewUtils.hasWebViewPackage(this)) {
            super.onCreate(null);
            finish();
        } else {
            overridePendingTransition(R.animator.search_browser_in, R.animator.search_browser_hold);
            super.onCreate(state);

            setContentView(R.layout.activity_browser);

            toolbar = (BrowserToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarColor(ResourcesCompat.getColor(getResources(), R.color.toolbar_background_color, getTheme()));

            setSupportActionBar(toolbar.getToolbar());
            ActivityActionBar supportActionBar = getActionBarHelper();
            supportActionBar.hideTitle();
            customViewHelper = new CustomViewHelper((FrameLayout) findViewById(R.id.custom_view_container));

            // Only on first creation; after a recreation the fragment manager restores the
            // fragment that was already added.
            if (state == null) {
                // Redirect launches store the current time through setDelay, turn auto-update off
                // and enable the locale flag on the stat logger before the page is shown.
                if (getIntent().getBooleanExtra(BROWSER_MAPPING_REDIRECT_ARG, false)) {
                    AppPreferences preferences = SearchComponents.getSearchComponent(this).getAppPreferences();
                    long time = System.currentTimeMillis();
                    preferences.setDelay(time);
                    preferences.setAutoUpdate(false);
                    LoggerRegistry.getStatLogger().setLocaleEnabled(true);
                }
                LoggerRegistry.getStatLogger().onMenuClose();
                Uri uri = Uri.parse(getIntent().getStringExtra(URI_ARG));
                getSupportFragmentManager().beginTransaction().add(R.id.content, BrowserFragment.newInstance(uri, false)).commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after onResume has set resumed, so setUri now replaces fragments directly and does
        // not add to pendingUris while the loop walks it.
        if (CollectionUtils.isNotEmpty(pendingUris)) {
            for (Uri uri : pendingUris) {
                setUri(uri);
            }
            pendingUris = null;
        } else if (pendingBackCount != 0) {
            for (int i = 0; i < pendingBackCount; i++) {
                goBack();
            }
            pendingBackCount = 0;
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so navigation requests made during pause are queued, not
        // committed.
        resumed = false;
        customViewHelper.hide();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.close_browser:
                LoggerRegistry.getStatLogger().onBackPressed();
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result of the geolocation permission request made by the browser fragment
        if (requestCode == 64) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment instanceof BrowserFragment) {
                List<String> grantedPermissions = PermissionChecker.getGrantedPermissions(permissions, grantResults);
                BrowserFragment browserFragment = (BrowserFragment) fragment;
                boolean allowed = LocationPermissions.containsLocationPermissions(grantedPermissions);
                // The callback is invoked at most once and then cleared along with its origin, so
                // a repeated result does nothing. The final false means the decision is not
                // retained.
                if (browserFragment.geolocationCallback != null) {
                    browserFragment.geolocationCallback.invoke(browserFragment.geolocationOrigin, allowed, false);
                    browserFragment.geolocationCallback = null;
                    browserFragment.geolocationOrigin = null;
                }
            }
        }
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
        // Builds a fresh popup each time, anchored on the inner toolbar. The button's click
        // listener reads toolbar.popupMenu when clicked, so it always shows the newest popup.
        toolbar.popupMenu = new PopupMenu(toolbar.getContext(), toolbar.toolbar);
        toolbar.popupMenu.inflate(R.menu.browser_sites);
        toolbar.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Sends popup selections through the options-panel path, so they reach
                // onOptionsItemSelected like items of the action bar menu.
                return onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        });

        toolbar.menuButton.setVisibility(View.VISIBLE);
        toolbar.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LoggerRegistry.getStatLogger().onPause();
                toolbar.popupMenu.show();
            }
        });
    }

    @Override
    public final void setUri(Uri uri) {
        // When resumed, each page gets its own fragment pushed on the back stack, so back can
        // later pop it with the CLOSEPAGE action.
        if (resumed) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, BrowserFragment.newInstance(uri, false))
                    .addToBackStack((String) null)
                    .commit();
        } else {
            if (pendingBackCount == 0) {
                if (pendingUris == null) {
                    pendingUris = new LinkedList<>();
                }
                pendingUris.addLast(uri);
            } else {
                pendingBackCount--;
            }
        }
    }

    @Override
    public final void goBack() {
        if (resumed) {
            customViewHelper.hide();
            navigateBack(true);
        } else {
            // While paused a back first cancels the most recently queued URI; for example setUri
            // A, setUri B, goBack leaves only A to open on resume.
            if (CollectionUtils.isNotEmpty(pendingUris)) {
                pendingUris.removeLast();
            } else {
                pendingBackCount++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A shown custom view is closed first; back reaches navigation only when hide() returns
        // false.
        if (!customViewHelper.hide()) {
            navigateBack(false);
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

    /**
     * ignoreWebView is true for listener-driven backs, which skip the WebView's own history, and
     * false for the back key, which tries that history first.
     */
    private void navigateBack(boolean ignoreWebView) {
        StatLogger statLogger = LoggerRegistry.getStatLogger();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        final boolean isBrowserFragment = fragment instanceof BrowserFragment;
        // The fragment's goBack returns true when it handled the step, which only counts as
        // NAVIGATEWEBVIEWBACK. Otherwise the activity's default back handling runs: with an empty
        // back stack it closes the browser, else it pops the page pushed by setUri.
        if (!isBrowserFragment || ignoreWebView || !((BrowserFragment) fragment).goBack()) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                statLogger.logBrowserBack(BrowserBackAction.CLOSEBROWSER);
            } else if (isBrowserFragment) {
                statLogger.logBrowserBack(BrowserBackAction.CLOSEPAGE);
            }
            super.onBackPressed();
        } else {
            statLogger.logBrowserBack(BrowserBackAction.NAVIGATEWEBVIEWBACK);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default one for this close.
        overridePendingTransition(R.animator.search_browser_hold, R.animator.search_browser_out);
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
        // Passes the URL to Prefs.sendSiteEvent; the other empty listener callbacks below are
        // ignored on this screen.
        Prefs.sendSiteEvent(this, url);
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
