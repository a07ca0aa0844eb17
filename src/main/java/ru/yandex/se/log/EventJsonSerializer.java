/*
 * Turns one logged event into JSON text by reading the event's own type constant and handing the
 * event to the single static decode method written for that constant. The String overload wraps a
 * fresh StringWriter around the Writer overload, which does all the dispatching. Each branch casts
 * the BaseEvent to the class matching its constant and passes that constant and the caller's
 * Writer along. The event classes and EventTypeEnum are used without imports, so they sit in this
 * package. No state is kept between calls, and a constant with no branch produces no output at
 * all.
 */
package ru.yandex.se.log;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import ru.yandex.se.log.json.ser.AccountInfoSyncEventJsonSer;
import ru.yandex.se.log.json.ser.AccountLoginEventJsonSer;
import ru.yandex.se.log.json.ser.AddWidgetToHomeScreenEventJsonSer;
import ru.yandex.se.log.json.ser.AjaxCallbackEventJsonSer;
import ru.yandex.se.log.json.ser.AllServicesNativeClickEventJsonSer;
import ru.yandex.se.log.json.ser.AllServicesNativeShownEventJsonSer;
import ru.yandex.se.log.json.ser.AlreadyInstalledRecommendedAppJsonSer;
import ru.yandex.se.log.json.ser.AndroidDeviceInfoSyncEventJsonSer;
import ru.yandex.se.log.json.ser.AnswerJsonSer;
import ru.yandex.se.log.json.ser.AppBindEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationClientIdEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationInstalledEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationListSyncEvent2JsonSer;
import ru.yandex.se.log.json.ser.ApplicationListSyncEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationPerformanceEvent2JsonSer;
import ru.yandex.se.log.json.ser.ApplicationPerformanceEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationPresentEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationRemovedEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationStartEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationStartedJsonSer;
import ru.yandex.se.log.json.ser.ApplicationStoppedJsonSer;
import ru.yandex.se.log.json.ser.ApplicationSwitchedToBackgroundJsonSer;
import ru.yandex.se.log.json.ser.ApplicationSwitchedToForegroundJsonSer;
import ru.yandex.se.log.json.ser.ApplicationUpdateSuggestClickEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationUpdateSuggestShownEventJsonSer;
import ru.yandex.se.log.json.ser.ApplicationUpdatedEventJsonSer;
import ru.yandex.se.log.json.ser.AtomRequestJsonSer;
import ru.yandex.se.log.json.ser.AvailableIdEventJsonSer;
import ru.yandex.se.log.json.ser.BackPressedEventJsonSer;
import ru.yandex.se.log.json.ser.BaseEventJsonSer;
import ru.yandex.se.log.json.ser.BaseRequestJsonSer;
import ru.yandex.se.log.json.ser.BatteryEventJsonSer;
import ru.yandex.se.log.json.ser.BatteryLevelChangedEventJsonSer;
import ru.yandex.se.log.json.ser.BatteryPowerConnectedEventJsonSer;
import ru.yandex.se.log.json.ser.BatteryPowerDisconnectedEventJsonSer;
import ru.yandex.se.log.json.ser.BatteryPowerStatusChangedEventJsonSer;
import ru.yandex.se.log.json.ser.BlockStatEventJsonSer;
import ru.yandex.se.log.json.ser.BrowserBackPressedEventJsonSer;
import ru.yandex.se.log.json.ser.BrowserCookieHijackerRedirectStatusJsonSer;
import ru.yandex.se.log.json.ser.BrowserExitPressedEventJsonSer;
import ru.yandex.se.log.json.ser.BrowserIsOpenedEventJsonSer;
import ru.yandex.se.log.json.ser.BrowserMenuItemClickEventJsonSer;
import ru.yandex.se.log.json.ser.BrowserMenuPressedEventJsonSer;
import ru.yandex.se.log.json.ser.CallStateInfoJsonSer;
import ru.yandex.se.log.json.ser.CellInfoCdmaEventJsonSer;
import ru.yandex.se.log.json.ser.CellInfoGsmEventJsonSer;
import ru.yandex.se.log.json.ser.CellInfoLteEventJsonSer;
import ru.yandex.se.log.json.ser.CellInfoWcdmaEventJsonSer;
import ru.yandex.se.log.json.ser.CellServiceStateEventJsonSer;
import ru.yandex.se.log.json.ser.CitySettingsClickJsonSer;
import ru.yandex.se.log.json.ser.CleanApplicationStartedJsonSer;
import ru.yandex.se.log.json.ser.ClientBlockStatEventJsonSer;
import ru.yandex.se.log.json.ser.ClientEventJsonSer;
import ru.yandex.se.log.json.ser.ClientServerTimeSyncEventJsonSer;
import ru.yandex.se.log.json.ser.CreationClientEventErrorEventJsonSer;
import ru.yandex.se.log.json.ser.CreationGenericEventErrorEventJsonSer;
import ru.yandex.se.log.json.ser.CreationServerEventErrorEventJsonSer;
import ru.yandex.se.log.json.ser.CurrentCdmaCellJsonSer;
import ru.yandex.se.log.json.ser.CurrentGsmCellJsonSer;
import ru.yandex.se.log.json.ser.DataRefreshWidgetEventJsonSer;
import ru.yandex.se.log.json.ser.DebugServerRequestJsonSer;
import ru.yandex.se.log.json.ser.DeliveryEventJsonSer;
import ru.yandex.se.log.json.ser.DeviceBootEventJsonSer;
import ru.yandex.se.log.json.ser.DeviceChargingStateChangedEventJsonSer;
import ru.yandex.se.log.json.ser.DeviceEventJsonSer;
import ru.yandex.se.log.json.ser.DeviceGPSAvailabilityJsonSer;
import ru.yandex.se.log.json.ser.DeviceInfoSyncEventJsonSer;
import ru.yandex.se.log.json.ser.DrawerItemClickEventJsonSer;
import ru.yandex.se.log.json.ser.ErrorEventJsonSer;
import ru.yandex.se.log.json.ser.ExperimentEventJsonSer;
import ru.yandex.se.log.json.ser.FabClickEventJsonSer;
import ru.yandex.se.log.json.ser.FabVisibilityEventJsonSer;
import ru.yandex.se.log.json.ser.FirstWidgetClickEventJsonSer;
import ru.yandex.se.log.json.ser.GPSSatelliteInfoJsonSer;
import ru.yandex.se.log.json.ser.GPSStateEventJsonSer;
import ru.yandex.se.log.json.ser.GeoStateChangedDebugEventJsonSer;
import ru.yandex.se.log.json.ser.GeoStateChangedEventJsonSer;
import ru.yandex.se.log.json.ser.HeadsetStateChangedEventJsonSer;
import ru.yandex.se.log.json.ser.HeartbeatEventJsonSer;
import ru.yandex.se.log.json.ser.HistoryClearEventJsonSer;
import ru.yandex.se.log.json.ser.HomeScreenWidgetItemEventJsonSer;
import ru.yandex.se.log.json.ser.HwButtonPressedJsonSer;
import ru.yandex.se.log.json.ser.InstantSearchActivatedEventJsonSer;
import ru.yandex.se.log.json.ser.InstantSearchShowedEventJsonSer;
import ru.yandex.se.log.json.ser.ItemPressedJsonSer;
import ru.yandex.se.log.json.ser.JSApiEventJsonSer;
import ru.yandex.se.log.json.ser.JSApiTechEventJsonSer;
import ru.yandex.se.log.json.ser.KLLiteLocationEventJsonSer;
import ru.yandex.se.log.json.ser.KLLiteStatisticsEventJsonSer;
import ru.yandex.se.log.json.ser.LockScreenNotificationOpenNotificationSettingsEventJsonSer;
import ru.yandex.se.log.json.ser.LockScreenNotificationOpenSecuritySettingsEventJsonSer;
import ru.yandex.se.log.json.ser.LockscreenSettingDialogJsonSer;
import ru.yandex.se.log.json.ser.LoggerLibVersionEventJsonSer;
import ru.yandex.se.log.json.ser.MenuShownEventJsonSer;
import ru.yandex.se.log.json.ser.MergedViewportUsedIdsTechEventJsonSer;
import ru.yandex.se.log.json.ser.MobileDataStateEventJsonSer;
import ru.yandex.se.log.json.ser.MobileSearchRequestEventJsonSer;
import ru.yandex.se.log.json.ser.MordaCardContentClickEventJsonSer;
import ru.yandex.se.log.json.ser.MordaCardContentHorizontalScrollEventJsonSer;
import ru.yandex.se.log.json.ser.MordaCitySettingsChangeEventJsonSer;
import ru.yandex.se.log.json.ser.MordaCitySettingsClickEventJsonSer;
import ru.yandex.se.log.json.ser.MordaContentScrolledEventJsonSer;
import ru.yandex.se.log.json.ser.MordaContentShowedEventJsonSer;
import ru.yandex.se.log.json.ser.MordaErrorMessageShownJsonSer;
import ru.yandex.se.log.json.ser.MordaPTREventJsonSer;
import ru.yandex.se.log.json.ser.MordaRequestStatsEventJsonSer;
import ru.yandex.se.log.json.ser.MordaSessionEventJsonSer;
import ru.yandex.se.log.json.ser.NetworkChangedEventJsonSer;
import ru.yandex.se.log.json.ser.NetworkRequestEventJsonSer;
import ru.yandex.se.log.json.ser.OmniboxSwipeEventJsonSer;
import ru.yandex.se.log.json.ser.OmniboxViewClickEventJsonSer;
import ru.yandex.se.log.json.ser.OpenLinkFromWebViewEventJsonSer;
import ru.yandex.se.log.json.ser.OpenLinksInYaBroClickEventJsonSer;
import ru.yandex.se.log.json.ser.OpenLinksInYaBroShownEventJsonSer;
import ru.yandex.se.log.json.ser.PushClickedJsonSer;
import ru.yandex.se.log.json.ser.PushDismissedJsonSer;
import ru.yandex.se.log.json.ser.PushReceivedJsonSer;
import ru.yandex.se.log.json.ser.PushTokenJsonSer;
import ru.yandex.se.log.json.ser.QueryOmniboxEventJsonSer;
import ru.yandex.se.log.json.ser.RawLBSDataEvent2JsonSer;
import ru.yandex.se.log.json.ser.RawLBSDataEventJsonSer;
import ru.yandex.se.log.json.ser.RedirectEventJsonSer;
import ru.yandex.se.log.json.ser.RemoveWidgetFromHomeScreenEventJsonSer;
import ru.yandex.se.log.json.ser.Request2JsonSer;
import ru.yandex.se.log.json.ser.RequestCompletedEventJsonSer;
import ru.yandex.se.log.json.ser.RequestComplitedEventJsonSer;
import ru.yandex.se.log.json.ser.RequestJsonSer;
import ru.yandex.se.log.json.ser.RequestStarted2JsonSer;
import ru.yandex.se.log.json.ser.RequestStartedEventJsonSer;
import ru.yandex.se.log.json.ser.ResourceUsageReportEventJsonSer;
import ru.yandex.se.log.json.ser.ScopedApplicationEventJsonSer;
import ru.yandex.se.log.json.ser.ScopedUiEventJsonSer;
import ru.yandex.se.log.json.ser.ScreenStateChangedEventJsonSer;
import ru.yandex.se.log.json.ser.SearchAppSettingsEventJsonSer;
import ru.yandex.se.log.json.ser.SearchAppSettingsEventV450JsonSer;
import ru.yandex.se.log.json.ser.SearchEventJsonSer;
import ru.yandex.se.log.json.ser.SearchRequest2JsonSer;
import ru.yandex.se.log.json.ser.SearchRequestJsonSer;
import ru.yandex.se.log.json.ser.SearchRequestStatsEvent2JsonSer;
import ru.yandex.se.log.json.ser.SearchRequestStatsEvent3JsonSer;
import ru.yandex.se.log.json.ser.SearchRequestStatsEventJsonSer;
import ru.yandex.se.log.json.ser.SearchVerticalSwitchEventJsonSer;
import ru.yandex.se.log.json.ser.SensorInfoEventJsonSer;
import ru.yandex.se.log.json.ser.SerpInstantEventJsonSer;
import ru.yandex.se.log.json.ser.ServerEventJsonSer;
import ru.yandex.se.log.json.ser.ServerGeoEventJsonSer;
import ru.yandex.se.log.json.ser.ServerUserBirthJsonSer;
import ru.yandex.se.log.json.ser.SignalStrengthEventJsonSer;
import ru.yandex.se.log.json.ser.SliceRollbackItemEventJsonSer;
import ru.yandex.se.log.json.ser.SolicitedEventJsonSer;
import ru.yandex.se.log.json.ser.SolicitedUiEventJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitButtonPressedJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitResultSelectedJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitResultsShownEventJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitSessionEventJsonSer;
import ru.yandex.se.log.json.ser.StartupRequestStatsEventJsonSer;
import ru.yandex.se.log.json.ser.SuggestEventJsonSer;
import ru.yandex.se.log.json.ser.SystemDefaultBrowserEventJsonSer;
import ru.yandex.se.log.json.ser.SystemEventJsonSer;
import ru.yandex.se.log.json.ser.TechInfoEventJsonSer;
import ru.yandex.se.log.json.ser.TestSafeClickEventJsonSer;
import ru.yandex.se.log.json.ser.TimeChangedEventJsonSer;
import ru.yandex.se.log.json.ser.TrashEventJsonSer;
import ru.yandex.se.log.json.ser.UITreeEventJsonSer;
import ru.yandex.se.log.json.ser.UiEventJsonSer;
import ru.yandex.se.log.json.ser.UnsentEventsStatsJsonSer;
import ru.yandex.se.log.json.ser.UserApplicationBannedEventJsonSer;
import ru.yandex.se.log.json.ser.UserBirthEventJsonSer;
import ru.yandex.se.log.json.ser.UserDeviceFontScaleJsonSer;
import ru.yandex.se.log.json.ser.UserLocaleEventJsonSer;
import ru.yandex.se.log.json.ser.UserPhoneContactInfoJsonSer;
import ru.yandex.se.log.json.ser.ViewportBlockClickedEventFromInformerJsonSer;
import ru.yandex.se.log.json.ser.ViewportBlockClickedEventJsonSer;
import ru.yandex.se.log.json.ser.ViewportBlockUsedEventJsonSer;
import ru.yandex.se.log.json.ser.ViewportCardShownEventJsonSer;
import ru.yandex.se.log.json.ser.ViewportEventJsonSer;
import ru.yandex.se.log.json.ser.ViewportUsedEventJsonSer;
import ru.yandex.se.log.json.ser.VoiceAnswerStopEventJsonSer;
import ru.yandex.se.log.json.ser.WelcomeScreenShowedEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetAppClickEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetAppShortcutClickedJsonSer;
import ru.yandex.se.log.json.ser.WidgetAppShortcutItemJsonSer;
import ru.yandex.se.log.json.ser.WidgetCardClickEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetCardStubClickEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetHeartbeatEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetLifecycleEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetRegionAppShortcutItemJsonSer;
import ru.yandex.se.log.json.ser.WidgetScopedEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetUiScopedEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetViewClickEventJsonSer;
import ru.yandex.se.log.json.ser.WidgetViewportConfigItemJsonSer;
import ru.yandex.se.log.json.ser.WifiPointInfoJsonSer;
import ru.yandex.se.log.json.ser.WinDeviceInfoSyncEventJsonSer;
import ru.yandex.se.log.json.ser.YellowSkinBackPressedEventJsonSer;
import ru.yandex.se.log.json.ser.YellowSkinMockButtonPressedEventJsonSer;
import ru.yandex.se.log.json.ser.YellowSkinUiBackPressedEventJsonSer;

/**
 * Has no fields apart from the shared constant, so every instance dispatches exactly alike. The
 * implicit public constructor still lets callers create more instances, and those behave the same
 * as SERIALIZER.
 */
public class EventJsonSerializer {
    /**
     * A shared instance is enough because this class's own code uses only locals and parameters.
     * Each call builds its own buffer or writes to the Writer the caller passes in.
     */
    public static final EventJsonSerializer SERIALIZER = new EventJsonSerializer();

    /**
     * Returns the whole JSON text for one event as a String. When the event's constant reaches the
     * default branch, nothing is written and the result is an empty string. Only IOException is
     * caught here. A NullPointerException or ClassCastException from the Writer overload passes
     * through unchanged.
     */
    public String serialize(BaseEvent entry) {
        try {
            // A new buffer for each call keeps separate calls apart, so one returned string never
            // holds text from two events.
            StringWriter writer = new StringWriter();
            // Inside this try, an IOException can only come from writes into the local
            // StringWriter. Because it is caught and rethrown unchecked, this overload declares no
            // checked exception.
            this.serialize(entry, writer);
            // Runs only after the decoder has returned normally. If an exception is thrown partway
            // through, the partly filled buffer is dropped and nothing is returned.
            return writer.toString();
        } catch (IOException e) {
            // StringWriter does not throw
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes one event straight into the caller's Writer. This method itself neither flushes nor
     * closes the Writer and adds no separator before or after the event. A caller putting several
     * events into one stream must therefore add its own delimiters and flush or close it.
     * Exceptions from the decoder propagate unchanged, including an IOException raised by the
     * Writer.
     */
    public void serialize(BaseEvent entry, Writer writer) throws IOException {
        // Dispatch is chosen by the constant the event reports, not by its Java class, so the two
        // must agree. A null entry throws NullPointerException here, before anything is written.
        EventTypeEnum type = entry.getType();
        // A switch over a null enum value throws NullPointerException, so an event whose getType
        // returns null fails here and never reaches the default branch. Case labels must be
        // unique, which the compiler enforces.
        switch (type) {
            case ACCOUNTINFOSYNCEVENT:
                // Example trace: an AccountInfoSyncEvent that reports ACCOUNTINFOSYNCEVENT lands
                // here, is cast to its own class and is written by AccountInfoSyncEventJsonSer. If
                // an object of some other class reported this constant, the cast would throw
                // ClassCastException before any character is written.
                AccountInfoSyncEventJsonSer.decode((AccountInfoSyncEvent) entry, EventTypeEnum.ACCOUNTINFOSYNCEVENT,
                        writer);
                // Every branch ends in break. Without it, control would fall into the next case
                // and cast the same entry to a different class. That throws ClassCastException
                // unless the entry also happens to be that class, in which case a second JSON body
                // would be appended to the Writer.
                break;
            case ACCOUNTLOGINEVENT:
                AccountLoginEventJsonSer.decode((AccountLoginEvent) entry, EventTypeEnum.ACCOUNTLOGINEVENT, writer);
                break;
            case ADDWIDGETTOHOMESCREENEVENT:
                // The constant passed as the second argument is the same one the case matched, so
                // the decoder is told the type explicitly and does not ask the event again. If a
                // label were edited without editing this argument, the two would disagree for that
                // branch.
                AddWidgetToHomeScreenEventJsonSer
                        .decode((AddWidgetToHomeScreenEvent) entry, EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT, writer);
                break;
            case AJAXCALLBACKEVENT:
                AjaxCallbackEventJsonSer.decode((AjaxCallbackEvent) entry, EventTypeEnum.AJAXCALLBACKEVENT, writer);
                break;
            case ALLSERVICESNATIVECLICKEVENT:
                AllServicesNativeClickEventJsonSer
                        .decode((AllServicesNativeClickEvent) entry, EventTypeEnum.ALLSERVICESNATIVECLICKEVENT,
                                writer);
                break;
            case ALLSERVICESNATIVESHOWNEVENT:
                AllServicesNativeShownEventJsonSer
                        .decode((AllServicesNativeShownEvent) entry, EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT,
                                writer);
                break;
            case ALREADYINSTALLEDRECOMMENDEDAPP:
                AlreadyInstalledRecommendedAppJsonSer
                        .decode((AlreadyInstalledRecommendedApp) entry, EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP,
                                writer);
                break;
            case ANDROIDDEVICEINFOSYNCEVENT:
                AndroidDeviceInfoSyncEventJsonSer
                        .decode((AndroidDeviceInfoSyncEvent) entry, EventTypeEnum.ANDROIDDEVICEINFOSYNCEVENT, writer);
                break;
            case ANSWER:
                // Short names follow the same shape as the long ones: cast to the class named
                // after the constant, then call its decode with that constant. Because decode is
                // static, no serializer object is created per event. Dispatch costs one switch and
                // one cast.
                AnswerJsonSer.decode((Answer) entry, EventTypeEnum.ANSWER, writer);
                break;
            case APPBINDEVENT:
                AppBindEventJsonSer.decode((AppBindEvent) entry, EventTypeEnum.APPBINDEVENT, writer);
                break;
            case APPLICATIONCLIENTIDEVENT:
                ApplicationClientIdEventJsonSer
                        .decode((ApplicationClientIdEvent) entry, EventTypeEnum.APPLICATIONCLIENTIDEVENT, writer);
                break;
            case APPLICATIONEVENT:
                ApplicationEventJsonSer.decode((ApplicationEvent) entry, EventTypeEnum.APPLICATIONEVENT, writer);
                break;
            case APPLICATIONINSTALLEDEVENT:
                ApplicationInstalledEventJsonSer
                        .decode((ApplicationInstalledEvent) entry, EventTypeEnum.APPLICATIONINSTALLEDEVENT, writer);
                break;
            case APPLICATIONLISTSYNCEVENT:
                ApplicationListSyncEventJsonSer
                        .decode((ApplicationListSyncEvent) entry, EventTypeEnum.APPLICATIONLISTSYNCEVENT, writer);
                break;
            case APPLICATIONLISTSYNCEVENT2:
                // Numbered constants are separate types with separate classes and decoders. An
                // event that reports APPLICATIONLISTSYNCEVENT2 is written only by
                // ApplicationListSyncEvent2JsonSer, with no fallback to the unnumbered decoder.
                // The cast also requires an ApplicationListSyncEvent2 object.
                ApplicationListSyncEvent2JsonSer
                        .decode((ApplicationListSyncEvent2) entry, EventTypeEnum.APPLICATIONLISTSYNCEVENT2, writer);
                break;
            case APPLICATIONPERFORMANCEEVENT:
                ApplicationPerformanceEventJsonSer
                        .decode((ApplicationPerformanceEvent) entry, EventTypeEnum.APPLICATIONPERFORMANCEEVENT, writer);
                break;
            case APPLICATIONPERFORMANCEEVENT2:
                ApplicationPerformanceEvent2JsonSer
                        .decode((ApplicationPerformanceEvent2) entry, EventTypeEnum.APPLICATIONPERFORMANCEEVENT2,
                                writer);
                break;
            case APPLICATIONPRESENTEVENT:
                ApplicationPresentEventJsonSer
                        .decode((ApplicationPresentEvent) entry, EventTypeEnum.APPLICATIONPRESENTEVENT, writer);
                break;
            case APPLICATIONREMOVEDEVENT:
                ApplicationRemovedEventJsonSer
                        .decode((ApplicationRemovedEvent) entry, EventTypeEnum.APPLICATIONREMOVEDEVENT, writer);
                break;
            case APPLICATIONSTARTED:
                // APPLICATIONSTARTED and APPLICATIONSTARTEVENT are different labels with different
                // casts. An ApplicationStarted object that reported APPLICATIONSTARTEVENT would
                // fail the cast to ApplicationStartEvent with ClassCastException, unless it is
                // also of that class.
                ApplicationStartedJsonSer.decode((ApplicationStarted) entry, EventTypeEnum.APPLICATIONSTARTED, writer);
                break;
            case APPLICATIONSTARTEVENT:
                ApplicationStartEventJsonSer
                        .decode((ApplicationStartEvent) entry, EventTypeEnum.APPLICATIONSTARTEVENT, writer);
                break;
            case APPLICATIONSTOPPED:
                ApplicationStoppedJsonSer.decode((ApplicationStopped) entry, EventTypeEnum.APPLICATIONSTOPPED, writer);
                break;
            case APPLICATIONSWITCHEDTOBACKGROUND:
                ApplicationSwitchedToBackgroundJsonSer
                        .decode((ApplicationSwitchedToBackground) entry, EventTypeEnum.APPLICATIONSWITCHEDTOBACKGROUND,
                                writer);
                break;
            case APPLICATIONSWITCHEDTOFOREGROUND:
                ApplicationSwitchedToForegroundJsonSer
                        .decode((ApplicationSwitchedToForeground) entry, EventTypeEnum.APPLICATIONSWITCHEDTOFOREGROUND,
                                writer);
                break;
            case APPLICATIONUPDATEDEVENT:
                ApplicationUpdatedEventJsonSer
                        .decode((ApplicationUpdatedEvent) entry, EventTypeEnum.APPLICATIONUPDATEDEVENT, writer);
                break;
            case APPLICATIONUPDATESUGGESTCLICKEVENT:
                ApplicationUpdateSuggestClickEventJsonSer
                        .decode((ApplicationUpdateSuggestClickEvent) entry,
                                EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT, writer);
                break;
            case APPLICATIONUPDATESUGGESTSHOWNEVENT:
                ApplicationUpdateSuggestShownEventJsonSer
                        .decode((ApplicationUpdateSuggestShownEvent) entry,
                                EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT, writer);
                break;
            case ATOMREQUEST:
                AtomRequestJsonSer.decode((AtomRequest) entry, EventTypeEnum.ATOMREQUEST, writer);
                break;
            case AVAILABLEIDEVENT:
                AvailableIdEventJsonSer.decode((AvailableIdEvent) entry, EventTypeEnum.AVAILABLEIDEVENT, writer);
                break;
            case BACKPRESSEDEVENT:
                BackPressedEventJsonSer.decode((BackPressedEvent) entry, EventTypeEnum.BACKPRESSEDEVENT, writer);
                break;
            case BASEEVENT:
                // This is the one branch without a cast, because entry already has the BaseEvent
                // type. Any event that reports BASEEVENT reaches BaseEventJsonSer whatever its
                // runtime class, and this branch can never throw ClassCastException.
                BaseEventJsonSer.decode(entry, EventTypeEnum.BASEEVENT, writer);
                break;
            case BASEREQUEST:
                // Trace: a BaseRequest object that reports BASEREQUEST is cast and written by
                // BaseRequestJsonSer. The same object reporting BASEEVENT would instead take the
                // uncast branch above and be written by the BaseEvent decoder, since only the
                // constant chooses.
                BaseRequestJsonSer.decode((BaseRequest) entry, EventTypeEnum.BASEREQUEST, writer);
                break;
            case BATTERYEVENT:
                BatteryEventJsonSer.decode((BatteryEvent) entry, EventTypeEnum.BATTERYEVENT, writer);
                break;
            case BATTERYLEVELCHANGEDEVENT:
                BatteryLevelChangedEventJsonSer
                        .decode((BatteryLevelChangedEvent) entry, EventTypeEnum.BATTERYLEVELCHANGEDEVENT, writer);
                break;
            case BATTERYPOWERCONNECTEDEVENT:
                BatteryPowerConnectedEventJsonSer
                        .decode((BatteryPowerConnectedEvent) entry, EventTypeEnum.BATTERYPOWERCONNECTEDEVENT, writer);
                break;
            case BATTERYPOWERDISCONNECTEDEVENT:
                BatteryPowerDisconnectedEventJsonSer
                        .decode((BatteryPowerDisconnectedEvent) entry, EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT,
                                writer);
                break;
            case BATTERYPOWERSTATUSCHANGEDEVENT:
                BatteryPowerStatusChangedEventJsonSer
                        .decode((BatteryPowerStatusChangedEvent) entry, EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT,
                                writer);
                break;
            case BLOCKSTATEVENT:
                BlockStatEventJsonSer.decode((BlockStatEvent) entry, EventTypeEnum.BLOCKSTATEVENT, writer);
                break;
            case BROWSERBACKPRESSEDEVENT:
                BrowserBackPressedEventJsonSer
                        .decode((BrowserBackPressedEvent) entry, EventTypeEnum.BROWSERBACKPRESSEDEVENT, writer);
                break;
            case BROWSERCOOKIEHIJACKERREDIRECTSTATUS:
                BrowserCookieHijackerRedirectStatusJsonSer
                        .decode((BrowserCookieHijackerRedirectStatus) entry, EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS,
                                writer);
                break;
            case BROWSEREXITPRESSEDEVENT:
                BrowserExitPressedEventJsonSer
                        .decode((BrowserExitPressedEvent) entry, EventTypeEnum.BROWSEREXITPRESSEDEVENT, writer);
                break;
            case BROWSERISOPENEDEVENT:
                BrowserIsOpenedEventJsonSer
                        .decode((BrowserIsOpenedEvent) entry, EventTypeEnum.BROWSERISOPENEDEVENT, writer);
                break;
            case BROWSERMENUITEMCLICKEVENT:
                BrowserMenuItemClickEventJsonSer
                        .decode((BrowserMenuItemClickEvent) entry, EventTypeEnum.BROWSERMENUITEMCLICKEVENT, writer);
                break;
            case BROWSERMENUPRESSEDEVENT:
                BrowserMenuPressedEventJsonSer
                        .decode((BrowserMenuPressedEvent) entry, EventTypeEnum.BROWSERMENUPRESSEDEVENT, writer);
                break;
            case CALLSTATEINFO:
                // Names without an Event suffix, such as this one, are dispatched the same way as
                // the rest. The constant alone picks the branch, and the cast names the class that
                // the decoder expects.
                CallStateInfoJsonSer.decode((CallStateInfo) entry, EventTypeEnum.CALLSTATEINFO, writer);
                break;
            case CELLINFOCDMAEVENT:
                // The four cell-info branches differ only in class and constant. Keeping each pair
                // matched is what avoids a ClassCastException: the compiler checks that a cast is
                // legal, but not that it matches the case label above it.
                CellInfoCdmaEventJsonSer.decode((CellInfoCdmaEvent) entry, EventTypeEnum.CELLINFOCDMAEVENT, writer);
                break;
            case CELLINFOGSMEVENT:
                CellInfoGsmEventJsonSer.decode((CellInfoGsmEvent) entry, EventTypeEnum.CELLINFOGSMEVENT, writer);
                break;
            case CELLINFOLTEEVENT:
                CellInfoLteEventJsonSer.decode((CellInfoLteEvent) entry, EventTypeEnum.CELLINFOLTEEVENT, writer);
                break;
            case CELLINFOWCDMAEVENT:
                CellInfoWcdmaEventJsonSer.decode((CellInfoWcdmaEvent) entry, EventTypeEnum.CELLINFOWCDMAEVENT, writer);
                break;
            case CELLSERVICESTATEEVENT:
                CellServiceStateEventJsonSer
                        .decode((CellServiceStateEvent) entry, EventTypeEnum.CELLSERVICESTATEEVENT, writer);
                break;
            case CITYSETTINGSCLICK:
                CitySettingsClickJsonSer.decode((CitySettingsClick) entry, EventTypeEnum.CITYSETTINGSCLICK, writer);
                break;
            case CLEANAPPLICATIONSTARTED:
                CleanApplicationStartedJsonSer
                        .decode((CleanApplicationStarted) entry, EventTypeEnum.CLEANAPPLICATIONSTARTED, writer);
                break;
            case CLIENTBLOCKSTATEVENT:
                ClientBlockStatEventJsonSer.decode((ClientBlockStatEvent) entry, EventTypeEnum.CLIENTBLOCKSTATEVENT,
                        writer);
                break;
            case CLIENTEVENT:
                ClientEventJsonSer.decode((ClientEvent) entry, EventTypeEnum.CLIENTEVENT, writer);
                break;
            case CLIENTSERVERTIMESYNCEVENT:
                ClientServerTimeSyncEventJsonSer
                        .decode((ClientServerTimeSyncEvent) entry, EventTypeEnum.CLIENTSERVERTIMESYNCEVENT, writer);
                break;
            case CREATIONCLIENTEVENTERROREVENT:
                CreationClientEventErrorEventJsonSer
                        .decode((CreationClientEventErrorEvent) entry, EventTypeEnum.CREATIONCLIENTEVENTERROREVENT,
                                writer);
                break;
            case CREATIONGENERICEVENTERROREVENT:
                CreationGenericEventErrorEventJsonSer
                        .decode((CreationGenericEventErrorEvent) entry, EventTypeEnum.CREATIONGENERICEVENTERROREVENT,
                                writer);
                break;
            case CREATIONSERVEREVENTERROREVENT:
                CreationServerEventErrorEventJsonSer
                        .decode((CreationServerEventErrorEvent) entry, EventTypeEnum.CREATIONSERVEREVENTERROREVENT,
                                writer);
                break;
            // Cases are listed in alphabetical order of the constant. An enum switch matches
            // labels by identity, so the order has no effect on which decoder runs. A new constant
            // can go in its alphabetical place without changing any existing branch.
            case CURRENTCDMACELL:
                CurrentCdmaCellJsonSer.decode((CurrentCdmaCell) entry, EventTypeEnum.CURRENTCDMACELL, writer);
                break;
            case CURRENTGSMCELL:
                CurrentGsmCellJsonSer.decode((CurrentGsmCell) entry, EventTypeEnum.CURRENTGSMCELL, writer);
                break;
            case DATAREFRESHWIDGETEVENT:
                DataRefreshWidgetEventJsonSer
                        .decode((DataRefreshWidgetEvent) entry, EventTypeEnum.DATAREFRESHWIDGETEVENT, writer);
                break;
            case DEBUGSERVERREQUEST:
                DebugServerRequestJsonSer.decode((DebugServerRequest) entry, EventTypeEnum.DEBUGSERVERREQUEST, writer);
                break;
            case DELIVERYEVENT:
                DeliveryEventJsonSer.decode((DeliveryEvent) entry, EventTypeEnum.DELIVERYEVENT, writer);
                break;
            case DEVICEBOOTEVENT:
                DeviceBootEventJsonSer.decode((DeviceBootEvent) entry, EventTypeEnum.DEVICEBOOTEVENT, writer);
                break;
            case DEVICECHARGINGSTATECHANGEDEVENT:
                DeviceChargingStateChangedEventJsonSer
                        .decode((DeviceChargingStateChangedEvent) entry, EventTypeEnum.DEVICECHARGINGSTATECHANGEDEVENT,
                                writer);
                break;
            case DEVICEEVENT:
                // The decoder writes straight into the caller's Writer. If it throws after
                // producing some output, that text stays in the Writer, because this method does
                // not roll it back. Only the String overload discards partial output.
                DeviceEventJsonSer.decode((DeviceEvent) entry, EventTypeEnum.DEVICEEVENT, writer);
                break;
            case DEVICEGPSAVAILABILITY:
                DeviceGPSAvailabilityJsonSer
                        .decode((DeviceGPSAvailability) entry, EventTypeEnum.DEVICEGPSAVAILABILITY, writer);
                break;
            case DEVICEINFOSYNCEVENT:
                DeviceInfoSyncEventJsonSer.decode((DeviceInfoSyncEvent) entry, EventTypeEnum.DEVICEINFOSYNCEVENT,
                        writer);
                break;
            case DRAWERITEMCLICKEVENT:
                DrawerItemClickEventJsonSer
                        .decode((DrawerItemClickEvent) entry, EventTypeEnum.DRAWERITEMCLICKEVENT, writer);
                break;
            case ERROREVENT:
                ErrorEventJsonSer.decode((ErrorEvent) entry, EventTypeEnum.ERROREVENT, writer);
                break;
            case EXPERIMENTEVENT:
                ExperimentEventJsonSer.decode((ExperimentEvent) entry, EventTypeEnum.EXPERIMENTEVENT, writer);
                break;
            case FABCLICKEVENT:
                FabClickEventJsonSer.decode((FabClickEvent) entry, EventTypeEnum.FABCLICKEVENT, writer);
                break;
            case FABVISIBILITYEVENT:
                FabVisibilityEventJsonSer.decode((FabVisibilityEvent) entry, EventTypeEnum.FABVISIBILITYEVENT,
                        writer);
                break;
            case FIRSTWIDGETCLICKEVENT:
                FirstWidgetClickEventJsonSer
                        .decode((FirstWidgetClickEvent) entry, EventTypeEnum.FIRSTWIDGETCLICKEVENT, writer);
                break;
            case GEOSTATECHANGEDDEBUGEVENT:
                GeoStateChangedDebugEventJsonSer
                        .decode((GeoStateChangedDebugEvent) entry, EventTypeEnum.GEOSTATECHANGEDDEBUGEVENT, writer);
                break;
            case GEOSTATECHANGEDEVENT:
                GeoStateChangedEventJsonSer
                        .decode((GeoStateChangedEvent) entry, EventTypeEnum.GEOSTATECHANGEDEVENT, writer);
                break;
            case GPSSATELLITEINFO:
                GPSSatelliteInfoJsonSer.decode((GPSSatelliteInfo) entry, EventTypeEnum.GPSSATELLITEINFO, writer);
                break;
            case GPSSTATEEVENT:
                GPSStateEventJsonSer.decode((GPSStateEvent) entry, EventTypeEnum.GPSSTATEEVENT, writer);
                break;
            case HEADSETSTATECHANGEDEVENT:
                HeadsetStateChangedEventJsonSer
                        .decode((HeadsetStateChangedEvent) entry, EventTypeEnum.HEADSETSTATECHANGEDEVENT, writer);
                break;
            case HEARTBEATEVENT:
                HeartbeatEventJsonSer.decode((HeartbeatEvent) entry, EventTypeEnum.HEARTBEATEVENT, writer);
                break;
            case HISTORYCLEAREVENT:
                HistoryClearEventJsonSer.decode((HistoryClearEvent) entry, EventTypeEnum.HISTORYCLEAREVENT, writer);
                break;
            case HOMESCREENWIDGETITEMEVENT:
                HomeScreenWidgetItemEventJsonSer
                        .decode((HomeScreenWidgetItemEvent) entry, EventTypeEnum.HOMESCREENWIDGETITEMEVENT, writer);
                break;
            case HWBUTTONPRESSED:
                HwButtonPressedJsonSer.decode((HwButtonPressed) entry, EventTypeEnum.HWBUTTONPRESSED, writer);
                break;
            case INSTANTSEARCHACTIVATEDEVENT:
                InstantSearchActivatedEventJsonSer
                        .decode((InstantSearchActivatedEvent) entry, EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT,
                                writer);
                break;
            case INSTANTSEARCHSHOWEDEVENT:
                InstantSearchShowedEventJsonSer
                        .decode((InstantSearchShowedEvent) entry, EventTypeEnum.INSTANTSEARCHSHOWEDEVENT, writer);
                break;
            case ITEMPRESSED:
                ItemPressedJsonSer.decode((ItemPressed) entry, EventTypeEnum.ITEMPRESSED, writer);
                break;
            case JSAPIEVENT:
                JSApiEventJsonSer.decode((JSApiEvent) entry, EventTypeEnum.JSAPIEVENT, writer);
                break;
            case JSAPITECHEVENT:
                JSApiTechEventJsonSer.decode((JSApiTechEvent) entry, EventTypeEnum.JSAPITECHEVENT, writer);
                break;
            case KLLITELOCATIONEVENT:
                KLLiteLocationEventJsonSer
                        .decode((KLLiteLocationEvent) entry, EventTypeEnum.KLLITELOCATIONEVENT, writer);
                break;
            case KLLITESTATISTICSEVENT:
                KLLiteStatisticsEventJsonSer
                        .decode((KLLiteStatisticsEvent) entry, EventTypeEnum.KLLITESTATISTICSEVENT, writer);
                break;
            case LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT:
                // The longest labels wrap their arguments over two lines, but the arguments keep
                // the same order as in every other branch: the cast entry, then the constant, then
                // the writer.
                LockScreenNotificationOpenNotificationSettingsEventJsonSer
                        .decode((LockScreenNotificationOpenNotificationSettingsEvent) entry,
                                EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT, writer);
                break;
            case LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT:
                LockScreenNotificationOpenSecuritySettingsEventJsonSer
                        .decode((LockScreenNotificationOpenSecuritySettingsEvent) entry,
                                EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT, writer);
                break;
            case LOCKSCREENSETTINGDIALOG:
                LockscreenSettingDialogJsonSer.decode((LockscreenSettingDialog) entry,
                        EventTypeEnum.LOCKSCREENSETTINGDIALOG, writer);
                break;
            case LOGGERLIBVERSIONEVENT:
                LoggerLibVersionEventJsonSer
                        .decode((LoggerLibVersionEvent) entry, EventTypeEnum.LOGGERLIBVERSIONEVENT, writer);
                break;
            case MENUSHOWNEVENT:
                MenuShownEventJsonSer.decode((MenuShownEvent) entry, EventTypeEnum.MENUSHOWNEVENT, writer);
                break;
            case MERGEDVIEWPORTUSEDIDSTECHEVENT:
                MergedViewportUsedIdsTechEventJsonSer
                        .decode((MergedViewportUsedIdsTechEvent) entry, EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT,
                                writer);
                break;
            case MOBILEDATASTATEEVENT:
                MobileDataStateEventJsonSer.decode((MobileDataStateEvent) entry, EventTypeEnum.MOBILEDATASTATEEVENT,
                        writer);
                break;
            case MOBILESEARCHREQUESTEVENT:
                MobileSearchRequestEventJsonSer
                        .decode((MobileSearchRequestEvent) entry, EventTypeEnum.MOBILESEARCHREQUESTEVENT, writer);
                break;
            case MORDACARDCONTENTCLICKEVENT:
                MordaCardContentClickEventJsonSer
                        .decode((MordaCardContentClickEvent) entry, EventTypeEnum.MORDACARDCONTENTCLICKEVENT, writer);
                break;
            case MORDACARDCONTENTHORIZONTALSCROLLEVENT:
                MordaCardContentHorizontalScrollEventJsonSer
                        .decode((MordaCardContentHorizontalScrollEvent) entry,
                                EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT, writer);
                break;
            case MORDACITYSETTINGSCHANGEEVENT:
                MordaCitySettingsChangeEventJsonSer
                        .decode((MordaCitySettingsChangeEvent) entry, EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT,
                                writer);
                break;
            case MORDACITYSETTINGSCLICKEVENT:
                MordaCitySettingsClickEventJsonSer
                        .decode((MordaCitySettingsClickEvent) entry, EventTypeEnum.MORDACITYSETTINGSCLICKEVENT, writer);
                break;
            case MORDACONTENTSCROLLEDEVENT:
                MordaContentScrolledEventJsonSer
                        .decode((MordaContentScrolledEvent) entry, EventTypeEnum.MORDACONTENTSCROLLEDEVENT, writer);
                break;
            case MORDACONTENTSHOWEDEVENT:
                MordaContentShowedEventJsonSer
                        .decode((MordaContentShowedEvent) entry, EventTypeEnum.MORDACONTENTSHOWEDEVENT, writer);
                break;
            case MORDAERRORMESSAGESHOWN:
                MordaErrorMessageShownJsonSer
                        .decode((MordaErrorMessageShown) entry, EventTypeEnum.MORDAERRORMESSAGESHOWN, writer);
                break;
            case MORDAPTREVENT:
                MordaPTREventJsonSer.decode((MordaPTREvent) entry, EventTypeEnum.MORDAPTREVENT, writer);
                break;
            case MORDAREQUESTSTATSEVENT:
                MordaRequestStatsEventJsonSer
                        .decode((MordaRequestStatsEvent) entry, EventTypeEnum.MORDAREQUESTSTATSEVENT, writer);
                break;
            case MORDASESSIONEVENT:
                MordaSessionEventJsonSer.decode((MordaSessionEvent) entry, EventTypeEnum.MORDASESSIONEVENT, writer);
                break;
            case NETWORKCHANGEDEVENT:
                NetworkChangedEventJsonSer.decode((NetworkChangedEvent) entry, EventTypeEnum.NETWORKCHANGEDEVENT,
                        writer);
                break;
            case NETWORKREQUESTEVENT:
                NetworkRequestEventJsonSer.decode((NetworkRequestEvent) entry, EventTypeEnum.NETWORKREQUESTEVENT,
                        writer);
                break;
            case OMNIBOXSWIPEEVENT:
                OmniboxSwipeEventJsonSer.decode((OmniboxSwipeEvent) entry, EventTypeEnum.OMNIBOXSWIPEEVENT, writer);
                break;
            case OMNIBOXVIEWCLICKEVENT:
                OmniboxViewClickEventJsonSer
                        .decode((OmniboxViewClickEvent) entry, EventTypeEnum.OMNIBOXVIEWCLICKEVENT, writer);
                break;
            case OPENLINKFROMWEBVIEWEVENT:
                OpenLinkFromWebViewEventJsonSer
                        .decode((OpenLinkFromWebViewEvent) entry, EventTypeEnum.OPENLINKFROMWEBVIEWEVENT, writer);
                break;
            case OPENLINKSINYABROCLICKEVENT:
                OpenLinksInYaBroClickEventJsonSer
                        .decode((OpenLinksInYaBroClickEvent) entry, EventTypeEnum.OPENLINKSINYABROCLICKEVENT, writer);
                break;
            case OPENLINKSINYABROSHOWNEVENT:
                OpenLinksInYaBroShownEventJsonSer
                        .decode((OpenLinksInYaBroShownEvent) entry, EventTypeEnum.OPENLINKSINYABROSHOWNEVENT, writer);
                break;
            case PUSHCLICKED:
                PushClickedJsonSer.decode((PushClicked) entry, EventTypeEnum.PUSHCLICKED, writer);
                break;
            case PUSHDISMISSED:
                PushDismissedJsonSer.decode((PushDismissed) entry, EventTypeEnum.PUSHDISMISSED, writer);
                break;
            case PUSHRECEIVED:
                PushReceivedJsonSer.decode((PushReceived) entry, EventTypeEnum.PUSHRECEIVED, writer);
                break;
            case PUSHTOKEN:
                PushTokenJsonSer.decode((PushToken) entry, EventTypeEnum.PUSHTOKEN, writer);
                break;
            case QUERYOMNIBOXEVENT:
                QueryOmniboxEventJsonSer.decode((QueryOmniboxEvent) entry, EventTypeEnum.QUERYOMNIBOXEVENT, writer);
                break;
            case RAWLBSDATAEVENT:
                RawLBSDataEventJsonSer.decode((RawLBSDataEvent) entry, EventTypeEnum.RAWLBSDATAEVENT, writer);
                break;
            case RAWLBSDATAEVENT2:
                RawLBSDataEvent2JsonSer.decode((RawLBSDataEvent2) entry, EventTypeEnum.RAWLBSDATAEVENT2, writer);
                break;
            case REDIRECTEVENT:
                RedirectEventJsonSer.decode((RedirectEvent) entry, EventTypeEnum.REDIRECTEVENT, writer);
                break;
            case REMOVEWIDGETFROMHOMESCREENEVENT:
                RemoveWidgetFromHomeScreenEventJsonSer
                        .decode((RemoveWidgetFromHomeScreenEvent) entry, EventTypeEnum.REMOVEWIDGETFROMHOMESCREENEVENT,
                                writer);
                break;
            case REQUEST:
                // REQUEST and REQUEST2 are independent branches. A Request2 object must report
                // REQUEST2 to reach Request2JsonSer, and reporting REQUEST instead would make the
                // cast to Request fail unless the object is also a Request.
                RequestJsonSer.decode((Request) entry, EventTypeEnum.REQUEST, writer);
                break;
            case REQUEST2:
                Request2JsonSer.decode((Request2) entry, EventTypeEnum.REQUEST2, writer);
                break;
            case REQUESTCOMPLETEDEVENT:
                RequestCompletedEventJsonSer
                        .decode((RequestCompletedEvent) entry, EventTypeEnum.REQUESTCOMPLETEDEVENT, writer);
                break;
            case REQUESTCOMPLITEDEVENT:
                // REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT are two distinct constants, each
                // with its own class and decoder. A search-and-replace across this switch has to
                // keep them apart, or two labels would collide and the file would not compile.
                RequestComplitedEventJsonSer
                        .decode((RequestComplitedEvent) entry, EventTypeEnum.REQUESTCOMPLITEDEVENT, writer);
                break;
            case REQUESTSTARTED2:
                RequestStarted2JsonSer.decode((RequestStarted2) entry, EventTypeEnum.REQUESTSTARTED2, writer);
                break;
            case REQUESTSTARTEDEVENT:
                RequestStartedEventJsonSer
                        .decode((RequestStartedEvent) entry, EventTypeEnum.REQUESTSTARTEDEVENT, writer);
                break;
            case RESOURCEUSAGEREPORTEVENT:
                ResourceUsageReportEventJsonSer
                        .decode((ResourceUsageReportEvent) entry, EventTypeEnum.RESOURCEUSAGEREPORTEVENT, writer);
                break;
            case SCOPEDAPPLICATIONEVENT:
                ScopedApplicationEventJsonSer
                        .decode((ScopedApplicationEvent) entry, EventTypeEnum.SCOPEDAPPLICATIONEVENT, writer);
                break;
            case SCOPEDUIEVENT:
                ScopedUiEventJsonSer.decode((ScopedUiEvent) entry, EventTypeEnum.SCOPEDUIEVENT, writer);
                break;
            case SCREENSTATECHANGEDEVENT:
                ScreenStateChangedEventJsonSer
                        .decode((ScreenStateChangedEvent) entry, EventTypeEnum.SCREENSTATECHANGEDEVENT, writer);
                break;
            case SEARCHAPPSETTINGSEVENT:
                SearchAppSettingsEventJsonSer
                        .decode((SearchAppSettingsEvent) entry, EventTypeEnum.SEARCHAPPSETTINGSEVENT, writer);
                break;
            case SEARCHAPPSETTINGSEVENTV450:
                // The V450 constant is its own type, with its own class and decoder. Events
                // reporting SEARCHAPPSETTINGSEVENT and SEARCHAPPSETTINGSEVENTV450 never share a
                // decoder here.
                SearchAppSettingsEventV450JsonSer
                        .decode((SearchAppSettingsEventV450) entry, EventTypeEnum.SEARCHAPPSETTINGSEVENTV450, writer);
                break;
            case SEARCHEVENT:
                SearchEventJsonSer.decode((SearchEvent) entry, EventTypeEnum.SEARCHEVENT, writer);
                break;
            case SEARCHREQUEST:
                SearchRequestJsonSer.decode((SearchRequest) entry, EventTypeEnum.SEARCHREQUEST, writer);
                break;
            case SEARCHREQUEST2:
                SearchRequest2JsonSer.decode((SearchRequest2) entry, EventTypeEnum.SEARCHREQUEST2, writer);
                break;
            case SEARCHREQUESTSTATSEVENT:
                // Three stats constants (unnumbered, 2 and 3) lead to three separate decoders.
                // Each branch casts to its own class, so an object is written by exactly the
                // decoder its reported constant names.
                SearchRequestStatsEventJsonSer
                        .decode((SearchRequestStatsEvent) entry, EventTypeEnum.SEARCHREQUESTSTATSEVENT, writer);
                break;
            case SEARCHREQUESTSTATSEVENT2:
                SearchRequestStatsEvent2JsonSer
                        .decode((SearchRequestStatsEvent2) entry, EventTypeEnum.SEARCHREQUESTSTATSEVENT2, writer);
                break;
            case SEARCHREQUESTSTATSEVENT3:
                SearchRequestStatsEvent3JsonSer
                        .decode((SearchRequestStatsEvent3) entry, EventTypeEnum.SEARCHREQUESTSTATSEVENT3, writer);
                break;
            case SEARCHVERTICALSWITCHEVENT:
                SearchVerticalSwitchEventJsonSer
                        .decode((SearchVerticalSwitchEvent) entry, EventTypeEnum.SEARCHVERTICALSWITCHEVENT, writer);
                break;
            case SENSORINFOEVENT:
                SensorInfoEventJsonSer.decode((SensorInfoEvent) entry, EventTypeEnum.SENSORINFOEVENT, writer);
                break;
            case SERPINSTANTEVENT:
                SerpInstantEventJsonSer.decode((SerpInstantEvent) entry, EventTypeEnum.SERPINSTANTEVENT, writer);
                break;
            case SERVEREVENT:
                ServerEventJsonSer.decode((ServerEvent) entry, EventTypeEnum.SERVEREVENT, writer);
                break;
            case SERVERGEOEVENT:
                ServerGeoEventJsonSer.decode((ServerGeoEvent) entry, EventTypeEnum.SERVERGEOEVENT, writer);
                break;
            case SERVERUSERBIRTH:
                ServerUserBirthJsonSer.decode((ServerUserBirth) entry, EventTypeEnum.SERVERUSERBIRTH, writer);
                break;
            case SIGNALSTRENGTHEVENT:
                SignalStrengthEventJsonSer.decode((SignalStrengthEvent) entry, EventTypeEnum.SIGNALSTRENGTHEVENT,
                        writer);
                break;
            case SLICEROLLBACKITEMEVENT:
                SliceRollbackItemEventJsonSer
                        .decode((SliceRollbackItemEvent) entry, EventTypeEnum.SLICEROLLBACKITEMEVENT, writer);
                break;
            case SOLICITEDEVENT:
                SolicitedEventJsonSer.decode((SolicitedEvent) entry, EventTypeEnum.SOLICITEDEVENT, writer);
                break;
            case SOLICITEDUIEVENT:
                SolicitedUiEventJsonSer.decode((SolicitedUiEvent) entry, EventTypeEnum.SOLICITEDUIEVENT, writer);
                break;
            case SPEECHKITBUTTONPRESSED:
                SpeechKitButtonPressedJsonSer
                        .decode((SpeechKitButtonPressed) entry, EventTypeEnum.SPEECHKITBUTTONPRESSED, writer);
                break;
            case SPEECHKITRESULTSELECTED:
                SpeechKitResultSelectedJsonSer
                        .decode((SpeechKitResultSelected) entry, EventTypeEnum.SPEECHKITRESULTSELECTED, writer);
                break;
            case SPEECHKITRESULTSSHOWNEVENT:
                SpeechKitResultsShownEventJsonSer
                        .decode((SpeechKitResultsShownEvent) entry, EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT, writer);
                break;
            case SPEECHKITSESSIONEVENT:
                SpeechKitSessionEventJsonSer
                        .decode((SpeechKitSessionEvent) entry, EventTypeEnum.SPEECHKITSESSIONEVENT, writer);
                break;
            case STARTUPREQUESTSTATSEVENT:
                StartupRequestStatsEventJsonSer
                        .decode((StartupRequestStatsEvent) entry, EventTypeEnum.STARTUPREQUESTSTATSEVENT, writer);
                break;
            case SUGGESTEVENT:
                SuggestEventJsonSer.decode((SuggestEvent) entry, EventTypeEnum.SUGGESTEVENT, writer);
                break;
            case SYSTEMDEFAULTBROWSEREVENT:
                SystemDefaultBrowserEventJsonSer
                        .decode((SystemDefaultBrowserEvent) entry, EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT, writer);
                break;
            case SYSTEMEVENT:
                SystemEventJsonSer.decode((SystemEvent) entry, EventTypeEnum.SYSTEMEVENT, writer);
                break;
            case TECHINFOEVENT:
                TechInfoEventJsonSer.decode((TechInfoEvent) entry, EventTypeEnum.TECHINFOEVENT, writer);
                break;
            case TESTSAFECLICKEVENT:
                TestSafeClickEventJsonSer.decode((TestSafeClickEvent) entry, EventTypeEnum.TESTSAFECLICKEVENT, writer);
                break;
            case TIMECHANGEDEVENT:
                TimeChangedEventJsonSer.decode((TimeChangedEvent) entry, EventTypeEnum.TIMECHANGEDEVENT, writer);
                break;
            case TRASHEVENT:
                TrashEventJsonSer.decode((TrashEvent) entry, EventTypeEnum.TRASHEVENT, writer);
                break;
            case UIEVENT:
                UiEventJsonSer.decode((UiEvent) entry, EventTypeEnum.UIEVENT, writer);
                break;
            case UITREEEVENT:
                UITreeEventJsonSer.decode((UITreeEvent) entry, EventTypeEnum.UITREEEVENT, writer);
                break;
            case UNSENTEVENTSSTATS:
                // Like every other branch, this one writes only the body produced by its decoder.
                // This method adds nothing of its own to the output.
                UnsentEventsStatsJsonSer.decode((UnsentEventsStats) entry, EventTypeEnum.UNSENTEVENTSSTATS, writer);
                break;
            case USERAPPLICATIONBANNEDEVENT:
                UserApplicationBannedEventJsonSer
                        .decode((UserApplicationBannedEvent) entry, EventTypeEnum.USERAPPLICATIONBANNEDEVENT, writer);
                break;
            case USERBIRTHEVENT:
                UserBirthEventJsonSer.decode((UserBirthEvent) entry, EventTypeEnum.USERBIRTHEVENT, writer);
                break;
            case USERDEVICEFONTSCALE:
                UserDeviceFontScaleJsonSer
                        .decode((UserDeviceFontScale) entry, EventTypeEnum.USERDEVICEFONTSCALE, writer);
                break;
            case USERLOCALEEVENT:
                UserLocaleEventJsonSer.decode((UserLocaleEvent) entry, EventTypeEnum.USERLOCALEEVENT, writer);
                break;
            case USERPHONECONTACTINFO:
                UserPhoneContactInfoJsonSer
                        .decode((UserPhoneContactInfo) entry, EventTypeEnum.USERPHONECONTACTINFO, writer);
                break;
            case VIEWPORTBLOCKCLICKEDEVENT:
                ViewportBlockClickedEventJsonSer
                        .decode((ViewportBlockClickedEvent) entry, EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT, writer);
                break;
            case VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER:
                ViewportBlockClickedEventFromInformerJsonSer
                        .decode((ViewportBlockClickedEventFromInformer) entry,
                                EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER, writer);
                break;
            case VIEWPORTBLOCKUSEDEVENT:
                ViewportBlockUsedEventJsonSer
                        .decode((ViewportBlockUsedEvent) entry, EventTypeEnum.VIEWPORTBLOCKUSEDEVENT, writer);
                break;
            case VIEWPORTCARDSHOWNEVENT:
                ViewportCardShownEventJsonSer
                        .decode((ViewportCardShownEvent) entry, EventTypeEnum.VIEWPORTCARDSHOWNEVENT, writer);
                break;
            case VIEWPORTEVENT:
                ViewportEventJsonSer.decode((ViewportEvent) entry, EventTypeEnum.VIEWPORTEVENT, writer);
                break;
            case VIEWPORTUSEDEVENT:
                ViewportUsedEventJsonSer.decode((ViewportUsedEvent) entry, EventTypeEnum.VIEWPORTUSEDEVENT, writer);
                break;
            case VOICEANSWERSTOPEVENT:
                VoiceAnswerStopEventJsonSer
                        .decode((VoiceAnswerStopEvent) entry, EventTypeEnum.VOICEANSWERSTOPEVENT, writer);
                break;
            case WELCOMESCREENSHOWEDEVENT:
                WelcomeScreenShowedEventJsonSer
                        .decode((WelcomeScreenShowedEvent) entry, EventTypeEnum.WELCOMESCREENSHOWEDEVENT, writer);
                break;
            case WIDGETAPPCLICKEVENT:
                WidgetAppClickEventJsonSer.decode((WidgetAppClickEvent) entry, EventTypeEnum.WIDGETAPPCLICKEVENT,
                        writer);
                break;
            case WIDGETAPPSHORTCUTCLICKED:
                WidgetAppShortcutClickedJsonSer
                        .decode((WidgetAppShortcutClicked) entry, EventTypeEnum.WIDGETAPPSHORTCUTCLICKED, writer);
                break;
            case WIDGETAPPSHORTCUTITEM:
                WidgetAppShortcutItemJsonSer
                        .decode((WidgetAppShortcutItem) entry, EventTypeEnum.WIDGETAPPSHORTCUTITEM, writer);
                break;
            case WIDGETCARDCLICKEVENT:
                WidgetCardClickEventJsonSer
                        .decode((WidgetCardClickEvent) entry, EventTypeEnum.WIDGETCARDCLICKEVENT, writer);
                break;
            case WIDGETCARDSTUBCLICKEVENT:
                WidgetCardStubClickEventJsonSer
                        .decode((WidgetCardStubClickEvent) entry, EventTypeEnum.WIDGETCARDSTUBCLICKEVENT, writer);
                break;
            case WIDGETHEARTBEATEVENT:
                WidgetHeartbeatEventJsonSer
                        .decode((WidgetHeartbeatEvent) entry, EventTypeEnum.WIDGETHEARTBEATEVENT, writer);
                break;
            case WIDGETLIFECYCLEEVENT:
                WidgetLifecycleEventJsonSer
                        .decode((WidgetLifecycleEvent) entry, EventTypeEnum.WIDGETLIFECYCLEEVENT, writer);
                break;
            case WIDGETREGIONAPPSHORTCUTITEM:
                WidgetRegionAppShortcutItemJsonSer
                        .decode((WidgetRegionAppShortcutItem) entry, EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM, writer);
                break;
            case WIDGETSCOPEDEVENT:
                WidgetScopedEventJsonSer.decode((WidgetScopedEvent) entry, EventTypeEnum.WIDGETSCOPEDEVENT, writer);
                break;
            case WIDGETUISCOPEDEVENT:
                WidgetUiScopedEventJsonSer.decode((WidgetUiScopedEvent) entry, EventTypeEnum.WIDGETUISCOPEDEVENT,
                        writer);
                break;
            case WIDGETVIEWCLICKEVENT:
                WidgetViewClickEventJsonSer.decode((WidgetViewClickEvent) entry, EventTypeEnum.WIDGETVIEWCLICKEVENT,
                        writer);
                break;
            case WIDGETVIEWPORTCONFIGITEM:
                WidgetViewportConfigItemJsonSer
                        .decode((WidgetViewportConfigItem) entry, EventTypeEnum.WIDGETVIEWPORTCONFIGITEM, writer);
                break;
            case WIFIPOINTINFO:
                // The branches near the end follow the same cast, decode and break pattern as
                // those at the top. None of them touch state outside the entry and the writer.
                WifiPointInfoJsonSer.decode((WifiPointInfo) entry, EventTypeEnum.WIFIPOINTINFO, writer);
                break;
            case WINDEVICEINFOSYNCEVENT:
                WinDeviceInfoSyncEventJsonSer
                        .decode((WinDeviceInfoSyncEvent) entry, EventTypeEnum.WINDEVICEINFOSYNCEVENT, writer);
                break;
            case YELLOWSKINBACKPRESSEDEVENT:
                YellowSkinBackPressedEventJsonSer
                        .decode((YellowSkinBackPressedEvent) entry, EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT, writer);
                break;
            case YELLOWSKINMOCKBUTTONPRESSEDEVENT:
                // This call stays on one long line instead of being wrapped, but the arguments and
                // their order match the other branches.
                YellowSkinMockButtonPressedEventJsonSer
                        .decode((YellowSkinMockButtonPressedEvent) entry, EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT, writer);
                break;
            case YELLOWSKINUIBACKPRESSEDEVENT:
                YellowSkinUiBackPressedEventJsonSer
                        .decode((YellowSkinUiBackPressedEvent) entry, EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT, writer);
                break;
            // Reached by any constant without a label above. It writes nothing and raises no
            // error, so a missing branch shows up only as empty output. Supporting a new type
            // needs an import for its decoder, a case that casts to the new class, a decode call
            // with the matching constant, and a break.
            default:
                // The default branch comes last, so this break only ends the switch. Removing it
                // would change nothing, since there is no case after it.
                break;
        }
    }
}
