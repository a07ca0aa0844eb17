package ru.yandex.searchplugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yandex.android.websearch.ui.SearchView;
import com.yandex.android.websearch.ui.web.SearchWebView;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppCompletion;
import unnamed.AppIconSuggestFactory;
import unnamed.AppSearchResult;
import unnamed.BaseItemAdapter;
import unnamed.ConcatenatingAdapter;
import unnamed.QueryCompletion;
import unnamed.SerpAdapter;
import unnamed.StyleRegistry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen from its intents: a query asks the stand-in server's searchapp and shows its
 * pages as tabs with the query in the omnibox; a page that came as an error shows
 * the error view; a second query stacks its pages and back returns to the first;
 * typed text gets suggestions or, in the instant mode, results; the home's search
 * tab searches; the launcher reaches the search screen when the home
 * screen is off; a recognised phrase is searched and a page's
 * voice answer is spoken. The screen is in the build once the whole component root is
 * (SearchActivity is named by class name until then).
 */
@RunWith(StartRunner.class)
public class SearchJobsTest {
    @Test
    public void queryShowsItsPagesAndBackReturns() throws Exception {
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "weather")).get();
        SerpAdapter pages = pages(activity, "weather");
        assertEquals(3, pages.getCount());
        assertEquals("Sites: weather", pages.getPage(0).title);
        assertEquals("Video: weather", pages.getPage(2).title);
        assertEquals("weather", omnibox(activity));

        TextView line = activity.findViewById(R.id.search_line);
        line.setText("news");
        line.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Sites: news", pages(activity, "news").getPage(0).title);
        assertEquals("news", omnibox(activity));
        activity.onBackPressed();
        assertEquals("Sites: weather", pages(activity, "weather").getPage(0).title);
        assertEquals("weather", omnibox(activity));
    }

    /** A results page closed with back leaves the screen's tab style and scroll tracker as they were before it. */
    @Test
    public void closedPageLeavesNoListeners() throws Exception {
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "weather")).get();
        pages(activity, "weather");
        List<?> styles = ((StyleRegistry) ReflectionHelpers.getField(activity, "themeHelper")).listeners;
        List<?> scrolls = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "listDecoration"), "listeners");
        int[] before = {styles.size(), scrolls.size()};
        TextView line = activity.findViewById(R.id.search_line);
        line.setText("news");
        line.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pages(activity, "news");
        activity.onBackPressed();
        pages(activity, "weather");
        assertArrayEquals(before, new int[]{styles.size(), scrolls.size()});
    }

    /** A viewport link tapped on a results page is the app's own: the page keeps it from the web view. */
    @Test
    public void viewportLinkOnAPageIsTaken() throws Exception {
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "weather")).get();
        pages(activity, "weather");
        SearchView results = (SearchView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        WebView web = ((SearchWebView) results.flowView.getSelectedView()).getWebView();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "viewport://?text=news"));
    }

    @Test
    public void recognisedPhraseIsSearched() throws Exception {
        ActivityController<? extends Activity> controller = controller(new Intent(Intent.ACTION_MAIN));
        FragmentActivity activity = (FragmentActivity) controller.get();
        Intent result = new Intent().putExtra("ru.yandex.speechkit.gui.result", "moscow weather");
        shadowOf(activity).callOnActivityResult(1, 1, result);
        controller.pause().resume();
        assertEquals("Sites: moscow weather", pages(activity, "moscow weather").getPage(0).title);
    }

    @Test
    public void launcherOpensSearchScreenWhenHomeIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_morda", false).putBoolean("notifications_enabled", true).commit();
        Activity main = controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "cinema")
                .setClassName(app, "ru.yandex.searchplugin.MainActivity")).get();
        assertTrue(main.isFinishing());
        Intent routed = shadowOf(app).getNextStartedActivity();
        FragmentActivity search = (FragmentActivity) controller(routed).get();
        assertEquals("Sites: cinema", pages(search, "cinema").getPage(0).title);
    }

    @Test
    public void voiceAnswerIsSpoken() throws Exception {
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "weather")).get();
        pages(activity, "weather");
        SearchView page = (SearchView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        page.voiceAnswer("{\"text\":\"It is sunny\",\"lang\":\"de-DE\"}");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("It is sunny", shadowOf(tts).getLastSpokenText());
    }

    /** A typed prefix lists the stand-in's completions of it; tapping one searches it. */
    @Test
    public void typedPrefixShowsSuggestionsAndTapSearches() throws Exception {
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_MAIN)).get();
        ((TextView) activity.findViewById(R.id.search_line)).setText("ca");
        ListView list = activity.findViewById(R.id.instant_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("car cat", ((QueryCompletion) list.getAdapter().getItem(0)).query);
        assertEquals("cat", ((QueryCompletion) list.getAdapter().getItem(1)).query);
        list.performItemClick(null, 1, 1);
        assertEquals("Sites: cat", pages(activity, "cat").getPage(0).title);
        assertEquals("cat", omnibox(activity));
    }

    /** A suggest row that grows is counted in the list's total by the time the list is told. */
    @Test
    public void grownRowIsCountedWhenTheListIsTold() throws Exception {
        ArrayAdapter<String> row = new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1);
        ConcatenatingAdapter<ArrayAdapter<String>> list = new ConcatenatingAdapter<>(row);
        int[] told = {-1};
        list.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = list.getCount();
            }
        });
        row.add("cat");
        assertEquals(1, told[0]);
    }

    /**
     * An installed app whose name holds the typed prefix is the app row, and tapping it opens
     * the app; the fact completion's row shows its query.
     */
    @Test
    public void typedPrefixShowsMatchingAppAndTapOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName calendar = new ComponentName("com.example.calendar", "com.example.calendar.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calendar).nonLocalizedLabel = "Calendar";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calendar, launcher);
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_MAIN)).get();
        ((TextView) activity.findViewById(R.id.search_line)).setText("ca");
        ListView list = activity.findViewById(R.id.instant_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View fact = list.getAdapter().getView(1, null, list);
        assertEquals("cat", ((TextView) fact.findViewById(R.id.description_view)).getText().toString());
        RecyclerView apps = (RecyclerView) list.getAdapter().getView(2, null, list);
        waitFor(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();
        assertEquals(calendar, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /** The app row, refreshed before its cells are bound, still loads and shows the app's icon. */
    @Test
    public void appRowRefreshedStillShowsTheIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName calendar = new ComponentName("com.example.calendar", "com.example.calendar.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calendar).nonLocalizedLabel = "Calendar";
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_MAIN)).get();
        BaseItemAdapter row = new AppIconSuggestFactory().build(activity, new AppSearchResult(
                java.util.Collections.singletonList(new AppCompletion("Calendar", calendar.getPackageName(), calendar.getClassName()))));
        row.refresh();
        RecyclerView apps = (RecyclerView) row.getView(0, null, null);
        activity.setContentView(apps);
        waitFor(() -> apps.getChildCount() == 1 && apps.getChildAt(0).findViewById(R.id.app_item_icon).getVisibility() == View.VISIBLE);
    }

    /** The results' draggable button, long-pressed and then moved in the same gesture, follows the finger. */
    @Test
    public void draggableButtonFollowsTheFingerAfterALongPress() throws Exception {
        java.lang.reflect.Constructor<?> make = Class.forName("unnamed.DraggableButton").getDeclaredConstructor(android.content.Context.class);
        make.setAccessible(true);
        View button = (View) make.newInstance(RuntimeEnvironment.getApplication());
        button.setX(10);
        button.setY(20);
        long down = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 15, 25, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the long press turns dragging on
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1000, android.view.MotionEvent.ACTION_MOVE, 65, 85, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60f, button.getX(), 0f);
        assertEquals(80f, button.getY(), 0f);
    }

    /** With the instant suggest on, a typed word shows its results without a submit. */
    @Test
    public void instantModeShowsResultsWhileTyping() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("max_count", 1).commit();
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_MAIN)).get();
        TextView line = activity.findViewById(R.id.search_line);
        line.setText("w");
        shadowOf(Looper.getMainLooper()).idle();
        line.setText("weather ");
        assertEquals("Sites: weather", pages(activity, "weather").getPage(0).title);
    }

    /** The search tab of the tabbed home takes a query and shows its pages. */
    @Test
    public void searchTabShowsPages() throws Exception {
        FragmentActivity home = (FragmentActivity) controller(new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), "ru.yandex.searchplugin.morda.MordaTabActivity")).get();
        home.findViewById(R.id.main_tab_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentByTag("search");
        TextView line = tab.getView().findViewById(R.id.search_line);
        line.setText("news");
        line.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Sites: news", pages(tab.getChildFragmentManager(), "news").getPage(0).title);
    }

    /** A tab bar style stored while the home's search tab is on screen restyles its tab bar. */
    @Test
    public void storedTabBarStyleRestylesTheSearchTab() throws Exception {
        FragmentActivity home = (FragmentActivity) controller(new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), "ru.yandex.searchplugin.morda.MordaTabActivity")).get();
        home.findViewById(R.id.main_tab_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentByTag("search");
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("search_tabbar_style", "ios-like").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ios-like", ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "tabBar"), "currentStyle"));
    }

    /** From an intent: with the home on, a search sent to the app shows the search tab with its pages. */
    @Test
    public void searchIntentOpensTheSearchTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "news").setClassName(app, "ru.yandex.searchplugin.MainActivity"));
        FragmentActivity home = (FragmentActivity) controller(shadowOf(app).getNextStartedActivity()).get();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentByTag("search");
        assertEquals("Sites: news", pages(tab.getChildFragmentManager(), "news").getPage(0).title);
        assertTrue(tab.isVisible());
    }

    /**
     * The page whose part came as an error shows the error view when its web view reads it
     * (the test asks for the content as Android's web view does); retry loads the page again. An
     * empty query starts nothing.
     */
    @Test
    public void failedPageShowsErrorAndRetryReloads() throws Exception {
        FragmentActivity activity = (FragmentActivity) controller(new Intent(Intent.ACTION_SEARCH).putExtra("query", "error news")).get();
        SerpAdapter pages = pages(activity, "error news");
        SearchView results = (SearchView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        results.flowView.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        SearchWebView video = (SearchWebView) results.flowView.getSelectedView();
        WebView web = video.getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(pages.getPage(2).baseUrl, url);
        InputStream content = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url).getData();
        while (content.read(new byte[4096], 0, 4096) > 0) {
            // read to the end
        }
        shadowOf(Looper.getMainLooper()).idle();
        View error = video.findViewById(R.id.web_error_screen);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(R.id.ya_search_common_error_refresh_button).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        TextView line = activity.findViewById(R.id.search_line);
        line.setText(" ");
        line.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pages, pages(activity, "error news"));
    }

    /** The app has its startup reply (search token) before the screen opens, as after a first run. */
    private static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        if (intent.getComponent() == null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), "ru.yandex.searchplugin.SearchActivity");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the results page on screen to show the pages of the query. */
    private static SerpAdapter pages(FragmentActivity activity, String query) throws InterruptedException {
        return pages(activity.getSupportFragmentManager(), query);
    }

    private static SerpAdapter pages(FragmentManager fragments, String query) throws InterruptedException {
        SerpAdapter[] found = new SerpAdapter[1];
        waitFor(() -> {
            Fragment page = fragments.findFragmentById(R.id.content_frame);
            if (page != null && page.getView() instanceof SearchView) {
                SerpAdapter adapter = (SerpAdapter) ((SearchView) page.getView()).flowView.getAdapter();
                if (adapter != null && adapter.getCount() > 0 && adapter.getPage(0).title.endsWith(": " + query)) {
                    found[0] = adapter;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String omnibox(Activity activity) {
        return ((TextView) activity.findViewById(R.id.search_line)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
