/*
 * Turns a requested event kind into a generated event object by dispatching an EventTypeEnum
 * constant to a dedicated generator class. The single public entry point, generateEvent, switches
 * on the constant and calls that generator's static generate() method once. It returns the result
 * typed as BaseEvent. LogGenerator itself holds no fields, so the only state touched during a call
 * is whatever the generator classes keep. A constant without a case fails with
 * IllegalArgumentException, and a null constant fails before any case is tried.
 */
package ru.yandex.se.log;

import ru.yandex.se.log.generator.AccountInfoSyncEventGenerator;
import ru.yandex.se.log.generator.AccountLoginEventGenerator;
import ru.yandex.se.log.generator.AddWidgetToHomeScreenEventGenerator;
import ru.yandex.se.log.generator.AjaxCallbackEventGenerator;
import ru.yandex.se.log.generator.AllServicesNativeClickEventGenerator;
import ru.yandex.se.log.generator.AllServicesNativeShownEventGenerator;
import ru.yandex.se.log.generator.AlreadyInstalledRecommendedAppGenerator;
import ru.yandex.se.log.generator.AndroidDeviceInfoSyncEventGenerator;
import ru.yandex.se.log.generator.AnswerGenerator;
import ru.yandex.se.log.generator.AppBindEventGenerator;
import ru.yandex.se.log.generator.ApplicationClientIdEventGenerator;
import ru.yandex.se.log.generator.ApplicationEventGenerator;
import ru.yandex.se.log.generator.ApplicationInstalledEventGenerator;
import ru.yandex.se.log.generator.ApplicationListSyncEvent2Generator;
import ru.yandex.se.log.generator.ApplicationListSyncEventGenerator;
import ru.yandex.se.log.generator.ApplicationPerformanceEvent2Generator;
import ru.yandex.se.log.generator.ApplicationPerformanceEventGenerator;
import ru.yandex.se.log.generator.ApplicationPresentEventGenerator;
import ru.yandex.se.log.generator.ApplicationRemovedEventGenerator;
import ru.yandex.se.log.generator.ApplicationStartEventGenerator;
import ru.yandex.se.log.generator.ApplicationStartedGenerator;
import ru.yandex.se.log.generator.ApplicationStoppedGenerator;
import ru.yandex.se.log.generator.ApplicationSwitchedToBackgroundGenerator;
import ru.yandex.se.log.generator.ApplicationSwitchedToForegroundGenerator;
import ru.yandex.se.log.generator.ApplicationUpdateSuggestClickEventGenerator;
import ru.yandex.se.log.generator.ApplicationUpdateSuggestShownEventGenerator;
import ru.yandex.se.log.generator.ApplicationUpdatedEventGenerator;
import ru.yandex.se.log.generator.AtomRequestGenerator;
import ru.yandex.se.log.generator.AvailableIdEventGenerator;
import ru.yandex.se.log.generator.BackPressedEventGenerator;
import ru.yandex.se.log.generator.BaseEventGenerator;
import ru.yandex.se.log.generator.BaseRequestGenerator;
import ru.yandex.se.log.generator.BatteryEventGenerator;
import ru.yandex.se.log.generator.BatteryLevelChangedEventGenerator;
import ru.yandex.se.log.generator.BatteryPowerConnectedEventGenerator;
import ru.yandex.se.log.generator.BatteryPowerDisconnectedEventGenerator;
import ru.yandex.se.log.generator.BatteryPowerStatusChangedEventGenerator;
import ru.yandex.se.log.generator.BlockStatEventGenerator;
import ru.yandex.se.log.generator.BrowserBackPressedEventGenerator;
import ru.yandex.se.log.generator.BrowserCookieHijackerRedirectStatusGenerator;
import ru.yandex.se.log.generator.BrowserExitPressedEventGenerator;
import ru.yandex.se.log.generator.BrowserIsOpenedEventGenerator;
import ru.yandex.se.log.generator.BrowserMenuItemClickEventGenerator;
import ru.yandex.se.log.generator.BrowserMenuPressedEventGenerator;
import ru.yandex.se.log.generator.CallStateInfoGenerator;
import ru.yandex.se.log.generator.CellInfoCdmaEventGenerator;
import ru.yandex.se.log.generator.CellInfoGsmEventGenerator;
import ru.yandex.se.log.generator.CellInfoLteEventGenerator;
import ru.yandex.se.log.generator.CellInfoWcdmaEventGenerator;
import ru.yandex.se.log.generator.CellServiceStateEventGenerator;
import ru.yandex.se.log.generator.CitySettingsClickGenerator;
import ru.yandex.se.log.generator.CleanApplicationStartedGenerator;
import ru.yandex.se.log.generator.ClientBlockStatEventGenerator;
import ru.yandex.se.log.generator.ClientEventGenerator;
import ru.yandex.se.log.generator.ClientServerTimeSyncEventGenerator;
import ru.yandex.se.log.generator.CreationClientEventErrorEventGenerator;
import ru.yandex.se.log.generator.CreationGenericEventErrorEventGenerator;
import ru.yandex.se.log.generator.CreationServerEventErrorEventGenerator;
import ru.yandex.se.log.generator.CurrentCdmaCellGenerator;
import ru.yandex.se.log.generator.CurrentGsmCellGenerator;
import ru.yandex.se.log.generator.DataRefreshWidgetEventGenerator;
import ru.yandex.se.log.generator.DebugServerRequestGenerator;
import ru.yandex.se.log.generator.DeliveryEventGenerator;
import ru.yandex.se.log.generator.DeviceBootEventGenerator;
import ru.yandex.se.log.generator.DeviceChargingStateChangedEventGenerator;
import ru.yandex.se.log.generator.DeviceEventGenerator;
import ru.yandex.se.log.generator.DeviceGPSAvailabilityGenerator;
import ru.yandex.se.log.generator.DeviceInfoSyncEventGenerator;
import ru.yandex.se.log.generator.DrawerItemClickEventGenerator;
import ru.yandex.se.log.generator.ErrorEventGenerator;
import ru.yandex.se.log.generator.ExperimentEventGenerator;
import ru.yandex.se.log.generator.FabClickEventGenerator;
import ru.yandex.se.log.generator.FabVisibilityEventGenerator;
import ru.yandex.se.log.generator.FirstWidgetClickEventGenerator;
import ru.yandex.se.log.generator.GPSSatelliteInfoGenerator;
import ru.yandex.se.log.generator.GPSStateEventGenerator;
import ru.yandex.se.log.generator.GeoStateChangedDebugEventGenerator;
import ru.yandex.se.log.generator.GeoStateChangedEventGenerator;
import ru.yandex.se.log.generator.HeadsetStateChangedEventGenerator;
import ru.yandex.se.log.generator.HeartbeatEventGenerator;
import ru.yandex.se.log.generator.HistoryClearEventGenerator;
import ru.yandex.se.log.generator.HomeScreenWidgetItemEventGenerator;
import ru.yandex.se.log.generator.HwButtonPressedGenerator;
import ru.yandex.se.log.generator.InstantSearchActivatedEventGenerator;
import ru.yandex.se.log.generator.InstantSearchShowedEventGenerator;
import ru.yandex.se.log.generator.ItemPressedGenerator;
import ru.yandex.se.log.generator.JSApiEventGenerator;
import ru.yandex.se.log.generator.JSApiTechEventGenerator;
import ru.yandex.se.log.generator.KLLiteLocationEventGenerator;
import ru.yandex.se.log.generator.KLLiteStatisticsEventGenerator;
import ru.yandex.se.log.generator.LockScreenNotificationOpenNotificationSettingsEventGenerator;
import ru.yandex.se.log.generator.LockScreenNotificationOpenSecuritySettingsEventGenerator;
import ru.yandex.se.log.generator.LockscreenSettingDialogGenerator;
import ru.yandex.se.log.generator.LoggerLibVersionEventGenerator;
import ru.yandex.se.log.generator.MenuShownEventGenerator;
import ru.yandex.se.log.generator.MergedViewportUsedIdsTechEventGenerator;
import ru.yandex.se.log.generator.MobileDataStateEventGenerator;
import ru.yandex.se.log.generator.MobileSearchRequestEventGenerator;
import ru.yandex.se.log.generator.MordaCardContentClickEventGenerator;
import ru.yandex.se.log.generator.MordaCardContentHorizontalScrollEventGenerator;
import ru.yandex.se.log.generator.MordaCitySettingsChangeEventGenerator;
import ru.yandex.se.log.generator.MordaCitySettingsClickEventGenerator;
import ru.yandex.se.log.generator.MordaContentScrolledEventGenerator;
import ru.yandex.se.log.generator.MordaContentShowedEventGenerator;
import ru.yandex.se.log.generator.MordaErrorMessageShownGenerator;
import ru.yandex.se.log.generator.MordaPTREventGenerator;
import ru.yandex.se.log.generator.MordaRequestStatsEventGenerator;
import ru.yandex.se.log.generator.MordaSessionEventGenerator;
import ru.yandex.se.log.generator.NetworkChangedEventGenerator;
import ru.yandex.se.log.generator.NetworkRequestEventGenerator;
import ru.yandex.se.log.generator.OmniboxSwipeEventGenerator;
import ru.yandex.se.log.generator.OmniboxViewClickEventGenerator;
import ru.yandex.se.log.generator.OpenLinkFromWebViewEventGenerator;
import ru.yandex.se.log.generator.OpenLinksInYaBroClickEventGenerator;
import ru.yandex.se.log.generator.OpenLinksInYaBroShownEventGenerator;
import ru.yandex.se.log.generator.PushClickedGenerator;
import ru.yandex.se.log.generator.PushDismissedGenerator;
import ru.yandex.se.log.generator.PushReceivedGenerator;
import ru.yandex.se.log.generator.PushTokenGenerator;
import ru.yandex.se.log.generator.QueryOmniboxEventGenerator;
import ru.yandex.se.log.generator.RawLBSDataEvent2Generator;
import ru.yandex.se.log.generator.RawLBSDataEventGenerator;
import ru.yandex.se.log.generator.RedirectEventGenerator;
import ru.yandex.se.log.generator.RemoveWidgetFromHomeScreenEventGenerator;
import ru.yandex.se.log.generator.Request2Generator;
import ru.yandex.se.log.generator.RequestCompletedEventGenerator;
import ru.yandex.se.log.generator.RequestComplitedEventGenerator;
import ru.yandex.se.log.generator.RequestGenerator;
import ru.yandex.se.log.generator.RequestStarted2Generator;
import ru.yandex.se.log.generator.RequestStartedEventGenerator;
import ru.yandex.se.log.generator.ResourceUsageReportEventGenerator;
import ru.yandex.se.log.generator.ScopedApplicationEventGenerator;
import ru.yandex.se.log.generator.ScopedUiEventGenerator;
import ru.yandex.se.log.generator.ScreenStateChangedEventGenerator;
import ru.yandex.se.log.generator.SearchAppSettingsEventGenerator;
import ru.yandex.se.log.generator.SearchAppSettingsEventV450Generator;
import ru.yandex.se.log.generator.SearchEventGenerator;
import ru.yandex.se.log.generator.SearchRequest2Generator;
import ru.yandex.se.log.generator.SearchRequestGenerator;
import ru.yandex.se.log.generator.SearchRequestStatsEvent2Generator;
import ru.yandex.se.log.generator.SearchRequestStatsEvent3Generator;
import ru.yandex.se.log.generator.SearchRequestStatsEventGenerator;
import ru.yandex.se.log.generator.SearchVerticalSwitchEventGenerator;
import ru.yandex.se.log.generator.SensorInfoEventGenerator;
import ru.yandex.se.log.generator.SerpInstantEventGenerator;
import ru.yandex.se.log.generator.ServerEventGenerator;
import ru.yandex.se.log.generator.ServerGeoEventGenerator;
import ru.yandex.se.log.generator.ServerUserBirthGenerator;
import ru.yandex.se.log.generator.SignalStrengthEventGenerator;
import ru.yandex.se.log.generator.SliceRollbackItemEventGenerator;
import ru.yandex.se.log.generator.SolicitedEventGenerator;
import ru.yandex.se.log.generator.SolicitedUiEventGenerator;
import ru.yandex.se.log.generator.SpeechKitButtonPressedGenerator;
import ru.yandex.se.log.generator.SpeechKitResultSelectedGenerator;
import ru.yandex.se.log.generator.SpeechKitResultsShownEventGenerator;
import ru.yandex.se.log.generator.SpeechKitSessionEventGenerator;
import ru.yandex.se.log.generator.StartupRequestStatsEventGenerator;
import ru.yandex.se.log.generator.SuggestEventGenerator;
import ru.yandex.se.log.generator.SystemDefaultBrowserEventGenerator;
import ru.yandex.se.log.generator.SystemEventGenerator;
import ru.yandex.se.log.generator.TechInfoEventGenerator;
import ru.yandex.se.log.generator.TestSafeClickEventGenerator;
import ru.yandex.se.log.generator.TimeChangedEventGenerator;
import ru.yandex.se.log.generator.TrashEventGenerator;
import ru.yandex.se.log.generator.UITreeEventGenerator;
import ru.yandex.se.log.generator.UiEventGenerator;
import ru.yandex.se.log.generator.UnsentEventsStatsGenerator;
import ru.yandex.se.log.generator.UserApplicationBannedEventGenerator;
import ru.yandex.se.log.generator.UserBirthEventGenerator;
import ru.yandex.se.log.generator.UserDeviceFontScaleGenerator;
import ru.yandex.se.log.generator.UserLocaleEventGenerator;
import ru.yandex.se.log.generator.UserPhoneContactInfoGenerator;
import ru.yandex.se.log.generator.ViewportBlockClickedEventFromInformerGenerator;
import ru.yandex.se.log.generator.ViewportBlockClickedEventGenerator;
import ru.yandex.se.log.generator.ViewportBlockUsedEventGenerator;
import ru.yandex.se.log.generator.ViewportCardShownEventGenerator;
import ru.yandex.se.log.generator.ViewportEventGenerator;
import ru.yandex.se.log.generator.ViewportUsedEventGenerator;
import ru.yandex.se.log.generator.VoiceAnswerStopEventGenerator;
import ru.yandex.se.log.generator.WelcomeScreenShowedEventGenerator;
import ru.yandex.se.log.generator.WidgetAppClickEventGenerator;
import ru.yandex.se.log.generator.WidgetAppShortcutClickedGenerator;
import ru.yandex.se.log.generator.WidgetAppShortcutItemGenerator;
import ru.yandex.se.log.generator.WidgetCardClickEventGenerator;
import ru.yandex.se.log.generator.WidgetCardStubClickEventGenerator;
import ru.yandex.se.log.generator.WidgetHeartbeatEventGenerator;
import ru.yandex.se.log.generator.WidgetLifecycleEventGenerator;
import ru.yandex.se.log.generator.WidgetRegionAppShortcutItemGenerator;
import ru.yandex.se.log.generator.WidgetScopedEventGenerator;
import ru.yandex.se.log.generator.WidgetUiScopedEventGenerator;
import ru.yandex.se.log.generator.WidgetViewClickEventGenerator;
import ru.yandex.se.log.generator.WidgetViewportConfigItemGenerator;
import ru.yandex.se.log.generator.WifiPointInfoGenerator;
import ru.yandex.se.log.generator.WinDeviceInfoSyncEventGenerator;
import ru.yandex.se.log.generator.YellowSkinBackPressedEventGenerator;
import ru.yandex.se.log.generator.YellowSkinMockButtonPressedEventGenerator;
import ru.yandex.se.log.generator.YellowSkinUiBackPressedEventGenerator;

/**
 * Stateless dispatcher. It declares no fields and no constructor, so the implicit public
 * no-argument constructor is the only way to build one, and every instance behaves identically.
 * Callers can create one per use or share a single instance. Anything that differs between calls
 * comes from the generator classes it invokes, not from this object.
 */
public class LogGenerator {

    /**
     * Maps eventType to exactly one generator call and returns that call's result unchanged. No
     * caching happens here, so two calls with the same constant run the generator twice, and
     * whether they yield distinct objects depends only on that generator. The result is returned
     * without any null check. Anything a generator throws propagates straight out, because the
     * method has no try or catch. A null argument ends in NullPointerException from the switch
     * itself, before any generator runs.
     */
    public BaseEvent generateEvent(EventTypeEnum eventType) {
        // Declared without an initializer on purpose. Java's definite-assignment check then proves
        // that every path reaching the return has set it: each case assigns before its break, and
        // the default throws instead of falling through. If a new case forgot the assignment, the
        // return at the end would fail to compile instead of returning a stale or null value.
        BaseEvent event;
        // Switching on an enum matches the constant by identity, so the textual order of the cases
        // has no effect on which branch runs. The cases are kept in alphabetical order of constant
        // name only to make them easy to find. Java rejects duplicate labels at compile time. A
        // constant added to EventTypeEnum without a matching case here still compiles and lands in
        // the default branch at run time.
        switch (eventType) {
            // Worked trace: generateEvent(EventTypeEnum.ACCOUNTINFOSYNCEVENT) jumps straight to
            // this label and calls AccountInfoSyncEventGenerator.generate(). It stores the result
            // in event, and the break sends control to the return after the switch. The cases
            // follow the same pattern: the constant reads as the generator's class name
            // upper-cased, without its Generator suffix.
            case ACCOUNTINFOSYNCEVENT:
                event = AccountInfoSyncEventGenerator.generate();
                // Every break here matters. Without it, control would fall into the next case and
                // overwrite event with the next generator's output. The caller would then receive
                // an object of the wrong kind, and the earlier generator would have run for
                // nothing.
                break;
            case ACCOUNTLOGINEVENT:
                event = AccountLoginEventGenerator.generate();
                break;
            case ADDWIDGETTOHOMESCREENEVENT:
                event = AddWidgetToHomeScreenEventGenerator.generate();
                break;
            case AJAXCALLBACKEVENT:
                event = AjaxCallbackEventGenerator.generate();
                break;
            case ALLSERVICESNATIVECLICKEVENT:
                event = AllServicesNativeClickEventGenerator.generate();
                break;
            case ALLSERVICESNATIVESHOWNEVENT:
                event = AllServicesNativeShownEventGenerator.generate();
                break;
            case ALREADYINSTALLEDRECOMMENDEDAPP:
                event = AlreadyInstalledRecommendedAppGenerator.generate();
                break;
            case ANDROIDDEVICEINFOSYNCEVENT:
                event = AndroidDeviceInfoSyncEventGenerator.generate();
                break;
            // The shortest constant name still follows the naming pattern: ANSWER goes to
            // AnswerGenerator. A new enum constant therefore points to its generator class just by
            // reading its spelling.
            case ANSWER:
                event = AnswerGenerator.generate();
                break;
            case APPBINDEVENT:
                event = AppBindEventGenerator.generate();
                break;
            case APPLICATIONCLIENTIDEVENT:
                event = ApplicationClientIdEventGenerator.generate();
                break;
            case APPLICATIONEVENT:
                event = ApplicationEventGenerator.generate();
                break;
            case APPLICATIONINSTALLEDEVENT:
                event = ApplicationInstalledEventGenerator.generate();
                break;
            case APPLICATIONLISTSYNCEVENT:
                event = ApplicationListSyncEventGenerator.generate();
                break;
            // Constants carrying a numeric suffix are separate enum values with their own
            // generator classes. APPLICATIONLISTSYNCEVENT2 does not reuse the unsuffixed
            // generator, so changing one leaves the other's output untouched.
            case APPLICATIONLISTSYNCEVENT2:
                event = ApplicationListSyncEvent2Generator.generate();
                break;
            case APPLICATIONPERFORMANCEEVENT:
                event = ApplicationPerformanceEventGenerator.generate();
                break;
            // Same rule as the other suffixed pair: APPLICATIONPERFORMANCEEVENT and
            // APPLICATIONPERFORMANCEEVENT2 each call their own generator. Removing either case
            // sends that constant to the default branch instead of the sibling.
            case APPLICATIONPERFORMANCEEVENT2:
                event = ApplicationPerformanceEvent2Generator.generate();
                break;
            case APPLICATIONPRESENTEVENT:
                event = ApplicationPresentEventGenerator.generate();
                break;
            case APPLICATIONREMOVEDEVENT:
                event = ApplicationRemovedEventGenerator.generate();
                break;
            // APPLICATIONSTARTED and APPLICATIONSTARTEVENT are different constants routed to
            // different generators, ApplicationStartedGenerator and
            // ApplicationStartEventGenerator. Alphabetical sorting places them next to each other,
            // which makes it easy to edit the wrong one.
            case APPLICATIONSTARTED:
                event = ApplicationStartedGenerator.generate();
                break;
            case APPLICATIONSTARTEVENT:
                event = ApplicationStartEventGenerator.generate();
                break;
            case APPLICATIONSTOPPED:
                event = ApplicationStoppedGenerator.generate();
                break;
            case APPLICATIONSWITCHEDTOBACKGROUND:
                event = ApplicationSwitchedToBackgroundGenerator.generate();
                break;
            case APPLICATIONSWITCHEDTOFOREGROUND:
                event = ApplicationSwitchedToForegroundGenerator.generate();
                break;
            case APPLICATIONUPDATEDEVENT:
                event = ApplicationUpdatedEventGenerator.generate();
                break;
            case APPLICATIONUPDATESUGGESTCLICKEVENT:
                event = ApplicationUpdateSuggestClickEventGenerator.generate();
                break;
            case APPLICATIONUPDATESUGGESTSHOWNEVENT:
                event = ApplicationUpdateSuggestShownEventGenerator.generate();
                break;
            case ATOMREQUEST:
                event = AtomRequestGenerator.generate();
                break;
            case AVAILABLEIDEVENT:
                event = AvailableIdEventGenerator.generate();
                break;
            case BACKPRESSEDEVENT:
                event = BackPressedEventGenerator.generate();
                break;
            // The generator for BASEEVENT produces a value of the same static type the method
            // returns. Every case's generate() result must be assignable to BaseEvent for its
            // assignment to compile. Because of that, a caller cannot tell from the static type
            // which case ran. It has to inspect the runtime class of the returned object if it
            // needs to know.
            case BASEEVENT:
                event = BaseEventGenerator.generate();
                break;
            // BASEREQUEST comes right after BASEEVENT in sort order and has its own generator. The
            // request-named constants further down, ATOMREQUEST, REQUEST, REQUEST2 and the search
            // request ones, are separate cases too, not variants of this one.
            case BASEREQUEST:
                event = BaseRequestGenerator.generate();
                break;
            // The battery constants each map to their own generator. BATTERYEVENT is not a
            // catch-all for the level, power-connected, power-disconnected and power-status cases
            // that follow, and selecting it never runs their generators.
            case BATTERYEVENT:
                event = BatteryEventGenerator.generate();
                break;
            case BATTERYLEVELCHANGEDEVENT:
                event = BatteryLevelChangedEventGenerator.generate();
                break;
            case BATTERYPOWERCONNECTEDEVENT:
                event = BatteryPowerConnectedEventGenerator.generate();
                break;
            case BATTERYPOWERDISCONNECTEDEVENT:
                event = BatteryPowerDisconnectedEventGenerator.generate();
                break;
            case BATTERYPOWERSTATUSCHANGEDEVENT:
                event = BatteryPowerStatusChangedEventGenerator.generate();
                break;
            case BLOCKSTATEVENT:
                event = BlockStatEventGenerator.generate();
                break;
            // The browser-prefixed constants sort together here, but BACKPRESSEDEVENT,
            // BROWSERBACKPRESSEDEVENT and the yellow-skin back-pressed constants near the end are
            // three independent routes. Each picks only its own generator.
            case BROWSERBACKPRESSEDEVENT:
                event = BrowserBackPressedEventGenerator.generate();
                break;
            case BROWSERCOOKIEHIJACKERREDIRECTSTATUS:
                event = BrowserCookieHijackerRedirectStatusGenerator.generate();
                break;
            case BROWSEREXITPRESSEDEVENT:
                event = BrowserExitPressedEventGenerator.generate();
                break;
            case BROWSERISOPENEDEVENT:
                event = BrowserIsOpenedEventGenerator.generate();
                break;
            case BROWSERMENUITEMCLICKEVENT:
                event = BrowserMenuItemClickEventGenerator.generate();
                break;
            case BROWSERMENUPRESSEDEVENT:
                event = BrowserMenuPressedEventGenerator.generate();
                break;
            case CALLSTATEINFO:
                event = CallStateInfoGenerator.generate();
                break;
            // The cell-info constants for CDMA, GSM, LTE and WCDMA are dispatched separately, each
            // to a generator named for that radio type. Adding another radio type needs both a new
            // enum constant and a new case here. Without the case it would reach the default
            // branch.
            case CELLINFOCDMAEVENT:
                event = CellInfoCdmaEventGenerator.generate();
                break;
            case CELLINFOGSMEVENT:
                event = CellInfoGsmEventGenerator.generate();
                break;
            case CELLINFOLTEEVENT:
                event = CellInfoLteEventGenerator.generate();
                break;
            case CELLINFOWCDMAEVENT:
                event = CellInfoWcdmaEventGenerator.generate();
                break;
            case CELLSERVICESTATEEVENT:
                event = CellServiceStateEventGenerator.generate();
                break;
            // CITYSETTINGSCLICK and MORDACITYSETTINGSCLICKEVENT are distinct constants with
            // distinct generators, CitySettingsClickGenerator and
            // MordaCitySettingsClickEventGenerator. They sort far apart, so search for both
            // spellings when changing either.
            case CITYSETTINGSCLICK:
                event = CitySettingsClickGenerator.generate();
                break;
            case CLEANAPPLICATIONSTARTED:
                event = CleanApplicationStartedGenerator.generate();
                break;
            case CLIENTBLOCKSTATEVENT:
                event = ClientBlockStatEventGenerator.generate();
                break;
            case CLIENTEVENT:
                event = ClientEventGenerator.generate();
                break;
            case CLIENTSERVERTIMESYNCEVENT:
                event = ClientServerTimeSyncEventGenerator.generate();
                break;
            // The three creation-error constants, client, generic and server, each reach their own
            // generator. Nothing here turns a failure inside any generator into one of these
            // events: exceptions from generate() propagate to the caller unchanged.
            case CREATIONCLIENTEVENTERROREVENT:
                event = CreationClientEventErrorEventGenerator.generate();
                break;
            case CREATIONGENERICEVENTERROREVENT:
                event = CreationGenericEventErrorEventGenerator.generate();
                break;
            case CREATIONSERVEREVENTERROREVENT:
                event = CreationServerEventErrorEventGenerator.generate();
                break;
            // CURRENTCDMACELL and CURRENTGSMCELL are separate from the CELLINFO constants above.
            // Each pair calls a different generator, so the two sets of cases are kept in step by
            // hand, if at all.
            case CURRENTCDMACELL:
                event = CurrentCdmaCellGenerator.generate();
                break;
            case CURRENTGSMCELL:
                event = CurrentGsmCellGenerator.generate();
                break;
            case DATAREFRESHWIDGETEVENT:
                event = DataRefreshWidgetEventGenerator.generate();
                break;
            case DEBUGSERVERREQUEST:
                event = DebugServerRequestGenerator.generate();
                break;
            case DELIVERYEVENT:
                event = DeliveryEventGenerator.generate();
                break;
            case DEVICEBOOTEVENT:
                event = DeviceBootEventGenerator.generate();
                break;
            case DEVICECHARGINGSTATECHANGEDEVENT:
                event = DeviceChargingStateChangedEventGenerator.generate();
                break;
            case DEVICEEVENT:
                event = DeviceEventGenerator.generate();
                break;
            case DEVICEGPSAVAILABILITY:
                event = DeviceGPSAvailabilityGenerator.generate();
                break;
            case DEVICEINFOSYNCEVENT:
                event = DeviceInfoSyncEventGenerator.generate();
                break;
            case DRAWERITEMCLICKEVENT:
                event = DrawerItemClickEventGenerator.generate();
                break;
            case ERROREVENT:
                event = ErrorEventGenerator.generate();
                break;
            case EXPERIMENTEVENT:
                event = ExperimentEventGenerator.generate();
                break;
            case FABCLICKEVENT:
                event = FabClickEventGenerator.generate();
                break;
            case FABVISIBILITYEVENT:
                event = FabVisibilityEventGenerator.generate();
                break;
            case FIRSTWIDGETCLICKEVENT:
                event = FirstWidgetClickEventGenerator.generate();
                break;
            // The cases are sorted by constant name, so GEOSTATECHANGED entries come before GPS
            // ones here. The import list above sorts by class name with upper-case letters first
            // and puts the GPS classes before the GeoStateChanged ones. New entries have to be
            // placed by each list's own order.
            case GEOSTATECHANGEDDEBUGEVENT:
                event = GeoStateChangedDebugEventGenerator.generate();
                break;
            case GEOSTATECHANGEDEVENT:
                event = GeoStateChangedEventGenerator.generate();
                break;
            case GPSSATELLITEINFO:
                event = GPSSatelliteInfoGenerator.generate();
                break;
            case GPSSTATEEVENT:
                event = GPSStateEventGenerator.generate();
                break;
            case HEADSETSTATECHANGEDEVENT:
                event = HeadsetStateChangedEventGenerator.generate();
                break;
            case HEARTBEATEVENT:
                event = HeartbeatEventGenerator.generate();
                break;
            case HISTORYCLEAREVENT:
                event = HistoryClearEventGenerator.generate();
                break;
            case HOMESCREENWIDGETITEMEVENT:
                event = HomeScreenWidgetItemEventGenerator.generate();
                break;
            case HWBUTTONPRESSED:
                event = HwButtonPressedGenerator.generate();
                break;
            case INSTANTSEARCHACTIVATEDEVENT:
                event = InstantSearchActivatedEventGenerator.generate();
                break;
            case INSTANTSEARCHSHOWEDEVENT:
                event = InstantSearchShowedEventGenerator.generate();
                break;
            case ITEMPRESSED:
                event = ItemPressedGenerator.generate();
                break;
            case JSAPIEVENT:
                event = JSApiEventGenerator.generate();
                break;
            case JSAPITECHEVENT:
                event = JSApiTechEventGenerator.generate();
                break;
            case KLLITELOCATIONEVENT:
                event = KLLiteLocationEventGenerator.generate();
                break;
            case KLLITESTATISTICSEVENT:
                event = KLLiteStatisticsEventGenerator.generate();
                break;
            // The long constant names are kept as the full upper-cased class name.
            // LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT and
            // LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT differ only in the Notification and
            // Security part and route to separate generators.
            case LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT:
                event = LockScreenNotificationOpenNotificationSettingsEventGenerator.generate();
                break;
            case LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT:
                event = LockScreenNotificationOpenSecuritySettingsEventGenerator.generate();
                break;
            // The constant has no word boundaries, so LOCKSCREENSETTINGDIALOG maps to
            // LockscreenSettingDialogGenerator with a lower-case s. The neighbouring
            // LockScreenNotification classes use a capital S. Match the class's exact casing, not
            // the neighbours', when editing this call.
            case LOCKSCREENSETTINGDIALOG:
                event = LockscreenSettingDialogGenerator.generate();
                break;
            case LOGGERLIBVERSIONEVENT:
                event = LoggerLibVersionEventGenerator.generate();
                break;
            case MENUSHOWNEVENT:
                event = MenuShownEventGenerator.generate();
                break;
            // MERGEDVIEWPORTUSEDIDSTECHEVENT sorts among the M constants, away from the VIEWPORT
            // family near the end, yet it is still a plain one-to-one dispatch to
            // MergedViewportUsedIdsTechEventGenerator.
            case MERGEDVIEWPORTUSEDIDSTECHEVENT:
                event = MergedViewportUsedIdsTechEventGenerator.generate();
                break;
            case MOBILEDATASTATEEVENT:
                event = MobileDataStateEventGenerator.generate();
                break;
            case MOBILESEARCHREQUESTEVENT:
                event = MobileSearchRequestEventGenerator.generate();
                break;
            // The constants prefixed MORDA sort together from here through MORDASESSIONEVENT. Each
            // one picks a single generator, and none falls through to a shared handler.
            case MORDACARDCONTENTCLICKEVENT:
                event = MordaCardContentClickEventGenerator.generate();
                break;
            case MORDACARDCONTENTHORIZONTALSCROLLEVENT:
                event = MordaCardContentHorizontalScrollEventGenerator.generate();
                break;
            case MORDACITYSETTINGSCHANGEEVENT:
                event = MordaCitySettingsChangeEventGenerator.generate();
                break;
            case MORDACITYSETTINGSCLICKEVENT:
                event = MordaCitySettingsClickEventGenerator.generate();
                break;
            case MORDACONTENTSCROLLEDEVENT:
                event = MordaContentScrolledEventGenerator.generate();
                break;
            case MORDACONTENTSHOWEDEVENT:
                event = MordaContentShowedEventGenerator.generate();
                break;
            case MORDAERRORMESSAGESHOWN:
                event = MordaErrorMessageShownGenerator.generate();
                break;
            case MORDAPTREVENT:
                event = MordaPTREventGenerator.generate();
                break;
            case MORDAREQUESTSTATSEVENT:
                event = MordaRequestStatsEventGenerator.generate();
                break;
            case MORDASESSIONEVENT:
                event = MordaSessionEventGenerator.generate();
                break;
            case NETWORKCHANGEDEVENT:
                event = NetworkChangedEventGenerator.generate();
                break;
            case NETWORKREQUESTEVENT:
                event = NetworkRequestEventGenerator.generate();
                break;
            case OMNIBOXSWIPEEVENT:
                event = OmniboxSwipeEventGenerator.generate();
                break;
            case OMNIBOXVIEWCLICKEVENT:
                event = OmniboxViewClickEventGenerator.generate();
                break;
            case OPENLINKFROMWEBVIEWEVENT:
                event = OpenLinkFromWebViewEventGenerator.generate();
                break;
            case OPENLINKSINYABROCLICKEVENT:
                event = OpenLinksInYaBroClickEventGenerator.generate();
                break;
            case OPENLINKSINYABROSHOWNEVENT:
                event = OpenLinksInYaBroShownEventGenerator.generate();
                break;
            // The push constants for clicked, dismissed, received and token each pick one
            // generator. Worked trace: PUSHTOKEN calls PushTokenGenerator.generate(), assigns the
            // result to event, breaks, and the method returns that object.
            case PUSHCLICKED:
                event = PushClickedGenerator.generate();
                break;
            case PUSHDISMISSED:
                event = PushDismissedGenerator.generate();
                break;
            case PUSHRECEIVED:
                event = PushReceivedGenerator.generate();
                break;
            case PUSHTOKEN:
                event = PushTokenGenerator.generate();
                break;
            case QUERYOMNIBOXEVENT:
                event = QueryOmniboxEventGenerator.generate();
                break;
            // RAWLBSDATAEVENT and RAWLBSDATAEVENT2 follow the suffix rule: separate constants,
            // separate generators, no shared code path in this method.
            case RAWLBSDATAEVENT:
                event = RawLBSDataEventGenerator.generate();
                break;
            case RAWLBSDATAEVENT2:
                event = RawLBSDataEvent2Generator.generate();
                break;
            case REDIRECTEVENT:
                event = RedirectEventGenerator.generate();
                break;
            case REMOVEWIDGETFROMHOMESCREENEVENT:
                event = RemoveWidgetFromHomeScreenEventGenerator.generate();
                break;
            // REQUEST and REQUEST2 are independent cases. REQUESTSTARTED2 and REQUESTSTARTEDEVENT
            // below are likewise distinct, even though both names mention request start.
            case REQUEST:
                event = RequestGenerator.generate();
                break;
            case REQUEST2:
                event = Request2Generator.generate();
                break;
            // REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT differ by a single letter and are
            // two separate enum constants. Each goes to its own generator,
            // RequestCompletedEventGenerator and RequestComplitedEventGenerator, so a change to
            // one case leaves the other untouched. Keep both spellings exactly as they are, since
            // each label must match its enum constant.
            case REQUESTCOMPLETEDEVENT:
                event = RequestCompletedEventGenerator.generate();
                break;
            case REQUESTCOMPLITEDEVENT:
                event = RequestComplitedEventGenerator.generate();
                break;
            case REQUESTSTARTED2:
                event = RequestStarted2Generator.generate();
                break;
            case REQUESTSTARTEDEVENT:
                event = RequestStartedEventGenerator.generate();
                break;
            case RESOURCEUSAGEREPORTEVENT:
                event = ResourceUsageReportEventGenerator.generate();
                break;
            case SCOPEDAPPLICATIONEVENT:
                event = ScopedApplicationEventGenerator.generate();
                break;
            case SCOPEDUIEVENT:
                event = ScopedUiEventGenerator.generate();
                break;
            case SCREENSTATECHANGEDEVENT:
                event = ScreenStateChangedEventGenerator.generate();
                break;
            case SEARCHAPPSETTINGSEVENT:
                event = SearchAppSettingsEventGenerator.generate();
                break;
            // The V450 suffix is part of the constant and class names as written.
            // SEARCHAPPSETTINGSEVENTV450 reaches SearchAppSettingsEventV450Generator, not the
            // unsuffixed generator in the case just above.
            case SEARCHAPPSETTINGSEVENTV450:
                event = SearchAppSettingsEventV450Generator.generate();
                break;
            case SEARCHEVENT:
                event = SearchEventGenerator.generate();
                break;
            // SEARCHREQUEST and SEARCHREQUEST2 sort before the SEARCHREQUESTSTATSEVENT group
            // because a shorter name sorts before a longer one with the same start. Each has its
            // own generator.
            case SEARCHREQUEST:
                event = SearchRequestGenerator.generate();
                break;
            case SEARCHREQUEST2:
                event = SearchRequest2Generator.generate();
                break;
            // The three search-request-stats constants, unsuffixed, 2 and 3, each call a different
            // generator. Choosing the 3 variant never runs the code behind the earlier two.
            case SEARCHREQUESTSTATSEVENT:
                event = SearchRequestStatsEventGenerator.generate();
                break;
            case SEARCHREQUESTSTATSEVENT2:
                event = SearchRequestStatsEvent2Generator.generate();
                break;
            case SEARCHREQUESTSTATSEVENT3:
                event = SearchRequestStatsEvent3Generator.generate();
                break;
            case SEARCHVERTICALSWITCHEVENT:
                event = SearchVerticalSwitchEventGenerator.generate();
                break;
            case SENSORINFOEVENT:
                event = SensorInfoEventGenerator.generate();
                break;
            case SERPINSTANTEVENT:
                event = SerpInstantEventGenerator.generate();
                break;
            case SERVEREVENT:
                event = ServerEventGenerator.generate();
                break;
            case SERVERGEOEVENT:
                event = ServerGeoEventGenerator.generate();
                break;
            case SERVERUSERBIRTH:
                event = ServerUserBirthGenerator.generate();
                break;
            case SIGNALSTRENGTHEVENT:
                event = SignalStrengthEventGenerator.generate();
                break;
            case SLICEROLLBACKITEMEVENT:
                event = SliceRollbackItemEventGenerator.generate();
                break;
            case SOLICITEDEVENT:
                event = SolicitedEventGenerator.generate();
                break;
            case SOLICITEDUIEVENT:
                event = SolicitedUiEventGenerator.generate();
                break;
            // The SpeechKit constants for button pressed, result selected, results shown and
            // session each dispatch to one generator. They sort together only because of their
            // shared prefix.
            case SPEECHKITBUTTONPRESSED:
                event = SpeechKitButtonPressedGenerator.generate();
                break;
            case SPEECHKITRESULTSELECTED:
                event = SpeechKitResultSelectedGenerator.generate();
                break;
            case SPEECHKITRESULTSSHOWNEVENT:
                event = SpeechKitResultsShownEventGenerator.generate();
                break;
            case SPEECHKITSESSIONEVENT:
                event = SpeechKitSessionEventGenerator.generate();
                break;
            case STARTUPREQUESTSTATSEVENT:
                event = StartupRequestStatsEventGenerator.generate();
                break;
            case SUGGESTEVENT:
                event = SuggestEventGenerator.generate();
                break;
            case SYSTEMDEFAULTBROWSEREVENT:
                event = SystemDefaultBrowserEventGenerator.generate();
                break;
            case SYSTEMEVENT:
                event = SystemEventGenerator.generate();
                break;
            case TECHINFOEVENT:
                event = TechInfoEventGenerator.generate();
                break;
            case TESTSAFECLICKEVENT:
                event = TestSafeClickEventGenerator.generate();
                break;
            case TIMECHANGEDEVENT:
                event = TimeChangedEventGenerator.generate();
                break;
            case TRASHEVENT:
                event = TrashEventGenerator.generate();
                break;
            // UIEVENT comes before UITREEEVENT because E sorts before T at the third letter. The
            // generators, UiEventGenerator and UITreeEventGenerator, use different casing for the
            // same prefix, so the import and the call must match each class's exact name.
            case UIEVENT:
                event = UiEventGenerator.generate();
                break;
            case UITREEEVENT:
                event = UITreeEventGenerator.generate();
                break;
            case UNSENTEVENTSSTATS:
                event = UnsentEventsStatsGenerator.generate();
                break;
            case USERAPPLICATIONBANNEDEVENT:
                event = UserApplicationBannedEventGenerator.generate();
                break;
            case USERBIRTHEVENT:
                event = UserBirthEventGenerator.generate();
                break;
            case USERDEVICEFONTSCALE:
                event = UserDeviceFontScaleGenerator.generate();
                break;
            case USERLOCALEEVENT:
                event = UserLocaleEventGenerator.generate();
                break;
            case USERPHONECONTACTINFO:
                event = UserPhoneContactInfoGenerator.generate();
                break;
            // VIEWPORTBLOCKCLICKEDEVENT and VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER are separate
            // constants. The longer one sorts after the shorter and routes to
            // ViewportBlockClickedEventFromInformerGenerator, not to the plain clicked generator.
            case VIEWPORTBLOCKCLICKEDEVENT:
                event = ViewportBlockClickedEventGenerator.generate();
                break;
            case VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER:
                event = ViewportBlockClickedEventFromInformerGenerator.generate();
                break;
            case VIEWPORTBLOCKUSEDEVENT:
                event = ViewportBlockUsedEventGenerator.generate();
                break;
            case VIEWPORTCARDSHOWNEVENT:
                event = ViewportCardShownEventGenerator.generate();
                break;
            case VIEWPORTEVENT:
                event = ViewportEventGenerator.generate();
                break;
            case VIEWPORTUSEDEVENT:
                event = ViewportUsedEventGenerator.generate();
                break;
            case VOICEANSWERSTOPEVENT:
                event = VoiceAnswerStopEventGenerator.generate();
                break;
            case WELCOMESCREENSHOWEDEVENT:
                event = WelcomeScreenShowedEventGenerator.generate();
                break;
            // The widget family runs from here to WIDGETVIEWPORTCONFIGITEM. Like every family in
            // this switch, it is a flat list of one-to-one dispatches with no grouping or fallback
            // between its members.
            case WIDGETAPPCLICKEVENT:
                event = WidgetAppClickEventGenerator.generate();
                break;
            case WIDGETAPPSHORTCUTCLICKED:
                event = WidgetAppShortcutClickedGenerator.generate();
                break;
            case WIDGETAPPSHORTCUTITEM:
                event = WidgetAppShortcutItemGenerator.generate();
                break;
            case WIDGETCARDCLICKEVENT:
                event = WidgetCardClickEventGenerator.generate();
                break;
            case WIDGETCARDSTUBCLICKEVENT:
                event = WidgetCardStubClickEventGenerator.generate();
                break;
            case WIDGETHEARTBEATEVENT:
                event = WidgetHeartbeatEventGenerator.generate();
                break;
            case WIDGETLIFECYCLEEVENT:
                event = WidgetLifecycleEventGenerator.generate();
                break;
            case WIDGETREGIONAPPSHORTCUTITEM:
                event = WidgetRegionAppShortcutItemGenerator.generate();
                break;
            case WIDGETSCOPEDEVENT:
                event = WidgetScopedEventGenerator.generate();
                break;
            case WIDGETUISCOPEDEVENT:
                event = WidgetUiScopedEventGenerator.generate();
                break;
            case WIDGETVIEWCLICKEVENT:
                event = WidgetViewClickEventGenerator.generate();
                break;
            case WIDGETVIEWPORTCONFIGITEM:
                event = WidgetViewportConfigItemGenerator.generate();
                break;
            case WIFIPOINTINFO:
                event = WifiPointInfoGenerator.generate();
                break;
            case WINDEVICEINFOSYNCEVENT:
                event = WinDeviceInfoSyncEventGenerator.generate();
                break;
            // The yellow-skin constants are the last named cases. Anything after them in
            // EventTypeEnum that lacks a case lands in the default branch below.
            case YELLOWSKINBACKPRESSEDEVENT:
                event = YellowSkinBackPressedEventGenerator.generate();
                break;
            case YELLOWSKINMOCKBUTTONPRESSEDEVENT:
                event = YellowSkinMockButtonPressedEventGenerator.generate();
                break;
            case YELLOWSKINUIBACKPRESSEDEVENT:
                event = YellowSkinUiBackPressedEventGenerator.generate();
                break;
            // Reached for any constant with no case. IllegalArgumentException is unchecked, so
            // generateEvent declares no throws clause and callers are not forced to catch it. The
            // message is the fixed text with no space before the constant's toString(). For a
            // constant named FOO whose toString() is the enum default, the message would read
            // Unsupported Event:FOO.
            default:
                throw new IllegalArgumentException("Unsupported Event:" + eventType.toString());
        }
        // Only reachable through a break, since the default throws. By this point event holds
        // exactly the value returned by the one generator that ran.
        return event;
    }
}
