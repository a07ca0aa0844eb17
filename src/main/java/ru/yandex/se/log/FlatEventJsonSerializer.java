/*
 * Turns a BaseEvent into text by reading its type tag and passing the event to the static decode
 * routine in ru.yandex.se.log.json.ser that matches that tag. The String overload runs the Writer
 * overload against a fresh StringWriter, so both paths write the same characters and differ only
 * in where the text ends up and how an IOException reaches the caller. Neither method keeps state
 * between calls; each reads only its arguments, and the shared SERIALIZER instance just saves
 * callers from building one. The routine is chosen from getType() alone, and the object's class
 * must then pass the cast that branch applies.
 */
package ru.yandex.se.log;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import ru.yandex.se.log.json.ser.AccountInfoSyncEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AccountLoginEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AddWidgetToHomeScreenEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AjaxCallbackEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AllServicesNativeClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AllServicesNativeShownEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AlreadyInstalledRecommendedAppFlatJsonSer;
import ru.yandex.se.log.json.ser.AndroidDeviceInfoSyncEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AnswerFlatJsonSer;
import ru.yandex.se.log.json.ser.AppBindEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationClientIdEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationInstalledEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationListSyncEvent2FlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationListSyncEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationPerformanceEvent2FlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationPerformanceEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationPresentEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationRemovedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationStartEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationStartedFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationStoppedFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationSwitchedToBackgroundFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationSwitchedToForegroundFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationUpdateSuggestClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationUpdateSuggestShownEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ApplicationUpdatedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.AtomRequestFlatJsonSer;
import ru.yandex.se.log.json.ser.AvailableIdEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BackPressedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BaseEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BaseRequestFlatJsonSer;
import ru.yandex.se.log.json.ser.BatteryEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BatteryLevelChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BatteryPowerConnectedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BatteryPowerDisconnectedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BatteryPowerStatusChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BlockStatEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BrowserBackPressedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BrowserCookieHijackerRedirectStatusFlatJsonSer;
import ru.yandex.se.log.json.ser.BrowserExitPressedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BrowserIsOpenedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BrowserMenuItemClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.BrowserMenuPressedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CallStateInfoFlatJsonSer;
import ru.yandex.se.log.json.ser.CellInfoCdmaEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CellInfoGsmEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CellInfoLteEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CellInfoWcdmaEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CellServiceStateEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CitySettingsClickFlatJsonSer;
import ru.yandex.se.log.json.ser.CleanApplicationStartedFlatJsonSer;
import ru.yandex.se.log.json.ser.ClientBlockStatEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ClientEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ClientServerTimeSyncEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CreationClientEventErrorEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CreationGenericEventErrorEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CreationServerEventErrorEventFlatJsonSer;
import ru.yandex.se.log.json.ser.CurrentCdmaCellFlatJsonSer;
import ru.yandex.se.log.json.ser.CurrentGsmCellFlatJsonSer;
import ru.yandex.se.log.json.ser.DataRefreshWidgetEventFlatJsonSer;
import ru.yandex.se.log.json.ser.DebugServerRequestFlatJsonSer;
import ru.yandex.se.log.json.ser.DeliveryEventFlatJsonSer;
import ru.yandex.se.log.json.ser.DeviceBootEventFlatJsonSer;
import ru.yandex.se.log.json.ser.DeviceChargingStateChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.DeviceEventFlatJsonSer;
import ru.yandex.se.log.json.ser.DeviceGPSAvailabilityFlatJsonSer;
import ru.yandex.se.log.json.ser.DeviceInfoSyncEventFlatJsonSer;
import ru.yandex.se.log.json.ser.DrawerItemClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ErrorEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ExperimentEventFlatJsonSer;
import ru.yandex.se.log.json.ser.FabClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.FabVisibilityEventFlatJsonSer;
import ru.yandex.se.log.json.ser.FirstWidgetClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.GPSSatelliteInfoFlatJsonSer;
import ru.yandex.se.log.json.ser.GPSStateEventFlatJsonSer;
import ru.yandex.se.log.json.ser.GeoStateChangedDebugEventFlatJsonSer;
import ru.yandex.se.log.json.ser.GeoStateChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.HeadsetStateChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.HeartbeatEventFlatJsonSer;
import ru.yandex.se.log.json.ser.HistoryClearEventFlatJsonSer;
import ru.yandex.se.log.json.ser.HomeScreenWidgetItemEventFlatJsonSer;
import ru.yandex.se.log.json.ser.HwButtonPressedFlatJsonSer;
import ru.yandex.se.log.json.ser.InstantSearchActivatedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.InstantSearchShowedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ItemPressedFlatJsonSer;
import ru.yandex.se.log.json.ser.JSApiEventFlatJsonSer;
import ru.yandex.se.log.json.ser.JSApiTechEventFlatJsonSer;
import ru.yandex.se.log.json.ser.KLLiteLocationEventFlatJsonSer;
import ru.yandex.se.log.json.ser.KLLiteStatisticsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.LockScreenNotificationOpenNotificationSettingsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.LockScreenNotificationOpenSecuritySettingsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.LockscreenSettingDialogFlatJsonSer;
import ru.yandex.se.log.json.ser.LoggerLibVersionEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MenuShownEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MergedViewportUsedIdsTechEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MobileDataStateEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MobileSearchRequestEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaCardContentClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaCardContentHorizontalScrollEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaCitySettingsChangeEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaCitySettingsClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaContentScrolledEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaContentShowedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaErrorMessageShownFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaPTREventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaRequestStatsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.MordaSessionEventFlatJsonSer;
import ru.yandex.se.log.json.ser.NetworkChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.NetworkRequestEventFlatJsonSer;
import ru.yandex.se.log.json.ser.OmniboxSwipeEventFlatJsonSer;
import ru.yandex.se.log.json.ser.OmniboxViewClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.OpenLinkFromWebViewEventFlatJsonSer;
import ru.yandex.se.log.json.ser.OpenLinksInYaBroClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.OpenLinksInYaBroShownEventFlatJsonSer;
import ru.yandex.se.log.json.ser.PushClickedFlatJsonSer;
import ru.yandex.se.log.json.ser.PushDismissedFlatJsonSer;
import ru.yandex.se.log.json.ser.PushReceivedFlatJsonSer;
import ru.yandex.se.log.json.ser.PushTokenFlatJsonSer;
import ru.yandex.se.log.json.ser.QueryOmniboxEventFlatJsonSer;
import ru.yandex.se.log.json.ser.RawLBSDataEvent2FlatJsonSer;
import ru.yandex.se.log.json.ser.RawLBSDataEventFlatJsonSer;
import ru.yandex.se.log.json.ser.RedirectEventFlatJsonSer;
import ru.yandex.se.log.json.ser.RemoveWidgetFromHomeScreenEventFlatJsonSer;
import ru.yandex.se.log.json.ser.Request2FlatJsonSer;
import ru.yandex.se.log.json.ser.RequestCompletedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.RequestComplitedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.RequestFlatJsonSer;
import ru.yandex.se.log.json.ser.RequestStarted2FlatJsonSer;
import ru.yandex.se.log.json.ser.RequestStartedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ResourceUsageReportEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ScopedApplicationEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ScopedUiEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ScreenStateChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SearchAppSettingsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SearchAppSettingsEventV450FlatJsonSer;
import ru.yandex.se.log.json.ser.SearchEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SearchRequest2FlatJsonSer;
import ru.yandex.se.log.json.ser.SearchRequestFlatJsonSer;
import ru.yandex.se.log.json.ser.SearchRequestStatsEvent2FlatJsonSer;
import ru.yandex.se.log.json.ser.SearchRequestStatsEvent3FlatJsonSer;
import ru.yandex.se.log.json.ser.SearchRequestStatsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SearchVerticalSwitchEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SensorInfoEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SerpInstantEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ServerEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ServerGeoEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ServerUserBirthFlatJsonSer;
import ru.yandex.se.log.json.ser.SignalStrengthEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SliceRollbackItemEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SolicitedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SolicitedUiEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitButtonPressedFlatJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitResultSelectedFlatJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitResultsShownEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SpeechKitSessionEventFlatJsonSer;
import ru.yandex.se.log.json.ser.StartupRequestStatsEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SuggestEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SystemDefaultBrowserEventFlatJsonSer;
import ru.yandex.se.log.json.ser.SystemEventFlatJsonSer;
import ru.yandex.se.log.json.ser.TechInfoEventFlatJsonSer;
import ru.yandex.se.log.json.ser.TestSafeClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.TimeChangedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.TrashEventFlatJsonSer;
import ru.yandex.se.log.json.ser.UITreeEventFlatJsonSer;
import ru.yandex.se.log.json.ser.UiEventFlatJsonSer;
import ru.yandex.se.log.json.ser.UnsentEventsStatsFlatJsonSer;
import ru.yandex.se.log.json.ser.UserApplicationBannedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.UserBirthEventFlatJsonSer;
import ru.yandex.se.log.json.ser.UserDeviceFontScaleFlatJsonSer;
import ru.yandex.se.log.json.ser.UserLocaleEventFlatJsonSer;
import ru.yandex.se.log.json.ser.UserPhoneContactInfoFlatJsonSer;
import ru.yandex.se.log.json.ser.ViewportBlockClickedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ViewportBlockClickedEventFromInformerFlatJsonSer;
import ru.yandex.se.log.json.ser.ViewportBlockUsedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ViewportCardShownEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ViewportEventFlatJsonSer;
import ru.yandex.se.log.json.ser.ViewportUsedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.VoiceAnswerStopEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WelcomeScreenShowedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetAppClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetAppShortcutClickedFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetAppShortcutItemFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetCardClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetCardStubClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetHeartbeatEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetLifecycleEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetRegionAppShortcutItemFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetScopedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetUiScopedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetViewClickEventFlatJsonSer;
import ru.yandex.se.log.json.ser.WidgetViewportConfigItemFlatJsonSer;
import ru.yandex.se.log.json.ser.WifiPointInfoFlatJsonSer;
import ru.yandex.se.log.json.ser.WinDeviceInfoSyncEventFlatJsonSer;
import ru.yandex.se.log.json.ser.YellowSkinBackPressedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.YellowSkinMockButtonPressedEventFlatJsonSer;
import ru.yandex.se.log.json.ser.YellowSkinUiBackPressedEventFlatJsonSer;

/**
 * Has no fields besides the static SERIALIZER and declares no constructor, so the implicit public
 * constructor can still create more instances. Each one behaves exactly like SERIALIZER, because
 * both serialize methods use only their parameters and locals and never read or write instance
 * state.
 */
public class FlatEventJsonSerializer {

    /**
     * Created eagerly when the class is initialized and final, so the reference cannot be swapped
     * later. Because nothing is stored per instance, every caller that goes through this one
     * object gets the same output as it would from a new instance.
     */
    public static final FlatEventJsonSerializer SERIALIZER = new FlatEventJsonSerializer();

    /**
     * Returns the whole serialized event as a String by running the Writer overload into an
     * in-memory buffer. For example, an event whose getType() is HEARTBEATEVENT reaches
     * HeartbeatEventFlatJsonSer.decode, and exactly the characters that routine writes come back.
     * If the tag matches none of the branches, nothing is written and the result is the empty
     * string, of length 0, rather than null or an exception.
     */
    public String serialize(BaseEvent value) {
        // The catch below handles only the checked IOException that the Writer overload declares.
        // A ClassCastException from a mismatched cast, or a NullPointerException from a null event
        // or a null tag, is unchecked: it passes through this method unwrapped and with its own
        // type.
        try {
            // A new buffer on every call keeps the output of one call from leaking into the next;
            // reusing one across calls would concatenate the results. StringWriter holds no
            // external resource and needs no closing, so nothing is closed here.
            StringWriter writer = new StringWriter();
            // StringWriter's own write methods do not throw IOException. Any IOException that
            // reaches the catch therefore comes from the decode routine's own code, not from this
            // buffer.
            serialize(value, writer);
            // Read only after dispatch has finished, so the string contains everything the routine
            // wrote. If an exception is thrown, this line is skipped, so a partly written result
            // is never returned.
            return writer.toString();
        } catch (IOException e) {
            // Rewrapping the checked exception lets callers use this overload without a throws
            // clause or a try block. The original IOException stays attached as the cause, so
            // getCause() and stack traces still show where it started.
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends the event's text to w at its current position and writes nothing before or after it.
     * It does not flush or close w, which stays the caller's to manage. Calling it twice on one
     * Writer leaves the two outputs back to back, with no separator added by this method. An
     * IOException from the routine reaches the caller unchanged.
     */
    public void serialize(BaseEvent value, Writer w) throws IOException {
        // Preconditions: value must be non-null and getType() must return a non-null constant,
        // because dereferencing a null value or switching on a null enum throws
        // NullPointerException. A constant with no case here leaves the switch without writing
        // anything, since there is no default label. Each of the 197 branches casts, calls one
        // routine and then breaks.
        switch (value.getType()) {
            // Every branch has the same shape: cast value to the class the tag names, pass it with
            // the very constant that matched, then break. The cast is checked at run time. If
            // getType() reports ACCOUNTINFOSYNCEVENT but the object is some other class,
            // ClassCastException is thrown before the routine writes a single character, so w is
            // left as it was.
            case ACCOUNTINFOSYNCEVENT:
                AccountInfoSyncEventFlatJsonSer.decode((AccountInfoSyncEvent) value, EventTypeEnum.ACCOUNTINFOSYNCEVENT, w);
                // Without this break, control would fall into the next case. The same object would
                // then be cast to AccountLoginEvent and either serialized a second time into w or
                // fail that cast partway through the output.
                break;
            case ACCOUNTLOGINEVENT:
                AccountLoginEventFlatJsonSer.decode((AccountLoginEvent) value, EventTypeEnum.ACCOUNTLOGINEVENT, w);
                break;
            // Adding a widget to the home screen and removing one
            // (REMOVEWIDGETFROMHOMESCREENEVENT, further down) are separate tags with separate
            // routines. A change to one branch does not affect the other, and their outputs come
            // only from their own serializers.
            case ADDWIDGETTOHOMESCREENEVENT:
                AddWidgetToHomeScreenEventFlatJsonSer.decode((AddWidgetToHomeScreenEvent) value, EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT, w);
                break;
            case AJAXCALLBACKEVENT:
                AjaxCallbackEventFlatJsonSer.decode((AjaxCallbackEvent) value, EventTypeEnum.AJAXCALLBACKEVENT, w);
                break;
            // The click and the shown variants are two constants with two routines. An event
            // tagged with one is never handed to the other's serializer, whatever relation exists
            // between their classes.
            case ALLSERVICESNATIVECLICKEVENT:
                AllServicesNativeClickEventFlatJsonSer.decode((AllServicesNativeClickEvent) value, EventTypeEnum.ALLSERVICESNATIVECLICKEVENT, w);
                break;
            case ALLSERVICESNATIVESHOWNEVENT:
                AllServicesNativeShownEventFlatJsonSer.decode((AllServicesNativeShownEvent) value, EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT, w);
                break;
            case ALREADYINSTALLEDRECOMMENDEDAPP:
                AlreadyInstalledRecommendedAppFlatJsonSer.decode((AlreadyInstalledRecommendedApp) value, EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP, w);
                break;
            // Device information is split across three tags here: ANDROIDDEVICEINFOSYNCEVENT,
            // DEVICEINFOSYNCEVENT and WINDEVICEINFOSYNCEVENT. Each has its own cast and routine,
            // and the switch picks among them by tag only, never by inspecting the object's
            // fields.
            case ANDROIDDEVICEINFOSYNCEVENT:
                AndroidDeviceInfoSyncEventFlatJsonSer.decode((AndroidDeviceInfoSyncEvent) value, EventTypeEnum.ANDROIDDEVICEINFOSYNCEVENT, w);
                break;
            // In the branches here, the tag is the class's simple name in capitals and the routine
            // class is that simple name plus FlatJsonSer. Answer has no Event suffix, so neither
            // does its tag or serializer. Follow the same rule when adding a branch, so that the
            // cast, the routine and the passed constant all line up.
            case ANSWER:
                AnswerFlatJsonSer.decode((Answer) value, EventTypeEnum.ANSWER, w);
                break;
            case APPBINDEVENT:
                AppBindEventFlatJsonSer.decode((AppBindEvent) value, EventTypeEnum.APPBINDEVENT, w);
                break;
            case APPLICATIONCLIENTIDEVENT:
                ApplicationClientIdEventFlatJsonSer.decode((ApplicationClientIdEvent) value, EventTypeEnum.APPLICATIONCLIENTIDEVENT, w);
                break;
            // APPLICATIONEVENT and SCOPEDAPPLICATIONEVENT are separate tags. An object tagged
            // APPLICATIONEVENT goes only to ApplicationEventFlatJsonSer, even if some other event
            // class is built on ApplicationEvent.
            case APPLICATIONEVENT:
                ApplicationEventFlatJsonSer.decode((ApplicationEvent) value, EventTypeEnum.APPLICATIONEVENT, w);
                break;
            case APPLICATIONINSTALLEDEVENT:
                ApplicationInstalledEventFlatJsonSer.decode((ApplicationInstalledEvent) value, EventTypeEnum.APPLICATIONINSTALLEDEVENT, w);
                break;
            // The unnumbered tag and its 2 sibling are distinct constants with distinct classes
            // and routines. Both must keep their own branch: the cast in each accepts only its own
            // class, so routing either tag through the other branch would throw
            // ClassCastException.
            case APPLICATIONLISTSYNCEVENT:
                ApplicationListSyncEventFlatJsonSer.decode((ApplicationListSyncEvent) value, EventTypeEnum.APPLICATIONLISTSYNCEVENT, w);
                break;
            case APPLICATIONLISTSYNCEVENT2:
                ApplicationListSyncEvent2FlatJsonSer.decode((ApplicationListSyncEvent2) value, EventTypeEnum.APPLICATIONLISTSYNCEVENT2, w);
                break;
            // Same pairing as the list-sync tags: APPLICATIONPERFORMANCEEVENT and
            // APPLICATIONPERFORMANCEEVENT2 each cast to their own class. Neither falls back to the
            // other.
            case APPLICATIONPERFORMANCEEVENT:
                ApplicationPerformanceEventFlatJsonSer.decode((ApplicationPerformanceEvent) value, EventTypeEnum.APPLICATIONPERFORMANCEEVENT, w);
                break;
            case APPLICATIONPERFORMANCEEVENT2:
                ApplicationPerformanceEvent2FlatJsonSer.decode((ApplicationPerformanceEvent2) value, EventTypeEnum.APPLICATIONPERFORMANCEEVENT2, w);
                break;
            case APPLICATIONPRESENTEVENT:
                ApplicationPresentEventFlatJsonSer.decode((ApplicationPresentEvent) value, EventTypeEnum.APPLICATIONPRESENTEVENT, w);
                break;
            case APPLICATIONREMOVEDEVENT:
                ApplicationRemovedEventFlatJsonSer.decode((ApplicationRemovedEvent) value, EventTypeEnum.APPLICATIONREMOVEDEVENT, w);
                break;
            // APPLICATIONSTARTED, APPLICATIONSTARTEVENT and CLEANAPPLICATIONSTARTED are three
            // separate tags. Branches are sorted by constant name, which puts APPLICATIONSTARTED
            // before APPLICATIONSTARTEVENT. Java matches a switch on an enum by value, not by
            // position, so the order never changes which branch runs, and a repeated case label
            // would not compile.
            case APPLICATIONSTARTED:
                ApplicationStartedFlatJsonSer.decode((ApplicationStarted) value, EventTypeEnum.APPLICATIONSTARTED, w);
                break;
            case APPLICATIONSTARTEVENT:
                ApplicationStartEventFlatJsonSer.decode((ApplicationStartEvent) value, EventTypeEnum.APPLICATIONSTARTEVENT, w);
                break;
            case APPLICATIONSTOPPED:
                ApplicationStoppedFlatJsonSer.decode((ApplicationStopped) value, EventTypeEnum.APPLICATIONSTOPPED, w);
                break;
            // The background and foreground switches are two tags with two routines. Nothing here
            // checks that they alternate or appear in pairs; each event is serialized on its own.
            case APPLICATIONSWITCHEDTOBACKGROUND:
                ApplicationSwitchedToBackgroundFlatJsonSer.decode((ApplicationSwitchedToBackground) value, EventTypeEnum.APPLICATIONSWITCHEDTOBACKGROUND, w);
                break;
            case APPLICATIONSWITCHEDTOFOREGROUND:
                ApplicationSwitchedToForegroundFlatJsonSer.decode((ApplicationSwitchedToForeground) value, EventTypeEnum.APPLICATIONSWITCHEDTOFOREGROUND, w);
                break;
            // APPLICATIONUPDATEDEVENT is kept apart from the two update-suggest tags that follow.
            // Each of the three casts to its own class and has its own serializer.
            case APPLICATIONUPDATEDEVENT:
                ApplicationUpdatedEventFlatJsonSer.decode((ApplicationUpdatedEvent) value, EventTypeEnum.APPLICATIONUPDATEDEVENT, w);
                break;
            case APPLICATIONUPDATESUGGESTCLICKEVENT:
                ApplicationUpdateSuggestClickEventFlatJsonSer.decode((ApplicationUpdateSuggestClickEvent) value, EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT, w);
                break;
            case APPLICATIONUPDATESUGGESTSHOWNEVENT:
                ApplicationUpdateSuggestShownEventFlatJsonSer.decode((ApplicationUpdateSuggestShownEvent) value, EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT, w);
                break;
            // Request-like tags are spread through the switch in name order: ATOMREQUEST,
            // BASEREQUEST, DEBUGSERVERREQUEST, REQUEST, REQUEST2, SEARCHREQUEST and
            // SEARCHREQUEST2. Each is an independent branch, so an event tagged with any of them
            // reaches only the routine named in that branch.
            case ATOMREQUEST:
                AtomRequestFlatJsonSer.decode((AtomRequest) value, EventTypeEnum.ATOMREQUEST, w);
                break;
            case AVAILABLEIDEVENT:
                AvailableIdEventFlatJsonSer.decode((AvailableIdEvent) value, EventTypeEnum.AVAILABLEIDEVENT, w);
                break;
            // Back presses have four separate tags: BACKPRESSEDEVENT here,
            // BROWSERBACKPRESSEDEVENT, YELLOWSKINBACKPRESSEDEVENT and
            // YELLOWSKINUIBACKPRESSEDEVENT. Their output differs only as their routines make it
            // differ; this dispatcher treats them alike.
            case BACKPRESSEDEVENT:
                BackPressedEventFlatJsonSer.decode((BackPressedEvent) value, EventTypeEnum.BACKPRESSEDEVENT, w);
                break;
            // The only branch without a cast. The value is passed at its declared BaseEvent type,
            // so no run-time check happens, and any object tagged BASEEVENT reaches this routine
            // whatever its actual class.
            case BASEEVENT:
                BaseEventFlatJsonSer.decode(value, EventTypeEnum.BASEEVENT, w);
                break;
            case BASEREQUEST:
                BaseRequestFlatJsonSer.decode((BaseRequest) value, EventTypeEnum.BASEREQUEST, w);
                break;
            // BATTERYEVENT and the four more specific battery tags below each go to their own
            // serializer. An event tagged BATTERYLEVELCHANGEDEVENT never passes through
            // BatteryEventFlatJsonSer, whatever relation the classes have.
            case BATTERYEVENT:
                BatteryEventFlatJsonSer.decode((BatteryEvent) value, EventTypeEnum.BATTERYEVENT, w);
                break;
            case BATTERYLEVELCHANGEDEVENT:
                BatteryLevelChangedEventFlatJsonSer.decode((BatteryLevelChangedEvent) value, EventTypeEnum.BATTERYLEVELCHANGEDEVENT, w);
                break;
            case BATTERYPOWERCONNECTEDEVENT:
                BatteryPowerConnectedEventFlatJsonSer.decode((BatteryPowerConnectedEvent) value, EventTypeEnum.BATTERYPOWERCONNECTEDEVENT, w);
                break;
            case BATTERYPOWERDISCONNECTEDEVENT:
                BatteryPowerDisconnectedEventFlatJsonSer.decode((BatteryPowerDisconnectedEvent) value, EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT, w);
                break;
            case BATTERYPOWERSTATUSCHANGEDEVENT:
                BatteryPowerStatusChangedEventFlatJsonSer.decode((BatteryPowerStatusChangedEvent) value, EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT, w);
                break;
            // BLOCKSTATEVENT and CLIENTBLOCKSTATEVENT are separate constants. Each casts to its
            // own class, so an object of one class tagged with the other's constant fails the
            // cast.
            case BLOCKSTATEVENT:
                BlockStatEventFlatJsonSer.decode((BlockStatEvent) value, EventTypeEnum.BLOCKSTATEVENT, w);
                break;
            case BROWSERBACKPRESSEDEVENT:
                BrowserBackPressedEventFlatJsonSer.decode((BrowserBackPressedEvent) value, EventTypeEnum.BROWSERBACKPRESSEDEVENT, w);
                break;
            case BROWSERCOOKIEHIJACKERREDIRECTSTATUS:
                BrowserCookieHijackerRedirectStatusFlatJsonSer.decode((BrowserCookieHijackerRedirectStatus) value, EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS, w);
                break;
            // The browser exit, opened, menu-item and menu-pressed tags are separate branches.
            // Like BROWSERBACKPRESSEDEVENT above, each is matched only by its exact constant.
            case BROWSEREXITPRESSEDEVENT:
                BrowserExitPressedEventFlatJsonSer.decode((BrowserExitPressedEvent) value, EventTypeEnum.BROWSEREXITPRESSEDEVENT, w);
                break;
            case BROWSERISOPENEDEVENT:
                BrowserIsOpenedEventFlatJsonSer.decode((BrowserIsOpenedEvent) value, EventTypeEnum.BROWSERISOPENEDEVENT, w);
                break;
            case BROWSERMENUITEMCLICKEVENT:
                BrowserMenuItemClickEventFlatJsonSer.decode((BrowserMenuItemClickEvent) value, EventTypeEnum.BROWSERMENUITEMCLICKEVENT, w);
                break;
            case BROWSERMENUPRESSEDEVENT:
                BrowserMenuPressedEventFlatJsonSer.decode((BrowserMenuPressedEvent) value, EventTypeEnum.BROWSERMENUPRESSEDEVENT, w);
                break;
            case CALLSTATEINFO:
                CallStateInfoFlatJsonSer.decode((CallStateInfo) value, EventTypeEnum.CALLSTATEINFO, w);
                break;
            // The four cell-info tags (CDMA, GSM, LTE, WCDMA) each have a dedicated routine. The
            // switch does not look inside the event to choose among them; the tag alone decides.
            case CELLINFOCDMAEVENT:
                CellInfoCdmaEventFlatJsonSer.decode((CellInfoCdmaEvent) value, EventTypeEnum.CELLINFOCDMAEVENT, w);
                break;
            case CELLINFOGSMEVENT:
                CellInfoGsmEventFlatJsonSer.decode((CellInfoGsmEvent) value, EventTypeEnum.CELLINFOGSMEVENT, w);
                break;
            case CELLINFOLTEEVENT:
                CellInfoLteEventFlatJsonSer.decode((CellInfoLteEvent) value, EventTypeEnum.CELLINFOLTEEVENT, w);
                break;
            case CELLINFOWCDMAEVENT:
                CellInfoWcdmaEventFlatJsonSer.decode((CellInfoWcdmaEvent) value, EventTypeEnum.CELLINFOWCDMAEVENT, w);
                break;
            case CELLSERVICESTATEEVENT:
                CellServiceStateEventFlatJsonSer.decode((CellServiceStateEvent) value, EventTypeEnum.CELLSERVICESTATEEVENT, w);
                break;
            case CITYSETTINGSCLICK:
                CitySettingsClickFlatJsonSer.decode((CitySettingsClick) value, EventTypeEnum.CITYSETTINGSCLICK, w);
                break;
            case CLEANAPPLICATIONSTARTED:
                CleanApplicationStartedFlatJsonSer.decode((CleanApplicationStarted) value, EventTypeEnum.CLEANAPPLICATIONSTARTED, w);
                break;
            case CLIENTBLOCKSTATEVENT:
                ClientBlockStatEventFlatJsonSer.decode((ClientBlockStatEvent) value, EventTypeEnum.CLIENTBLOCKSTATEVENT, w);
                break;
            // CLIENTEVENT, DEVICEEVENT, SERVEREVENT, SYSTEMEVENT and UIEVENT sound general but are
            // matched like any other constant. An event reaches one of these routines only when
            // getType() returns that exact constant, not because of its class.
            case CLIENTEVENT:
                ClientEventFlatJsonSer.decode((ClientEvent) value, EventTypeEnum.CLIENTEVENT, w);
                break;
            // CLIENTSERVERTIMESYNCEVENT and TIMECHANGEDEVENT are unrelated branches as far as this
            // switch is concerned. Each produces only what its own routine writes.
            case CLIENTSERVERTIMESYNCEVENT:
                ClientServerTimeSyncEventFlatJsonSer.decode((ClientServerTimeSyncEvent) value, EventTypeEnum.CLIENTSERVERTIMESYNCEVENT, w);
                break;
            // The three creation-error tags (client, generic and server) are separate branches,
            // each casting to its own class and none falling back to another. ERROREVENT, further
            // down, is yet another independent tag.
            case CREATIONCLIENTEVENTERROREVENT:
                CreationClientEventErrorEventFlatJsonSer.decode((CreationClientEventErrorEvent) value, EventTypeEnum.CREATIONCLIENTEVENTERROREVENT, w);
                break;
            case CREATIONGENERICEVENTERROREVENT:
                CreationGenericEventErrorEventFlatJsonSer.decode((CreationGenericEventErrorEvent) value, EventTypeEnum.CREATIONGENERICEVENTERROREVENT, w);
                break;
            case CREATIONSERVEREVENTERROREVENT:
                CreationServerEventErrorEventFlatJsonSer.decode((CreationServerEventErrorEvent) value, EventTypeEnum.CREATIONSERVEREVENTERROREVENT, w);
                break;
            // CURRENTCDMACELL and CURRENTGSMCELL are separate from the CELLINFO tags above. Each
            // has its own cast and serializer.
            case CURRENTCDMACELL:
                CurrentCdmaCellFlatJsonSer.decode((CurrentCdmaCell) value, EventTypeEnum.CURRENTCDMACELL, w);
                break;
            case CURRENTGSMCELL:
                CurrentGsmCellFlatJsonSer.decode((CurrentGsmCell) value, EventTypeEnum.CURRENTGSMCELL, w);
                break;
            case DATAREFRESHWIDGETEVENT:
                DataRefreshWidgetEventFlatJsonSer.decode((DataRefreshWidgetEvent) value, EventTypeEnum.DATAREFRESHWIDGETEVENT, w);
                break;
            case DEBUGSERVERREQUEST:
                DebugServerRequestFlatJsonSer.decode((DebugServerRequest) value, EventTypeEnum.DEBUGSERVERREQUEST, w);
                break;
            case DELIVERYEVENT:
                DeliveryEventFlatJsonSer.decode((DeliveryEvent) value, EventTypeEnum.DELIVERYEVENT, w);
                break;
            case DEVICEBOOTEVENT:
                DeviceBootEventFlatJsonSer.decode((DeviceBootEvent) value, EventTypeEnum.DEVICEBOOTEVENT, w);
                break;
            // DEVICECHARGINGSTATECHANGEDEVENT is dispatched independently of
            // BATTERYPOWERSTATUSCHANGEDEVENT and the other battery tags. Each of these tags
            // reaches only its own routine.
            case DEVICECHARGINGSTATECHANGEDEVENT:
                DeviceChargingStateChangedEventFlatJsonSer.decode((DeviceChargingStateChangedEvent) value, EventTypeEnum.DEVICECHARGINGSTATECHANGEDEVENT, w);
                break;
            case DEVICEEVENT:
                DeviceEventFlatJsonSer.decode((DeviceEvent) value, EventTypeEnum.DEVICEEVENT, w);
                break;
            // DEVICEGPSAVAILABILITY, GPSSATELLITEINFO and GPSSTATEEVENT are three unrelated
            // branches. The imports list GPSSatelliteInfo before GeoStateChangedDebugEvent because
            // they sort by case-sensitive class name, while the cases sort by upper-case constant,
            // which puts GEO before GPS.
            case DEVICEGPSAVAILABILITY:
                DeviceGPSAvailabilityFlatJsonSer.decode((DeviceGPSAvailability) value, EventTypeEnum.DEVICEGPSAVAILABILITY, w);
                break;
            case DEVICEINFOSYNCEVENT:
                DeviceInfoSyncEventFlatJsonSer.decode((DeviceInfoSyncEvent) value, EventTypeEnum.DEVICEINFOSYNCEVENT, w);
                break;
            case DRAWERITEMCLICKEVENT:
                DrawerItemClickEventFlatJsonSer.decode((DrawerItemClickEvent) value, EventTypeEnum.DRAWERITEMCLICKEVENT, w);
                break;
            case ERROREVENT:
                ErrorEventFlatJsonSer.decode((ErrorEvent) value, EventTypeEnum.ERROREVENT, w);
                break;
            case EXPERIMENTEVENT:
                ExperimentEventFlatJsonSer.decode((ExperimentEvent) value, EventTypeEnum.EXPERIMENTEVENT, w);
                break;
            // The two FAB tags, click and visibility, are separate branches with separate
            // routines.
            case FABCLICKEVENT:
                FabClickEventFlatJsonSer.decode((FabClickEvent) value, EventTypeEnum.FABCLICKEVENT, w);
                break;
            case FABVISIBILITYEVENT:
                FabVisibilityEventFlatJsonSer.decode((FabVisibilityEvent) value, EventTypeEnum.FABVISIBILITYEVENT, w);
                break;
            case FIRSTWIDGETCLICKEVENT:
                FirstWidgetClickEventFlatJsonSer.decode((FirstWidgetClickEvent) value, EventTypeEnum.FIRSTWIDGETCLICKEVENT, w);
                break;
            // The debug and plain geo-state tags are distinct constants. An event tagged
            // GEOSTATECHANGEDDEBUGEVENT is serialized only by the debug routine, and vice versa.
            case GEOSTATECHANGEDDEBUGEVENT:
                GeoStateChangedDebugEventFlatJsonSer.decode((GeoStateChangedDebugEvent) value, EventTypeEnum.GEOSTATECHANGEDDEBUGEVENT, w);
                break;
            case GEOSTATECHANGEDEVENT:
                GeoStateChangedEventFlatJsonSer.decode((GeoStateChangedEvent) value, EventTypeEnum.GEOSTATECHANGEDEVENT, w);
                break;
            case GPSSATELLITEINFO:
                GPSSatelliteInfoFlatJsonSer.decode((GPSSatelliteInfo) value, EventTypeEnum.GPSSATELLITEINFO, w);
                break;
            case GPSSTATEEVENT:
                GPSStateEventFlatJsonSer.decode((GPSStateEvent) value, EventTypeEnum.GPSSTATEEVENT, w);
                break;
            case HEADSETSTATECHANGEDEVENT:
                HeadsetStateChangedEventFlatJsonSer.decode((HeadsetStateChangedEvent) value, EventTypeEnum.HEADSETSTATECHANGEDEVENT, w);
                break;
            // HEARTBEATEVENT and WIDGETHEARTBEATEVENT are separate tags. A widget heartbeat never
            // passes through HeartbeatEventFlatJsonSer.
            case HEARTBEATEVENT:
                HeartbeatEventFlatJsonSer.decode((HeartbeatEvent) value, EventTypeEnum.HEARTBEATEVENT, w);
                break;
            case HISTORYCLEAREVENT:
                HistoryClearEventFlatJsonSer.decode((HistoryClearEvent) value, EventTypeEnum.HISTORYCLEAREVENT, w);
                break;
            case HOMESCREENWIDGETITEMEVENT:
                HomeScreenWidgetItemEventFlatJsonSer.decode((HomeScreenWidgetItemEvent) value, EventTypeEnum.HOMESCREENWIDGETITEMEVENT, w);
                break;
            case HWBUTTONPRESSED:
                HwButtonPressedFlatJsonSer.decode((HwButtonPressed) value, EventTypeEnum.HWBUTTONPRESSED, w);
                break;
            // The two instant-search tags are independent of each other and of SERPINSTANTEVENT
            // further down; each has its own cast and serializer.
            case INSTANTSEARCHACTIVATEDEVENT:
                InstantSearchActivatedEventFlatJsonSer.decode((InstantSearchActivatedEvent) value, EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT, w);
                break;
            case INSTANTSEARCHSHOWEDEVENT:
                InstantSearchShowedEventFlatJsonSer.decode((InstantSearchShowedEvent) value, EventTypeEnum.INSTANTSEARCHSHOWEDEVENT, w);
                break;
            case ITEMPRESSED:
                ItemPressedFlatJsonSer.decode((ItemPressed) value, EventTypeEnum.ITEMPRESSED, w);
                break;
            // JSAPIEVENT and JSAPITECHEVENT are two constants with two routines. The class names
            // are written JSApi…, while the tags can show only capitals.
            case JSAPIEVENT:
                JSApiEventFlatJsonSer.decode((JSApiEvent) value, EventTypeEnum.JSAPIEVENT, w);
                break;
            case JSAPITECHEVENT:
                JSApiTechEventFlatJsonSer.decode((JSApiTechEvent) value, EventTypeEnum.JSAPITECHEVENT, w);
                break;
            // The two KLLite tags, location and statistics, are separate branches.
            case KLLITELOCATIONEVENT:
                KLLiteLocationEventFlatJsonSer.decode((KLLiteLocationEvent) value, EventTypeEnum.KLLITELOCATIONEVENT, w);
                break;
            case KLLITESTATISTICSEVENT:
                KLLiteStatisticsEventFlatJsonSer.decode((KLLiteStatisticsEvent) value, EventTypeEnum.KLLITESTATISTICSEVENT, w);
                break;
            // These three lockscreen tags map to classes whose names differ in capitalization
            // (LockScreen… versus Lockscreen…), which the upper-case tags hide. When adding or
            // editing a branch, copy the class and serializer names from the classes themselves
            // rather than rebuilding them from the tag.
            case LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT:
                LockScreenNotificationOpenNotificationSettingsEventFlatJsonSer.decode((LockScreenNotificationOpenNotificationSettingsEvent) value, EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT, w);
                break;
            case LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT:
                LockScreenNotificationOpenSecuritySettingsEventFlatJsonSer.decode((LockScreenNotificationOpenSecuritySettingsEvent) value, EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT, w);
                break;
            case LOCKSCREENSETTINGDIALOG:
                LockscreenSettingDialogFlatJsonSer.decode((LockscreenSettingDialog) value, EventTypeEnum.LOCKSCREENSETTINGDIALOG, w);
                break;
            case LOGGERLIBVERSIONEVENT:
                LoggerLibVersionEventFlatJsonSer.decode((LoggerLibVersionEvent) value, EventTypeEnum.LOGGERLIBVERSIONEVENT, w);
                break;
            case MENUSHOWNEVENT:
                MenuShownEventFlatJsonSer.decode((MenuShownEvent) value, EventTypeEnum.MENUSHOWNEVENT, w);
                break;
            // MERGEDVIEWPORTUSEDIDSTECHEVENT, JSAPITECHEVENT and TECHINFOEVENT are independent
            // constants. Each is routed only to its own serializer.
            case MERGEDVIEWPORTUSEDIDSTECHEVENT:
                MergedViewportUsedIdsTechEventFlatJsonSer.decode((MergedViewportUsedIdsTechEvent) value, EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT, w);
                break;
            case MOBILEDATASTATEEVENT:
                MobileDataStateEventFlatJsonSer.decode((MobileDataStateEvent) value, EventTypeEnum.MOBILEDATASTATEEVENT, w);
                break;
            case MOBILESEARCHREQUESTEVENT:
                MobileSearchRequestEventFlatJsonSer.decode((MobileSearchRequestEvent) value, EventTypeEnum.MOBILESEARCHREQUESTEVENT, w);
                break;
            // The ten Morda branches that start here each cast to their own class.
            // MORDACITYSETTINGSCLICKEVENT and the earlier CITYSETTINGSCLICK are different
            // constants with different routines, so an event tagged with one is never serialized
            // by the other's routine.
            case MORDACARDCONTENTCLICKEVENT:
                MordaCardContentClickEventFlatJsonSer.decode((MordaCardContentClickEvent) value, EventTypeEnum.MORDACARDCONTENTCLICKEVENT, w);
                break;
            case MORDACARDCONTENTHORIZONTALSCROLLEVENT:
                MordaCardContentHorizontalScrollEventFlatJsonSer.decode((MordaCardContentHorizontalScrollEvent) value, EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT, w);
                break;
            case MORDACITYSETTINGSCHANGEEVENT:
                MordaCitySettingsChangeEventFlatJsonSer.decode((MordaCitySettingsChangeEvent) value, EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT, w);
                break;
            case MORDACITYSETTINGSCLICKEVENT:
                MordaCitySettingsClickEventFlatJsonSer.decode((MordaCitySettingsClickEvent) value, EventTypeEnum.MORDACITYSETTINGSCLICKEVENT, w);
                break;
            case MORDACONTENTSCROLLEDEVENT:
                MordaContentScrolledEventFlatJsonSer.decode((MordaContentScrolledEvent) value, EventTypeEnum.MORDACONTENTSCROLLEDEVENT, w);
                break;
            case MORDACONTENTSHOWEDEVENT:
                MordaContentShowedEventFlatJsonSer.decode((MordaContentShowedEvent) value, EventTypeEnum.MORDACONTENTSHOWEDEVENT, w);
                break;
            case MORDAERRORMESSAGESHOWN:
                MordaErrorMessageShownFlatJsonSer.decode((MordaErrorMessageShown) value, EventTypeEnum.MORDAERRORMESSAGESHOWN, w);
                break;
            case MORDAPTREVENT:
                MordaPTREventFlatJsonSer.decode((MordaPTREvent) value, EventTypeEnum.MORDAPTREVENT, w);
                break;
            case MORDAREQUESTSTATSEVENT:
                MordaRequestStatsEventFlatJsonSer.decode((MordaRequestStatsEvent) value, EventTypeEnum.MORDAREQUESTSTATSEVENT, w);
                break;
            case MORDASESSIONEVENT:
                MordaSessionEventFlatJsonSer.decode((MordaSessionEvent) value, EventTypeEnum.MORDASESSIONEVENT, w);
                break;
            // NETWORKCHANGEDEVENT and NETWORKREQUESTEVENT are separate branches, despite the
            // shared prefix.
            case NETWORKCHANGEDEVENT:
                NetworkChangedEventFlatJsonSer.decode((NetworkChangedEvent) value, EventTypeEnum.NETWORKCHANGEDEVENT, w);
                break;
            case NETWORKREQUESTEVENT:
                NetworkRequestEventFlatJsonSer.decode((NetworkRequestEvent) value, EventTypeEnum.NETWORKREQUESTEVENT, w);
                break;
            // The omnibox swipe and view-click tags, plus QUERYOMNIBOXEVENT further down, are
            // three independent branches.
            case OMNIBOXSWIPEEVENT:
                OmniboxSwipeEventFlatJsonSer.decode((OmniboxSwipeEvent) value, EventTypeEnum.OMNIBOXSWIPEEVENT, w);
                break;
            case OMNIBOXVIEWCLICKEVENT:
                OmniboxViewClickEventFlatJsonSer.decode((OmniboxViewClickEvent) value, EventTypeEnum.OMNIBOXVIEWCLICKEVENT, w);
                break;
            case OPENLINKFROMWEBVIEWEVENT:
                OpenLinkFromWebViewEventFlatJsonSer.decode((OpenLinkFromWebViewEvent) value, EventTypeEnum.OPENLINKFROMWEBVIEWEVENT, w);
                break;
            // The YaBro click and shown tags mirror the AllServicesNative click and shown pair.
            // They are two constants with two routines.
            case OPENLINKSINYABROCLICKEVENT:
                OpenLinksInYaBroClickEventFlatJsonSer.decode((OpenLinksInYaBroClickEvent) value, EventTypeEnum.OPENLINKSINYABROCLICKEVENT, w);
                break;
            case OPENLINKSINYABROSHOWNEVENT:
                OpenLinksInYaBroShownEventFlatJsonSer.decode((OpenLinksInYaBroShownEvent) value, EventTypeEnum.OPENLINKSINYABROSHOWNEVENT, w);
                break;
            // The four push tags (clicked, dismissed, received, token) each cast to their own
            // class. Nothing here relates a click or dismissal to an earlier received event; each
            // call serializes one event.
            case PUSHCLICKED:
                PushClickedFlatJsonSer.decode((PushClicked) value, EventTypeEnum.PUSHCLICKED, w);
                break;
            case PUSHDISMISSED:
                PushDismissedFlatJsonSer.decode((PushDismissed) value, EventTypeEnum.PUSHDISMISSED, w);
                break;
            case PUSHRECEIVED:
                PushReceivedFlatJsonSer.decode((PushReceived) value, EventTypeEnum.PUSHRECEIVED, w);
                break;
            case PUSHTOKEN:
                PushTokenFlatJsonSer.decode((PushToken) value, EventTypeEnum.PUSHTOKEN, w);
                break;
            case QUERYOMNIBOXEVENT:
                QueryOmniboxEventFlatJsonSer.decode((QueryOmniboxEvent) value, EventTypeEnum.QUERYOMNIBOXEVENT, w);
                break;
            // RAWLBSDATAEVENT and RAWLBSDATAEVENT2 are kept as separate branches, like the other
            // numbered pairs. Each cast accepts only its own class.
            case RAWLBSDATAEVENT:
                RawLBSDataEventFlatJsonSer.decode((RawLBSDataEvent) value, EventTypeEnum.RAWLBSDATAEVENT, w);
                break;
            case RAWLBSDATAEVENT2:
                RawLBSDataEvent2FlatJsonSer.decode((RawLBSDataEvent2) value, EventTypeEnum.RAWLBSDATAEVENT2, w);
                break;
            case REDIRECTEVENT:
                RedirectEventFlatJsonSer.decode((RedirectEvent) value, EventTypeEnum.REDIRECTEVENT, w);
                break;
            case REMOVEWIDGETFROMHOMESCREENEVENT:
                RemoveWidgetFromHomeScreenEventFlatJsonSer.decode((RemoveWidgetFromHomeScreenEvent) value, EventTypeEnum.REMOVEWIDGETFROMHOMESCREENEVENT, w);
                break;
            // REQUEST and REQUEST2 are distinct constants. An object of either class must carry
            // its own tag, or the other branch's cast throws ClassCastException.
            case REQUEST:
                RequestFlatJsonSer.decode((Request) value, EventTypeEnum.REQUEST, w);
                break;
            case REQUEST2:
                Request2FlatJsonSer.decode((Request2) value, EventTypeEnum.REQUEST2, w);
                break;
            // REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT are two different constants, with
            // two classes and two routines, whose names differ by one letter. Changing either
            // label to match the other would create a duplicate case label, which does not
            // compile.
            case REQUESTCOMPLETEDEVENT:
                RequestCompletedEventFlatJsonSer.decode((RequestCompletedEvent) value, EventTypeEnum.REQUESTCOMPLETEDEVENT, w);
                break;
            case REQUESTCOMPLITEDEVENT:
                RequestComplitedEventFlatJsonSer.decode((RequestComplitedEvent) value, EventTypeEnum.REQUESTCOMPLITEDEVENT, w);
                break;
            // REQUESTSTARTED2 and REQUESTSTARTEDEVENT are separate tags with different name
            // endings. Each must keep its own branch and class.
            case REQUESTSTARTED2:
                RequestStarted2FlatJsonSer.decode((RequestStarted2) value, EventTypeEnum.REQUESTSTARTED2, w);
                break;
            case REQUESTSTARTEDEVENT:
                RequestStartedEventFlatJsonSer.decode((RequestStartedEvent) value, EventTypeEnum.REQUESTSTARTEDEVENT, w);
                break;
            case RESOURCEUSAGEREPORTEVENT:
                ResourceUsageReportEventFlatJsonSer.decode((ResourceUsageReportEvent) value, EventTypeEnum.RESOURCEUSAGEREPORTEVENT, w);
                break;
            // The scoped tags are SCOPEDAPPLICATIONEVENT, SCOPEDUIEVENT, WIDGETSCOPEDEVENT and
            // WIDGETUISCOPEDEVENT. They are four independent branches, and none delegates to
            // another.
            case SCOPEDAPPLICATIONEVENT:
                ScopedApplicationEventFlatJsonSer.decode((ScopedApplicationEvent) value, EventTypeEnum.SCOPEDAPPLICATIONEVENT, w);
                break;
            case SCOPEDUIEVENT:
                ScopedUiEventFlatJsonSer.decode((ScopedUiEvent) value, EventTypeEnum.SCOPEDUIEVENT, w);
                break;
            case SCREENSTATECHANGEDEVENT:
                ScreenStateChangedEventFlatJsonSer.decode((ScreenStateChangedEvent) value, EventTypeEnum.SCREENSTATECHANGEDEVENT, w);
                break;
            // SEARCHAPPSETTINGSEVENT and SEARCHAPPSETTINGSEVENTV450 are two constants with two
            // classes and routines. The V450 suffix is part of both the class name and the tag.
            case SEARCHAPPSETTINGSEVENT:
                SearchAppSettingsEventFlatJsonSer.decode((SearchAppSettingsEvent) value, EventTypeEnum.SEARCHAPPSETTINGSEVENT, w);
                break;
            case SEARCHAPPSETTINGSEVENTV450:
                SearchAppSettingsEventV450FlatJsonSer.decode((SearchAppSettingsEventV450) value, EventTypeEnum.SEARCHAPPSETTINGSEVENTV450, w);
                break;
            case SEARCHEVENT:
                SearchEventFlatJsonSer.decode((SearchEvent) value, EventTypeEnum.SEARCHEVENT, w);
                break;
            case SEARCHREQUEST:
                SearchRequestFlatJsonSer.decode((SearchRequest) value, EventTypeEnum.SEARCHREQUEST, w);
                break;
            case SEARCHREQUEST2:
                SearchRequest2FlatJsonSer.decode((SearchRequest2) value, EventTypeEnum.SEARCHREQUEST2, w);
                break;
            // The three search-request-stats tags, the Morda and startup request-stats tags, and
            // MOBILESEARCHREQUESTEVENT are all separate branches. Each writes only what its own
            // routine produces.
            case SEARCHREQUESTSTATSEVENT:
                SearchRequestStatsEventFlatJsonSer.decode((SearchRequestStatsEvent) value, EventTypeEnum.SEARCHREQUESTSTATSEVENT, w);
                break;
            case SEARCHREQUESTSTATSEVENT2:
                SearchRequestStatsEvent2FlatJsonSer.decode((SearchRequestStatsEvent2) value, EventTypeEnum.SEARCHREQUESTSTATSEVENT2, w);
                break;
            case SEARCHREQUESTSTATSEVENT3:
                SearchRequestStatsEvent3FlatJsonSer.decode((SearchRequestStatsEvent3) value, EventTypeEnum.SEARCHREQUESTSTATSEVENT3, w);
                break;
            case SEARCHVERTICALSWITCHEVENT:
                SearchVerticalSwitchEventFlatJsonSer.decode((SearchVerticalSwitchEvent) value, EventTypeEnum.SEARCHVERTICALSWITCHEVENT, w);
                break;
            case SENSORINFOEVENT:
                SensorInfoEventFlatJsonSer.decode((SensorInfoEvent) value, EventTypeEnum.SENSORINFOEVENT, w);
                break;
            case SERPINSTANTEVENT:
                SerpInstantEventFlatJsonSer.decode((SerpInstantEvent) value, EventTypeEnum.SERPINSTANTEVENT, w);
                break;
            case SERVEREVENT:
                ServerEventFlatJsonSer.decode((ServerEvent) value, EventTypeEnum.SERVEREVENT, w);
                break;
            case SERVERGEOEVENT:
                ServerGeoEventFlatJsonSer.decode((ServerGeoEvent) value, EventTypeEnum.SERVERGEOEVENT, w);
                break;
            // SERVERUSERBIRTH and USERBIRTHEVENT are distinct constants with distinct routines.
            case SERVERUSERBIRTH:
                ServerUserBirthFlatJsonSer.decode((ServerUserBirth) value, EventTypeEnum.SERVERUSERBIRTH, w);
                break;
            case SIGNALSTRENGTHEVENT:
                SignalStrengthEventFlatJsonSer.decode((SignalStrengthEvent) value, EventTypeEnum.SIGNALSTRENGTHEVENT, w);
                break;
            case SLICEROLLBACKITEMEVENT:
                SliceRollbackItemEventFlatJsonSer.decode((SliceRollbackItemEvent) value, EventTypeEnum.SLICEROLLBACKITEMEVENT, w);
                break;
            // SOLICITEDEVENT and SOLICITEDUIEVENT are separate branches, each with its own cast.
            case SOLICITEDEVENT:
                SolicitedEventFlatJsonSer.decode((SolicitedEvent) value, EventTypeEnum.SOLICITEDEVENT, w);
                break;
            case SOLICITEDUIEVENT:
                SolicitedUiEventFlatJsonSer.decode((SolicitedUiEvent) value, EventTypeEnum.SOLICITEDUIEVENT, w);
                break;
            // The four SpeechKit tags (button pressed, result selected, results shown, session)
            // each map to their own serializer.
            case SPEECHKITBUTTONPRESSED:
                SpeechKitButtonPressedFlatJsonSer.decode((SpeechKitButtonPressed) value, EventTypeEnum.SPEECHKITBUTTONPRESSED, w);
                break;
            case SPEECHKITRESULTSELECTED:
                SpeechKitResultSelectedFlatJsonSer.decode((SpeechKitResultSelected) value, EventTypeEnum.SPEECHKITRESULTSELECTED, w);
                break;
            case SPEECHKITRESULTSSHOWNEVENT:
                SpeechKitResultsShownEventFlatJsonSer.decode((SpeechKitResultsShownEvent) value, EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT, w);
                break;
            case SPEECHKITSESSIONEVENT:
                SpeechKitSessionEventFlatJsonSer.decode((SpeechKitSessionEvent) value, EventTypeEnum.SPEECHKITSESSIONEVENT, w);
                break;
            case STARTUPREQUESTSTATSEVENT:
                StartupRequestStatsEventFlatJsonSer.decode((StartupRequestStatsEvent) value, EventTypeEnum.STARTUPREQUESTSTATSEVENT, w);
                break;
            case SUGGESTEVENT:
                SuggestEventFlatJsonSer.decode((SuggestEvent) value, EventTypeEnum.SUGGESTEVENT, w);
                break;
            case SYSTEMDEFAULTBROWSEREVENT:
                SystemDefaultBrowserEventFlatJsonSer.decode((SystemDefaultBrowserEvent) value, EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT, w);
                break;
            case SYSTEMEVENT:
                SystemEventFlatJsonSer.decode((SystemEvent) value, EventTypeEnum.SYSTEMEVENT, w);
                break;
            case TECHINFOEVENT:
                TechInfoEventFlatJsonSer.decode((TechInfoEvent) value, EventTypeEnum.TECHINFOEVENT, w);
                break;
            case TESTSAFECLICKEVENT:
                TestSafeClickEventFlatJsonSer.decode((TestSafeClickEvent) value, EventTypeEnum.TESTSAFECLICKEVENT, w);
                break;
            case TIMECHANGEDEVENT:
                TimeChangedEventFlatJsonSer.decode((TimeChangedEvent) value, EventTypeEnum.TIMECHANGEDEVENT, w);
                break;
            case TRASHEVENT:
                TrashEventFlatJsonSer.decode((TrashEvent) value, EventTypeEnum.TRASHEVENT, w);
                break;
            // UIEVENT is placed before UITREEEVENT because the cases sort by upper-case constant,
            // while the imports list UITreeEvent first because they sort by case-sensitive class
            // name. Either order works, since the switch matches by value.
            case UIEVENT:
                UiEventFlatJsonSer.decode((UiEvent) value, EventTypeEnum.UIEVENT, w);
                break;
            case UITREEEVENT:
                UITreeEventFlatJsonSer.decode((UITreeEvent) value, EventTypeEnum.UITREEEVENT, w);
                break;
            // UNSENTEVENTSSTATS is dispatched like any other tag; this method gives it no special
            // handling.
            case UNSENTEVENTSSTATS:
                UnsentEventsStatsFlatJsonSer.decode((UnsentEventsStats) value, EventTypeEnum.UNSENTEVENTSSTATS, w);
                break;
            case USERAPPLICATIONBANNEDEVENT:
                UserApplicationBannedEventFlatJsonSer.decode((UserApplicationBannedEvent) value, EventTypeEnum.USERAPPLICATIONBANNEDEVENT, w);
                break;
            case USERBIRTHEVENT:
                UserBirthEventFlatJsonSer.decode((UserBirthEvent) value, EventTypeEnum.USERBIRTHEVENT, w);
                break;
            // The user tags (font scale, locale, phone contact info, application banned) are
            // independent branches, each casting to its own class.
            case USERDEVICEFONTSCALE:
                UserDeviceFontScaleFlatJsonSer.decode((UserDeviceFontScale) value, EventTypeEnum.USERDEVICEFONTSCALE, w);
                break;
            case USERLOCALEEVENT:
                UserLocaleEventFlatJsonSer.decode((UserLocaleEvent) value, EventTypeEnum.USERLOCALEEVENT, w);
                break;
            case USERPHONECONTACTINFO:
                UserPhoneContactInfoFlatJsonSer.decode((UserPhoneContactInfo) value, EventTypeEnum.USERPHONECONTACTINFO, w);
                break;
            // The viewport tags, including the FROMINFORMER variant of the block-click tag, are
            // separate branches. VIEWPORTBLOCKCLICKEDEVENT never serves events tagged
            // VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER.
            case VIEWPORTBLOCKCLICKEDEVENT:
                ViewportBlockClickedEventFlatJsonSer.decode((ViewportBlockClickedEvent) value, EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT, w);
                break;
            case VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER:
                ViewportBlockClickedEventFromInformerFlatJsonSer.decode((ViewportBlockClickedEventFromInformer) value, EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER, w);
                break;
            case VIEWPORTBLOCKUSEDEVENT:
                ViewportBlockUsedEventFlatJsonSer.decode((ViewportBlockUsedEvent) value, EventTypeEnum.VIEWPORTBLOCKUSEDEVENT, w);
                break;
            case VIEWPORTCARDSHOWNEVENT:
                ViewportCardShownEventFlatJsonSer.decode((ViewportCardShownEvent) value, EventTypeEnum.VIEWPORTCARDSHOWNEVENT, w);
                break;
            case VIEWPORTEVENT:
                ViewportEventFlatJsonSer.decode((ViewportEvent) value, EventTypeEnum.VIEWPORTEVENT, w);
                break;
            case VIEWPORTUSEDEVENT:
                ViewportUsedEventFlatJsonSer.decode((ViewportUsedEvent) value, EventTypeEnum.VIEWPORTUSEDEVENT, w);
                break;
            case VOICEANSWERSTOPEVENT:
                VoiceAnswerStopEventFlatJsonSer.decode((VoiceAnswerStopEvent) value, EventTypeEnum.VOICEANSWERSTOPEVENT, w);
                break;
            case WELCOMESCREENSHOWEDEVENT:
                WelcomeScreenShowedEventFlatJsonSer.decode((WelcomeScreenShowedEvent) value, EventTypeEnum.WELCOMESCREENSHOWEDEVENT, w);
                break;
            // The widget branches from here on each cast to their own class. WIDGETAPPSHORTCUTITEM
            // and WIDGETREGIONAPPSHORTCUTITEM are separate constants with separate routines.
            case WIDGETAPPCLICKEVENT:
                WidgetAppClickEventFlatJsonSer.decode((WidgetAppClickEvent) value, EventTypeEnum.WIDGETAPPCLICKEVENT, w);
                break;
            case WIDGETAPPSHORTCUTCLICKED:
                WidgetAppShortcutClickedFlatJsonSer.decode((WidgetAppShortcutClicked) value, EventTypeEnum.WIDGETAPPSHORTCUTCLICKED, w);
                break;
            case WIDGETAPPSHORTCUTITEM:
                WidgetAppShortcutItemFlatJsonSer.decode((WidgetAppShortcutItem) value, EventTypeEnum.WIDGETAPPSHORTCUTITEM, w);
                break;
            case WIDGETCARDCLICKEVENT:
                WidgetCardClickEventFlatJsonSer.decode((WidgetCardClickEvent) value, EventTypeEnum.WIDGETCARDCLICKEVENT, w);
                break;
            case WIDGETCARDSTUBCLICKEVENT:
                WidgetCardStubClickEventFlatJsonSer.decode((WidgetCardStubClickEvent) value, EventTypeEnum.WIDGETCARDSTUBCLICKEVENT, w);
                break;
            case WIDGETHEARTBEATEVENT:
                WidgetHeartbeatEventFlatJsonSer.decode((WidgetHeartbeatEvent) value, EventTypeEnum.WIDGETHEARTBEATEVENT, w);
                break;
            case WIDGETLIFECYCLEEVENT:
                WidgetLifecycleEventFlatJsonSer.decode((WidgetLifecycleEvent) value, EventTypeEnum.WIDGETLIFECYCLEEVENT, w);
                break;
            case WIDGETREGIONAPPSHORTCUTITEM:
                WidgetRegionAppShortcutItemFlatJsonSer.decode((WidgetRegionAppShortcutItem) value, EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM, w);
                break;
            case WIDGETSCOPEDEVENT:
                WidgetScopedEventFlatJsonSer.decode((WidgetScopedEvent) value, EventTypeEnum.WIDGETSCOPEDEVENT, w);
                break;
            case WIDGETUISCOPEDEVENT:
                WidgetUiScopedEventFlatJsonSer.decode((WidgetUiScopedEvent) value, EventTypeEnum.WIDGETUISCOPEDEVENT, w);
                break;
            case WIDGETVIEWCLICKEVENT:
                WidgetViewClickEventFlatJsonSer.decode((WidgetViewClickEvent) value, EventTypeEnum.WIDGETVIEWCLICKEVENT, w);
                break;
            case WIDGETVIEWPORTCONFIGITEM:
                WidgetViewportConfigItemFlatJsonSer.decode((WidgetViewportConfigItem) value, EventTypeEnum.WIDGETVIEWPORTCONFIGITEM, w);
                break;
            // WIFIPOINTINFO is routed only to WifiPointInfoFlatJsonSer, like every other
            // single-tag branch.
            case WIFIPOINTINFO:
                WifiPointInfoFlatJsonSer.decode((WifiPointInfo) value, EventTypeEnum.WIFIPOINTINFO, w);
                break;
            // WINDEVICEINFOSYNCEVENT completes the three device-info tags, alongside
            // ANDROIDDEVICEINFOSYNCEVENT and DEVICEINFOSYNCEVENT.
            case WINDEVICEINFOSYNCEVENT:
                WinDeviceInfoSyncEventFlatJsonSer.decode((WinDeviceInfoSyncEvent) value, EventTypeEnum.WINDEVICEINFOSYNCEVENT, w);
                break;
            // The three yellow-skin tags are the last branches in name order. Each has its own
            // cast and routine.
            case YELLOWSKINBACKPRESSEDEVENT:
                YellowSkinBackPressedEventFlatJsonSer.decode((YellowSkinBackPressedEvent) value, EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT, w);
                break;
            case YELLOWSKINMOCKBUTTONPRESSEDEVENT:
                YellowSkinMockButtonPressedEventFlatJsonSer.decode((YellowSkinMockButtonPressedEvent) value, EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT, w);
                break;
            case YELLOWSKINUIBACKPRESSEDEVENT:
                YellowSkinUiBackPressedEventFlatJsonSer.decode((YellowSkinUiBackPressedEvent) value, EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT, w);
                // As the last case, this break prevents no fall-through, since the switch ends
                // next. It keeps the pattern intact, so a case appended below would not receive
                // this event.
                break;
        }
    }
}
