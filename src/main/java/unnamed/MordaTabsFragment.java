/*
 * Hosts four child tab fragments (morda, search, sites, bookmarks) in one container and switches
 * between them by hiding the current one and showing another. All four are added once and hidden;
 * showFragment then keeps exactly one shown and records it in currentFragment, while
 * setSelectedTab highlights the matching item in the tab bar. Tab clicks, TabsHost calls and back
 * presses all lead to that pair of calls. The sites tab remembers the tab it was opened from so
 * closing the browser can return there. The tab bar is shown only in portrait and never while
 * fullscreen is active.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.android.websearch.QueryArgs;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class MordaTabsFragment extends Fragment implements TabsHost {

    /**
     * Maps each tab tag to its tab-bar item id for selectTab; a tag not in the map makes get
     * return null and intValue throw.
     */
    private static Map<String,Integer> TAB_IDS = new ArrayMap<String, Integer>();

    static {
        TAB_IDS.put("morda", R.id.main_tab_morda);
        TAB_IDS.put("search", R.id.main_tab_search);
        TAB_IDS.put("sites", R.id.main_tab_sites);
        TAB_IDS.put("bookmarks", R.id.main_tab_bookmarks);
    }

    /**
     * The four tab fragments, either created in onCreateView or looked up again by tag after a
     * restore.
     */
    private TabFragmentHolder mordaTab;
    SearchTabFragment searchTab;
    BookmarksFragment bookmarksTab;
    BrowserContract sitesTab;

    /**
     * The tab fragment currently shown, compared by identity; null until the first showFragment
     * call, which therefore runs without slide animations.
     */
    Fragment currentFragment;

    /**
     * The tab-bar item currently highlighted, so the next selection can reset it.
     */
    private ViewGroup currentTabView;

    private LinearLayout tabBar;

    /**
     * Query set through setQueryArgs before the view is created; it is put into the search tab's
     * arguments and then makes onViewCreated open the search tab.
     */
    private QueryArgs queryArgs;

    private DrawerHelper drawerController;

    /**
     * Tag of the tab that was active before the sites tab opened; onBrowserClosed returns to it,
     * or to morda if it was never set.
     */
    private String lastTabTag;

    ImageView transitionImage;

    private FrameLayout contentContainer;

    /**
     * Assigned at the end of onCreateView; the tab click listeners use it only when a click
     * happens, after that point.
     */
    Statistics statistics;

    /**
     * True while fullscreen is active; it stops orientation changes from showing the tab bar.
     */
    private boolean tabBarHidden = false;
    /**
     * Left-to-right order of the tabs, used by showFragment to choose the slide direction.
     */
    private List<String> tabOrder = Arrays.asList("morda", "search", "sites", "bookmarks");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewInflate = inflater.inflate(R.layout.tabs_fragment, container, false);
        tabBar = (LinearLayout) viewInflate.findViewById(R.id.main_tab_bar);
        transitionImage = (ImageView) viewInflate.findViewById(R.id.transition_image);
        contentContainer = (FrameLayout) viewInflate.findViewById(R.id.main_content);
        // A fresh start builds all four fragments and adds them in one transaction, hiding them in
        // that same transaction so nothing shows until a tab is chosen.
        if (savedInstanceState == null) {
            mordaTab = MordaFragmentFactory.newInstance();
            // The home intent's extras (the card to scroll to) go on to the home tab.
            mordaTab.getFragment().setArguments(getArguments());

            QueryArgs queryArgs = this.queryArgs;
            Bundle bundle = new Bundle();
            // The pending query, which may be null, travels to the search tab under the QUERY_ARGS
            // key.
            bundle.putParcelable("QUERY_ARGS", queryArgs);
            SearchTabFragment searchTabFragment = new SearchTabFragment();
            searchTabFragment.setArguments(bundle);
            searchTab = searchTabFragment;
            bookmarksTab = new BookmarksFragment();
            sitesTab = new BrowserTabFragment();
            FragmentTransaction fragmentTransactionCompat = getChildFragmentManager().beginTransaction()
                    .add(R.id.main_content, mordaTab.getFragment(), "morda")
                    .add(R.id.main_content, searchTab, "search")
                    .add(R.id.main_content, (Fragment) sitesTab, "sites")
                    .add(R.id.main_content, bookmarksTab, "bookmarks");
            applyFragmentVisibility(fragmentTransactionCompat);
            fragmentTransactionCompat.commit();
        } else {
            // After a restore the child fragment manager has already recreated the fragments, so
            // they are found by the same tags used when adding them.
            FragmentManager childFragmentManager = getChildFragmentManager();
            mordaTab = (TabFragmentHolder) childFragmentManager.findFragmentByTag("morda");
            searchTab = (SearchTabFragment) childFragmentManager.findFragmentByTag("search");
            sitesTab = (BrowserContract) childFragmentManager.findFragmentByTag("sites");
            bookmarksTab = (BookmarksFragment) childFragmentManager.findFragmentByTag("bookmarks");
        }
        viewInflate.findViewById(R.id.main_tab_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "search");
                statistics.logEvent("tab_click", bundle);
                Prefs.sendEvent(getContext(), "event.tab.search", false);
                // Switching to search shows the keyboard first unless the active controller is a
                // SearchPageView; tapping search while already on it only shows the keyboard.
                if (currentFragment != searchTab) {
                    SearchTabFragment search = searchTab;
                    if (!(search.queryController.getActiveController() instanceof SearchPageView)) {
                        search.showKeyboardIfNeeded();
                    }
                    showSearchTab();
                } else {
                    searchTab.showKeyboardIfNeeded();
                }
            }
        });
        viewInflate.findViewById(R.id.main_tab_morda).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "morda");
                statistics.logEvent("tab_click", bundle);
                Prefs.sendEvent(getContext(), "event.tab.morda", false);
                showMordaTab();
            }
        });
        viewInflate.findViewById(R.id.main_tab_bookmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "bookmarks");
                statistics.logEvent("tab_click", bundle);
                Prefs.sendEvent(getContext(), "event.tab.bookmarks", false);
                // Bookmarks has no show helper, so the fragment and the tab highlight are set here
                // directly.
                showFragment(bookmarksTab);
                selectTabById(R.id.main_tab_bookmarks);
            }
        });
        viewInflate.findViewById(R.id.main_tab_sites).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "sites");
                statistics.logEvent("tab_click", bundle);
                // The sites event also records the browser's current URL.
                Prefs.sendEvent(getContext(), "event.tab.sites", false, new Param("url", sitesTab.getCurrentUrl()));
                showSitesTab();
            }
        });
        // The drawer is attached here and locked closed on every resume.
        drawerController = DrawerHelper.attach((DrawerLayout) viewInflate.findViewById(R.id.drawer_layout), null);
        // Sets the initial tab-bar visibility from the orientation at creation time.
        setTabBarVisibility(getResources().getConfiguration().orientation);
        statistics = Statistics.from(getContext());
        return viewInflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides all four tabs in one transaction, then shows the morda tab in a second one;
        // currentFragment is still null here, so the morda tab appears without animation.
        Fragment fragmentByTag = getFragmentByTag("morda");
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        applyFragmentVisibility(beginTransaction);
        beginTransaction.commit();
        showFragment(fragmentByTag);
        selectTab("morda");
        // Pending query args then open the search tab once, and are cleared so they are not reused.
        if (savedInstanceState == null && queryArgs != null) {
            queryArgs = null;
            showSearchTab();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Keeps the drawer closed and locked each time the fragment resumes.
        drawerController.lockClosed();
    }

    private void applyFragmentVisibility(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.hide(mordaTab.getFragment())
                .hide(searchTab)
                .hide((Fragment) sitesTab)
                .hide(bookmarksTab);
    }

    /**
     * Resolves a tab tag to its fragment; any tag other than the four known ones throws
     * IllegalStateException.
     */
    private Fragment getFragmentByTag(String tag) {
        Fragment fragment;
        switch (tag) {
            case "morda":
                fragment = mordaTab.getFragment();
                break;
            case "search":
                fragment = searchTab;
                break;
            case "sites":
                fragment = (Fragment) sitesTab;
                break;
            case "bookmarks":
                fragment = bookmarksTab;
                break;
            default:
                throw new IllegalStateException("Tag " + tag + " is unknown");
        }
        return fragment;
    }

    final void showMordaTab() {
        showFragment((Fragment) mordaTab);
        selectTabById(R.id.main_tab_morda);
    }

    final void showSearchTab() {
        showFragment(searchTab);
        selectTabById(R.id.main_tab_search);
    }

    final void showSitesTab() {
        // Remembers where the browser was opened from; when the sites tab is already current the
        // earlier tag is kept, so returning does not loop back to sites.
        if (currentFragment != null && currentFragment != sitesTab) {
            lastTabTag = currentFragment.getTag();
        }
        showFragment((Fragment) sitesTab);
        selectTabById(R.id.main_tab_sites);
    }

    private void selectTab(String tag) {
        // Looks up the tab-bar item id for the tag in TAB_IDS, then highlights that item.
        setSelectedTab((ViewGroup) tabBar.findViewById(TAB_IDS.get(tag).intValue()));
    }

    private void selectTabById(int id) {
        setSelectedTab((ViewGroup) tabBar.findViewById(id));
    }

    /**
     * Expects each tab item to have an ImageView as child 0 and a TextView as child 1. The new
     * item is scaled to 1.05 and tinted with the selected color, the previous item goes back to
     * 1.0 and the normal color, and selecting the same item again does nothing.
     */
    private void setSelectedTab(ViewGroup tabView) {
        if (this.currentTabView != tabView) {
            setImageState((ImageView) tabView.getChildAt(0), 1.05f, getResources().getColor(R.color.tab_bar_selected_tab_color));
            setTextState((TextView) tabView.getChildAt(1), 1.05f, getResources().getColor(R.color.tab_bar_selected_tab_color));
            if (this.currentTabView != null) {
                setImageState((ImageView) this.currentTabView.getChildAt(0), 1.0f, getResources().getColor(R.color.tab_bar_color));
                setTextState((TextView) this.currentTabView.getChildAt(1), 1.0f, getResources().getColor(R.color.tab_bar_color));
            }
            this.currentTabView = tabView;
        }
    }

    private static void setImageState(ImageView imageView, float f, int i) {
        imageView.setScaleX(f);
        imageView.setScaleY(f);
        imageView.setColorFilter(i);
    }

    private static void setTextState(TextView textView, float f, int i) {
        textView.setScaleX(f);
        textView.setScaleY(f);
        textView.setTextColor(i);
    }

    /**
     * Hides the current tab and shows the new one in one transaction, with the slide direction
     * taken from tabOrder. Example: morda (index 0) to sites (2) gives 2 > 0, so it slides in from
     * the right; bookmarks (3) to search (1) slides in from the left. Showing the current fragment
     * again commits nothing.
     */
    private void showFragment(Fragment fragment) {
        if (this.currentFragment != fragment) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            if (this.currentFragment != null) {
                int indexOf = tabOrder.indexOf(currentFragment.getTag());
                if (tabOrder.indexOf(fragment.getTag()) > indexOf) {
                    beginTransaction.setCustomAnimations(R.anim.tabs_slide_from_right, R.anim.tabs_slide_to_left);
                } else {
                    beginTransaction.setCustomAnimations(R.anim.tabs_slide_from_left, R.anim.tabs_slide_to_right);
                }
                beginTransaction.hide(this.currentFragment);
            }
            beginTransaction.show(fragment);
            beginTransaction.commit();
            this.currentFragment = fragment;
        }
    }

    /**
     * The three component getters return null until the search tab exists.
     */
    public final SuggestComponent getSuggestComponent() {
        return searchTab == null ? null : searchTab.suggestProvider;
    }

    public final SearchActivityComponent getAppComponent() {
        return searchTab == null ? null : searchTab.screenComponent;
    }

    public final ServiceComponent getServiceComponent() {
        return searchTab == null ? null : searchTab.contentController;
    }

    @Override
    public final void openSearch(QueryArgs queryArgs) {
        new StringBuilder("Opening Search Fragment for ").append(queryArgs == null ? "null" : queryArgs.query);
        // Switches to the search tab before handing it the query, tagged with the VIEWPORT start
        // source.
        showSearchTab();
        searchTab.openQuery(queryArgs, StartSource.VIEWPORT);
    }

    @Override
    public final void openUrl(final String s) {
        // Switches to the sites tab at once and loads the URL only after the to_site_delay
        // resource delay, posted through the tab bar.
        showSitesTab();
        final boolean isUrl = false;
        tabBar.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (isUrl) {
                    sitesTab.openUrl(s);
                } else {
                    sitesTab.openUrl(s);
                }
            }
        }, (long) getResources().getInteger(R.integer.to_site_delay));
    }

    @Override
    public final boolean onBackPressed() {
        boolean handled;
        // Back is handled in this order: close an open drawer, then let the current tab handle it,
        // then leave the sites tab for the last tab. Returning false leaves the press to the
        // caller.
        if (drawerController.closeIfOpen()) {
            Prefs.sendEvent(getContext(), "event.back.drawer", false);
            handled = true;
        } else if (this.currentFragment instanceof BackPressHandler && ((BackPressHandler) this.currentFragment).onBackPressed()) {
            handled = true;
        } else if (this.currentFragment == sitesTab) {
            onBrowserClosed();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override public final void onBrowserClosed() {
        // Falls back to the morda tab when no previous tab was recorded; lastTabTag keeps its
        // value afterwards.
        if (lastTabTag == null) {
            lastTabTag = "morda";
        }
        Prefs.sendSameTabEvent(getContext(), lastTabTag);
        showFragment(getFragmentByTag(lastTabTag));
        selectTab(lastTabTag);
    }

    @Override
    public final void showSearch() {
        showSearchTab();
    }

    @Override
    public final void onPhraseDetected() {
        searchTab.onPhraseDetected();
    }

    @Override
    public final void showHistory() {
        SearchTabFragment searchTabFragment = searchTab;
        // Clears the omnibox, puts the history controller in front and marks a back step as
        // pending before the search tab is shown.
        searchTabFragment.queryController.setOmniboxText("", true, true);
        searchTabFragment.queryController.setActiveController(searchTabFragment.screenComponent.getHistory());
        searchTabFragment.setBackPending(true);
        showSearchTab();
    }

    @Override
    public final void setQueryArgs(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    @Override
    public final void returnToMorda() {
        showMordaTab();
    }

    @Override
    public final void toggleDrawer() {
        drawerController.toggle();
    }

    @Override
    public final void setDrawerPendingAction(Runnable runnable) {
        drawerController.setPendingAction(runnable);
    }

    @Override
    public final void closeDrawer() {
        drawerController.toggle();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Detaching and reattaching the morda tab rebuilds its view for the new configuration;
        // commitAllowingStateLoss lets this commit even after state has been saved.
        getChildFragmentManager().beginTransaction()
                .detach((Fragment) mordaTab)
                .attach((Fragment) mordaTab).commitAllowingStateLoss();
        setTabBarVisibility(configuration.orientation);
    }

    private void setTabBarVisibility(int orientation) {
        if (!tabBarHidden) {
            // Any orientation but portrait hides the bar.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tabBar.setVisibility(View.VISIBLE);
            } else {
                tabBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onFullscreenExited() {
        // In landscape the bar stays hidden.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            tabBar.setVisibility(View.VISIBLE);
        }
        // Clearing the flag lets later orientation changes control the bar again.
        tabBarHidden = false;
    }

    @Override
    public final void onFullscreenEntered() {
        tabBar.setVisibility(View.GONE);
        // While this flag is set, setTabBarVisibility leaves the bar hidden on rotation.
        tabBarHidden = true;
    }

    @Override
    public final void setPageThumbnail(Bitmap bitmap) {
        // Shows the page bitmap over the content and animates it shrinking and fading toward the
        // bookmarks tab, then hides it.
        transitionImage.setVisibility(View.VISIBLE);
        transitionImage.setImageBitmap(bitmap);
        View viewById = tabBar.findViewById(R.id.main_tab_bookmarks);
        float tabX = viewById.getX();
        // Aims at one third of the tab's width, not its center. Example: tab x 600 and width 150
        // give 650.
        float tabCenterX = ((float) viewById.getWidth()) / 3.0f + tabX;
        float tabBarY = tabBar.getY();
        // The offsets subtract 40% of the content width and height, half of an 80% size. Example:
        // target x 650 and content width 1000 give dx 650 - 400 = 250.
        float dx = tabCenterX - ((0.8f * ((float) contentContainer.getWidth())) / 2.0f);
        float dy = tabBarY - ((0.8f * ((float) contentContainer.getHeight())) / 2.0f);
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation dxTranslateAnimation = new TranslateAnimation(0.0f, dx, 0.0f, 0.0f);
        TranslateAnimation dyTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, dy);
        // An anticipate interpolator with tension 5 first moves the image the opposite way and
        // then pushes it along y toward the tab bar.
        dyTranslateAnimation.setInterpolator(new AnticipateInterpolator(5.0f));
        // Scales down to 20% around the image's own center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 15.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(dxTranslateAnimation);
        animationSet.addAnimation(dyTranslateAnimation);
        // Sets the 600 ms duration on the whole set, so all five animations run together.
        animationSet.setDuration(600);
        transitionImage.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // When the animation ends the overlay is hidden and the bitmap reference released.
                transitionImage.setVisibility(View.GONE);
                transitionImage.setImageBitmap(null);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
