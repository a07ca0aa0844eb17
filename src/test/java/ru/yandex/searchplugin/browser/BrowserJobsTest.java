/*
 * Robolectric tests that drive the browser screens through their real intents and WebView clients.
 * BrowserActivity loads a page and its menu acts on the clipboard, a share chooser and an external
 * browser. The URL policy routes yellowskin and data: links. The image-search camera uploads a
 * photo and opens the results. Bookmarks made and deleted in the home tabs are still there after a
 * simulated restart. Each test builds activities with Robolectric and runs posted work with
 * ShadowLooper, and it waits for background threads with loops that sleep and then idle. The
 * BookmarkStore singleton is shared state, and newProcess resets it by reflection.
 */
package ru.yandex.searchplugin.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.util.Base64;
import android.view.Menu;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.StartRunner;
import unnamed.SearchComponents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, the yellow skin, the sites tab and bookmarks, image search by photo. */
@RunWith(StartRunner.class)
public class BrowserJobsTest {
    /**
     * Serves as the loaded URL, the clipboard text, the yellow-skin url parameter and the
     * bookmarked page. Each is compared as an exact string.
     */
    private static final String PAGE = "https://www.search.example/search?text=weather";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The browser opens the page; copy, share and open externally; an SSL error warns. */
    @Test
    public void browserShowsThePageAndItsMenu() {
        // setup() runs the activity through create, start and resume. The intent from createIntent
        // carries the page URI.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                BrowserActivity.createIntent(app, Uri.parse(PAGE))).setup().get();
        // Runs the tasks posted during setup, such as the page load, before the last loaded URL is
        // read.
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // the page the browser loads itself stays in it (no other browser is started for it)
        shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
        // getNextStartedActivity pops the oldest intent started since the last pop. Null here
        // means onPageStarted started nothing.
        assertNull(shadowOf(browser).getNextStartedActivity());
        // a link tapped with no tabbed home started to take it opens in the app's browser
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/x"));
        // The extra name must match the one BrowserActivity reads for its URI.
        assertEquals("https://www.example.org/x", shadowOf(browser).getNextStartedActivity().getStringExtra("BrowserActivity.URI_ARG"));
        // The popup menu is taken straight from the toolbar field. Its items are then fired by id
        // through onMenuItemSelected, with feature id 0, instead of through the popup itself.
        Menu menu = ((BrowserToolbar) browser.findViewById(R.id.toolbar)).popupMenu.getMenu();
        browser.onMenuItemSelected(0, menu.findItem(R.id.btn_copy_url));
        assertEquals(PAGE, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        browser.onMenuItemSelected(0, menu.findItem(R.id.btn_share_url));
        Intent share = shadowOf(browser).getNextStartedActivity();
        // The share intent is wrapped in a chooser, so only the outer action is checked.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Robolectric's package manager resolves nothing by default. Registering this handler for
        // ACTION_VIEW of PAGE gives "open externally" somewhere to go. The intent registered must
        // match the one the browser builds in both action and data.
        android.content.pm.ResolveInfo otherBrowser = new android.content.pm.ResolveInfo();
        otherBrowser.activityInfo = new android.content.pm.ActivityInfo();
        otherBrowser.activityInfo.packageName = "org.example.browser";
        otherBrowser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)), otherBrowser);
        browser.onMenuItemSelected(0, menu.findItem(R.id.btn_open_external));
        assertEquals(PAGE, shadowOf(browser).getNextStartedActivity().getDataString());

        // The error has no certificate and the handler argument is null. Only the warning dialog
        // that results is checked.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, null,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE));
        // getLatestAlertDialog returns the last AlertDialog created in this sandbox.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
    }

    /** A yellowskin link opens the yellow-skin browser with the page and its colours. */
    @Test
    public void yellowSkinLinkOpensTheStyledBrowser() {
        // Uri.encode keeps the page's own ?, = and & from splitting the outer query. The colours
        // are hex values with '#' escaped as %23.
        Uri link = Uri.parse("yellowskin://?url=" + Uri.encode(PAGE) + "&primary_color=%23FFCC00&secondary_color=%23000000");
        // True means the policy took the link itself. It started the activity from the
        // application, so the intent is popped from the app's shadow.
        assertTrue(SearchComponents.getSearchComponent(app).getUrlPolicy().shouldHandle(link, 1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(YellowSkinActivity.class.getName(), started.getComponent().getClassName());
        // primary_color #FFCC00 comes back as an ARGB int with full alpha added: FF in front of
        // FFCC00 gives 0xFFFFCC00.
        assertEquals(0xFFFFCC00, ((YellowSkinStyle) started.getParcelableExtra("YellowSkinActivity.STYLE_ARG")).getToolbarColor());
        // The activity is built from exactly the intent the policy started, with its style extra.
        YellowSkinActivity skin = Robolectric.buildActivity(YellowSkinActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(PAGE, shadowOf((WebView) skin.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A data: image link is saved to the downloads whole: a '+' of its base64 stays a '+'. */
    @Test
    public void dataImageLinkIsSavedWhole() throws Exception {
        // These bytes are chosen so that their base64 holds a '+', which the next assertion checks
        // and reports with the link text if it fails.
        byte[] image = {(byte) 0x89, 'P', 'N', (byte) 0xfb, (byte) 0xef, (byte) 0xbe};
        Uri link = Uri.parse("data:image/png;base64," + Base64.encodeToString(image, Base64.NO_WRAP));
        assertTrue(link.toString(), link.toString().contains("+"));
        // If the '+' were read as a form-encoded space, the decoded bytes would differ, and the
        // byte comparison below would catch it.
        assertTrue(SearchComponents.getSearchComponent(app).getUrlPolicy().shouldHandle(link, 1));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // The count of one holds only if the downloads directory held nothing else before this
        // save.
        assertEquals(1, saved.length);
        assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));
    }

    /** The photo taken is uploaded and the search for its cbir id opens in the browser. */
    @Test
    public void photoSearchOpensTheResults() throws Exception {
        // the upload goes to the image host of the startup reply: let the app fetch it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // The startup preferences are refreshed, and a non-null account URI is taken as the sign
        // that the startup reply has been applied.
        unnamed.PreferencesProvider startup = SearchComponents.getSearchComponent(app).getPreferencesProvider();
        startup.refresh();
        // The loop polls up to 200 times, 50 ms apart, about 10 s in all, idling the main looper
        // so posted replies land. It ends either way.
        for (int i = 0; i < 200 && startup.getAccountUri() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // ShadowCameraPicture.open throws without this permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA); // the user allowed the camera
        android.app.Activity camera = Robolectric.buildActivity(ru.yandex.searchplugin.imagesearch.ImageSearchActivity.class).setup().get();
        // The sleep gives the camera thread real time to run, and idling then delivers what it
        // posted to the main thread.
        Thread.sleep(200); // the camera opens on its own thread
        ShadowLooper.idleMainLooper();
        assertTrue(camera.findViewById(R.id.image_search_shutter).isEnabled());
        camera.findViewById(R.id.image_search_shutter).performClick();
        Intent results = null;
        // The loop polls up to 100 times, 50 ms apart, for the activity that the upload's reply
        // starts. If none comes, results stays null and the next assertion throws.
        for (int i = 0; i < 100 && results == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            results = shadowOf(camera).getNextStartedActivity();
        }
        assertEquals(BrowserActivity.class.getName(), results.getComponent().getClassName());
        // The started browser URL must carry the cbir_id query parameter returned for the upload.
        assertNotNull(Uri.parse(results.getStringExtra("BrowserActivity.URI_ARG")).getQueryParameter("cbir_id"));
    }

    /**
     * The bookmarks tab lists the bookmarks; one tapped opens in the sites tab; a page
     * bookmarked there with its icon, and a bookmark deleted in the list, are kept after a restart.
     */
    @Test
    public void bookmarksOpenInTheSitesTabAndSurviveARestart() throws Exception {
        newProcess(); // the store is the process's: not the one that earlier tests' apps left
        // The controller is kept so this first session can be paused, stopped and destroyed before
        // the restart.
        org.robolectric.android.controller.ActivityController<ru.yandex.searchplugin.morda.MordaTabActivity> started =
                Robolectric.buildActivity(ru.yandex.searchplugin.morda.MordaTabActivity.class).setup();
        Activity home = started.get();
        android.support.v7.widget.RecyclerView list = bookmarksTab(home);
        unnamed.BookmarkStore store = unnamed.BookmarkStore.getInstance(app);
        assertNotNull(store.getBookmark(0).getBigImage()); // the default tiles have their art
        // The tapped bookmark's URL is remembered to check, after the restart, that its deletion
        // was kept.
        String url = store.getBookmark(0).getUrl();
        // The view holder exists only because bookmarksTab laid the list out.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Advances main looper time by one second, so that delayed tasks from the tap run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The WebView of the sites tab is found by search, not by id, as the one that has loaded a
        // URL.
        WebView page = loadedWebView(home.getWindow().getDecorView());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // The shadow WebView only records loadUrl, so the client callbacks are called by hand in a
        // device's order: page started, page finished, then the icon.
        page.loadUrl(PAGE); // a link followed: the page loads, then its icon comes
        shadowOf(page).getWebViewClient().onPageStarted(page, PAGE, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888));
        // Bookmarks the page now showing, with the 16×16 icon just received.
        home.findViewById(R.id.exp_button_bookmark).performClick();
        // The tab is reopened so that the list shows the new bookmark.
        list = bookmarksTab(home);
        home.findViewById(R.id.edit_button).performClick();
        // The new bookmark sits at position 0, as the check after the restart shows, so the
        // earlier tapped bookmark is now at 1 and is the one deleted.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bookmark_item_delete_button).performClick();
        started.pause().stop().destroy();

        // Drops the singleton so the next getInstance builds the store again from what was
        // persisted.
        newProcess();
        Robolectric.buildActivity(ru.yandex.searchplugin.morda.MordaTabActivity.class).setup();
        store = unnamed.BookmarkStore.getInstance(app);
        assertEquals(PAGE, store.getBookmark(0).getUrl());
        assertNotNull(store.getBookmark(0).getFavicon());
        // No kept bookmark may carry the deleted URL.
        for (ru.yandex.searchplugin.expmodels.ExpBookmark kept : store.bookmarks) {
            assertTrue(!url.equals(kept.getUrl()));
        }
    }

    /**
     * Opens the bookmarks tab and gives its RecyclerView a size. measure(0, 0) is UNSPECIFIED in
     * both directions, and the 480×800 layout makes it bind the view holders that
     * findViewHolderForAdapterPosition needs, which would otherwise be null.
     */
    private static android.support.v7.widget.RecyclerView bookmarksTab(Activity home) {
        home.findViewById(R.id.main_tab_bookmarks).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) home.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Nulls the private static field "instance" of BookmarkStore. The next getInstance then makes
     * a new store, as a new process would. This breaks if that field is renamed.
     */
    private static void newProcess() throws Exception {
        java.lang.reflect.Field store = unnamed.BookmarkStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    /**
     * Depth-first search for the first WebView that has loaded a URL. WebViews that never loaded
     * are skipped, and it returns null if none is found.
     */
    private static WebView loadedWebView(android.view.View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition leaves the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = loadedWebView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
