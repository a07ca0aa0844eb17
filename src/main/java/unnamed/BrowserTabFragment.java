/*
 * Hosts one browser page inside a tab: a child BrowserFragment in web_fragment, a toolbar with
 * back, forward, bookmark and menu actions, a placeholder shown when no page is open, and a
 * full-screen container. setUri and goBack run at once only while resumed; while paused they are
 * queued in pendingUris or counted in pendingBackCount, and onResume replays them. onPause writes
 * the browser state to a file that onCreateView reads back, and savedState keeps the tab replaced
 * by the last open so goBack can return to it. The parent fragment must be a TabsHost.
 */
package unnamed;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yandex.android.websearch.ui.web.ObservableWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import ru.yandex.searchplugin.expbrowser.BrowserToolbar;
import ru.yandex.searchplugin.expmodels.ExpBookmark;

/**
 * Фрагмент браузера. Содержит внутри {@link BrowserFragment} и тулбар с кнопками.
 */
public final class BrowserTabFragment extends Fragment implements PopupMenu.OnMenuItemClickListener, BrowserListener, BrowserContract {

    /** Адрес страницы в момент последнего шага назад в истории веб-страницы */
    private String lastUrl;

    /**
     * Set only between onResume and onPause; while false, openUri and goBack are queued instead of
     * touching fragment transactions.
     */
    private boolean resumed;
    /**
     * Queue of URIs opened while paused, replayed in order on resume; null or empty when nothing
     * is waiting.
     */
    private LinkedList<Uri> pendingUris;
    /**
     * Back steps requested while paused with no queued URI to cancel; a later openUri consumes one
     * instead of queuing.
     */
    private int pendingBackCount;

    /**
     * Created in onCreateView; every method that touches it assumes the view has already been
     * created.
     */
    BrowserToolbar toolbar;
    private TextView placeholderView;

    /**
     * Current child browser. It is null until a page is shown and again after goBack closes the
     * last page; BookmarkToolbarListener reads it directly.
     */
    BrowserFragment webFragment;
    /**
     * Browser state captured just before openUri replaces the web fragment, so goBack can restore
     * the previous tab.
     */
    private Bundle savedState;

    /**
     * Holds the page's full-screen view; onBackPressed treats a true result from hide() as a
     * handled press.
     */
    private CustomViewHelper fullscreenContainer;

    /**
     * Last icon received for the loaded page, or null after a reset; BookmarkToolbarListener
     * stores it on a new bookmark.
     */
    Bitmap favicon;
    /**
     * Tracks the toolbar's animated position, so shrinkPanel and expandPanel each animate only on
     * a real change.
     */
    private boolean toolbarVisible = true;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the views first; the saved-state restore below needs the toolbar and placeholder
        // to exist.
        final View view = layoutInflater.inflate(R.layout.browser_fragment2, viewGroup, false);
        fullscreenContainer = new CustomViewHelper((FrameLayout) view.findViewById(R.id.fullscreen_container));
        placeholderView = (TextView) view.findViewById(R.id.placeholder);
        toolbar = (BrowserToolbar) view.findViewById(R.id.tabs_browser_toolbar);
        // Starts with the tabs menu and with the buttons hidden; hidePlaceholder turns the buttons
        // on once a page exists, and resetNavigation later switches to the main menu.
        toolbar.setupSitesMenu(R.menu.browser_fragment_tabs_toolbar, this);
        toolbar.setButtonsVisible(false);
        toolbar.setToolbarColor(ResourcesCompat.getColor(getResources(), R.color.history_toolbar_color, getActivity().getTheme()));
        // The listener keeps a reference back to this fragment and reads its fields at click time.
        toolbar.setOnToolbarClickListener(new BookmarkToolbarListener(this));

        // State written by onPause to the same file name; if it is missing, the placeholder is
        // shown instead of a browser.
        Bundle state = BundleFileReader.readBundle(getActivity().getApplication(), "BUNDLE_STORAGE");
        // The file lives in the app's files directory, so a page saved by an earlier onPause is
        // restored even after the process restarts.
        if (state != null) {
            showBrowser(state);
        } else {
            placeholderView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Adds, not replaces, a browser fragment that restores from the given Bundle, then shows the
     * toolbar buttons.
     */
    private void showBrowser(Bundle state) {
        // The restored state travels in the arguments, together with the browser skin and the tab
        // behaviour flag.
        final Bundle args = new Bundle();
        args.putParcelable("BrowserFragment.STATE_ARG", state);
        args.putSerializable("BrowserFragment.YELLOW_SKIN_ARG", BrowserSkin.BROWSER);
        args.putBoolean("BrowserFragment.TAB_BEHAVIOUR_ARG", true);
        // Callers must remove any existing child first, as goBack does, because this adds rather
        // than replaces.
        webFragment = new BrowserFragment();
        webFragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .add(R.id.web_fragment, webFragment)
                .commit();
        hidePlaceholder();

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Queued URIs win: when any exist, pending back steps are not replayed, because goBack
        // while paused already cancelled URIs before counting.
        if (CollectionUtils.isNotEmpty(pendingUris)) {
            // Each call replaces the page before it, so the last queued URI ends up shown and
            // savedState holds the state taken from the one before it.
            for (Uri pendingUri : pendingUris) {
                setUri(pendingUri);
            }
            // Clear only after the loop, since openUri now sees resumed == true and will not add
            // to this list.
            pendingUris = null;
        } else if (pendingBackCount != 0){
            // Each replayed goBack runs the resumed path, stepping back in the web view or closing
            // the page.
            for (int i = 0; i < pendingBackCount; i++) {
                goBack();
            }
            pendingBackCount = 0;
        }
    }

    @Override
    public void onPause() {
        // Cleared before saving so that calls arriving while paused are queued rather than run.
        resumed = false;
        // Any full-screen view is closed whenever the fragment pauses.
        fullscreenContainer.hide();
        if (webFragment != null) {
            // State is taken from the live child; with no child nothing is written, and the
            // previous file stays for the next onCreateView.
            Bundle savedState = webFragment.getSavedState();
            Application application = getActivity().getApplication();
            // Overwrites the single state file each pause; an IOException leaves the previous or
            // partial file in place.
            File file = new File(application.getFilesDir(), "BUNDLE_STORAGE");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // The Bundle is stored as raw Parcel bytes, which BundleFileReader reads back in
                // onCreateView.
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(savedState);
                out.write(parcel.marshall());
                out.flush();
                parcel.recycle();
            } catch (IOException e) {
                // состояние просто не сохраняется
            } finally {
                IoUtils.closeQuietly(out);
            }
        }
        // Called last so the child fragment's state is read while it is still attached.
        super.onPause();
    }

    @Override
    public void updateHistory(WebBackForwardList webBackForwardList) {

        // Example: with size 3, index 0 hides Back, while index 1 or 2 shows it.
        final int currentIndex = webBackForwardList.getCurrentIndex();
        final int size = webBackForwardList.getSize();

        // Если находимся не на первой позиции в стеке и страница больше одной,
        // то показываем кнопку "Назад"
        if (size > 1 && currentIndex > 0) {
            toolbar.setBackVisible(true);
        } else {
            toolbar.setBackVisible(false);
        }

        // Forward visibility is recomputed from the same list on every update.
        updateForward(webBackForwardList);
    }

    /**
     * Кнопка "Вперед" скрывается, если следующая страница в стеке - та, с которой ушли последним шагом назад
     */
    private void updateForward(WebBackForwardList webBackForwardList) {
        // lastUrl is never cleared in this class, so once set it keeps hiding Forward whenever the
        // next entry has that URL.
        final int currentIndex = webBackForwardList.getCurrentIndex();
        final int size = webBackForwardList.getSize();

        // Если находимся не на последней позиции в стеке и страница больше одной,
        // то показываем кнопку "Вперед"
        boolean forwardVisible = size > 1 && currentIndex < size - 1;
        // Hide "Forward" when the next entry is the page just left with a step back, e.g. stack
        // [A, B], at A with lastUrl == B.
        if (lastUrl != null) {
            // Safe index: forwardVisible is true only when currentIndex < size - 1, and &&
            // short-circuits otherwise.
            forwardVisible = forwardVisible && !lastUrl.equals(webBackForwardList.getItemAtIndex(currentIndex + 1).getUrl());
        }
        if (forwardVisible) {
            toolbar.setForwardVisible(true);
        } else {
            toolbar.setForwardVisible(false);
        }
    }

    @Override
    public void setUrl(String url) {
        // Matching uses exact string equality, unlike setFavicon, which compares normalized URLs.
        BookmarkStore bookmarkStore = BookmarkStore.getInstance(getActivity());
        boolean bookmarked = false;
        // Empty or null URL never counts as bookmarked.
        if (!TextUtils.isEmpty(url)) {
            for (ExpBookmark bookmark : bookmarkStore.bookmarks) {
                if (url.equals(bookmark.getUrl())) {
                    bookmarked = true;
                    break;
                }
            }
        }
        if (bookmarked) {
            toolbar.setBookmarked(true);
        } else {
            toolbar.setBookmarked(false);
        }
    }

    /**
     * Callback, который используется для обновления favicon
     */
    @Override
    public void setFavicon(Bitmap favicon, String pageUrl) {

        // Stored first, even when null, so a bookmark added next gets the newest icon.
        this.favicon = favicon;

        // A null favicon (used to reset after navigation) only clears the stored icon and touches
        // no bookmark.
        if (favicon != null) {
            BookmarkStore bookmarkStore = BookmarkStore.getInstance(getActivity());
            String normalizedUrl = UrlUtils.normalizeUrl(pageUrl);
            if (favicon != null) {
                // Only bookmarks still waiting for an icon are updated; the URL is removed so
                // later icons for it are ignored.
                if (bookmarkStore.missingImageUrls.contains(normalizedUrl)) {
                    bookmarkStore.missingImageUrls.remove(normalizedUrl);
                    // Every bookmark whose normalized URL matches gets the icon and then a
                    // recomputed background colour.
                    for (ExpBookmark bookmark : bookmarkStore.bookmarks) {
                        if (normalizedUrl.equals(UrlUtils.normalizeUrl(bookmark.getUrl()))) {
                            bookmark.setFavicon(favicon);
                            bookmarkStore.computeBackgroundColor(bookmark);
                        }
                    }
                }
            }
        }
    }

    private void hidePlaceholder() {
        toolbar.setButtonsVisible(true);
        placeholderView.setVisibility(View.GONE);
    }

    @Override
    public void openUrl(String url) {
        // Drop the current page's favicon so it is not attached to a bookmark of the new page.
        setFavicon(null, null);
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.equals("about:blank")) {
            url = "http://" + url;
        }
        final Uri uri = Uri.parse(url);
        setUri(uri);
    }

    @Override
    public String getCurrentUrl() {
        // Null when no page is open, so callers must handle a missing URL.
        return webFragment != null ? webFragment.getCurrentUrl() : null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false only for unknown item ids; the known items count as handled even when no
        // page is open and nothing happens.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_reload:
                if (webFragment != null) {
                    if (webFragment.webView != null) {
                        webFragment.webView.reload();
                    }
                }
                break;
            case R.id.menu_copy_url:
                if (webFragment != null) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("URL", webFragment.getCurrentUrl());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), R.string.url_copied, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_share:
                if (webFragment != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, webFragment.getCurrentUrl());
                    intent.setType("text/plain");
                    // A chooser is always shown rather than going straight to a default app.
                    startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_url)));
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Only completion is passed on; intermediate values are ignored here.
        if (progress == 100) {
            toolbar.setProgress(progress);
        }
    }

    @Override
    public void setTitle(String title) {
        // Titles arriving when no child exists are ignored, so a late callback cannot set a title
        // after goBack cleared it.
        if (webFragment != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void resetNavigation() {
        // Switches to the main toolbar menu, replacing the tabs menu set in onCreateView.
        toolbar.setupSitesMenu(R.menu.browser_fragment_main_toolbar, this);
    }

    @Override
    public void setUri(Uri uri) {
        // While paused, a new URI first cancels one pending back step, so "back then open" becomes
        // a queued open with nothing else.
        if (resumed) {
            if (webFragment != null) {
                // Keep the outgoing tab's state; goBack restores it when the new page has no
                // history left.
                savedState = webFragment.getSavedState();
            }
            // Replaces the current web fragment instead of adding a second one.
            webFragment = BrowserFragment.newInstance(uri, true);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.web_fragment, webFragment)
                    .commit();
            hidePlaceholder();
        } else {
            // Example while paused: goBack then setUri(u) leaves the count at 0 and nothing
            // queued, and setUri(u) then goBack also leaves the queue empty.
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

    /**
     * Шаг назад: по истории веб-страницы, к предыдущему состоянию или закрытие браузера
     */
    @Override
    public void goBack() {
        // Resumed path: leave fullscreen, then try one history step inside the web view; only when
        // none is left is the page closed or the previous tab restored.
        if (resumed) {
            fullscreenContainer.hide();
            // If the web view had history, canGoBackInWebView already stepped back inside it.
            if (!canGoBackInWebView()) {
                // Restores the previous tab; the host is still notified below that this browser
                // was closed.
                if (savedState != null) {
                    // The current child is removed before showBrowser adds the saved one, so the
                    // container holds a single browser.
                    if (webFragment != null) {
                        getChildFragmentManager().beginTransaction()
                                .remove(webFragment)
                                .commit();
                    }
                    showBrowser(savedState); // предыдущая вкладка, показываем ее
                    // Cleared so that a second goBack with no history closes the restored page
                    // instead of restoring it again.
                    savedState = null;
                } else if (webFragment != null) {
                    getChildFragmentManager().beginTransaction()
                            .remove(webFragment)
                            .commit();
                    // With no child, title updates and menu actions do nothing until a page opens
                    // again.
                    webFragment = null;
                    // Resets the toolbar to its no-page look: buttons hidden, progress complete,
                    // empty title, placeholder shown.
                    toolbar.setButtonsVisible(false);
                    toolbar.setProgress(100);
                    toolbar.setTitle("");
                    placeholderView.setVisibility(View.VISIBLE);
                }
                ((TabsHost) getParentFragment()).onBrowserClosed();
            } else {
                WebView webView = getWebView();
                if (webView != null) {
                    // Remembered so updateForward can hide "Forward" pointing to this page.
                    lastUrl = webView.getUrl();
                }
                // Forward is hidden at once, until the next updateHistory recomputes it with
                // lastUrl.
                toolbar.setForwardVisible(false);
            }
        } else {
            // While paused, a back step cancels the newest queued URI if any, otherwise it is
            // counted for replay.
            if (CollectionUtils.isNotEmpty(pendingUris)) {
                pendingUris.removeLast();
            } else {
                pendingBackCount++;
            }
        }
    }

    /**
     * Обработка нажатия на кнопку "Назад".
     *
     * @return было ли обработано нажатие
     */
    @Override
    public boolean onBackPressed() {
        boolean processed = false;
        // Leaving fullscreen counts as handling the press; canGoBackInWebView is then not called,
        // so no history step is taken.
        if (fullscreenContainer.hide() || canGoBackInWebView()) {
            // The event and the favicon reset happen only when the press was used, for a
            // fullscreen exit as well as a history step.
            Prefs.sendSameTabEvent(getContext(), "sites");
            setFavicon(null, null);
            processed = true;
        }
        return processed;
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        ((TabsHost) getParentFragment()).onFullscreenEntered();
        // The parent is told before the view is shown, and in hideCustomView before it is hidden.
        fullscreenContainer.show(view, customViewCallback);
    }

    @Override
    public void hideCustomView() {
        ((TabsHost) getParentFragment()).onFullscreenExited();
        fullscreenContainer.hide();
    }

    private boolean canGoBackInWebView() {
        // Looks the child up in the fragment manager rather than using webFragment; a missing
        // child or one of another type gives false.
        final Fragment browserFragment = getChildFragmentManager().findFragmentById(R.id.web_fragment);
        // Also performs the step back when possible; it is not a pure check.
        return (browserFragment instanceof BrowserFragment) && ((BrowserFragment) browserFragment).goBack();
    }

    @Override
    public void setErrorVisible(boolean titleVisible) {
        toolbar.setTitleVisibility(titleVisible);
    }

    /**
     * Анимация спрятывания тулбара
     */
    @Override
    public void shrinkPanel() {
        // The flag keeps repeated calls from restarting the animation.
        if (toolbarVisible) {
            // Slides the toolbar up by its own height over 300 ms; expandPanel slides it back to
            // 0.
            toolbar.animate()
                    .translationY(-getResources().getDimension(R.dimen.browser_toolbar_height))
                    .setDuration(300L)
                    .start();
            toolbarVisible = false;
        }
    }

    @Override
    public void expandPanel() {
        if (!toolbarVisible) {
            toolbar.animate()
                    .translationY(0)
                    .setDuration(300L)
                    .start();
            toolbarVisible = true;
        }
    }

    @Override
    public void setPendingUrl(String url) {
        // Each pending URL first brings the toolbar back into view, then logs the site.
        expandPanel();

        Prefs.sendSiteEvent(getContext(), url);

        WebView webView = getWebView();
        if (webView != null) {
            // Refresh back and forward buttons from a snapshot of the web view history on every
            // page start.
            updateHistory(webView.copyBackForwardList());
        }
        setUrl(url);
        // Progress restarts at 0; onProgressChanged only sets it again at 100.
        toolbar.setProgress(0);
        // A null icon resets the stored favicon for the new page without changing bookmarks.
        setFavicon(null, url);
    }

    ObservableWebView getWebView() {
        // Null when there is no child or its webView field is null.
        return webFragment != null ? webFragment.webView : null;
    }

}
