package ru.yandex.searchplugin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.yandex.searchplugin.morda.MordaTabActivity;
import ru.yandex.searchplugin.morda.web.MordaWebContainerFragment;
import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;
import ru.yandex.searchplugin.view.PageIndicator;
import ru.yandex.viewport.mordav3.pojo.PoiCard;
import ru.yandex.viewport.mordav3.pojo.PoiTitleBlock;
import unnamed.CardActivityHost;
import unnamed.DoneCallback;
import unnamed.ExecutorHolder;
import unnamed.ExperimentFlags;
import unnamed.ImageCell2;
import unnamed.PoiCardHolder;
import unnamed.PoiCardItem;
import unnamed.SearchComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: the tabbed home screen shows the cards the stand-in server answers,
 * refreshes them, shows its error view while the server is down and loads on retry, switches
 * its tabs and opens the drawer from its menu.
 */
@RunWith(StartRunner.class)
public class MordaJobsTest {
    private static final String NEWS = "Snow is expected in Moscow this weekend";

    @Before
    public void deviceUptime() {
        // A device has been up for a while; the startup config is not asked again within 5 s of boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** The home tab asks mobilesearch/vps for the view and each card shows what it carries. */
    @Test
    // A tall phone: the cards stand in one column, and the rates card is the third.
    @Config(qualifiers = "h1000dp")
    public void cardsFromTheServerShow() throws Exception {
        Activity home = home();
        assertEquals("ru.yandex.searchplugin.morda.MordaTabActivity", home.getClass().getName());
        List<String> texts = texts(home);
        for (String shown : new String[]{NEWS, "Weather in Moscow -3°", "USD", "91.20"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** Pull-to-refresh loads the cards again and ends the refresh; they show what the server says now. */
    @Test
    public void refreshReloads() throws Exception {
        Activity home = home();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // Moscow warms up in the server's data.
        Path data = Files.createTempDirectory("stubs-data");
        Files.write(data.resolve("regions.json"), new String(Files.readAllBytes(Paths.get("stubs/data/regions.json")),
                StandardCharsets.UTF_8).replace("\"now\": -3", "\"now\": 7").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.toString());
        try {
            ((SwipeRefreshLayout.OnRefreshListener) mordaTab(home)).onRefresh();
            Start.idle();
        } finally {
            System.clearProperty("stubs.data");
        }
        assertFalse(swipe.isRefreshing());
        assertTrue(swipe.isEnabled());
        List<String> texts = texts(home);
        assertTrue(texts.contains(NEWS));
        assertTrue(texts.toString(), texts.contains("Weather in Moscow +7°"));
    }

    /** With the server down the error view shows; retry loads once it answers. */
    @Test
    public void errorViewThenRetry() throws Exception {
        Activity[] home = new Activity[1];
        withServerDown(() -> home[0] = home());
        View retry = home[0].findViewById(R.id.error_retry);
        assertTrue(retry.isShown());
        assertFalse(texts(home[0]).contains(NEWS));
        retry.performClick();
        Start.idle();
        assertTrue(texts(home[0]).contains(NEWS));
        assertFalse(retry.isShown());
    }

    /** The tab bar switches between the four tabs, each shown alone. */
    @Test
    public void tabsSwitch() throws Exception {
        Activity home = home();
        Fragment tabs = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (String tab : new String[]{"search", "bookmarks", "sites", "morda"}) {
            home.findViewById(home.getResources().getIdentifier("main_tab_" + tab, "id", home.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f.getId() != R.id.main_content) {
                    continue; // the drawer
                }
                assertEquals(tab + " / " + f.getTag(), tab.equals(f.getTag()), !f.isHidden());
            }
        }
    }

    /** The home's menu opens the drawer, with its sign-in entry. */
    @Test
    public void menuOpensTheDrawer() throws Exception {
        Activity home = home();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.menu_button).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(home.findViewById(R.id.searchplugin_item_login).isShown());
    }

    /** With the tabs off, the home's card list laid out again with no cards keeps its omnibox state (no first visible card). */
    @Test
    public void cardListWithNoCardsLaysOut() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("flags", 0).edit().putBoolean("enableTabs", false).commit();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ru.yandex.searchplugin.morda.MordaCardsRecyclerView list = new ru.yandex.searchplugin.morda.MordaCardsRecyclerView(activity);
        List<Boolean> shown = new ArrayList<>();
        list.setOnTopOmniboxHiddenListener(shown::add);
        int[] count = {1};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(View.inflate(parent.getContext(), R.layout.view_omnibox_placeholder, null)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), shown);
        count[0] = 0;
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        assertEquals(Arrays.asList(false), shown);
    }

    /** The home's loading arc turns by its own angle about the arc's centre while it is attached. */
    @Test
    public void loadingArcTurns() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ru.yandex.searchplugin.view.IndeterminateArcProgressView arc = new ru.yandex.searchplugin.view.IndeterminateArcProgressView(activity);
        activity.setContentView(arc);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue((int) ReflectionHelpers.getField(arc, "rotationAngle") > 0);
        assertEquals(0f, arc.getRotation(), 0f);
    }

    /** A wrap-content page indicator given more steps after layout grows to fit the added dots. */
    @Test
    public void pageIndicatorGrowsWithItsSteps() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Unset attributes take their defaults: dots 48 px wide, 24 px apart.
        PageIndicator dots = new PageIndicator(activity, Robolectric.buildAttributeSet().build());
        dots.setStepsAmount(2);
        activity.setContentView(dots, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, dots.getWidth());
        dots.setStepsAmount(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(192, dots.getWidth());
    }

    /** A poi card holder bound again to a card with no image gets no image from the card before, still loading. */
    @Test
    public void poiCardWithNoImageGetsNoEarlierImage() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PoiCardHolder holder = new PoiCardHolder(new CardActivityHost() {
            @Override
            public void addListener(DoneCallback callback) {
            }

            @Override
            public void removeListener(DoneCallback callback) {
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        }, new FrameLayout(activity));
        String url = "http://" + System.getProperty("searchplugin.host") + "/morda-img/red.png";
        PoiCardItem withImage = new PoiCardItem(new PoiCard(null, new PoiTitleBlock(new ImageCell2(url), null), null), activity);
        PoiCardItem withNone = new PoiCardItem(new PoiCard(null, null, null), activity);
        holder.bind(withImage);
        holder.bind(withNone);
        Start.idle();
        assertNull(((ImageView) holder.getView().findViewById(R.id.image)).getDrawable());
    }

    /**
     * A signed-in account's token goes with the home's card request as its oauth parameter; one
     * stored while the home is open goes with its next card request.
     */
    @Test
    public void signedInTokenGoesWithTheCardRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle signIn = new Bundle();
        signIn.putString(AccountManager.KEY_AUTHTOKEN, "token-1");
        ExecutorHolder.storeAccountResult(app, SearchComponents.getSearchComponent(app).getAppPreferences(), signIn);
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        recorder.start();
        String host = System.getProperty("searchplugin.host");
        System.setProperty("searchplugin.host", "127.0.0.1:" + recorder.getAddress().getPort());
        try {
            home();
            signIn.putString(AccountManager.KEY_AUTHTOKEN, "token-2");
            ExecutorHolder.storeAccountResult(app, SearchComponents.getSearchComponent(app).getAppPreferences(), signIn);
            Start.idle();
        } finally {
            System.setProperty("searchplugin.host", host);
            recorder.stop(0);
        }
        assertTrue(asked.toString(), asked.stream().anyMatch(uri -> uri.startsWith("/mobilesearch/vps") && uri.contains("oauth=token-1")));
        assertTrue(asked.toString(), asked.stream().anyMatch(uri -> uri.startsWith("/mobilesearch/vps") && uri.contains("oauth=token-2")));
    }

    /** The cards of the last start show at the next start from the card cache, with the server down. */
    @Test
    public void cachedCardsShowAtTheNextStart() throws Exception {
        home();
        // The next start: a new application object over the same files, as a new process has.
        Application first = RuntimeEnvironment.getApplication();
        Application next = new ExperimentsApplication();
        shadowOf(next).callAttach(first.getBaseContext());
        ReflectionHelpers.setField(ReflectionHelpers.getField(first.getBaseContext(), "mPackageInfo"), "mApplication", next);
        RuntimeEnvironment.setApplicationSupplier(() -> next);
        next.onCreate();
        // The server answers nothing while its one thread waits for the body of this log upload.
        String[] host = System.getProperty("searchplugin.host").split(":");
        Activity again;
        try (Socket stall = new Socket(host[0], Integer.parseInt(host[1]))) {
            stall.getOutputStream().write(("POST /search/logs HTTP/1.1\r\nHost: x\r\nContent-Length: 9\r\n"
                    + "Content-Type: multipart/form-data; boundary=b\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            // The home under the splash that a second start brings up.
            again = Start.launch(shadowOf(Start.launch(launcher())).getNextStartedActivity());
            Start.idle();
        }
        assertTrue(texts(again).contains(NEWS));
    }

    /** The home downloads the experiments zip, picks one experiment and saves its flags. */
    @Test
    public void experimentFlagsAreSaved() throws Exception {
        home();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SearchComponents.getSearchComponent(app).getExperimentSelector().areExperimentsSelected());
        assertTrue(ExperimentFlags.isEnableTabs(app, false));
        assertTrue(Arrays.asList("tabs-on", "tabs-search-first").contains(ExperimentFlags.getExperimentId(app)));
    }

    /** A zip whose settings list no Android experiment selects none; the home still shows, at the next start too. */
    @Test
    public void noExperimentsSelectsNone() throws Exception {
        Path data = Files.createTempDirectory("stubs-data");
        for (Path from : (Iterable<Path>) Files.walk(Paths.get("stubs/data"))::iterator) {
            Files.copy(from, data.resolve(Paths.get("stubs/data").relativize(from).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(data.resolve("experiments/settings.json"), "{\"android_experiments\": []}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.toString());
        Activity home;
        try {
            home = home();
            home(); // the next start finds the first one's zip, if it was kept
        } finally {
            System.clearProperty("stubs.data");
        }
        assertFalse(SearchComponents.getSearchComponent(RuntimeEnvironment.getApplication()).getExperimentSelector().areExperimentsSelected());
        assertTrue(texts(home).contains(NEWS));
    }

    /** A home the system closed (destroyed, not finished) is told nothing when the tabs go off. */
    @Test
    public void closedHomeIgnoresTabsGoingOff() throws Exception {
        Activity home = Robolectric.buildActivity(MordaTabActivity.class).setup().pause().stop().destroy().get();
        ExperimentFlags.setEnableTabs(false, RuntimeEnvironment.getApplication());
        assertFalse(home.isFinishing());
    }

    /** The web home whose view is made again (detached and attached) prepares the web sources once the experiments are picked. */
    @Test
    public void webHomeMadeAgainPreparesTheSources() throws Exception {
        FragmentManager fragments = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        MordaWebContainerFragment web = MordaWebContainerFragment.newInstance();
        fragments.beginTransaction().add(android.R.id.content, web).commitNow();
        fragments.beginTransaction().detach(web).commitNow();
        fragments.beginTransaction().attach(web).commitNow();
        MordaWebSourcesController sources = SearchComponents.getSearchComponent(RuntimeEnvironment.getApplication()).getMordaWebSourcesController();
        for (int i = 0; i < 100 && !sources.areSourcesPrepared(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sources.areSourcesPrepared());
    }

    /** The web view screen shows the HTML body it is given. */
    @Test
    public void webViewShowsTheHtmlGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity web = Start.launch(new Intent(app, ru.yandex.searchplugin.morda.MordaWebViewActivity.class)
                .putExtra("EXTRA_HTML_BODY_CONTENT", "<h1>Road works</h1>"));
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getLastLoadData().data.contains("<body><h1>Road works</h1></body>"));
    }

    /** The intent a push opens the home with shows the list scrolled to the card it names. */
    @Test
    public void scrollsToTheCardAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = MainActivity.newForceOpenMordaIntent(app)
                .putExtra("EXTRA_SCROLL_MORDA_TO_CARD", "ru.yandex.viewport.mordav3.pojo.CountdownCard");
        Activity home = Start.follow(app, Start.launch(open));
        // The list has left its top, and the countdown card is on screen whole.
        android.view.ViewGroup list = (android.view.ViewGroup) home.findViewById(R.id.recycler_view);
        assertTrue(list.canScrollVertically(-1));
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            Start.texts(card, texts);
            if (texts.contains("Until the New Year")) {
                assertTrue(card.getTop() + ".." + card.getBottom(), card.getTop() >= 0 && card.getBottom() <= list.getHeight());
                return;
            }
        }
        fail("no countdown card in " + texts(home));
    }

    /** Kazan's home (the city set) shows its championship and TV cards (a TV row reads its show and channel). */
    @Test
    @Config(qualifiers = "h4000dp")
    public void championshipAndTvShow() throws Exception {
        SearchComponents.getSearchComponent(RuntimeEnvironment.getApplication()).getNotificationSettings().setAutoRefreshMode(43);
        List<String> texts = texts(home());
        for (String shown : new String[]{"Hockey league", "3:2", "TV in Kazan", "News  TNV"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** Back on the splash a search's next start brings up is the key: the splash takes it as its answer, the home comes back. */
    @Test
    public void backKeyIsTheSplashAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Start.step(app, home(), "tap:Search", launcher());
        Activity splash = Start.follow(app, Start.step(app, home, "restart", launcher()));
        assertEquals("ru.yandex.searchlib.notification.SplashActivity", splash.getClass().getName());
        Activity back = Start.follow(app, Start.step(app, splash, "back", null));
        assertEquals("ru.yandex.searchplugin.morda.MordaTabActivity", back.getClass().getName());
        assertEquals(1, ru.yandex.searchlib.StatCollector.getSplashScreenStatus());
        assertEquals(4, ru.yandex.searchlib.notification.NotificationPreferences.getNotificationStatusCode());
    }

    /** Back from a screen the system sent over the home, which asked for no result, brings the home back. */
    @Test
    public void backFromASentScreenReturnsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = home();
        Activity settings = Start.step(app, home, "send:ru.yandex.searchplugin.morda.settings.city.MordaCitySettingsActivity", null);
        assertSame(home, Start.follow(app, Start.step(app, settings, "back", null)));
    }

    private static Activity home() throws Exception {
        return Start.follow(RuntimeEnvironment.getApplication(), Start.launch(launcher()));
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), "ru.yandex.searchplugin.MainActivity"));
    }

    private static Fragment mordaTab(Activity home) {
        Fragment tabs = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(android.R.id.content);
        return tabs.getChildFragmentManager().findFragmentByTag("morda");
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Start.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    interface Step {
        void run() throws Exception;
    }

    /** Points the app's hosts at a closed port for the step. */
    private static void withServerDown(Step step) throws Exception {
        String host = System.getProperty("searchplugin.host");
        System.setProperty("searchplugin.host", "127.0.0.1:9");
        try {
            step.run();
        } finally {
            System.setProperty("searchplugin.host", host);
        }
    }
}
