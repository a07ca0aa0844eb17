/*
 * Declares the event-logging surface that LoggerRegistry.getStatLogger exposes. It covers plain
 * values, event objects, strings, enum-typed events from the imported log types, and state
 * setters. Every method returns nothing, so an implementation may drop any call, as the registry's
 * default implementation does.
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

public interface StatLogger {

  /**
   * Primitive-value loggers; this interface fixes no unit or range for them.
   */
  void logFloat(float value);
  void logInt(int value);
  void logCardSwitch(int value, String str);
  void logIntAndFlag(int value, boolean flag);
  void logLong(long value);
  void reportMemoryUsage(long v1, long v2);
  void reportInstallClids(long duration, String first, String second, String third, String fourth);
  /**
   * Reports built from event objects; the interface places no null rule on them, and the default
   * implementation accepts null.
   */
  void logStatReport(SearchRequestStats event);
  void report(ExperimentInfo info);
  void log(RequestStatsEvent event);
  void logNotificationSettings(NotificationSettingsState state);
  void logCimEvent(RecognitionStats event);
  void reportAppLaunch(AppLaunchLogEvent event);
  void reportRequest(RequestLogEvent event);

  /**
   * Takes a boxed Boolean, unlike logQueryResult, so an implementation must allow for null.
   */
  void logStringFlagPair(String str, Boolean flag);
  void logStringsWithTrigger(String first, String second, String third, PageShowTrigger trigger);
  void logTapAheadSuggestClick(String first, String second, String third, String fourth);
  void logQueryResult(String first, String second, boolean flag);
  /**
   * A key with an attribute map, the same shape as EventSink.reportEventWithParams.
   */
  void logStringWithParams(String key, Map<String, Object> params);

  void logAppStart(ApplicationStartSource source);
  void logBrowserBack(BrowserBackAction action);
  void logBrowserMenuItem(BrowserMenuItemType type);
  void logDrawerItem(DrawerItemType type);
  void reportActivation(InstantSearchActivationReason reason);
  void logLockscreenSettingAction(LockscreenSettingDialogActionType type);
  void logMordaCard(MordaCardType type, String id);
  /**
   * order and wheelPosition are boxed Integer and can be null, while logWidgetCard takes a
   * primitive int order.
   */
  void logMordaCardView(MordaCardType type, ViewType viewType, boolean flag, Integer order,
      Integer wheelPosition, String widgetId);
  void logMordaError(MordaErrorMessageType type);
  void logOmniboxQuery(QueryOmniboxEventType type);
  void setScope(ScopeType type);
  void logScopeOmniboxView(ScopeType scope, OmniboxViewType viewType);
  void logSpeechKitButton(SpeechKitButton button, SpeechKitFragment fragment);
  void logVoiceAnswerStop(VoiceAnswerStopReason reason);
  void logWidgetCard(WidgetCardType type, String id, int order);
  void reportWidgetEvent(WidgetSize size, WidgetLifecycleEventType type);
  void logWidgetElement(WidgetUiElement type);
  void logYellowSkinBack(YellowSkinBackAction action);

  /**
   * Array and indexed variants take raw arrays; whether an implementation copies them is not fixed
   * here.
   */
  void logStringArray(String[] values);
  void logServiceClick(int index, String value);
  void reportCitySetting(int index, boolean flag);
  void logTags(String[] tags);
  void clearIndexedFlag(int index, boolean flag);
  void setTags(String[] tags);
  /**
   * Value setters, several paired with a separate boolean switch, such as setReferrer with
   * setReferrerEnabled.
   */
  void setUuid(String uuid);
  void setExperiment(String activeExperiments);
  void setEnabled(boolean enabled);
  void setReferrer(String referrer);
  void setReferrerEnabled(boolean enabled);
  void setSearchEngine(String engine);
  void setSearchEngineEnabled(boolean enabled);

  /**
   * onSessionStart sits here rather than in LifecycleListener, so it reaches only the StatLogger
   * view of a logger.
   */
  void onSessionStart();
  void setPushToken(String token);
  void setPushEnabled(boolean enabled);
  void reportDrawerOpen();
  void setLocale(String locale);
  void setLocaleEnabled(boolean enabled);

  void logOpenServices();
  void setWidgetId(String widgetId);
  void onWidgetRemoved();

  void setWidgetName(String name);
  /**
   * Declared as start and stop pairs with a setter for the related value between them, such as
   * onSearchStart, setSearchQuery and onSearchStop. The interface itself enforces no call order.
   */
  void onVoiceStart();
  void logQuerySuggestClick(String query);
  void onVoiceStop();
  void logLinkSuggestClick(String answer);
  void onSearchStart();
  void setSearchQuery(String query);
  void onSearchStop();
  void setSearchResult(String result);
  void logPullToRefresh();
  void logRedButton(String item);
  void onDrawerClose();
  void setDrawerSource(String source);
  void onMenuOpen();
  void setMenuItem(String item);
  void onMenuClose();
  void onPushDismissed(String source);
  void onBackPressed();
  void setBackTarget(String backTarget);
  /**
   * Screen lifecycle callbacks, separate from LifecycleListener's foreground, background, pause
   * and resume.
   */
  void onPause();
  void onResume();
  void onStop();
}
