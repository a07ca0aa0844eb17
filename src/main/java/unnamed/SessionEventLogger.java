/*
 * Turns app interactions, settings and performance timings into structured client events and, for
 * many of them, flat name-plus-map reports, with most of the work done on one background thread.
 * Most public methods fill an event builder with a time context and a source, then use one or more
 * of three paths. submitBuilder hands a builder to the shared EventsQueue, enqueueEvent does the
 * same for an event already built by createEvent, and submitEvent or logStringWithParams send a
 * flat map to the event sink. Until setLoggingEnabled(true) has run, queue-bound events are held
 * in pendingEvents, and enabling flushes them. Queueing also needs a session from
 * setSettingsSource and flat reports need a sink from setEventSink; without them that work is
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.yandex.se.log.AccountLoginEvent$Builder;
import ru.yandex.se.log.AjaxRequestData;
import ru.yandex.se.log.AllServicesNativeClickEvent$Builder;
import ru.yandex.se.log.AllServicesNativeShownEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationClientIdEvent$Builder;
import ru.yandex.se.log.ApplicationPerformanceEvent2$Builder;
import ru.yandex.se.log.ApplicationPresentEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent$Builder;
import ru.yandex.se.log.ApplicationStartSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent$Builder;
import ru.yandex.se.log.BackPressedEvent$Builder;
import ru.yandex.se.log.BlockStatEvent;
import ru.yandex.se.log.BrowserBackAction;
import ru.yandex.se.log.BrowserBackPressedEvent;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus$Builder;
import ru.yandex.se.log.BrowserExitPressedEvent$Builder;
import ru.yandex.se.log.BrowserIsOpenedEvent$Builder;
import ru.yandex.se.log.BrowserMenuItemClickEvent$Builder;
import ru.yandex.se.log.BrowserMenuItemType;
import ru.yandex.se.log.BrowserMenuPressedEvent$Builder;
import ru.yandex.se.log.CitySettingsClick$Builder;
import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.ClientEvent$Builder;
import ru.yandex.se.log.ClientServerTimeSyncEvent$Builder;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.CreationClientEventErrorEvent$Builder;
import ru.yandex.se.log.DataRefreshWidgetEvent$Builder;
import ru.yandex.se.log.DrawerItemClickEvent$Builder;
import ru.yandex.se.log.DrawerItemType;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.ExperimentEvent$Builder;
import ru.yandex.se.log.FabClickEvent$Builder;
import ru.yandex.se.log.FabVisibilityEvent$Builder;
import ru.yandex.se.log.HistoryClearEvent$Builder;
import ru.yandex.se.log.InstantSearchActivatedEvent$Builder;
import ru.yandex.se.log.InstantSearchActivationReason;
import ru.yandex.se.log.InstantSearchShowedEvent$Builder;
import ru.yandex.se.log.JSApiEvent$Builder;
import ru.yandex.se.log.LockscreenSettingDialog$Builder;
import ru.yandex.se.log.LockscreenSettingDialogActionType;
import ru.yandex.se.log.MemoryUsage;
import ru.yandex.se.log.MenuShownEvent$Builder;
import ru.yandex.se.log.MobileSearchRequestEvent$Builder;
import ru.yandex.se.log.MordaCardContentClickEvent$Builder;
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent$Builder;
import ru.yandex.se.log.MordaCardType;
import ru.yandex.se.log.MordaCitySettingsChangeEvent$Builder;
import ru.yandex.se.log.MordaContentScrolledEvent$Builder;
import ru.yandex.se.log.MordaContentShowedEvent$Builder;
import ru.yandex.se.log.MordaErrorMessageShown$Builder;
import ru.yandex.se.log.MordaErrorMessageType;
import ru.yandex.se.log.MordaPTREvent$Builder;
import ru.yandex.se.log.MordaRequestStatsEvent$Builder;
import ru.yandex.se.log.MordaSessionEvent$Builder;
import ru.yandex.se.log.NotificationStatus;
import ru.yandex.se.log.OmniboxSwipeEvent$Builder;
import ru.yandex.se.log.OmniboxViewClickEvent$Builder;
import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.OpenLinkFromWebViewEvent$Builder;
import ru.yandex.se.log.PushClicked$Builder;
import ru.yandex.se.log.PushDismissed$Builder;
import ru.yandex.se.log.PushReceived$Builder;
import ru.yandex.se.log.PushToken$Builder;
import ru.yandex.se.log.QueryOmniboxEvent$Builder;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ResourceUsageReportEvent;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.SearchAppSettingsEventV450$Builder;
import ru.yandex.se.log.SearchRequestStatsEvent3$Builder;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.SearchVerticalSwitchEvent$Builder;
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitButtonPressed$Builder;
import ru.yandex.se.log.SpeechKitFragment;
import ru.yandex.se.log.SpeechKitResultSelected$Builder;
import ru.yandex.se.log.SpeechKitResultsShownEvent$Builder;
import ru.yandex.se.log.SpeechKitSessionEvent$Builder;
import ru.yandex.se.log.StartupRequestStatsEvent$Builder;
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent$Builder;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UserDeviceFontScale$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VerticalSwitchReason;
import ru.yandex.se.log.ViewType;
import ru.yandex.se.log.ViewportCardShownEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.VoiceAnswerStopEvent$Builder;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.WelcomeScreenShowedEvent$Builder;
import ru.yandex.se.log.WidgetAppShortcutClicked$Builder;
import ru.yandex.se.log.WidgetAppShortcutItem$Builder;
import ru.yandex.se.log.WidgetCardClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetLifecycleEvent$Builder;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetRegionAppShortcutItem$Builder;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.WidgetViewClickEvent$Builder;
import ru.yandex.se.log.YellowSkinBackAction;
import ru.yandex.se.log.YellowSkinBackPressedEvent$Builder;
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent$Builder;
import ru.yandex.se.log.ZippedString;
import ru.yandex.se.log.util.EventFlatten;

/**
 * Logging calls return as soon as their work is scheduled. Buffering, queueing and flattening then
 * run on the executor thread in the order the calls were made, while createEvent and direct
 * logStringWithParams calls run on the caller's thread.
 */
public final class SessionEventLogger implements AppEventLogger {

    /**
     * Used for package name and version lookups, preference access and session binding; kept for
     * the logger's whole lifetime.
     */
    private final Context context;

    /**
     * Receives every flat report. It is volatile because both caller threads and the executor
     * thread read it. While it is null, flat reports are skipped rather than stored.
     */
    private volatile EventSink eventSink;
    /**
     * Set by setSettingsSource. While it is null, the session setters do nothing, and queue-bound
     * events are discarded once sending is enabled.
     */
    volatile UserSession mSession = null;
    /**
     * Holds events produced while sending is off. Every shown read and write of it happens inside
     * an executor task, so the single worker thread orders all access to it.
     */
    final LockableSet<ClientEvent> pendingEvents = new LockableSet<ClientEvent>();
    /**
     * Lets the first setLoggingEnabled call take effect even when it passes false, the value
     * sendingEnabled already starts with.
     */
    private volatile boolean initialized = false; // setLoggingEnabled option received
    /**
     * Executor tasks read this when they run, not when they are submitted. An event's fate
     * therefore follows the flag's value at the moment its task reaches the worker.
     */
    volatile boolean sendingEnabled = false; // setLoggingEnabled option

    /**
     * A single worker thread runs tasks strictly in submission order. The buffer flush and the
     * enqueue tasks it schedules depend on that order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * May be null. Only logLong reads it, and a null provider means no time sync event is sent.
     */
    private ClientParams accountProvider;

    public SessionEventLogger(Context context, ClientParams accountProvider) {
        this.context = context;
        this.accountProvider = accountProvider;
    }

    /**
     * Rebinds the current session to the context when the app comes to the foreground. mSession is
     * read once into a local, so the null check and the call see the same object even if
     * setSettingsSource runs in between.
     */
    @Override
    public final void onForeground() {
        UserSession session = mSession;
        if (session != null) {
            session.bindSessionLogger(context);
        }
    }

    /**
     * Forwards its argument to the sink as the name of an event with no parameters. It does
     * nothing before setEventSink has supplied a sink.
     */
    @Override
    public final void setUuid(final String eventName) {
        if (eventSink != null) {
            eventSink.reportEvent(eventName);
        }
    }

    /**
     * Shared endpoint for flat reports. It runs on whichever thread calls it: the caller's thread
     * for direct uses, and the executor thread when reached through submitEvent.
     */
    @Override
    public final void logStringWithParams(String eventName, final Map<String, Object> params) {
        if (eventSink != null) {
            eventSink.reportEventWithParams(eventName, params);
        }
    }

    /**
     * Flattens a built event into string pairs on the executor thread and reports it under
     * eventName. Unlike enqueueEvent, it ignores sendingEnabled and mSession, so flat reports
     * still go out while queue-bound events are being buffered. The map is wrapped read-only
     * before it is handed to the sink.
     */
    private void submitEvent(final String eventName, final ClientEvent event) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = EventFlatten.flattenEvent(event);
                logStringWithParams(eventName, Collections.unmodifiableMap(map));
            }
        });
    }

    /**
     * Emits a vertical switch event and a tab_switched flat report for the same switch. The map
     * stores the trigger through toString(), while the enum lookup below uses name().
     */
    @Override
    public final void logStringsWithTrigger(String requestId,
                              String fromTab,
                              String toTab,
                              PageShowTrigger reason) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestId", requestId);
        params.put("fromTab", fromTab);
        params.put("toTab", toTab);
        params.put("reason", reason.toString());

        VerticalSwitchReason verticalSwitchReason;
        // Maps the trigger to a VerticalSwitchReason by dropping underscores from its constant
        // name and upper-casing the rest, so a trigger named A_B looks up AB. A name with no
        // matching constant throws IllegalArgumentException, and the reason falls back to NONE.
        try {
            verticalSwitchReason = VerticalSwitchReason.valueOf(
                    reason.name().replace("_", "").toUpperCase(Locale.getDefault())
            );
        } catch (IllegalArgumentException e) {
            verticalSwitchReason = VerticalSwitchReason.NONE;
        }
        submitBuilder(new SearchVerticalSwitchEvent$Builder()
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .from(fromTab)
                .to(toTab)
                .requestId(requestId)
                .switchReason(verticalSwitchReason));
        // Sent directly on the caller's thread. It can therefore reach the sink before the
        // executor has processed the structured event scheduled just above.
        logStringWithParams("tab_switched", params);
    }

    /**
     * May be replaced at any time. Flat reports already scheduled through submitEvent use
     * whichever sink is present when their task runs, not the one present when they were
     * scheduled.
     */
    @Override
    public final void setEventSink(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * Stores the session that gates queueing and the session-dependent setters. Passing null
     * switches those off again.
     */
    @Override
    public final void setSettingsSource(UserSession session) {
        mSession = session;
    }

    @Override
    public final void onBackground() {
        // Copies the stored data-collection preference into the session's anonymous-stats flag
        // each time the app goes to the background.
        setAnonymous(DataCollectionPrefs.getInstance(context).isDataCollectionEnabled());
    }

    @Override
    public final void setAnonymous(boolean isEnabled) {
        // The instance is used only for the null check. The flag itself is set through a static
        // UserSession method, and without a session the value is not stored anywhere.
        if (mSession != null) {
            UserSession.setCollectAnonymousStats(isEnabled);
        }
    }

    @Override
    public final boolean isOptedOut() {
        // Returns false whenever no session is set. Otherwise it returns
        // UserSession.areAnonymousStatsCollected() unchanged, so true means anonymous statistics
        // are being collected.
        return mSession != null && UserSession.areAnonymousStatsCollected();
    }

    @Override
    public final void setAppId(String id) {
        // Passes the id to UserSession.setSearchToken, but only while a session is set. Otherwise
        // the value is dropped rather than kept for later.
        if (mSession != null) {
            UserSession.setSearchToken(id);
        }
    }

    @Override
    public final void setApiKey(String id) {
        // Passes the id to UserSession.setUuid, and only while a session is set.
        if (mSession != null) {
            UserSession.setUuid(id);
        }
    }

    @Override
    public final void setUserAgent(String id) {
        // Passes the id to UserSession.setDeviceId, and only while a session is set.
        if (mSession != null) {
            UserSession.setDeviceId(id);
        }
    }

    @Override
    public final void setLoggingEnabled(final boolean enabled) {
        // Acts only on the first call or when the value changes, so repeated calls with the same
        // value schedule nothing. The flag is written on the caller's thread before the task is
        // scheduled. Event tasks still waiting in the executor therefore see the new value when
        // they run.
        if (!initialized || enabled != sendingEnabled) {
            sendingEnabled = enabled;
            if (enabled) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ClientEvent event;
                        // Clears the locked flag, then drains the buffer. Each event is removed
                        // and, in the loop's update clause, passed to enqueueEvent. That schedules
                        // a new task behind this one, so each event is queued only after the flush
                        // finishes. It also rechecks sendingEnabled and mSession at that later
                        // moment.
                        pendingEvents.locked = false;
                        for (Iterator<ClientEvent> i = pendingEvents.iterator(); i.hasNext();
                                enqueueEvent(event)) {
                            event = i.next();
                            i.remove();
                        }
                    }
                });
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the locked flag and empties the buffer, discarding everything
                        // gathered so far. It runs after every task submitted before it, so those
                        // events are buffered first and then dropped here.
                        pendingEvents.locked = true;
                        pendingEvents.clear();
                    }
                });
            }
            // From here on, only a real change of value gets past the guard above.
            initialized = true;
        }
    }

    @Override
    public final void setCrashReporting(boolean isEnabled) {
        // Writes the collect_data preference asynchronously through apply(). The session's
        // anonymous-stats flag changes only later, when onBackground or setAnonymous runs.
        DataCollectionPrefs.getInstance(context).prefs.edit()
                .putBoolean("collect_data", isEnabled)
                .apply();
    }

    @Override
    public final boolean isEnabled() {
        // Reports the stored data-collection preference, not the sendingEnabled flag.
        return DataCollectionPrefs.getInstance(context).isDataCollectionEnabled();
    }

    @Override
    public final void setDebugEnabled(boolean logsEnabled) {
        // Changes YLogger's global debug switch. It has no effect on event sending.
        YLogger.setDebugEnabled(logsEnabled);
    }

    @Override
    public final String getSessionId() {
        // Null when no session is set; otherwise UserSession's static session id.
        return mSession == null ? null : UserSession.getSessionId();
    }

    @Override
    public final void onSessionPause() {
        if (mSession == null) {
        }
    }

    @Override
    public final void onSessionResume() {
        if (mSession == null) {
        }
    }

    @Override
    public final void reportInstallClids(long appInstallTime,
                          String appClid,
                          String startupClid,
                          String searchBarClid,
                          String widgetClid) {
        // Reports the install time and the four client ids together in one
        // ApplicationClientIdEvent, with the strings passed through exactly as given.
        submitBuilder(
                new ApplicationClientIdEvent$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(applicationSource())
                        .appClid(appClid)
                        .startupClid(startupClid)
                        .searchBarClid(searchBarClid)
                        .widgetClid(widgetClid)
                        .appInstallTime(appInstallTime)
        );
    }

    @Override
    public final void setExperiment(String value) {
        // Records the value as the query of a SUGGEST insertion whose source type is APP, with a
        // UI source. No flat report is sent.
        submitBuilder(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.SUGGEST)
                        .suggestActionType(SuggestActionType.INSERT)
                        .suggestSourceType(SuggestSourceType.APP)
                        .query(value)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource())
        );
    }

    private UiSource uiSource() {
        // Builds a new UI source on every call. That includes a new application descriptor, and so
        // another package manager lookup.
        return new UiSource(UserIdProvider.provideUserId(), applicationInfo());
    }

    @Override
    public final void setReferrer(String value) {
        // Logs the value as the clicked app of a widget shortcut, under an application source.
        submitBuilder(
                new WidgetAppShortcutClicked$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(applicationSource())
                        .clickedApp(value)
        );
    }

    @Override
    public final void logCardSwitch(int pos, String requestId) {
        // The card position goes out as its decimal string in elementId, so pos 3 becomes "3". The
        // request id is wrapped in a RequestId.
        submitBuilder(
                new ViewportCardShownEvent$Builder()
                        .requestId(new RequestId(requestId))
                        .elementId(String.valueOf(pos))
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(new ViewportSource(UserIdProvider.provideUserId(), applicationInfo()))
        );
    }

    @Override
    public final void logNotificationSettings(NotificationSettingsState state) {
        // Copies each toggle of the settings state into one settings event. No flat report
        // accompanies it.
        submitBuilder(
                new SearchAppSettingsEventV450$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(applicationSource())
                        .saveHistory(state.saveHistory)
                        .searchBarEnabled(state.searchBarEnabled)
                        .reportWeather(state.reportWeather)
                        .reportTraffic(state.reportTraffic)
                        .reportRates(state.reportRates)
                        .collectUserData(state.collectUserData)
                        .reportInputSuggest(state.reportInputSuggest)
                        .reportLockNotification(state.reportLockNotification)
        );
    }

    @Override
    public final void logStatReport(SearchRequestStats stats) {
        // Copies the timing and state fields one to one into the stats event. Only the ajax data
        // below is optional.
        SearchRequestStatsEvent3$Builder builder = new SearchRequestStatsEvent3$Builder()
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .connection2(stats.connection)
                .request(stats.request)
                .state2(stats.state)
                .requestStartedTime(stats.requestStartedTime)
                .responseStartedTime(stats.responseStartedTime)
                .gotPreMetaJSONTime(stats.gotPreMetaJsonTime)
                .gotMetaJSONTime(stats.gotMetaJsonTime)
                .responseFinishedTime(stats.responseFinishedTime)
                .pageStartedTime(stats.pageStartedTime)
                .pageWasReadTime(stats.pageWasReadTime)
                .pageReadyTime(stats.pageReadyTime)
                .querySource2(stats.querySource)
                .firstPageId(stats.firstPageId)
                .totalTime(stats.totalTime)
                .userSwitchedPageTime(stats.userSwitchedPageTime)
                .userPausedViewTime(stats.userPausedViewTime)
                .userCancelledRequestTime(stats.userCancelledRequestTime)
                .eventSealOffTime(stats.eventSealOffTime);
        // Ajax data is attached only when present. Its urls are joined with commas, so [a, b]
        // becomes "a,b".
        if (stats.ajaxRequest != null) {
            String urls = TextUtils.join(",", stats.ajaxRequest.urls);
            builder.ajaxRequestData(new AjaxRequestData(urls));
        }
        submitBuilder(builder);
    }

    @Override
    public final void logTapAheadSuggestClick(String userQuery, String tapAheadText, String tapAheadQuery, String fullQuery) {
        // The flat map is filled first but sent last, after the structured TAPAHEAD insertion is
        // scheduled. The structured event carries only the user query.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_query", userQuery);
        params.put("tap_ahead_text", tapAheadText);
        params.put("tap_ahead_query", tapAheadQuery);
        params.put("full_query", fullQuery);

        submitBuilder(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.TAPAHEAD)
                        .suggestActionType(SuggestActionType.INSERT)
                        .suggestSourceType(SuggestSourceType.NONE)
                        .query(userQuery)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource())
        );

        // Sent on the caller's thread, whatever the value of sendingEnabled.
        logStringWithParams("tap_ahead_query_suggest", params);
    }

    @Override
    public final void logQuerySuggestClick(String query) {
        // A plain suggest insertion from the SIMPLE source; no flat report is sent.
        submitBuilder(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.SUGGEST)
                        .suggestActionType(SuggestActionType.INSERT)
                        .suggestSourceType(SuggestSourceType.SIMPLE)
                        .query(query)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource())
        );
    }

    @Override
    public final void setWidgetId(String instantSuggestTitle) {
        // Builds the instant-fact SHOWN event on the caller's thread, so it receives its sequence
        // number now. The same event object is then given to both the queue path and the flat
        // report path.
        final ClientEvent event = createEvent(
                new SuggestEvent$Builder()
                .suggestType(SuggestType.INSTANT)
                .suggestActionType(SuggestActionType.SHOWN)
                .suggestSourceType(SuggestSourceType.FACT)
                .query(instantSuggestTitle)
                .timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource()), EventTypeEnum.SUGGESTEVENT.name()
        );
        // The queue task is scheduled before the flattening task, so on the single worker thread
        // it runs first.
        enqueueEvent(event);
        submitEvent("instant_suggest_fact_shown", event);
    }

    @Override
    public final void setWidgetName(String experimentName) {
        // The experiment is always reported as enabled, both in the structured event and in the
        // two-entry flat map.
        submitBuilder(
                new ExperimentEvent$Builder()
                        .experimentName(experimentName)
                        .enabled(true)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(applicationSource())
        );

        Map<String, Object> params = new ArrayMap<String, Object>(2);
        params.put("experiment_enabled", true);
        params.put("experiment_name", experimentName);
        logStringWithParams("experiment", params);
    }

    @Override
    public final void setPushToken(String query) {
        // Same pattern as setWidgetId, but records a CLICK on an instant fact and reports it as
        // instant_suggest_fact_clicked.
        final ClientEvent event = createEvent(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.INSTANT)
                        .suggestActionType(SuggestActionType.CLICK)
                        .suggestSourceType(SuggestSourceType.FACT)
                        .query(query)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource()), EventTypeEnum.SUGGESTEVENT.name()
        );
        enqueueEvent(event);
        submitEvent("instant_suggest_fact_clicked", event);
    }

    @Override
    public final void setLocale(String query) {
        // Records an ADDWORD action on an instant suggest with source type NONE. The event is
        // built eagerly and sent down both paths.
        final ClientEvent event = createEvent(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.INSTANT)
                        .suggestActionType(SuggestActionType.ADDWORD)
                        .suggestSourceType(SuggestSourceType.NONE)
                        .query(query)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource()), EventTypeEnum.SUGGESTEVENT.name());
        enqueueEvent(event);
        submitEvent("instant_suggest_add_word", event);
    }

    @Override
    public final void logLinkSuggestClick(String query) {
        // A suggest insertion from the LINK source; only the structured event is sent.
        submitBuilder(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.SUGGEST)
                        .suggestActionType(SuggestActionType.INSERT)
                        .suggestSourceType(SuggestSourceType.LINK)
                        .query(query)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource())
        );
    }

    @Override
    public final void setSearchQuery(String query) {
        // A tap-ahead ADDWORD action, queued and also reported as
        // tap_ahead_query_suggest_add_word.
        final ClientEvent event = createEvent(new SuggestEvent$Builder()
                .suggestType(SuggestType.TAPAHEAD)
                .suggestActionType(SuggestActionType.ADDWORD)
                .suggestSourceType(SuggestSourceType.NONE)
                .query(query)
                .timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource()), EventTypeEnum.SUGGESTEVENT.name());
        enqueueEvent(event);
        submitEvent("tap_ahead_query_suggest_add_word", event);
    }

    @Override
    public final void setSearchEngine(String query) {
        // A search-history suggest insertion. It is built once, so the queued event and the flat
        // report share one sequence number.
        final ClientEvent event = createEvent(
                new SuggestEvent$Builder()
                        .suggestType(SuggestType.SUGGEST)
                        .suggestActionType(SuggestActionType.INSERT)
                        .suggestSourceType(SuggestSourceType.SEARCHHISTORY)
                        .query(query)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource()), EventTypeEnum.SUGGESTEVENT.name()
        );
        enqueueEvent(event);
        submitEvent("search_history_suggest", event);
    }

    private List<ClientEvent> buildWidgetAppShortcutEvents(String[] apps) {
        // Creates one event per app name, in array order, each with its own time context and
        // sequence number. An empty array yields an empty list, and a null array throws
        // NullPointerException in the for-each loop.
        List<ClientEvent> result = new ArrayList<ClientEvent>();
        for (String app: apps) {
            result.add(
                    createEvent(
                            new WidgetAppShortcutItem$Builder()
                                    .timeContext(TimeContextProvider.createTimeContext())
                                    .source(applicationSource())
                                    .app(app),
                            EventTypeEnum.WIDGETAPPSHORTCUTITEM.name()
                    )
            );
        }
        return result;
    }

    private ApplicationSource applicationSource() {
        // Uses the same user id and application descriptor as uiSource, wrapped as an
        // application-level source.
        return new ApplicationSource(UserIdProvider.provideUserId(), applicationInfo());
    }

    @Override
    public final void logStringArray(String[] apps) {
        // Queues one shortcut item event per app, with no flat report.
        for (ClientEvent clientEvent: buildWidgetAppShortcutEvents(apps)) {
            enqueueEvent(clientEvent);
        }
    }

    @Override
    public final void logLong(final long value) {
        // A time sync event is sent only when the account provider returns identity info with a
        // non-empty uid. A missing provider, missing info or empty uid leaves nothing logged.
        String uid = "";
        if (accountProvider != null) {
            IdentityInfo identityInfo = accountProvider.getIdentityInfo();
            if (identityInfo != null) {
                uid = identityInfo.uid;
            }
        }
        if (!TextUtils.isEmpty(uid)) {
            // The passed value becomes the server timestamp, paired with the ID of the device's
            // current default time zone.
            submitBuilder(
                    new ClientServerTimeSyncEvent$Builder()
                            .timeContext(TimeContextProvider.createTimeContext())
                            .source(applicationSource())
                            .serverTimeContext(
                                    new TimeContext(
                                            new Timestamp(value),
                                            new TimeZone(Calendar.getInstance().getTimeZone().getID())
                                    )
                            )
            );
        }
    }

    @Override
    public final void setSearchResult(String url) {
        // Logs the url in a block stat event under a search source.
        submitBuilder(
                new BlockStatEvent.Builder()
                        .url(url)
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(new SearchSource(UserIdProvider.provideUserId(), applicationInfo()))
        );
    }

    private Application applicationInfo() {
        // Describes this package with its decoded version and the APPLICATION type. It is rebuilt
        // on every call.
        return new Application(context.getPackageName(), getAppVersion(context), ApplicationType.APPLICATION);
    }

    private static Version getAppVersion(Context context) {
        PackageManager manager = context.getApplicationContext().getPackageManager();
        try {
            // Drops the last digit of versionCode, then splits the rest into digit groups. For
            // versionCode 123456780 the working value is 12345678. That gives major 12 (divided by
            // 1e6 and truncated), minor 34 (remainder 345678 divided by 10000) and patch 56
            // (remainder 5678 divided by 100).
            int versionCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode / 10;
            return new Version(
                    (int) (versionCode / 1e6),
                    versionCode % 1000000 / 10000,
                    versionCode % 10000 / 100,
                    22623,
                    null
            );
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields -1 in all four numeric fields instead of throwing.
            return new Version(-1, -1, -1, -1, null);
        }
    }

    @Override
    public final void logQueryResult(String searchQuery, String appRequestId, boolean isInstant) {
        // The structured event carries only the query. The request id and the instant flag exist
        // only in the flat search_request_event map.
        submitBuilder(
                new MobileSearchRequestEvent$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(applicationSource())
                        .searchQuery(searchQuery)
        );

        Map<String, Object> params = new HashMap<String, Object>(3);
        params.put("app_req_id", appRequestId);
        params.put("request", searchQuery);
        params.put("is_instant", isInstant);
        logStringWithParams("search_request_event", params);
    }

    /**
     * Routes an already built event on the executor thread. It is buffered while sending is off,
     * queued when sending is on and a session is set, and discarded when sending is on but no
     * session exists.
     */
    final <T extends ClientEvent> void enqueueEvent(final ClientEvent event) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (!sendingEnabled) {
                    pendingEvents.add(event);
                } else if (mSession != null) {
                    EventsQueue.getInstance().enqueue(event);
                }
            }
        });
    }

    /**
     * Works like enqueueEvent, but for a builder. While sending is off, the builder is turned into
     * an event at run time with the label "Unknown", which appears only in createEvent's error
     * event. While sending is on, the queue receives the builder itself. A null builder is
     * ignored.
     */
    private <T extends ClientEvent$Builder> void submitBuilder(final T builder) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    if (!sendingEnabled) {
                        final ClientEvent event = createEvent(builder, "Unknown");
                        pendingEvents.add(event);
                    } else if (mSession != null) {
                        EventsQueue.getInstance().enqueueBuilder(builder);
                    }
                }
            }
        });
    }

    @Override
    public final void logTags(String[] tags) {
        // Sends one JS API event per tag, each with a client-only source and the tag as its markup
        // log. An empty array sends nothing.
        for (String tag: tags) {
            submitBuilder(
                    new JSApiEvent$Builder()
                            .source(new ClientSource(UserIdProvider.provideUserId()))
                            .timeContext(TimeContextProvider.createTimeContext())
                            .markupLog(tag)
            );
        }
    }

    @Override
    public final void logIntAndFlag(int showTime, boolean isAccepted) {
        // The flat map holds the accepted flag as the string "true" or "false". showTime appears
        // only in the structured event.
        submitBuilder(
                new ApplicationUpdateSuggestClickEvent$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource())
                        .accepted(isAccepted)
                        .showTime(showTime)
        );

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accepted", Boolean.toString(isAccepted));
        logStringWithParams("application_update_suggest_click", params);
    }

    @Override
    public final void onSessionStart() {
        // Records a city settings click. It is built eagerly and sent both to the queue and as
        // city_settings_click.
        ClientEvent event = createEvent(new CitySettingsClick$Builder()
                .timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource()), EventTypeEnum.CITYSETTINGSCLICK.name());
        enqueueEvent(event);
        submitEvent("city_settings_click", event);
    }

    @Override
    public final void logLockscreenSettingAction(LockscreenSettingDialogActionType actionType) {
        submitBuilder(
                new LockscreenSettingDialog$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(uiSource())
                        .action(actionType)
        );
        Map<String, Object> params = new HashMap<String, Object>();
        // The action enum reaches the flat map through toString().
        params.put("action", actionType.toString());
        logStringWithParams("lock_screen_setting_dialog", params);
    }

    @Override
    public final void logSpeechKitButton(SpeechKitButton button, SpeechKitFragment fragment) {
        // Records which speech button was pressed in which fragment; only the structured event is
        // sent.
        SpeechKitButtonPressed$Builder builder = new SpeechKitButtonPressed$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource())
                .button(button)
                .fragment(fragment);
        submitBuilder(builder);
    }

    @Override
    public final void logInt(int position) {
        // Records the selected speech result position exactly as passed, without shifting it.
        SpeechKitResultSelected$Builder builder = new SpeechKitResultSelected$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource())
                .position(position);
        submitBuilder(builder);
    }

    @Override
    public final void logMordaCard(MordaCardType cardType, String id) {
        // Sends a horizontal-scroll event that is always marked scrollable. The flat map repeats
        // the card type name and id and sets its clickable entry to true.
        MordaCardContentHorizontalScrollEvent$Builder builder = new MordaCardContentHorizontalScrollEvent$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource())
                .cardType(cardType)
                .scrollable(true)
                .id(id);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(3);
        params.put("card_type", cardType.name());
        params.put("clickable", true);
        params.put("id", id);
        logStringWithParams("morda_card_content_horizontal_scroll", params);
    }

    @Override
    public final void logMordaCardView(MordaCardType cardType, ViewType viewType, boolean clickable,
                          Integer cardPosition, Integer groupPosition, String id) {
        MordaCardContentClickEvent$Builder builder = new MordaCardContentClickEvent$Builder();
        // Positions are sent 1-based, with -1 standing for an absent value. cardPosition 0 becomes
        // 1 and null becomes -1, and the same shifted values go into both the event and the flat
        // map.
        int position = cardPosition == null ? -1 : cardPosition + 1;
        int groupPos = groupPosition == null ? -1 : groupPosition + 1;
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource())
                .cardType(cardType)
                .viewType(viewType)
                .clickable(clickable)
                .position(position)
                .groupPosition(groupPos)
                .id(id);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(6);
        params.put("card_type", cardType.name());
        params.put("clickable", clickable);
        params.put("position", position);
        params.put("group_position", groupPos);
        params.put("view_type", viewType.name());
        params.put("id", id);
        logStringWithParams("morda_card_content_click", params);
    }

    @Override
    public final void reportDrawerOpen() {
        // The same builder feeds the queue task and createEvent. createEvent sets its sequence
        // number and builds the flat report's event on the caller's thread.
        MenuShownEvent$Builder builder = new MenuShownEvent$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource());
        submitBuilder(builder);
        submitEvent("menu_shown_event", createEvent(builder, EventTypeEnum.MENUSHOWNEVENT.name()));
    }

    @Override
    public final void reportCitySetting(int cityId, boolean isAutoRegion) {
        // The city id and auto-region flag go into both the event and the flat map, where the flag
        // is stored under is_automatically.
        MordaCitySettingsChangeEvent$Builder builder = new MordaCitySettingsChangeEvent$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .cityId(cityId)
                .isAutoRegion(isAutoRegion);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(2);
        params.put("city_id", cityId);
        params.put("is_automatically", isAutoRegion);
        logStringWithParams("morda_city_settings_changed", params);
    }

    @Override
    public final void logOpenServices() {
        AllServicesNativeShownEvent$Builder builder = new AllServicesNativeShownEvent$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource());
        // Built eagerly, so one event object feeds both the queue and the flat report.
        final ClientEvent event = createEvent(builder, EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT.name());
        enqueueEvent(event);
        submitEvent("all_services_native_shown_event", event);
    }

    @Override
    public final void logServiceClick(int position, String itemType) {
        AllServicesNativeClickEvent$Builder builder = new AllServicesNativeClickEvent$Builder();
        // The structured event gets a 1-based position, while the flat map keeps the value as
        // passed. Position 0 is sent as 1 in the event and as 0 in the map.
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource())
                .position(position + 1)
                .itemType(itemType);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(2);
        params.put("position", position);
        params.put("item_type", itemType);
        logStringWithParams("all_services_native_click_event", params);
    }

    @Override
    public final void logMordaError(MordaErrorMessageType message) {
        MordaErrorMessageShown$Builder builder = new MordaErrorMessageShown$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .message(message);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(1);
        // The message enum is stored in the map by name().
        params.put("message", message.name());
        logStringWithParams("morda_error_message_shown", params);
    }

    @Override
    public final void logRedButton(String from) {
        FabClickEvent$Builder builder = new FabClickEvent$Builder();
        // Records where the floating action button was clicked, in both the event and the flat
        // map.
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource())
                .from(from);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(1);
        params.put("from", from);
        logStringWithParams("fab_click_event", params);
    }

    @Override
    public final void log(RequestStatsEvent stats) {
        // Copies the request timings, state, launch type and card class name into one stats event.
        // No flat report is sent.
        MordaRequestStatsEvent$Builder builder = new MordaRequestStatsEvent$Builder();
        builder.timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .connection(stats.connection)
                .totalTime(stats.totalTime)
                .requestStartedTime(stats.requestStartedTime)
                .responseStartedTime(stats.responseStartedTime)
                .responseParseStartedTime(stats.responseParseStartedTime)
                .responseParseFinishedTime(stats.responseParseFinishedTime)
                .responseFinishedTime(stats.responseFinishedTime)
                .requiredImagesLoadedTime(stats.requiredImagesLoadedTime)
                .allImagesLoadedTime(stats.allImagesLoadedTime)
                .state(stats.state)
                .launchType(stats.launchType)
                .cardClassName(stats.cardClassName);
        submitBuilder(builder);
    }

    @Override
    public final void logStringFlagPair(String id, Boolean flag) {
        PushReceived$Builder builder = new PushReceived$Builder();
        // Maps the nullable flag to three states: null gives UNKNOWN, true gives ENABLED and false
        // gives DISABLED. The chosen constant's name also goes into the flat map.
        final NotificationStatus status;
        if (flag == null) {
            status = NotificationStatus.UNKNOWN;
        } else {
            status = flag ? NotificationStatus.ENABLED : NotificationStatus.DISABLED;
        }
        builder.id(id)
                .notificationStatus(status)
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource());
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(2);
        params.put("id", id);
        params.put("notification_status", status.name());
        logStringWithParams("push_received", params);
    }

    @Override
    public final void setDrawerSource(String id) {
        PushClicked$Builder builder = new PushClicked$Builder();
        // Records a push click by id with a UI source, in both the event and the flat map.
        builder.id(id)
                .timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource());
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(1);
        params.put("id", id);
        logStringWithParams("push_clicked", params);
    }

    @Override
    public final void setMenuItem(String token) {
        PushToken$Builder builder = new PushToken$Builder();
        // Records a push token with an application source. The token is also placed in the flat
        // push_token map.
        builder.token(token)
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource());
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(1);
        params.put("token", token);
        logStringWithParams("push_token", params);
    }

    @Override
    public final void onPushDismissed(String id) {
        PushDismissed$Builder builder = new PushDismissed$Builder();
        // Records a push dismissal by id, in both the event and the flat map.
        builder.id(id)
                .timeContext(TimeContextProvider.createTimeContext())
                .source(uiSource());
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(1);
        params.put("id", id);
        logStringWithParams("push_dismissed", params);
    }

    @Override
    public final void report(ExperimentInfo info) {
        MordaSessionEvent$Builder builder = new MordaSessionEvent$Builder();
        // Fills the session event from the ExperimentInfo fields exactly as wired here. startTime
        // goes to startTimestamp, count to endTimestamp, endTime to sessionTime and experiments to
        // shownCards.
        builder.source(applicationSource())
                .timeContext(TimeContextProvider.createTimeContext())
                .startTimestamp(info.startTime)
                .endTimestamp(info.count)
                .sessionTime(info.endTime)
                .shownCards(info.experiments);
        submitBuilder(builder);
    }

    @Override
    public final void setBackTarget(String uri) {
        OpenLinkFromWebViewEvent$Builder builder = new OpenLinkFromWebViewEvent$Builder();
        // Records the opened URI in both the structured event and the flat map.
        builder.source(uiSource())
                .timeContext(TimeContextProvider.createTimeContext())
                .uri(uri);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(1);
        params.put("uri", uri);
        logStringWithParams("open_link_from_web_view", params);
    }

    /**
     * Turns a builder into a finished event stamped with the next sequence number from
     * KeysDbHelper. If that helper is unavailable, the builder is ignored and an error event is
     * returned instead. That event has sequence number -1 and a message naming eventType.
     */
    final ClientEvent createEvent(ClientEvent$Builder builder, String eventType) {
        ClientEvent event;
        KeysDbHelper dbHelper = KeysDbHelper.getInstance();
        if (dbHelper == null) {
            YLogger.debug("[Y:SessionLoggerProvider]", "run: KeysDBHelper.getInstance() returned null");
            event = new CreationClientEventErrorEvent$Builder()
                    .source(applicationSource())
                    .timeContext(TimeContextProvider.createTimeContext())
                    .errorContext(
                            new ErrorContext(
                                    new ZippedString("Failed to create event:" + eventType),
                                    UserIdProvider.provideUserId())
                    )
                    .source(new ClientSource(UserIdProvider.provideUserId()))
                    .sequenceNumber(-1L)
                    .build();
        } else {
            // Setting the sequence number changes the passed builder itself, not a copy of it.
            event = (ClientEvent) builder.sequenceNumber(dbHelper.nextEventSeqId()).safeBuild();
        }
        return event;
    }

    @Override
    public final void logWidgetCard(WidgetCardType widgetCardType, String requestId, int column) {
        WidgetCardClickEvent$Builder builder = new WidgetCardClickEvent$Builder();
        // Only -1 is kept as is; every other column becomes 1-based. Column 2 is sent as 3, in
        // both the event and the map.
        int position = column == -1 ? -1 : column + 1;
        builder.source(uiSource())
                .timeContext(TimeContextProvider.createTimeContext())
                .widgetCardType(widgetCardType)
                .requestId(requestId)
                .position(position);
        submitBuilder(builder);

        Map<String, Object> params = new ArrayMap<String, Object>(3);
        params.put("widget_card_type", widgetCardType.name());
        params.put("request_id", requestId);
        params.put("position", position);
        logStringWithParams("widget_card_click_event", params);
    }

    @Override
    public final void reportRequest(RequestLogEvent stats) {
        StartupRequestStatsEvent$Builder builder = new StartupRequestStatsEvent$Builder();
        // Copies the startup request timings, state and connection into one stats event.
        builder.source(applicationSource())
                .timeContext(TimeContextProvider.createTimeContext())
                .requestStartedTime(stats.requestStartedTime)
                .responseParseStartedTime(stats.responseParseStartedTime)
                .responseParseFinishedTime(stats.responseParseFinishedTime)
                .responseFinishedTime(stats.responseFinishedTime)
                .totalTime(stats.totalTime)
                .state(stats.state)
                .connection(stats.connection);
        submitBuilder(builder);
    }

    @Override
    public final void logCimEvent(RecognitionStats info) {
        SpeechKitSessionEvent$Builder builder = new SpeechKitSessionEvent$Builder()
                .source(applicationSource())
                .timeContext(TimeContextProvider.createTimeContext())
                .recordingStopped(info.recordingStopped)
                .firstSoundBufferSent(info.firstSoundBufferSent)
                .firstDataReceived(info.firstDataReceived)
                .lastSoundBufferSent(info.lastSoundBufferSent)
                .endWithResult(info.endWithResult)
                .startVoiceAnswer(info.startVoiceAnswer);
        // Partial recognition results are joined with commas into one string, so [a, b] gives
        // "a,b".
        builder.partialResults(TextUtils.join(",", info.partialResults));
        submitBuilder(builder);
    }

    @Override
    public final void reportAppLaunch(AppLaunchLogEvent info) {
        // Copies the launch type, connection and each lifecycle timestamp into one performance
        // event.
        submitBuilder(new ApplicationPerformanceEvent2$Builder()
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .connection(info.connection)
                .launchType(info.launchType)
                .appOnCreateStartedTime(info.appOnCreateStartedTime)
                .appOnCreateFinishedTime(info.appOnCreateFinishedTime)
                .mainActivityOnCreateStartedTime(info.mainActivityOnCreateStartedTime)
                .mainActivityOnCreateFinishedTime(info.mainActivityOnCreateFinishedTime)
                .mordaActivityOnCreateStartedTime(info.mordaActivityOnCreateStartedTime)
                .mordaActivityOnResumeStartedTime(info.mordaActivityOnResumeStartedTime)
                .mordaActivityOmniboxShownTime(info.mordaActivityOmniboxShownTime)
                .mordaActivityFirstCardShownTime(info.mordaActivityFirstCardShownTime)
                .totalTime(info.totalTime)
        );
    }

    @Override
    public final void reportMemoryUsage(long timeInMillis, long memoryUsed) {
        // memoryUsed is narrowed to int, so values above 2147483647 wrap around. The other two
        // usage fields are always 0.
        submitBuilder(new ResourceUsageReportEvent.Builder()
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .date(new Timestamp(timeInMillis))
                .memoryUsage(new MemoryUsage((int) memoryUsed, 0, 0))
        );
    }

    @Override
    public final void clearIndexedFlag(int cityId, boolean isAutoRegion) {
        // Logs a widget region shortcut item with the city id and auto-region flag, then flattens
        // the same builder as widget_region_settings.
        WidgetRegionAppShortcutItem$Builder builder = new WidgetRegionAppShortcutItem$Builder()
                .timeContext(TimeContextProvider.createTimeContext())
                .source(applicationSource())
                .cityId(cityId)
                .isAutoRegion(isAutoRegion);
        submitBuilder(builder);

        submitEvent("widget_region_settings", createEvent(builder, EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM.name()));
    }

    @Override
    public final void setTags(String[] apps) {
        // Works like logStringArray, but also sends each shortcut event as a flat
        // widget_apps_shortcuts report. It schedules one pair of tasks per app, in array order.
        List<ClientEvent> eventsList = buildWidgetAppShortcutEvents(apps);
        for (int i = 0, eventsListSize = eventsList.size(); i < eventsListSize; i++) {
            ClientEvent event = eventsList.get(i);
            enqueueEvent(event);
            submitEvent("widget_apps_shortcuts", event);
        }
    }

    /**
     * Fills the two fields every event needs: a UI source when isUiSource is true, otherwise an
     * application source, plus a new time context. It returns the same builder typed as its
     * subclass, so callers can keep chaining type-specific setters.
     */
    private <T extends ClientEvent$Builder> T applySourceAndTime(T builder, boolean isUiSource) {
        if (isUiSource) {
            builder.source(uiSource());
        } else {
            builder.source(applicationSource());
        }
        builder.timeContext(TimeContextProvider.createTimeContext());
        return builder;
    }

    @Override
    public final void reportWidgetEvent(WidgetSize size, WidgetLifecycleEventType eventType) {
        // From here on, methods share one pattern. Each fills the builder through
        // applySourceAndTime, sets its own fields, queues the builder, then flattens an eagerly
        // built copy under a fixed report name.
        WidgetLifecycleEvent$Builder builder = applySourceAndTime(new WidgetLifecycleEvent$Builder(), false)
                .eventType(eventType)
                .size(size)
                .scope(ScopeType.WIDGET);
        submitBuilder(builder);
        submitEvent("widget_lifecycle_event", createEvent(builder, EventTypeEnum.WIDGETLIFECYCLEEVENT.name()));
    }

    @Override
    public final void logWidgetElement(WidgetUiElement element) {
        // The widget size is always set to 4x4 here; only the clicked element comes from the
        // caller.
        WidgetViewClickEvent$Builder builder = applySourceAndTime(new WidgetViewClickEvent$Builder(), false)
                .size(WidgetSize._4X4)
                .element(element)
                .scope(ScopeType.WIDGET);
        submitBuilder(builder);
        submitEvent("widget_view_click_event", createEvent(builder, EventTypeEnum.WIDGETLIFECYCLEEVENT.name()));
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The argument becomes the automatically flag of a data refresh event, with a fixed 4x4
        // size.
        DataRefreshWidgetEvent$Builder builder = applySourceAndTime(new DataRefreshWidgetEvent$Builder(), false)
                .size(WidgetSize._4X4)
                .automatically(enabled)
                .scope(ScopeType.WIDGET);
        submitBuilder(builder);
        submitEvent("data_refresh_widget_event", createEvent(builder, EventTypeEnum.WIDGETLIFECYCLEEVENT.name()));
    }

    @Override
    public final void logOmniboxQuery(QueryOmniboxEventType eventType) {
        // An omnibox query event with a UI source and OMNIBOX scope.
        QueryOmniboxEvent$Builder builder = applySourceAndTime(new QueryOmniboxEvent$Builder(), true)
                .scope(ScopeType.OMNIBOX)
                .eventType(eventType);
        submitBuilder(builder);
        submitEvent("query_omnibox_event", createEvent(builder, EventTypeEnum.QUERYOMNIBOXEVENT.name()));
    }

    @Override
    public final void logScopeOmniboxView(ScopeType scope, OmniboxViewType view) {
        // Here both scope and view come from the caller, unlike the events below whose scope is
        // fixed.
        OmniboxViewClickEvent$Builder builder = applySourceAndTime(new OmniboxViewClickEvent$Builder(), true)
                .scope(scope)
                .view(view);
        submitBuilder(builder);
        submitEvent("omnibox_view_click_event", createEvent(builder, EventTypeEnum.OMNIBOXVIEWCLICKEVENT.name()));
    }

    @Override
    public final void logDrawerItem(DrawerItemType itemType) {
        // Drawer item clicks carry a UI source and the item type, with no scope.
        DrawerItemClickEvent$Builder builder = applySourceAndTime(new DrawerItemClickEvent$Builder(), true)
                .itemType(itemType);
        submitBuilder(builder);
        submitEvent("drawer_item_click_event", createEvent(builder, EventTypeEnum.DRAWERITEMCLICKEVENT.name()));
    }

    @Override
    public final void setScope(ScopeType scope) {
        // Records a back press in the scope passed by the caller.
        BackPressedEvent$Builder builder = applySourceAndTime(new BackPressedEvent$Builder(), true)
                .scope(scope);
        submitBuilder(builder);
        submitEvent("back_pressed_event", createEvent(builder, EventTypeEnum.BACKPRESSEDEVENT.name()));
    }

    @Override
    public final void logYellowSkinBack(YellowSkinBackAction backAction) {
        // A back press in YELLOWSKIN scope that records the chosen back action.
        YellowSkinBackPressedEvent$Builder builder = applySourceAndTime(new YellowSkinBackPressedEvent$Builder(), true)
                .scope(ScopeType.YELLOWSKIN)
                .backAction(backAction);
        submitBuilder(builder);
        submitEvent("yellow_skin_back_pressed_event", createEvent(builder, EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT.name()));
    }

    @Override
    public final void logBrowserBack(BrowserBackAction backAction) {
        // A back press in BROWSER scope that records the chosen back action.
        BrowserBackPressedEvent.Builder builder = applySourceAndTime(new BrowserBackPressedEvent.Builder(), true)
                .scope(ScopeType.BROWSER)
                .backAction(backAction);
        submitBuilder(builder);
        submitEvent("browser_back_pressed_event", createEvent(builder, EventTypeEnum.BROWSERBACKPRESSEDEVENT.name()));
    }

    @Override
    public final void reportActivation(InstantSearchActivationReason reason) {
        // Records why instant search was activated, with a UI source.
        InstantSearchActivatedEvent$Builder builder = applySourceAndTime(new InstantSearchActivatedEvent$Builder(), true)
                .reason(reason);
        submitBuilder(builder);
        submitEvent("instant_search_activated_event", createEvent(builder, EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT.name()));
    }

    @Override
    public final void setReferrerEnabled(boolean enabled) {
        // The flag becomes the visible field of an application present event with an application
        // source.
        ApplicationPresentEvent$Builder builder = applySourceAndTime(new ApplicationPresentEvent$Builder(), false)
                .visible(enabled);
        submitBuilder(builder);
        submitEvent("application_present_event", createEvent(builder, EventTypeEnum.APPLICATIONPRESENTEVENT.name()));
    }

    @Override
    public final void logAppStart(ApplicationStartSource applicationStartSource) {
        // Records where the application start came from, with an application source.
        ApplicationStartEvent$Builder builder = applySourceAndTime(new ApplicationStartEvent$Builder(), false)
                .from(applicationStartSource);
        submitBuilder(builder);
        submitEvent("application_start_event", createEvent(builder, EventTypeEnum.APPLICATIONSTARTEVENT.name()));
    }

    @Override
    public final void setSearchEngineEnabled(boolean autoLogin) {
        // The flag becomes autoLogin of an account login event.
        AccountLoginEvent$Builder builder = applySourceAndTime(new AccountLoginEvent$Builder(), false)
                .autoLogin(autoLogin);
        submitBuilder(builder);
        submitEvent("account_login_event", createEvent(builder, EventTypeEnum.ACCOUNTLOGINEVENT.name()));
    }

    @Override
    public final void onWidgetRemoved() {
        // Sends a history clear event with no fields beyond source and time, reported flat as
        // history_clear_event.
        ClientEvent$Builder builder = applySourceAndTime(new HistoryClearEvent$Builder(), false);
        submitBuilder(builder);
        submitEvent("history_clear_event", createEvent(builder, EventTypeEnum.ACCOUNTLOGINEVENT.name()));
    }

    @Override
    public final void setPushEnabled(boolean enabled) {
        // The flag becomes visible of a floating action button visibility event in SEARCH scope.
        FabVisibilityEvent$Builder builder = applySourceAndTime(new FabVisibilityEvent$Builder(), false)
                .visible(enabled)
                .scope(ScopeType.SEARCH);
        submitBuilder(builder);
        submitEvent("fab_visibility_event", createEvent(builder, EventTypeEnum.FABVISIBILITYEVENT.name()));
    }

    @Override
    public final void onVoiceStart() {
        // Records an omnibox swipe in SEARCH scope with a UI source.
        OmniboxSwipeEvent$Builder builder = applySourceAndTime(new OmniboxSwipeEvent$Builder(), true)
                .scope(ScopeType.SEARCH);
        submitBuilder(builder);
        submitEvent("omnibox_swipe_event", createEvent(builder, EventTypeEnum.OMNIBOXSWIPEEVENT.name()));
    }

    @Override
    public final void logVoiceAnswerStop(VoiceAnswerStopReason reason) {
        // Records the reason voice answer playback stopped, in SEARCH scope.
        VoiceAnswerStopEvent$Builder builder = applySourceAndTime(new VoiceAnswerStopEvent$Builder(), true)
                .reason(reason)
                .scope(ScopeType.SEARCH);
        submitBuilder(builder);
        submitEvent("voice_answer_stop_event", createEvent(builder, EventTypeEnum.VOICEANSWERSTOPEVENT.name()));
    }

    @Override
    public final void onVoiceStop() {
        // Records that speech results were shown, with an application source and SEARCH scope.
        SpeechKitResultsShownEvent$Builder builder = applySourceAndTime(new SpeechKitResultsShownEvent$Builder(), false)
                .scope(ScopeType.SEARCH);
        submitBuilder(builder);
        submitEvent("speech_kit_results_shown_event", createEvent(builder, EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT.name()));
    }

    @Override
    public final void onSearchStart() {
        // Records a content scroll in MORDA scope with a UI source.
        MordaContentScrolledEvent$Builder builder = applySourceAndTime(new MordaContentScrolledEvent$Builder(), true)
                .scope(ScopeType.MORDA);
        submitBuilder(builder);
        submitEvent("morda_content_scrolled_event", createEvent(builder, EventTypeEnum.MORDACONTENTSCROLLEDEVENT.name()));
    }

    @Override
    public final void onSearchStop() {
        // Records that content was shown, with an application source and MORDA scope.
        MordaContentShowedEvent$Builder builder = applySourceAndTime(new MordaContentShowedEvent$Builder(), false)
                .scope(ScopeType.MORDA);
        submitBuilder(builder);
        submitEvent("morda_content_showed_event", createEvent(builder, EventTypeEnum.MORDACONTENTSHOWEDEVENT.name()));
    }

    @Override
    public final void logPullToRefresh() {
        // Records a pull-to-refresh in MORDA scope.
        MordaPTREvent$Builder builder = applySourceAndTime(new MordaPTREvent$Builder(), true)
                .scope(ScopeType.MORDA);
        submitBuilder(builder);
        submitEvent("morda_ptr_event", createEvent(builder, EventTypeEnum.MORDAPTREVENT.name()));
    }

    @Override
    public final void onDrawerClose() {
        // Records a YellowSkinUiBackPressedEvent in YELLOWSKIN scope.
        YellowSkinUiBackPressedEvent$Builder builder = applySourceAndTime(new YellowSkinUiBackPressedEvent$Builder(), true)
                .scope(ScopeType.YELLOWSKIN);
        submitBuilder(builder);
        submitEvent("yellow_skin_ui_back_pressed_event", createEvent(builder, EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT.name()));
    }

    @Override
    public final void onMenuOpen() {
        // Records a YellowSkinMockButtonPressedEvent in YELLOWSKIN scope.
        YellowSkinMockButtonPressedEvent$Builder builder = applySourceAndTime(new YellowSkinMockButtonPressedEvent$Builder(), true)
                .scope(ScopeType.YELLOWSKIN);
        submitBuilder(builder);
        submitEvent("yellow_skin_mock_button_pressed_event", createEvent(builder, EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT.name()));
    }

    @Override
    public final void onMenuClose() {
        // Sends a browser-opened event with no scope and no fields beyond source and time.
        ClientEvent$Builder builder = applySourceAndTime(new BrowserIsOpenedEvent$Builder(), true);
        submitBuilder(builder);
        submitEvent("browser_is_opened_event", createEvent(builder, EventTypeEnum.BROWSERISOPENEDEVENT.name()));
    }

    @Override
    public final void onBackPressed() {
        // Records a browser exit press in BROWSER scope.
        BrowserExitPressedEvent$Builder builder = applySourceAndTime(new BrowserExitPressedEvent$Builder(), true)
                .scope(ScopeType.BROWSER);
        submitBuilder(builder);
        submitEvent("browser_exit_pressed_event", createEvent(builder, EventTypeEnum.BROWSEREXITPRESSEDEVENT.name()));
    }

    @Override
    public final void onPause() {
        // Records a browser menu press in BROWSER scope.
        BrowserMenuPressedEvent$Builder builder = applySourceAndTime(new BrowserMenuPressedEvent$Builder(), true)
                .scope(ScopeType.BROWSER);
        submitBuilder(builder);
        submitEvent("browser_menu_pressed_event", createEvent(builder, EventTypeEnum.BROWSERMENUPRESSEDEVENT.name()));
    }

    @Override
    public final void logBrowserMenuItem(BrowserMenuItemType itemType) {
        // Records which browser menu item was clicked, in BROWSER scope.
        BrowserMenuItemClickEvent$Builder builder = applySourceAndTime(new BrowserMenuItemClickEvent$Builder(), true)
                .browserMenuItem(itemType)
                .scope(ScopeType.BROWSER);
        submitBuilder(builder);
        submitEvent("browser_menu_item_click_event", createEvent(builder, EventTypeEnum.BROWSERMENUITEMCLICKEVENT.name()));
    }

    @Override
    public final void setLocaleEnabled(boolean enabled) {
        // The flag becomes the succeed field of a cookie redirect status event with an application
        // source.
        BrowserCookieHijackerRedirectStatus$Builder builder = applySourceAndTime(new BrowserCookieHijackerRedirectStatus$Builder(), false)
                .succeed(enabled);
        submitBuilder(builder);
        submitEvent("browser_cookie_hijacker_redirect_status",
                createEvent(builder, EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS.name()));
    }

    @Override
    public final void onResume() {
        // Sends a welcome screen event with only source and time.
        ClientEvent$Builder builder = applySourceAndTime(new WelcomeScreenShowedEvent$Builder(), false);
        submitBuilder(builder);
        submitEvent("welcome_screen_showed_event", createEvent(builder, EventTypeEnum.WELCOMESCREENSHOWEDEVENT.name()));
    }

    @Override
    public final void onStop() {
        // Records that instant search was shown, in SEARCH scope.
        InstantSearchShowedEvent$Builder builder = applySourceAndTime(new InstantSearchShowedEvent$Builder(), false)
                .scope(ScopeType.SEARCH);
        submitBuilder(builder);
        submitEvent("instant_search_showed_event", createEvent(builder, EventTypeEnum.INSTANTSEARCHSHOWEDEVENT.name()));
    }

    @Override
    public final void logFloat(float fontScale) {
        // Records the device font scale as passed, with an application source.
        UserDeviceFontScale$Builder builder = applySourceAndTime(new UserDeviceFontScale$Builder(), false)
                .fontScale(fontScale);
        submitBuilder(builder);
        submitEvent("user_device_font_scale", createEvent(builder, EventTypeEnum.USERDEVICEFONTSCALE.name()));
    }


}
