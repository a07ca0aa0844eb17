/*
 * Implements the AppEventLogger methods with empty bodies and keeps no fields, which lets it serve
 * as LoggerRegistry's default before a real logger is installed. Calls are accepted and dropped
 * without reading their arguments, so null arguments cause no error here. The only methods with
 * results are isEnabled, isOptedOut and getSessionId. These report false, false and null, which is
 * what callers see whenever no implementation has been set.
 */
package unnamed;

import java.util.Map;

import ru.yandex.se.log.ApplicationStartSource;
import ru.yandex.se.log.BrowserBackAction;
import ru.yandex.se.log.BrowserMenuItemType;
import ru.yandex.se.log.DrawerItemType;
import ru.yandex.se.log.InstantSearchActivationReason;
import ru.yandex.se.log.LockscreenSettingDialogActionType;
import ru.yandex.se.log.MordaCardType;
import ru.yandex.se.log.MordaErrorMessageType;
import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitFragment;
import ru.yandex.se.log.ViewType;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.YellowSkinBackAction;

public final class NoopEventLogger implements AppEventLogger {
  /**
   * Discards the value; nothing is stored, so anything set before a real logger is installed does
   * not carry over to that logger.
   */
  @Override
  public final void setUuid(String uuid) {
  }

  /**
   * The params map is never read, so it may be null or empty.
   */
  @Override
  public final void logStringWithParams(String string, Map<String, Object> params) {
  }

  @Override
  public final void setExperiment(String experiment) {
  }

  @Override
  public final void setReferrer(String referrer) {
  }

  @Override
  public final void logCardSwitch(int anInt, String string) {
  }

  @Override
  public final void logStringArray(String[] values) {
  }

  /**
   * Ignored, so toggling debug on the default logger changes nothing.
   */
  @Override
  public final void setDebugEnabled(boolean enable) {
  }

  @Override
  public final void setSearchEngine(String engine) {
  }

  @Override
  public final void setPushToken(String pushToken) {
  }

  @Override
  public final void setLocale(String locale) {
  }

  @Override
  public final void setWidgetId(String widgetId) {
  }

  @Override
  public final void setWidgetName(String widgetName) {
  }

  @Override
  public final void logTapAheadSuggestClick(String string1, String string2, String string3, String string4) {
  }

  @Override
  public final void logQuerySuggestClick(String voiceQuery) {
  }

  @Override
  public final void logLinkSuggestClick(String voiceAnswer) {
  }

  @Override
  public final void setSearchQuery(String search) {
  }

  @Override
  public final void logCimEvent(RecognitionStats record) {
  }

  /**
   * Always false, so any caller that checks this before logging does no work while the registry
   * holds this default.
   */
  @Override
  public final boolean isEnabled() {
    return false;
  }

  /**
   * Settings that arrive through SettingsSink, such as crash reporting, logging, app id, API key
   * and user agent, are accepted and dropped here.
   */
  @Override
  public final void setCrashReporting(boolean isEnabled) {
  }

  @Override
  public final void logNotificationSettings(NotificationSettingsState notificationsSettingsEvent) {
  }

  @Override
  public final void setAnonymous(boolean isAnonymous) {
  }

  @Override
  public final void setAppId(String appId) {
  }

  @Override
  public final void setLoggingEnabled(boolean isEnabled) {
  }

  @Override
  public final void setApiKey(String apiKey) {
  }

  @Override
  public final void setUserAgent(String userAgent) {
  }

  @Override
  public final void onBackground() {
  }

  /**
   * The sink is not kept, so this class never calls reportEvent on it.
   */
  @Override
  public final void setEventSink(EventSink eventSink) {
  }

  @Override
  public final void setSettingsSource(UserSession userSession) {
  }

  /**
   * Lifecycle callbacks do nothing here, so the registry's lifecycle listener can be called at any
   * time without setup.
   */
  @Override
  public final void onForeground() {
  }

  @Override
  public final void onSessionPause() {
  }

  @Override
  public final void onSessionResume() {
  }

  @Override
  public final void reportInstallClids(long duration, String first, String second, String third, String fourth) {
  }

  /**
   * Returns null rather than an empty string, so callers must handle a missing session id.
   */
  @Override
  public final String getSessionId() {
    return null;
  }

  @Override
  public final void logStringsWithTrigger(String first, String second, String third, PageShowTrigger trigger) {
  }

  @Override
  public final void setSearchResult(String searchResult) {
  }

  @Override
  public final void logLong(long num) {
  }

  /**
   * False here, so DataCollectionPrefs.isDataCollectionEnabled then depends only on the
   * collect_data preference.
   */
  @Override
  public final boolean isOptedOut() {
    return false;
  }

  @Override
  public final void logQueryResult(String first, String second, boolean flag) {
  }

  @Override
  public final void logTags(String[] values) {
  }

  @Override
  public final void logIntAndFlag(int anInt, boolean flag) {
  }

  /**
   * Session start comes from StatLogger rather than LifecycleListener and is ignored as well.
   */
  @Override
  public final void onSessionStart() {
  }

  @Override
  public final void logLockscreenSettingAction(LockscreenSettingDialogActionType type) {
  }

  @Override
  public final void logSpeechKitButton(SpeechKitButton button, SpeechKitFragment fragment) {
  }

  @Override
  public final void logInt(int anInt) {
  }

  @Override
  public final void logMordaCard(MordaCardType type, String id) {
  }

  /**
   * The boxed Integer order and wheel position are never unboxed here, so null values cannot
   * throw.
   */
  @Override
  public final void logMordaCardView(MordaCardType type, ViewType viewType, boolean withText,
                                     Integer order, Integer wheelPosition, String widgetId) {
  }

  @Override
  public final void reportDrawerOpen() {
  }

  @Override
  public final void reportCitySetting(int index, boolean value) {
  }

  @Override
  public final void logOpenServices() {
  }

  @Override
  public final void logServiceClick(int index, String value) {
  }

  @Override
  public final void logMordaError(MordaErrorMessageType type) {
  }

  @Override
  public final void logRedButton(String drawerItem) {
  }

  @Override
  public final void log(RequestStatsEvent event) {
  }

  /**
   * The boxed Boolean is not unboxed, so null passes through without error.
   */
  @Override
  public final void logStringFlagPair(String string, Boolean aBoolean) {
  }

  @Override
  public final void setDrawerSource(String drawerSource) {
  }

  @Override
  public final void setMenuItem(String menuItem) {
  }

  @Override
  public final void onPushDismissed(String menuSource) {
  }

  /**
   * The ExperimentInfo is ignored, including its joined experiment string.
   */
  @Override
  public final void report(ExperimentInfo information) {
  }

  @Override
  public final void setBackTarget(String backTarget) {
  }

  @Override
  public final void logWidgetCard(WidgetCardType type, String id, int order) {
  }

  /**
   * Event objects such as request and launch events are dropped without being inspected.
   */
  @Override
  public final void reportRequest(RequestLogEvent event) {
  }

  @Override
  public final void reportAppLaunch(AppLaunchLogEvent event) {
  }

  @Override
  public final void logStatReport(SearchRequestStats event) {
  }

  @Override
  public final void reportMemoryUsage(long l1, long l2) {
  }

  @Override
  public final void clearIndexedFlag(int index, boolean value) {
  }

  @Override
  public final void setTags(String[] values) {
  }

  /**
   * Enum-typed events from the imported log types are dropped without reading their values.
   */
  @Override
  public final void reportWidgetEvent(WidgetSize size, WidgetLifecycleEventType type) {
  }

  @Override
  public final void logWidgetElement(WidgetUiElement type) {
  }

  @Override
  public final void setEnabled(boolean enabled) {
  }

  @Override
  public final void logOmniboxQuery(QueryOmniboxEventType type) {
  }

  @Override
  public final void logScopeOmniboxView(ScopeType scope, OmniboxViewType view) {
  }

  @Override
  public final void logDrawerItem(DrawerItemType type) {
  }

  @Override
  public final void setScope(ScopeType scope) {
  }

  @Override
  public final void logYellowSkinBack(YellowSkinBackAction action) {
  }

  @Override
  public final void logBrowserBack(BrowserBackAction action) {
  }

  @Override
  public final void reportActivation(InstantSearchActivationReason reason) {
  }

  @Override
  public final void setReferrerEnabled(boolean referrerEnabled) {
  }

  @Override
  public final void logAppStart(ApplicationStartSource source) {
  }

  @Override
  public final void setSearchEngineEnabled(boolean searchEngineEnabled) {
  }

  @Override
  public final void onWidgetRemoved() {
  }

  @Override
  public final void setPushEnabled(boolean pushEnabled) {
  }

  /**
   * Start and stop markers such as the voice, search and menu pairs keep no state, so an unmatched
   * start or stop has no effect here.
   */
  @Override
  public final void onVoiceStart() {
  }

  @Override
  public final void logVoiceAnswerStop(VoiceAnswerStopReason reason) {
  }

  @Override
  public final void onVoiceStop() {
  }

  @Override
  public final void onSearchStart() {
  }

  @Override
  public final void onSearchStop() {
  }

  @Override
  public final void logPullToRefresh() {
  }

  @Override
  public final void onDrawerClose() {
  }

  @Override
  public final void onMenuOpen() {
  }

  @Override
  public final void onMenuClose() {
  }

  @Override
  public final void onBackPressed() {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void logBrowserMenuItem(BrowserMenuItemType type) {
  }

  @Override
  public final void setLocaleEnabled(boolean localeEnabled) {
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final void onStop() {
  }

  /**
   * Float values are neither formatted nor range-checked before being dropped.
   */
  @Override
  public final void logFloat(float value) {
  }
}
