/*
 * Turns one JSON log record into a BaseEvent. It reads the text into a Jackson tree, takes the
 * root's "type" field, upper-cases it and matches it to an EventTypeEnum constant, then hands the
 * whole tree to the parser helper for that constant. The one-argument parseString supplies two
 * empty maps. The three-argument form passes the caller's maps to the chosen helper together with
 * the tree. The class keeps no per-instance state: the ObjectMapper and JsonFactory are static and
 * shared, and a ready instance is exposed as DESERIALIZER. Loading the class first forces four
 * other classes to initialise.
 */
package ru.yandex.se.log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ru.yandex.se.log.json.deser.AccountInfoSyncEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AccountLoginEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AddWidgetToHomeScreenEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AjaxCallbackEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AllServicesNativeClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AllServicesNativeShownEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AlreadyInstalledRecommendedAppFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AndroidDeviceInfoSyncEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AnswerFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AppBindEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationClientIdEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationInstalledEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationListSyncEvent2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationListSyncEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationPerformanceEvent2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationPerformanceEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationPresentEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationRemovedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationStartEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationStartedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationStoppedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationSwitchedToBackgroundFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationSwitchedToForegroundFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationUpdateSuggestClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationUpdateSuggestShownEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationUpdatedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AtomRequestFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.AvailableIdEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BackPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BaseEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BaseRequestFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryLevelChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryPowerConnectedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryPowerDisconnectedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryPowerStatusChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BlockStatEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserBackPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserCookieHijackerRedirectStatusFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserExitPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserIsOpenedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserMenuItemClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserMenuPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CallStateInfoFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoCdmaEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoGsmEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoLteEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoWcdmaEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CellServiceStateEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CitySettingsClickFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CleanApplicationStartedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ClientBlockStatEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ClientEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ClientServerTimeSyncEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CreationClientEventErrorEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CreationGenericEventErrorEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CreationServerEventErrorEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CurrentCdmaCellFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.CurrentGsmCellFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DataRefreshWidgetEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DebugServerRequestFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DeliveryEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceBootEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceChargingStateChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceGPSAvailabilityFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceInfoSyncEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.DrawerItemClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ErrorEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ExperimentEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.FabClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.FabVisibilityEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.FirstWidgetClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.GPSSatelliteInfoFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.GPSStateEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.GeoStateChangedDebugEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.GeoStateChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.HeadsetStateChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.HeartbeatEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.HistoryClearEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.HomeScreenWidgetItemEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.HwButtonPressedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.InstantSearchActivatedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.InstantSearchShowedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ItemPressedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.JSApiEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.JSApiTechEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.KLLiteLocationEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.KLLiteStatisticsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.LockScreenNotificationOpenNotificationSettingsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.LockScreenNotificationOpenSecuritySettingsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.LockscreenSettingDialogFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.LoggerLibVersionEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MenuShownEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MergedViewportUsedIdsTechEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MobileDataStateEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MobileSearchRequestEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCardContentClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCardContentHorizontalScrollEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCitySettingsChangeEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCitySettingsClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaContentScrolledEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaContentShowedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaErrorMessageShownFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaPTREventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaRequestStatsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaSessionEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.NetworkChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.NetworkRequestEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.OmniboxSwipeEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.OmniboxViewClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.OpenLinkFromWebViewEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.OpenLinksInYaBroClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.OpenLinksInYaBroShownEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.PushClickedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.PushDismissedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.PushReceivedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.PushTokenFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.QueryOmniboxEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RawLBSDataEvent2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RawLBSDataEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RedirectEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RemoveWidgetFromHomeScreenEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.Request2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestCompletedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestComplitedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestStarted2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestStartedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ResourceUsageReportEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ScopedApplicationEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ScopedUiEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ScreenStateChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchAppSettingsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchAppSettingsEventV450FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequest2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestStatsEvent2FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestStatsEvent3FlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestStatsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchVerticalSwitchEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SensorInfoEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SerpInstantEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ServerEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ServerGeoEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ServerUserBirthFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SignalStrengthEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SliceRollbackItemEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SolicitedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SolicitedUiEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitButtonPressedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitResultSelectedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitResultsShownEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitSessionEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.StartupRequestStatsEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SuggestEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SystemDefaultBrowserEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.SystemEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.TechInfoEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.TestSafeClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.TimeChangedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.TrashEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UITreeEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UiEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UnsentEventsStatsFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UserApplicationBannedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UserBirthEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UserDeviceFontScaleFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UserLocaleEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.UserPhoneContactInfoFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportBlockClickedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportBlockClickedEventFromInformerFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportBlockUsedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportCardShownEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportUsedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.VoiceAnswerStopEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WelcomeScreenShowedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetAppClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetAppShortcutClickedFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetAppShortcutItemFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetCardClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetCardStubClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetHeartbeatEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetLifecycleEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetRegionAppShortcutItemFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetScopedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetUiScopedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetViewClickEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetViewportConfigItemFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WifiPointInfoFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.WinDeviceInfoSyncEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.YellowSkinBackPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.YellowSkinMockButtonPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.json.deser.YellowSkinUiBackPressedEventFlatJsonParserHelper;
import ru.yandex.se.log.session.v2.JsonMappingV2UserId;

/**
 * Suppresses every compiler warning in the class. That includes the raw-type and
 * unchecked-conversion warnings where parseString passes new HashMap() as typed Map arguments.
 * Because it sits on the class, it would also hide warnings in any code added to this class later.
 */
@SuppressWarnings("all")
public class LogJsonParserFlat {
    /**
     * Shared, ready-made instance. The class has no instance fields and its constructor is empty,
     * so this instance parses exactly as a freshly built one would. It is created during class
     * initialisation, before the static block below runs, because static initialisers execute in
     * text order.
     */
    public static final LogJsonParserFlat DESERIALIZER = new LogJsonParserFlat();
    /**
     * The one mapper whose readTree builds the tree in parseString. The reference is final, but
     * the mapper's settings can still be changed through this public field. Any feature switched
     * on or off elsewhere therefore changes how every record parsed here is read.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    /**
     * This factory is public and shared. Parsing in this class builds its parser through this factory.
     */
    public static final JsonFactory JSON_FACTORY = new JsonFactory();

    static {
        // Class.forName with only a name loads the class and initialises it too, so their static
        // setup runs now rather than on first use. The four calls run in this order, and the first
        // one that throws stops the rest.
        try {
            // LogJsonParser first, as everywhere: the classes below read its mapper while they initialise.
            Class.forName(LogJsonParser.class.getName());
            // JsonedString is initialised right after LogJsonParser, so anything its static setup
            // takes from that class has already been initialised.
            Class.forName(JsonedString.class.getName());
            // The only one of the four classes that comes from another package, the session.v2
            // package imported above. The other three are referred to without imports, so they
            // live in this class's own package.
            Class.forName(JsonMappingV2UserId.class.getName());
            // Last of the four. If an earlier call throws, this line is never reached and
            // LogJsonParserFlat itself fails to initialise.
            Class.forName(ZippedString.class.getName());
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, and a static initialiser may not throw checked
            // exceptions, so it is wrapped in an unchecked one. Thrown during static
            // initialisation, it reaches the first user of LogJsonParserFlat as
            // ExceptionInInitializerError. Later uses get NoClassDefFoundError, because the JVM
            // does not retry a failed class initialisation.
            throw new RuntimeException(e);
        }
    }

    /**
     * No per-instance setup is needed. All parsing state lives in static fields or in the locals
     * of parseString, so instances are interchangeable.
     */
    public LogJsonParserFlat() {
    }

    /**
     * Convenience form for callers that keep no bookkeeping across records. For example,
     * parseString(text) behaves exactly like parseString(text, new HashMap(), new HashMap()). A
     * record with an unknown type fails the same way, and a valid one yields the event the
     * three-argument form would give with empty maps.
     */
    public BaseEvent parseString(CharSequence content) throws IOException {
        // Two fresh raw HashMaps are made on each call and dropped on return. Whatever the helper
        // may put in them is never visible to the caller, and nothing carries over from one call
        // to the next. The raw types are accepted through unchecked conversion; the class
        // annotation silences the warning.
        return parseString(content, new HashMap(), new HashMap());

    }

    /**
     * Parses one record. This method never reads or writes the two maps; it only passes them to
     * the helper it picks, so what they hold and whether they change is up to the helpers. Passing
     * the same map instances on successive calls lets them be shared across records. Null content
     * throws NullPointerException at content.toString(), and malformed JSON surfaces as an
     * IOException from Jackson.
     */
    public BaseEvent parseString(CharSequence content, Map<String, String> eventId2deviceId, Map<Object, Object> eventId2entryId) throws IOException {
        // Not initialised here. The compiler still accepts the return at the end because every
        // case assigns it and the default case throws.
        BaseEvent retval;
        // The JsonParser over the input comes from JSON_FACTORY.createParser, and readTree consumes it.
        JsonParser parser = JSON_FACTORY.createParser(content.toString());
        // readTree takes one JSON value from the parser and returns it as a tree. The root is
        // expected to be an object. If it is an array or a scalar, get("type") on the next line
        // returns null, because those node kinds have no named fields.
        JsonNode root = mapper.readTree(parser);
        // get returns null when the field is absent. A record without "type" therefore makes the
        // next line throw NullPointerException and never reaches the switch.
        JsonNode type = root.get("type");
        // asText gives the text of a scalar node: a string node yields its value, a number 7
        // yields "7", and a JSON null yields "null". Each of these is then upper-cased and looked
        // up like any other name.
        String typeStr = type.asText();
        // The type name is upper-cased with the root locale before lookup. valueOf needs an
        // exact constant name and throws IllegalArgumentException for any unknown type, so
        // unrecognised types fail here, before the switch.
        EventTypeEnum eventType = EventTypeEnum.valueOf(typeStr.toUpperCase(Locale.ROOT));
        // Each case passes the complete root tree, "type" field included, plus both maps to the
        // static parse of one helper, and keeps its result. Cases do not depend on each other, so
        // their order here has no effect. Example: {"type":"heartbeatEvent"} upper-cases to
        // HEARTBEATEVENT and is parsed by HeartbeatEventFlatJsonParserHelper.
        switch (eventType) {

            // Supporting another event type takes four pieces that must agree: the EventTypeEnum
            // constant, the helper, its import and a case here. A constant without a case compiles
            // fine but is rejected at run time by the default branch.
            case ACCOUNTINFOSYNCEVENT:
                retval = AccountInfoSyncEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case ACCOUNTLOGINEVENT:
                retval = AccountLoginEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Adding and removing a widget are separate constants with separate helpers. The
            // remove case comes further down, in alphabetical order.
            case ADDWIDGETTOHOMESCREENEVENT:
                retval = AddWidgetToHomeScreenEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Each constant names the record kind as a whole. Fields inside the record play no
            // part in choosing the helper; only the "type" text does.
            case AJAXCALLBACKEVENT:
                retval = AjaxCallbackEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The click and shown variants of the all-services type are separate constants, so
            // each record reaches only the helper for its own variant.
            case ALLSERVICESNATIVECLICKEVENT:
                retval = AllServicesNativeClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case ALLSERVICESNATIVESHOWNEVENT:
                retval = AllServicesNativeShownEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "AlreadyInstalledRecommendedApp" has no Event suffix. The type text must still equal
            // the constant after upper-casing, so adding "Event" to it would make valueOf fail.
            case ALREADYINSTALLEDRECOMMENDEDAPP:
                retval = AlreadyInstalledRecommendedAppFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Android device info has its own constant, separate from the plain
            // DEVICEINFOSYNCEVENT and the WINDEVICEINFOSYNCEVENT cases further down. Which helper
            // runs depends only on the prefix in the type text.
            case ANDROIDDEVICEINFOSYNCEVENT:
                retval = AndroidDeviceInfoSyncEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // A short constant name, matched in full. "answer" and "ANSWER" both reach this case,
            // while "answerEvent" is looked up as a different name and fails unless such a
            // constant exists.
            case ANSWER:
                retval = AnswerFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPBINDEVENT:
                retval = AppBindEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONCLIENTIDEVENT:
                retval = ApplicationClientIdEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Matching is exact, not by prefix. "ApplicationEvent" lands here, while longer names
            // with the same start, such as "ApplicationInstalledEvent", reach their own constants
            // and helpers below.
            case APPLICATIONEVENT:
                retval = ApplicationEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Installed, removed, updated and present are four separate constants, so a record
            // reaches the helper for its own application change only.
            case APPLICATIONINSTALLEDEVENT:
                retval = ApplicationInstalledEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONLISTSYNCEVENT:
                retval = ApplicationListSyncEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The trailing digit is part of the constant name and upper-casing leaves it
            // unchanged. "ApplicationListSyncEvent2" selects this helper and
            // "ApplicationListSyncEvent" the one above, and each is parsed on its own.
            case APPLICATIONLISTSYNCEVENT2:
                retval = ApplicationListSyncEvent2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONPERFORMANCEEVENT:
                retval = ApplicationPerformanceEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Same numbering scheme as the list-sync pair: the digit-suffixed name picks its own
            // helper, separate from the plain one above.
            case APPLICATIONPERFORMANCEEVENT2:
                retval = ApplicationPerformanceEvent2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONPRESENTEVENT:
                retval = ApplicationPresentEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONREMOVEDEVENT:
                retval = ApplicationRemovedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // APPLICATIONSTARTED and APPLICATIONSTARTEVENT share a prefix but are distinct
            // constants. "ApplicationStarted" lands here and "ApplicationStartEvent" in the next
            // case.
            case APPLICATIONSTARTED:
                retval = ApplicationStartedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONSTARTEVENT:
                retval = ApplicationStartEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONSTOPPED:
                retval = ApplicationStoppedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Background and foreground switches are two constants, each with its own helper.
            // Nothing here pairs or orders them.
            case APPLICATIONSWITCHEDTOBACKGROUND:
                retval = ApplicationSwitchedToBackgroundFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONSWITCHEDTOFOREGROUND:
                retval = ApplicationSwitchedToForegroundFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONUPDATEDEVENT:
                retval = ApplicationUpdatedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The update-suggest click and shown types are handled by separate helpers, unlike
            // APPLICATIONUPDATEDEVENT just above, which is a different constant.
            case APPLICATIONUPDATESUGGESTCLICKEVENT:
                retval = ApplicationUpdateSuggestClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case APPLICATIONUPDATESUGGESTSHOWNEVENT:
                retval = ApplicationUpdateSuggestShownEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // ATOMREQUEST is one of several request-style constants. It gets its own helper, not
            // the one used for REQUEST or BASEREQUEST.
            case ATOMREQUEST:
                retval = AtomRequestFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case AVAILABLEIDEVENT:
                retval = AvailableIdEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The plain back-press constant is kept apart from BROWSERBACKPRESSEDEVENT and the
            // yellow-skin back-press constants. The type text alone decides which of them runs.
            case BACKPRESSEDEVENT:
                retval = BackPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // A record whose type names the base type itself goes to its own helper. parseString
            // is declared to return BaseEvent, so every helper result has to be assignable to it.
            case BASEEVENT:
                retval = BaseEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // BASEREQUEST is likewise a separate constant and is not matched by a type such as
            // "Request" or "Request2".
            case BASEREQUEST:
                retval = BaseRequestFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The battery cases that follow each map one constant to one helper: the general
            // battery event, level change, power connected, power disconnected and status change.
            case BATTERYEVENT:
                retval = BatteryEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BATTERYLEVELCHANGEDEVENT:
                retval = BatteryLevelChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BATTERYPOWERCONNECTEDEVENT:
                retval = BatteryPowerConnectedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BATTERYPOWERDISCONNECTEDEVENT:
                retval = BatteryPowerDisconnectedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BATTERYPOWERSTATUSCHANGEDEVENT:
                retval = BatteryPowerStatusChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // BLOCKSTATEVENT and CLIENTBLOCKSTATEVENT further down are separate constants. Only
            // the "client" prefix in the type text decides between their helpers.
            case BLOCKSTATEVENT:
                retval = BlockStatEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BROWSERBACKPRESSEDEVENT:
                retval = BrowserBackPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // A long constant name. Upper-casing only changes letter case, so
            // "browserCookieHijackerRedirectStatus" in any mix of cases reaches this helper.
            case BROWSERCOOKIEHIJACKERREDIRECTSTATUS:
                retval = BrowserCookieHijackerRedirectStatusFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BROWSEREXITPRESSEDEVENT:
                retval = BrowserExitPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BROWSERISOPENEDEVENT:
                retval = BrowserIsOpenedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BROWSERMENUITEMCLICKEVENT:
                retval = BrowserMenuItemClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case BROWSERMENUPRESSEDEVENT:
                retval = BrowserMenuPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CALLSTATEINFO:
                retval = CallStateInfoFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Each radio technology, CDMA, GSM, LTE and WCDMA, has its own cell-info constant and
            // helper. The choice comes from the type text, not from fields inside the record.
            case CELLINFOCDMAEVENT:
                retval = CellInfoCdmaEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CELLINFOGSMEVENT:
                retval = CellInfoGsmEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CELLINFOLTEEVENT:
                retval = CellInfoLteEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CELLINFOWCDMAEVENT:
                retval = CellInfoWcdmaEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CELLSERVICESTATEEVENT:
                retval = CellServiceStateEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // CITYSETTINGSCLICK is a different constant from MORDACITYSETTINGSCLICKEVENT further
            // down, so the two types are parsed by different helpers.
            case CITYSETTINGSCLICK:
                retval = CitySettingsClickFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The "Clean" prefix makes this a constant of its own, separate from
            // APPLICATIONSTARTED above.
            case CLEANAPPLICATIONSTARTED:
                retval = CleanApplicationStartedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CLIENTBLOCKSTATEVENT:
                retval = ClientBlockStatEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // CLIENTEVENT and SERVEREVENT further down are separate constants with separate
            // helpers.
            case CLIENTEVENT:
                retval = ClientEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CLIENTSERVERTIMESYNCEVENT:
                retval = ClientServerTimeSyncEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Client, generic and server creation-error types each have their own constant and
            // helper.
            case CREATIONCLIENTEVENTERROREVENT:
                retval = CreationClientEventErrorEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CREATIONGENERICEVENTERROREVENT:
                retval = CreationGenericEventErrorEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CREATIONSERVEREVENTERROREVENT:
                retval = CreationServerEventErrorEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // CURRENTCDMACELL is separate from CELLINFOCDMAEVENT above, and the same holds for the
            // GSM pair. The type text alone decides between them.
            case CURRENTCDMACELL:
                retval = CurrentCdmaCellFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case CURRENTGSMCELL:
                retval = CurrentGsmCellFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case DATAREFRESHWIDGETEVENT:
                retval = DataRefreshWidgetEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // A server request type with its own helper, separate from the other request
            // constants.
            case DEBUGSERVERREQUEST:
                retval = DebugServerRequestFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case DELIVERYEVENT:
                retval = DeliveryEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case DEVICEBOOTEVENT:
                retval = DeviceBootEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The charging-state change is a device constant of its own, separate from the battery
            // power cases above.
            case DEVICECHARGINGSTATECHANGEDEVENT:
                retval = DeviceChargingStateChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "DeviceEvent" reaches this case only on an exact match; longer device type names
            // such as "DeviceBootEvent" have their own cases.
            case DEVICEEVENT:
                retval = DeviceEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case DEVICEGPSAVAILABILITY:
                retval = DeviceGPSAvailabilityFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The plain device-info sync constant, separate from the Android and Windows variants.
            case DEVICEINFOSYNCEVENT:
                retval = DeviceInfoSyncEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case DRAWERITEMCLICKEVENT:
                retval = DrawerItemClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // ERROREVENT parses records whose type says they are errors. It is unrelated to the
            // IllegalArgumentException thrown by the default branch.
            case ERROREVENT:
                retval = ErrorEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case EXPERIMENTEVENT:
                retval = ExperimentEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case FABCLICKEVENT:
                retval = FabClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case FABVISIBILITYEVENT:
                retval = FabVisibilityEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case FIRSTWIDGETCLICKEVENT:
                retval = FirstWidgetClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The debug and plain geo-state-change types are two constants with two helpers, so a
            // debug record is never parsed by the plain helper.
            case GEOSTATECHANGEDDEBUGEVENT:
                retval = GeoStateChangedDebugEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case GEOSTATECHANGEDEVENT:
                retval = GeoStateChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Upper-casing only changes letter case, so "GPSSatelliteInfo", "GpsSatelliteInfo" and
            // "gpsSatelliteInfo" all reach this case.
            case GPSSATELLITEINFO:
                retval = GPSSatelliteInfoFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case GPSSTATEEVENT:
                retval = GPSStateEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case HEADSETSTATECHANGEDEVENT:
                retval = HeadsetStateChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case HEARTBEATEVENT:
                retval = HeartbeatEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case HISTORYCLEAREVENT:
                retval = HistoryClearEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case HOMESCREENWIDGETITEMEVENT:
                retval = HomeScreenWidgetItemEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "HwButtonPressed" has no Event suffix. Its constant is HWBUTTONPRESSED, and the type
            // text must match that exactly after upper-casing.
            case HWBUTTONPRESSED:
                retval = HwButtonPressedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case INSTANTSEARCHACTIVATEDEVENT:
                retval = InstantSearchActivatedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case INSTANTSEARCHSHOWEDEVENT:
                retval = InstantSearchShowedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case ITEMPRESSED:
                retval = ItemPressedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "JSApiEvent" upper-cases to JSAPIEVENT and lands here, while "JSApiTechEvent"
            // becomes JSAPITECHEVENT and goes to the next case.
            case JSAPIEVENT:
                retval = JSApiEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case JSAPITECHEVENT:
                retval = JSApiTechEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The two KLLite types, location and statistics, are separate constants with separate
            // helpers.
            case KLLITELOCATIONEVENT:
                retval = KLLiteLocationEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case KLLITESTATISTICSEVENT:
                retval = KLLiteStatisticsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT:
                retval = LockScreenNotificationOpenNotificationSettingsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT:
                retval = LockScreenNotificationOpenSecuritySettingsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The helper here spells the name "Lockscreen", while the two cases above use
            // "LockScreen". Because the type text is upper-cased, "LockScreenSettingDialog" and
            // "LockscreenSettingDialog" both select LOCKSCREENSETTINGDIALOG.
            case LOCKSCREENSETTINGDIALOG:
                retval = LockscreenSettingDialogFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case LOGGERLIBVERSIONEVENT:
                retval = LoggerLibVersionEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MENUSHOWNEVENT:
                retval = MenuShownEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // A long compound constant that has to match in full; a type text naming only part of
            // it selects nothing here.
            case MERGEDVIEWPORTUSEDIDSTECHEVENT:
                retval = MergedViewportUsedIdsTechEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MOBILEDATASTATEEVENT:
                retval = MobileDataStateEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MOBILESEARCHREQUESTEVENT:
                retval = MobileSearchRequestEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The Morda cases that follow each name a different helper, so a change to one of
            // those helpers affects only its own type.
            case MORDACARDCONTENTCLICKEVENT:
                retval = MordaCardContentClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDACARDCONTENTHORIZONTALSCROLLEVENT:
                retval = MordaCardContentHorizontalScrollEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDACITYSETTINGSCHANGEEVENT:
                retval = MordaCitySettingsChangeEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDACITYSETTINGSCLICKEVENT:
                retval = MordaCitySettingsClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDACONTENTSCROLLEDEVENT:
                retval = MordaContentScrolledEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDACONTENTSHOWEDEVENT:
                retval = MordaContentShowedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDAERRORMESSAGESHOWN:
                retval = MordaErrorMessageShownFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "MordaPTREvent" and "mordaPtrEvent" both upper-case to MORDAPTREVENT and reach this
            // helper.
            case MORDAPTREVENT:
                retval = MordaPTREventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDAREQUESTSTATSEVENT:
                retval = MordaRequestStatsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case MORDASESSIONEVENT:
                retval = MordaSessionEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case NETWORKCHANGEDEVENT:
                retval = NetworkChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case NETWORKREQUESTEVENT:
                retval = NetworkRequestEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case OMNIBOXSWIPEEVENT:
                retval = OmniboxSwipeEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case OMNIBOXVIEWCLICKEVENT:
                retval = OmniboxViewClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case OPENLINKFROMWEBVIEWEVENT:
                retval = OpenLinkFromWebViewEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The click and shown types for opening links are separate constants, each with its
            // own helper.
            case OPENLINKSINYABROCLICKEVENT:
                retval = OpenLinksInYaBroClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case OPENLINKSINYABROSHOWNEVENT:
                retval = OpenLinksInYaBroShownEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The four push types, clicked, dismissed, received and token, each have their own
            // constant and helper.
            case PUSHCLICKED:
                retval = PushClickedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case PUSHDISMISSED:
                retval = PushDismissedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case PUSHRECEIVED:
                retval = PushReceivedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case PUSHTOKEN:
                retval = PushTokenFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case QUERYOMNIBOXEVENT:
                retval = QueryOmniboxEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case RAWLBSDATAEVENT:
                retval = RawLBSDataEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // RAWLBSDATAEVENT and RAWLBSDATAEVENT2 are separate constants. The digit in the type
            // text picks the helper.
            case RAWLBSDATAEVENT2:
                retval = RawLBSDataEvent2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case REDIRECTEVENT:
                retval = RedirectEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The counterpart of ADDWIDGETTOHOMESCREENEVENT, parsed by a different helper.
            case REMOVEWIDGETFROMHOMESCREENEVENT:
                retval = RemoveWidgetFromHomeScreenEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // REQUEST and REQUEST2 are separate constants: "Request" lands here and "Request2" in
            // the next case. Longer names such as "RequestStartedEvent" are looked up as their own
            // constants and are not matched to REQUEST.
            case REQUEST:
                retval = RequestFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case REQUEST2:
                retval = Request2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT differ by one letter, and each has
            // its own helper. A record reaches the second helper only when its type text is
            // spelled that way; this switch never merges the two.
            case REQUESTCOMPLETEDEVENT:
                retval = RequestCompletedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case REQUESTCOMPLITEDEVENT:
                retval = RequestComplitedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "RequestStarted2" has no Event suffix, while the next constant does. A type text
            // such as "RequestStartedEvent2" matches neither and fails in valueOf unless a
            // constant of that name exists.
            case REQUESTSTARTED2:
                retval = RequestStarted2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case REQUESTSTARTEDEVENT:
                retval = RequestStartedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case RESOURCEUSAGEREPORTEVENT:
                retval = ResourceUsageReportEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The scoped application and scoped UI types are separate constants, distinct from the
            // plain APPLICATIONEVENT and UIEVENT.
            case SCOPEDAPPLICATIONEVENT:
                retval = ScopedApplicationEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SCOPEDUIEVENT:
                retval = ScopedUiEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SCREENSTATECHANGEDEVENT:
                retval = ScreenStateChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SEARCHAPPSETTINGSEVENT:
                retval = SearchAppSettingsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The V450 suffix upper-cases to itself apart from the letter, so
            // "searchAppSettingsEventv450" also selects this case. The name without the suffix
            // goes to the case above.
            case SEARCHAPPSETTINGSEVENTV450:
                retval = SearchAppSettingsEventV450FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SEARCHEVENT:
                retval = SearchEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SEARCHREQUEST:
                retval = SearchRequestFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // SEARCHREQUEST and SEARCHREQUEST2 are separate constants; the digit decides which
            // helper runs.
            case SEARCHREQUEST2:
                retval = SearchRequest2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SEARCHREQUESTSTATSEVENT:
                retval = SearchRequestStatsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The search-request stats types come in three separate constants: no suffix, 2 and 3.
            // Each record reaches only its own helper.
            case SEARCHREQUESTSTATSEVENT2:
                retval = SearchRequestStatsEvent2FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SEARCHREQUESTSTATSEVENT3:
                retval = SearchRequestStatsEvent3FlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SEARCHVERTICALSWITCHEVENT:
                retval = SearchVerticalSwitchEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SENSORINFOEVENT:
                retval = SensorInfoEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SERPINSTANTEVENT:
                retval = SerpInstantEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SERVEREVENT:
                retval = ServerEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // SERVERGEOEVENT is separate from the plain SERVEREVENT above and from the geo-state
            // constants.
            case SERVERGEOEVENT:
                retval = ServerGeoEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // SERVERUSERBIRTH and USERBIRTHEVENT further down are two constants, so server-side
            // and client-side user-birth records use different helpers.
            case SERVERUSERBIRTH:
                retval = ServerUserBirthFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SIGNALSTRENGTHEVENT:
                retval = SignalStrengthEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SLICEROLLBACKITEMEVENT:
                retval = SliceRollbackItemEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // SOLICITEDEVENT and SOLICITEDUIEVENT are distinct; the "Ui" part of the type text
            // decides which helper runs.
            case SOLICITEDEVENT:
                retval = SolicitedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SOLICITEDUIEVENT:
                retval = SolicitedUiEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The SpeechKit types, button pressed, result selected, results shown and session,
            // each have their own constant and helper.
            case SPEECHKITBUTTONPRESSED:
                retval = SpeechKitButtonPressedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SPEECHKITRESULTSELECTED:
                retval = SpeechKitResultSelectedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SPEECHKITRESULTSSHOWNEVENT:
                retval = SpeechKitResultsShownEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SPEECHKITSESSIONEVENT:
                retval = SpeechKitSessionEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // A stats constant separate from the search and Morda request-stats constants.
            case STARTUPREQUESTSTATSEVENT:
                retval = StartupRequestStatsEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SUGGESTEVENT:
                retval = SuggestEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SYSTEMDEFAULTBROWSEREVENT:
                retval = SystemDefaultBrowserEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case SYSTEMEVENT:
                retval = SystemEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case TECHINFOEVENT:
                retval = TechInfoEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case TESTSAFECLICKEVENT:
                retval = TestSafeClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case TIMECHANGEDEVENT:
                retval = TimeChangedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Dispatched through its own helper like every other constant; this switch does not
            // skip or drop any type it has a case for.
            case TRASHEVENT:
                retval = TrashEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Locale.ROOT matters for this name. Under a Turkish default locale, plain toUpperCase
            // would turn the i of "uiEvent" into a dotted capital I, and that text matches no
            // constant. With Locale.ROOT the result is UIEVENT.
            case UIEVENT:
                retval = UiEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "UITreeEvent" upper-cases to UITREEEVENT. It is a different constant from UIEVENT
            // above, so the two types never share a helper.
            case UITREEEVENT:
                retval = UITreeEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "UnsentEventsStats" has no Event suffix at the end; its constant is
            // UNSENTEVENTSSTATS.
            case UNSENTEVENTSSTATS:
                retval = UnsentEventsStatsFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case USERAPPLICATIONBANNEDEVENT:
                retval = UserApplicationBannedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case USERBIRTHEVENT:
                retval = UserBirthEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case USERDEVICEFONTSCALE:
                retval = UserDeviceFontScaleFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case USERLOCALEEVENT:
                retval = UserLocaleEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case USERPHONECONTACTINFO:
                retval = UserPhoneContactInfoFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case VIEWPORTBLOCKCLICKEDEVENT:
                retval = ViewportBlockClickedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The informer variant is a constant of its own, and the plain
            // VIEWPORTBLOCKCLICKEDEVENT above is not used for it.
            case VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER:
                retval = ViewportBlockClickedEventFromInformerFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case VIEWPORTBLOCKUSEDEVENT:
                retval = ViewportBlockUsedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case VIEWPORTCARDSHOWNEVENT:
                retval = ViewportCardShownEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // "ViewportEvent" lands here only on an exact match. The block, card and used viewport
            // types have their own cases.
            case VIEWPORTEVENT:
                retval = ViewportEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case VIEWPORTUSEDEVENT:
                retval = ViewportUsedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case VOICEANSWERSTOPEVENT:
                retval = VoiceAnswerStopEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WELCOMESCREENSHOWEDEVENT:
                retval = WelcomeScreenShowedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The widget cases that follow each map one constant to one helper. None of the widget
            // constants falls through to another case.
            case WIDGETAPPCLICKEVENT:
                retval = WidgetAppClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETAPPSHORTCUTCLICKED:
                retval = WidgetAppShortcutClickedFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETAPPSHORTCUTITEM:
                retval = WidgetAppShortcutItemFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETCARDCLICKEVENT:
                retval = WidgetCardClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETCARDSTUBCLICKEVENT:
                retval = WidgetCardStubClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETHEARTBEATEVENT:
                retval = WidgetHeartbeatEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETLIFECYCLEEVENT:
                retval = WidgetLifecycleEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // WIDGETREGIONAPPSHORTCUTITEM and WIDGETAPPSHORTCUTITEM above are separate constants,
            // so the "Region" part of the type text picks the helper.
            case WIDGETREGIONAPPSHORTCUTITEM:
                retval = WidgetRegionAppShortcutItemFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETSCOPEDEVENT:
                retval = WidgetScopedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETUISCOPEDEVENT:
                retval = WidgetUiScopedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETVIEWCLICKEVENT:
                retval = WidgetViewClickEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIDGETVIEWPORTCONFIGITEM:
                retval = WidgetViewportConfigItemFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case WIFIPOINTINFO:
                retval = WifiPointInfoFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The Windows variant of device-info sync, separate from the plain and Android
            // constants above.
            case WINDEVICEINFOSYNCEVENT:
                retval = WinDeviceInfoSyncEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // The three yellow-skin types, back pressed, mock button pressed and UI back pressed,
            // each have their own helper.
            case YELLOWSKINBACKPRESSEDEVENT:
                retval = YellowSkinBackPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case YELLOWSKINMOCKBUTTONPRESSEDEVENT:
                retval = YellowSkinMockButtonPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            case YELLOWSKINUIBACKPRESSEDEVENT:
                retval = YellowSkinUiBackPressedEventFlatJsonParserHelper.parse(root, eventId2deviceId, eventId2entryId);
                break;

            // Reached only by an EventTypeEnum constant that valueOf accepted but that has no case
            // above. Text that names no constant never gets here, because valueOf throws first.
            default:
                // The message holds the whole input text, not just the type, so for a large record
                // the message is as long as the record. No helper ran, so this call left the
                // caller's maps untouched.
                throw new IllegalArgumentException("Unsupported Event:" + content);
        }
        // Returns whatever the chosen helper produced, with no null check or further processing
        // here.
        return retval;
    }


}
