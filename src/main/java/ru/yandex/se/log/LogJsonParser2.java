/*
 * Turns one JSON log record into a BaseEvent. The text is read into a Jackson tree, its "type"
 * field is upper-cased and looked up in EventTypeEnum, and a switch hands the whole tree to the
 * matching static parse method of a per-type deserializer class. Each of those calls also receives
 * the same ParsingHelper, which is built with a reference to this parser, whose package-visible
 * registries are keyed by header name, by value class and by macro class and are filled through
 * addHeader, addType and addMacro. A shared DESERIALIZER instance is created during class
 * initialization, before a static block forces three value classes to initialize.
 */
package ru.yandex.se.log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

import ru.yandex.se.log.json2.deser.AccountInfoSyncEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AccountLoginEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AddWidgetToHomeScreenEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AjaxCallbackEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AllServicesNativeClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AllServicesNativeShownEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AlreadyInstalledRecommendedAppJsonDeser2;
import ru.yandex.se.log.json2.deser.AndroidDeviceInfoSyncEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AnswerJsonDeser2;
import ru.yandex.se.log.json2.deser.AppBindEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationClientIdEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationInstalledEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationListSyncEvent2JsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationListSyncEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationPerformanceEvent2JsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationPerformanceEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationPresentEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationRemovedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationStartEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationStartedJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationStoppedJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationSwitchedToBackgroundJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationSwitchedToForegroundJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationUpdateSuggestClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationUpdateSuggestShownEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ApplicationUpdatedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.AtomRequestJsonDeser2;
import ru.yandex.se.log.json2.deser.AvailableIdEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BackPressedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BaseEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BaseRequestJsonDeser2;
import ru.yandex.se.log.json2.deser.BatteryEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BatteryLevelChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BatteryPowerConnectedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BatteryPowerDisconnectedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BatteryPowerStatusChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BlockStatEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BrowserBackPressedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BrowserCookieHijackerRedirectStatusJsonDeser2;
import ru.yandex.se.log.json2.deser.BrowserExitPressedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BrowserIsOpenedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BrowserMenuItemClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.BrowserMenuPressedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CallStateInfoJsonDeser2;
import ru.yandex.se.log.json2.deser.CellInfoCdmaEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CellInfoGsmEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CellInfoLteEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CellInfoWcdmaEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CellServiceStateEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CitySettingsClickJsonDeser2;
import ru.yandex.se.log.json2.deser.CleanApplicationStartedJsonDeser2;
import ru.yandex.se.log.json2.deser.ClientBlockStatEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ClientEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ClientServerTimeSyncEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CreationClientEventErrorEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CreationGenericEventErrorEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CreationServerEventErrorEventJsonDeser2;
import ru.yandex.se.log.json2.deser.CurrentCdmaCellJsonDeser2;
import ru.yandex.se.log.json2.deser.CurrentGsmCellJsonDeser2;
import ru.yandex.se.log.json2.deser.DataRefreshWidgetEventJsonDeser2;
import ru.yandex.se.log.json2.deser.DebugServerRequestJsonDeser2;
import ru.yandex.se.log.json2.deser.DeliveryEventJsonDeser2;
import ru.yandex.se.log.json2.deser.DeviceBootEventJsonDeser2;
import ru.yandex.se.log.json2.deser.DeviceChargingStateChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.DeviceEventJsonDeser2;
import ru.yandex.se.log.json2.deser.DeviceGPSAvailabilityJsonDeser2;
import ru.yandex.se.log.json2.deser.DeviceInfoSyncEventJsonDeser2;
import ru.yandex.se.log.json2.deser.DrawerItemClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ErrorEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ExperimentEventJsonDeser2;
import ru.yandex.se.log.json2.deser.FabClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.FabVisibilityEventJsonDeser2;
import ru.yandex.se.log.json2.deser.FirstWidgetClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.GPSSatelliteInfoJsonDeser2;
import ru.yandex.se.log.json2.deser.GPSStateEventJsonDeser2;
import ru.yandex.se.log.json2.deser.GeoStateChangedDebugEventJsonDeser2;
import ru.yandex.se.log.json2.deser.GeoStateChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.HeadsetStateChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.HeartbeatEventJsonDeser2;
import ru.yandex.se.log.json2.deser.HistoryClearEventJsonDeser2;
import ru.yandex.se.log.json2.deser.HomeScreenWidgetItemEventJsonDeser2;
import ru.yandex.se.log.json2.deser.HwButtonPressedJsonDeser2;
import ru.yandex.se.log.json2.deser.InstantSearchActivatedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.InstantSearchShowedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ItemPressedJsonDeser2;
import ru.yandex.se.log.json2.deser.JSApiEventJsonDeser2;
import ru.yandex.se.log.json2.deser.JSApiTechEventJsonDeser2;
import ru.yandex.se.log.json2.deser.KLLiteLocationEventJsonDeser2;
import ru.yandex.se.log.json2.deser.KLLiteStatisticsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.LockScreenNotificationOpenNotificationSettingsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.LockScreenNotificationOpenSecuritySettingsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.LockscreenSettingDialogJsonDeser2;
import ru.yandex.se.log.json2.deser.LoggerLibVersionEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MenuShownEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MergedViewportUsedIdsTechEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MobileDataStateEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MobileSearchRequestEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaCardContentClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaCardContentHorizontalScrollEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaCitySettingsChangeEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaCitySettingsClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaContentScrolledEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaContentShowedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaErrorMessageShownJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaPTREventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaRequestStatsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.MordaSessionEventJsonDeser2;
import ru.yandex.se.log.json2.deser.NetworkChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.NetworkRequestEventJsonDeser2;
import ru.yandex.se.log.json2.deser.OmniboxSwipeEventJsonDeser2;
import ru.yandex.se.log.json2.deser.OmniboxViewClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.OpenLinkFromWebViewEventJsonDeser2;
import ru.yandex.se.log.json2.deser.OpenLinksInYaBroClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.OpenLinksInYaBroShownEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ParsingHelper;
import ru.yandex.se.log.json2.deser.PushClickedJsonDeser2;
import ru.yandex.se.log.json2.deser.PushDismissedJsonDeser2;
import ru.yandex.se.log.json2.deser.PushReceivedJsonDeser2;
import ru.yandex.se.log.json2.deser.PushTokenJsonDeser2;
import ru.yandex.se.log.json2.deser.QueryOmniboxEventJsonDeser2;
import ru.yandex.se.log.json2.deser.RawLBSDataEvent2JsonDeser2;
import ru.yandex.se.log.json2.deser.RawLBSDataEventJsonDeser2;
import ru.yandex.se.log.json2.deser.RedirectEventJsonDeser2;
import ru.yandex.se.log.json2.deser.RemoveWidgetFromHomeScreenEventJsonDeser2;
import ru.yandex.se.log.json2.deser.Request2JsonDeser2;
import ru.yandex.se.log.json2.deser.RequestCompletedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.RequestComplitedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.RequestJsonDeser2;
import ru.yandex.se.log.json2.deser.RequestStarted2JsonDeser2;
import ru.yandex.se.log.json2.deser.RequestStartedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ResourceUsageReportEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ScopedApplicationEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ScopedUiEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ScreenStateChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SearchAppSettingsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SearchAppSettingsEventV450JsonDeser2;
import ru.yandex.se.log.json2.deser.SearchEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SearchRequest2JsonDeser2;
import ru.yandex.se.log.json2.deser.SearchRequestJsonDeser2;
import ru.yandex.se.log.json2.deser.SearchRequestStatsEvent2JsonDeser2;
import ru.yandex.se.log.json2.deser.SearchRequestStatsEvent3JsonDeser2;
import ru.yandex.se.log.json2.deser.SearchRequestStatsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SearchVerticalSwitchEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SensorInfoEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SerpInstantEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ServerEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ServerGeoEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ServerUserBirthJsonDeser2;
import ru.yandex.se.log.json2.deser.SignalStrengthEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SliceRollbackItemEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SolicitedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SolicitedUiEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SpeechKitButtonPressedJsonDeser2;
import ru.yandex.se.log.json2.deser.SpeechKitResultSelectedJsonDeser2;
import ru.yandex.se.log.json2.deser.SpeechKitResultsShownEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SpeechKitSessionEventJsonDeser2;
import ru.yandex.se.log.json2.deser.StartupRequestStatsEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SuggestEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SystemDefaultBrowserEventJsonDeser2;
import ru.yandex.se.log.json2.deser.SystemEventJsonDeser2;
import ru.yandex.se.log.json2.deser.TechInfoEventJsonDeser2;
import ru.yandex.se.log.json2.deser.TestSafeClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.TimeChangedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.TrashEventJsonDeser2;
import ru.yandex.se.log.json2.deser.UITreeEventJsonDeser2;
import ru.yandex.se.log.json2.deser.UiEventJsonDeser2;
import ru.yandex.se.log.json2.deser.UnsentEventsStatsJsonDeser2;
import ru.yandex.se.log.json2.deser.UserApplicationBannedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.UserBirthEventJsonDeser2;
import ru.yandex.se.log.json2.deser.UserDeviceFontScaleJsonDeser2;
import ru.yandex.se.log.json2.deser.UserLocaleEventJsonDeser2;
import ru.yandex.se.log.json2.deser.UserPhoneContactInfoJsonDeser2;
import ru.yandex.se.log.json2.deser.ViewportBlockClickedEventFromInformerJsonDeser2;
import ru.yandex.se.log.json2.deser.ViewportBlockClickedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ViewportBlockUsedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ViewportCardShownEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ViewportEventJsonDeser2;
import ru.yandex.se.log.json2.deser.ViewportUsedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.VoiceAnswerStopEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WelcomeScreenShowedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetAppClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetAppShortcutClickedJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetAppShortcutItemJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetCardClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetCardStubClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetHeartbeatEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetLifecycleEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetRegionAppShortcutItemJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetScopedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetUiScopedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetViewClickEventJsonDeser2;
import ru.yandex.se.log.json2.deser.WidgetViewportConfigItemJsonDeser2;
import ru.yandex.se.log.json2.deser.WifiPointInfoJsonDeser2;
import ru.yandex.se.log.json2.deser.WinDeviceInfoSyncEventJsonDeser2;
import ru.yandex.se.log.json2.deser.YellowSkinBackPressedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.YellowSkinMockButtonPressedEventJsonDeser2;
import ru.yandex.se.log.json2.deser.YellowSkinUiBackPressedEventJsonDeser2;
import ru.yandex.se.log.session.v2.JsonMappingV2UserId;

/**
 * Logs Json deserializer.
 */
public class LogJsonParser2 {

    /**
     * Static and final, so every instance and every call shares this one mapper. In this class it
     * is used only to turn a streaming parser into a JsonNode tree.
     */
    public static final ObjectMapper mapper = new ObjectMapper();
    /**
     * Shared factory for the low-level streaming parser. parseString creates a fresh JsonParser
     * from it for each input and hands that parser to the mapper, instead of letting the mapper
     * parse the string directly.
     */
    public static final JsonFactory JSON_FACTORY = new JsonFactory();
    /**
     * Shared instance built during static initialization. Static field initializers and static
     * blocks run in textual order, so this is assigned after mapper and JSON_FACTORY and before
     * the block below. As a result, any code run by the forced class initialization already finds
     * this field set. The implicit public constructor still allows other instances, each with its
     * own empty registries, so registrations made on one instance are not seen by another.
     */
    public static final LogJsonParser2 DESERIALIZER = new LogJsonParser2();

    // force loading of the value classes so their registrations run first
    static {
        // Class.forName with one argument loads and also initializes the named class through this
        // class's loader, which runs its static initializers now. A bare class literal such as
        // JsonedString.class is only evaluated here to get the name and does not by itself trigger
        // that initialization.
        try {
            Class.forName(JsonedString.class.getName());
            // The three initializations run in the order written. If one fails, the later ones are
            // not reached and the static initialization of this class is abandoned as well.
            Class.forName(JsonMappingV2UserId.class.getName());
            Class.forName(ZippedString.class.getName());
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, so it is rethrown unchecked. Thrown from a static
            // initializer, it reaches the first user of LogJsonParser2 as an
            // ExceptionInInitializerError, and later attempts to use the class fail with
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    /**
     * One helper per parser instance, passed unchanged as the second argument to every per-type
     * parse call below. Instance field initializers run in textual order, so the helper's
     * constructor receives this reference while headers, types and macros are still null; they are
     * assigned only after this line.
     */
    private final ParsingHelper helper = new LogJsonParser2$HelperImpl(this);

    /**
     * Producers keyed by header name. In this class only addHeader writes to it and parseString
     * never reads it; it has package access, so same-package code can reach it. It is a plain
     * HashMap: a second registration under the same name replaces the first, and a null name is
     * accepted as a key.
     */
    final Map<String, LogJsonParser2$Producer<JsonNode>> headers = new HashMap<String, LogJsonParser2$Producer<JsonNode>>();
    /**
     * Producers keyed by the exact Class object. Class equality is identity, so a lookup with a
     * subclass's Class does not find a producer stored under its superclass. The wildcard value
     * type cannot keep the pairing between a Class and a producer of the same type, so that
     * pairing holds only through addType and readers have to cast.
     */
    final Map<Class<?>, LogJsonParser2$Producer<?>> types = new HashMap<Class<?>, LogJsonParser2$Producer<?>>();
    /**
     * Same structure as types but a separate map, so one class can have a type producer and a
     * macro producer at the same time without either replacing the other. Only addMacro writes to
     * it in this class.
     */
    final Map<Class<?>, LogJsonParser2$Producer<?>> macros = new HashMap<Class<?>, LogJsonParser2$Producer<?>>();


    /**
     * Lombok's SneakyThrows rethrows checked exceptions from createParser and readTree, such as a
     * JsonProcessingException for malformed JSON, without wrapping them and without a throws
     * clause. Callers therefore receive IOException subtypes even though the signature declares
     * none. The method returns the event built by the one deserializer that the record's "type"
     * value selects; unknown or missing types end in an exception rather than a null result.
     */
    @SneakyThrows
    public BaseEvent parseString(CharSequence source) {
        // toString copies any CharSequence, such as a StringBuilder, into the String form that
        // createParser accepts here. A null source throws NullPointerException at this point,
        // before any parsing.
        JsonParser parse = JSON_FACTORY.createParser(source.toString());
        // The whole record is built as a tree first. That way the type can be read no matter where
        // "type" sits among the fields, and the same tree can then be handed to the chosen
        // deserializer without reading the text a second time.
        JsonNode tree = mapper.readTree(parse);
        // get returns null when the root has no "type" member or is not an object, and asText then
        // throws NullPointerException before any dispatch. A non-text value is rendered as text:
        // the number 12 gives "12", which can never be an enum constant name, and a JSON null
        // gives "null", which is looked up as "NULL".
        String eventType = tree.get("type").asText();
        // Every case below assigns this variable and the default throws. So the value returned is
        // always exactly what the selected parse method produced, and the initial null is never
        // returned by a path that skipped the switch.
        BaseEvent event = null;
        // Locale.ROOT keeps the mapping independent of the JVM's default locale. Under a Turkish
        // default, "i" upper-cases to a dotted capital I, so "uiEvent" would no longer equal
        // UIEVENT. Because the whole string is upper-cased, matching ignores case:
        // "AccountLoginEvent", "accountloginevent" and "ACCOUNTLOGINEVENT" all select
        // ACCOUNTLOGINEVENT. A string that names no constant makes valueOf throw
        // IllegalArgumentException, so unknown types are rejected there and not by the default
        // branch.
        switch (EventTypeEnum.valueOf(eventType.toUpperCase(Locale.ROOT))) {
            // Every case has the same shape. The constant picks a deserializer class, whose static
            // parse method receives the complete tree (including the "type" field itself) and the
            // shared helper, and the result is kept as the return value. The break is needed in
            // each case, because without it control would fall into the next assignment and
            // overwrite the event with a second parse of the same tree.
            case ACCOUNTINFOSYNCEVENT:
                event = AccountInfoSyncEventJsonDeser2.parseAccountInfoSyncEvent(tree, helper);
                break;
            case ACCOUNTLOGINEVENT:
                event = AccountLoginEventJsonDeser2.parseAccountLoginEvent(tree, helper);
                break;
            case ADDWIDGETTOHOMESCREENEVENT:
                event = AddWidgetToHomeScreenEventJsonDeser2.parseAddWidgetToHomeScreenEvent(tree, helper);
                break;
            case AJAXCALLBACKEVENT:
                event = AjaxCallbackEventJsonDeser2.parseAjaxCallbackEvent(tree, helper);
                break;
            case ALLSERVICESNATIVECLICKEVENT:
                event = AllServicesNativeClickEventJsonDeser2.parseAllServicesNativeClickEvent(tree, helper);
                break;
            case ALLSERVICESNATIVESHOWNEVENT:
                event = AllServicesNativeShownEventJsonDeser2.parseAllServicesNativeShownEvent(tree, helper);
                break;
            case ALREADYINSTALLEDRECOMMENDEDAPP:
                event = AlreadyInstalledRecommendedAppJsonDeser2.parseAlreadyInstalledRecommendedApp(tree, helper);
                break;
            case ANDROIDDEVICEINFOSYNCEVENT:
                event = AndroidDeviceInfoSyncEventJsonDeser2.parseAndroidDeviceInfoSyncEvent(tree, helper);
                break;
            // Type names need no suffix to be dispatched: "Answer" or "answer" reaches this case
            // the same way as longer names ending in Event. The suffix matters only as part of the
            // exact constant name.
            case ANSWER:
                event = AnswerJsonDeser2.parseAnswer(tree, helper);
                break;
            case APPBINDEVENT:
                event = AppBindEventJsonDeser2.parseAppBindEvent(tree, helper);
                break;
            case APPLICATIONCLIENTIDEVENT:
                event = ApplicationClientIdEventJsonDeser2.parseApplicationClientIdEvent(tree, helper);
                break;
            case APPLICATIONEVENT:
                event = ApplicationEventJsonDeser2.parseApplicationEvent(tree, helper);
                break;
            case APPLICATIONINSTALLEDEVENT:
                event = ApplicationInstalledEventJsonDeser2.parseApplicationInstalledEvent(tree, helper);
                break;
            case APPLICATIONLISTSYNCEVENT:
                event = ApplicationListSyncEventJsonDeser2.parseApplicationListSyncEvent(tree, helper);
                break;
            // The trailing digit survives upper-casing, so "ApplicationListSyncEvent2" reaches
            // this separate constant and its own parser rather than the one just above. valueOf
            // needs the complete name, so a name is never matched by its prefix.
            case APPLICATIONLISTSYNCEVENT2:
                event = ApplicationListSyncEvent2JsonDeser2.parseApplicationListSyncEvent2(tree, helper);
                break;
            case APPLICATIONPERFORMANCEEVENT:
                event = ApplicationPerformanceEventJsonDeser2.parseApplicationPerformanceEvent(tree, helper);
                break;
            // Same pairing as the list sync events. "ApplicationPerformanceEvent" and
            // "ApplicationPerformanceEvent2" are distinct constants, and each one's tree goes only
            // to its own deserializer.
            case APPLICATIONPERFORMANCEEVENT2:
                event = ApplicationPerformanceEvent2JsonDeser2.parseApplicationPerformanceEvent2(tree, helper);
                break;
            case APPLICATIONPRESENTEVENT:
                event = ApplicationPresentEventJsonDeser2.parseApplicationPresentEvent(tree, helper);
                break;
            case APPLICATIONREMOVEDEVENT:
                event = ApplicationRemovedEventJsonDeser2.parseApplicationRemovedEvent(tree, helper);
                break;
            // "ApplicationStarted" and "ApplicationStartEvent" are different constants with
            // different parsers. A record typed "ApplicationStarted" is never handled by the
            // ApplicationStartEvent branch just below.
            case APPLICATIONSTARTED:
                event = ApplicationStartedJsonDeser2.parseApplicationStarted(tree, helper);
                break;
            case APPLICATIONSTARTEVENT:
                event = ApplicationStartEventJsonDeser2.parseApplicationStartEvent(tree, helper);
                break;
            case APPLICATIONSTOPPED:
                event = ApplicationStoppedJsonDeser2.parseApplicationStopped(tree, helper);
                break;
            case APPLICATIONSWITCHEDTOBACKGROUND:
                event = ApplicationSwitchedToBackgroundJsonDeser2.parseApplicationSwitchedToBackground(tree, helper);
                break;
            case APPLICATIONSWITCHEDTOFOREGROUND:
                event = ApplicationSwitchedToForegroundJsonDeser2.parseApplicationSwitchedToForeground(tree, helper);
                break;
            case APPLICATIONUPDATEDEVENT:
                event = ApplicationUpdatedEventJsonDeser2.parseApplicationUpdatedEvent(tree, helper);
                break;
            case APPLICATIONUPDATESUGGESTCLICKEVENT:
                event = ApplicationUpdateSuggestClickEventJsonDeser2.parseApplicationUpdateSuggestClickEvent(tree, helper);
                break;
            case APPLICATIONUPDATESUGGESTSHOWNEVENT:
                event = ApplicationUpdateSuggestShownEventJsonDeser2.parseApplicationUpdateSuggestShownEvent(tree, helper);
                break;
            case ATOMREQUEST:
                event = AtomRequestJsonDeser2.parseAtomRequest(tree, helper);
                break;
            case AVAILABLEIDEVENT:
                event = AvailableIdEventJsonDeser2.parseAvailableIdEvent(tree, helper);
                break;
            case BACKPRESSEDEVENT:
                event = BackPressedEventJsonDeser2.parseBackPressedEvent(tree, helper);
                break;
            // A record whose type names the base class itself is parsed by its own deserializer
            // like any other. The switch does no inheritance lookup, so a type string that names
            // some other class never falls back to this branch.
            case BASEEVENT:
                event = BaseEventJsonDeser2.parseBaseEvent(tree, helper);
                break;
            // BaseRequest is treated like BaseEvent just above: it is reachable directly by its
            // own type name, and its parser's result is assigned to BaseEvent like every other
            // case.
            case BASEREQUEST:
                event = BaseRequestJsonDeser2.parseBaseRequest(tree, helper);
                break;
            // The general battery type and the specific battery types below each have their own
            // constant. The more specific name is chosen only when the type string spells it out
            // in full, for example "BatteryLevelChangedEvent" rather than "BatteryEvent".
            case BATTERYEVENT:
                event = BatteryEventJsonDeser2.parseBatteryEvent(tree, helper);
                break;
            case BATTERYLEVELCHANGEDEVENT:
                event = BatteryLevelChangedEventJsonDeser2.parseBatteryLevelChangedEvent(tree, helper);
                break;
            case BATTERYPOWERCONNECTEDEVENT:
                event = BatteryPowerConnectedEventJsonDeser2.parseBatteryPowerConnectedEvent(tree, helper);
                break;
            case BATTERYPOWERDISCONNECTEDEVENT:
                event = BatteryPowerDisconnectedEventJsonDeser2.parseBatteryPowerDisconnectedEvent(tree, helper);
                break;
            case BATTERYPOWERSTATUSCHANGEDEVENT:
                event = BatteryPowerStatusChangedEventJsonDeser2.parseBatteryPowerStatusChangedEvent(tree, helper);
                break;
            case BLOCKSTATEVENT:
                event = BlockStatEventJsonDeser2.parseBlockStatEvent(tree, helper);
                break;
            case BROWSERBACKPRESSEDEVENT:
                event = BrowserBackPressedEventJsonDeser2.parseBrowserBackPressedEvent(tree, helper);
                break;
            case BROWSERCOOKIEHIJACKERREDIRECTSTATUS:
                event = BrowserCookieHijackerRedirectStatusJsonDeser2.parseBrowserCookieHijackerRedirectStatus(tree, helper);
                break;
            case BROWSEREXITPRESSEDEVENT:
                event = BrowserExitPressedEventJsonDeser2.parseBrowserExitPressedEvent(tree, helper);
                break;
            case BROWSERISOPENEDEVENT:
                event = BrowserIsOpenedEventJsonDeser2.parseBrowserIsOpenedEvent(tree, helper);
                break;
            case BROWSERMENUITEMCLICKEVENT:
                event = BrowserMenuItemClickEventJsonDeser2.parseBrowserMenuItemClickEvent(tree, helper);
                break;
            case BROWSERMENUPRESSEDEVENT:
                event = BrowserMenuPressedEventJsonDeser2.parseBrowserMenuPressedEvent(tree, helper);
                break;
            case CALLSTATEINFO:
                event = CallStateInfoJsonDeser2.parseCallStateInfo(tree, helper);
                break;
            // The radio technology is part of the type name, so each of the four CellInfo variants
            // has its own case. This method reads nothing from the tree except "type", so any
            // other field plays no part in choosing among them.
            case CELLINFOCDMAEVENT:
                event = CellInfoCdmaEventJsonDeser2.parseCellInfoCdmaEvent(tree, helper);
                break;
            case CELLINFOGSMEVENT:
                event = CellInfoGsmEventJsonDeser2.parseCellInfoGsmEvent(tree, helper);
                break;
            case CELLINFOLTEEVENT:
                event = CellInfoLteEventJsonDeser2.parseCellInfoLteEvent(tree, helper);
                break;
            case CELLINFOWCDMAEVENT:
                event = CellInfoWcdmaEventJsonDeser2.parseCellInfoWcdmaEvent(tree, helper);
                break;
            case CELLSERVICESTATEEVENT:
                event = CellServiceStateEventJsonDeser2.parseCellServiceStateEvent(tree, helper);
                break;
            case CITYSETTINGSCLICK:
                event = CitySettingsClickJsonDeser2.parseCitySettingsClick(tree, helper);
                break;
            case CLEANAPPLICATIONSTARTED:
                event = CleanApplicationStartedJsonDeser2.parseCleanApplicationStarted(tree, helper);
                break;
            case CLIENTBLOCKSTATEVENT:
                event = ClientBlockStatEventJsonDeser2.parseClientBlockStatEvent(tree, helper);
                break;
            // "ClientEvent" is dispatched to a generic client parser. Records with more specific
            // names such as "ClientBlockStatEvent" or "ClientServerTimeSyncEvent" go to their own
            // branches and never come here.
            case CLIENTEVENT:
                event = ClientEventJsonDeser2.parseClientEvent(tree, helper);
                break;
            case CLIENTSERVERTIMESYNCEVENT:
                event = ClientServerTimeSyncEventJsonDeser2.parseClientServerTimeSyncEvent(tree, helper);
                break;
            // The three CreationXxxEventErrorEvent types are separate constants. Upper-casing
            // "CreationClientEventErrorEvent" gives CREATIONCLIENTEVENTERROREVENT, which differs
            // from the generic and server forms only in its middle word.
            case CREATIONCLIENTEVENTERROREVENT:
                event = CreationClientEventErrorEventJsonDeser2.parseCreationClientEventErrorEvent(tree, helper);
                break;
            case CREATIONGENERICEVENTERROREVENT:
                event = CreationGenericEventErrorEventJsonDeser2.parseCreationGenericEventErrorEvent(tree, helper);
                break;
            case CREATIONSERVEREVENTERROREVENT:
                event = CreationServerEventErrorEventJsonDeser2.parseCreationServerEventErrorEvent(tree, helper);
                break;
            // CurrentCdmaCell and CurrentGsmCell are top-level records with their own cases even
            // though their names lack the Event suffix. Their parser results are assigned to
            // BaseEvent like all others.
            case CURRENTCDMACELL:
                event = CurrentCdmaCellJsonDeser2.parseCurrentCdmaCell(tree, helper);
                break;
            case CURRENTGSMCELL:
                event = CurrentGsmCellJsonDeser2.parseCurrentGsmCell(tree, helper);
                break;
            case DATAREFRESHWIDGETEVENT:
                event = DataRefreshWidgetEventJsonDeser2.parseDataRefreshWidgetEvent(tree, helper);
                break;
            case DEBUGSERVERREQUEST:
                event = DebugServerRequestJsonDeser2.parseDebugServerRequest(tree, helper);
                break;
            case DELIVERYEVENT:
                event = DeliveryEventJsonDeser2.parseDeliveryEvent(tree, helper);
                break;
            case DEVICEBOOTEVENT:
                event = DeviceBootEventJsonDeser2.parseDeviceBootEvent(tree, helper);
                break;
            case DEVICECHARGINGSTATECHANGEDEVENT:
                event = DeviceChargingStateChangedEventJsonDeser2.parseDeviceChargingStateChangedEvent(tree, helper);
                break;
            // "DeviceEvent" selects the generic device parser. DeviceBootEvent,
            // DeviceChargingStateChangedEvent and the other device-prefixed names are separate
            // constants listed around it.
            case DEVICEEVENT:
                event = DeviceEventJsonDeser2.parseDeviceEvent(tree, helper);
                break;
            // Runs of capitals in a type name need no special handling. "DeviceGPSAvailability",
            // "DeviceGpsAvailability" and "devicegpsavailability" all become
            // DEVICEGPSAVAILABILITY.
            case DEVICEGPSAVAILABILITY:
                event = DeviceGPSAvailabilityJsonDeser2.parseDeviceGPSAvailability(tree, helper);
                break;
            case DEVICEINFOSYNCEVENT:
                event = DeviceInfoSyncEventJsonDeser2.parseDeviceInfoSyncEvent(tree, helper);
                break;
            case DRAWERITEMCLICKEVENT:
                event = DrawerItemClickEventJsonDeser2.parseDrawerItemClickEvent(tree, helper);
                break;
            case ERROREVENT:
                event = ErrorEventJsonDeser2.parseErrorEvent(tree, helper);
                break;
            case EXPERIMENTEVENT:
                event = ExperimentEventJsonDeser2.parseExperimentEvent(tree, helper);
                break;
            case FABCLICKEVENT:
                event = FabClickEventJsonDeser2.parseFabClickEvent(tree, helper);
                break;
            case FABVISIBILITYEVENT:
                event = FabVisibilityEventJsonDeser2.parseFabVisibilityEvent(tree, helper);
                break;
            case FIRSTWIDGETCLICKEVENT:
                event = FirstWidgetClickEventJsonDeser2.parseFirstWidgetClickEvent(tree, helper);
                break;
            // The case labels follow alphabetical order of the constants, which is why GEOSTATE
            // comes before GPS. A switch on an enum jumps by constant, not by label order, so this
            // ordering only makes the list easier to search and does not change which branch runs.
            case GEOSTATECHANGEDDEBUGEVENT:
                event = GeoStateChangedDebugEventJsonDeser2.parseGeoStateChangedDebugEvent(tree, helper);
                break;
            case GEOSTATECHANGEDEVENT:
                event = GeoStateChangedEventJsonDeser2.parseGeoStateChangedEvent(tree, helper);
                break;
            // "GPSSatelliteInfo" and "GpsSatelliteInfo" upper-case to the same constant,
            // GPSSATELLITEINFO, and both reach this parser.
            case GPSSATELLITEINFO:
                event = GPSSatelliteInfoJsonDeser2.parseGPSSatelliteInfo(tree, helper);
                break;
            case GPSSTATEEVENT:
                event = GPSStateEventJsonDeser2.parseGPSStateEvent(tree, helper);
                break;
            case HEADSETSTATECHANGEDEVENT:
                event = HeadsetStateChangedEventJsonDeser2.parseHeadsetStateChangedEvent(tree, helper);
                break;
            case HEARTBEATEVENT:
                event = HeartbeatEventJsonDeser2.parseHeartbeatEvent(tree, helper);
                break;
            case HISTORYCLEAREVENT:
                event = HistoryClearEventJsonDeser2.parseHistoryClearEvent(tree, helper);
                break;
            case HOMESCREENWIDGETITEMEVENT:
                event = HomeScreenWidgetItemEventJsonDeser2.parseHomeScreenWidgetItemEvent(tree, helper);
                break;
            case HWBUTTONPRESSED:
                event = HwButtonPressedJsonDeser2.parseHwButtonPressed(tree, helper);
                break;
            case INSTANTSEARCHACTIVATEDEVENT:
                event = InstantSearchActivatedEventJsonDeser2.parseInstantSearchActivatedEvent(tree, helper);
                break;
            case INSTANTSEARCHSHOWEDEVENT:
                event = InstantSearchShowedEventJsonDeser2.parseInstantSearchShowedEvent(tree, helper);
                break;
            case ITEMPRESSED:
                event = ItemPressedJsonDeser2.parseItemPressed(tree, helper);
                break;
            // JSApiEvent and JSApiTechEvent are distinct constants. The inserted word TECH makes
            // the second name different, so neither type string can select the other's parser.
            case JSAPIEVENT:
                event = JSApiEventJsonDeser2.parseJSApiEvent(tree, helper);
                break;
            case JSAPITECHEVENT:
                event = JSApiTechEventJsonDeser2.parseJSApiTechEvent(tree, helper);
                break;
            case KLLITELOCATIONEVENT:
                event = KLLiteLocationEventJsonDeser2.parseKLLiteLocationEvent(tree, helper);
                break;
            case KLLITESTATISTICSEVENT:
                event = KLLiteStatisticsEventJsonDeser2.parseKLLiteStatisticsEvent(tree, helper);
                break;
            // The longest names still need the exact full spelling.
            // "LockScreenNotificationOpenNotificationSettingsEvent" and its Security counterpart
            // on the next case differ in one word and reach different deserializers.
            case LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT:
                event = LockScreenNotificationOpenNotificationSettingsEventJsonDeser2.parseLockScreenNotificationOpenNotificationSettingsEvent(tree, helper);
                break;
            case LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT:
                event = LockScreenNotificationOpenSecuritySettingsEventJsonDeser2.parseLockScreenNotificationOpenSecuritySettingsEvent(tree, helper);
                break;
            // Matching ignores case, so the internal capitals of the deserializer's name do not
            // matter. "LockscreenSettingDialog" and "LockScreenSettingDialog" both become
            // LOCKSCREENSETTINGDIALOG and reach this parser.
            case LOCKSCREENSETTINGDIALOG:
                event = LockscreenSettingDialogJsonDeser2.parseLockscreenSettingDialog(tree, helper);
                break;
            case LOGGERLIBVERSIONEVENT:
                event = LoggerLibVersionEventJsonDeser2.parseLoggerLibVersionEvent(tree, helper);
                break;
            case MENUSHOWNEVENT:
                event = MenuShownEventJsonDeser2.parseMenuShownEvent(tree, helper);
                break;
            case MERGEDVIEWPORTUSEDIDSTECHEVENT:
                event = MergedViewportUsedIdsTechEventJsonDeser2.parseMergedViewportUsedIdsTechEvent(tree, helper);
                break;
            case MOBILEDATASTATEEVENT:
                event = MobileDataStateEventJsonDeser2.parseMobileDataStateEvent(tree, helper);
                break;
            case MOBILESEARCHREQUESTEVENT:
                event = MobileSearchRequestEventJsonDeser2.parseMobileSearchRequestEvent(tree, helper);
                break;
            // The Morda-prefixed types each have their own constant. "MordaCardContentClickEvent"
            // and "MordaCardContentHorizontalScrollEvent" share a prefix, but valueOf compares
            // whole names, so a shortened or partial name throws instead of choosing one of them.
            case MORDACARDCONTENTCLICKEVENT:
                event = MordaCardContentClickEventJsonDeser2.parseMordaCardContentClickEvent(tree, helper);
                break;
            case MORDACARDCONTENTHORIZONTALSCROLLEVENT:
                event = MordaCardContentHorizontalScrollEventJsonDeser2.parseMordaCardContentHorizontalScrollEvent(tree, helper);
                break;
            case MORDACITYSETTINGSCHANGEEVENT:
                event = MordaCitySettingsChangeEventJsonDeser2.parseMordaCitySettingsChangeEvent(tree, helper);
                break;
            case MORDACITYSETTINGSCLICKEVENT:
                event = MordaCitySettingsClickEventJsonDeser2.parseMordaCitySettingsClickEvent(tree, helper);
                break;
            case MORDACONTENTSCROLLEDEVENT:
                event = MordaContentScrolledEventJsonDeser2.parseMordaContentScrolledEvent(tree, helper);
                break;
            case MORDACONTENTSHOWEDEVENT:
                event = MordaContentShowedEventJsonDeser2.parseMordaContentShowedEvent(tree, helper);
                break;
            case MORDAERRORMESSAGESHOWN:
                event = MordaErrorMessageShownJsonDeser2.parseMordaErrorMessageShown(tree, helper);
                break;
            // "MordaPTREvent" upper-cases to MORDAPTREVENT, and so do "mordaPtrEvent" and
            // "MORDAPTREVENT". All three forms reach this same deserializer.
            case MORDAPTREVENT:
                event = MordaPTREventJsonDeser2.parseMordaPTREvent(tree, helper);
                break;
            case MORDAREQUESTSTATSEVENT:
                event = MordaRequestStatsEventJsonDeser2.parseMordaRequestStatsEvent(tree, helper);
                break;
            case MORDASESSIONEVENT:
                event = MordaSessionEventJsonDeser2.parseMordaSessionEvent(tree, helper);
                break;
            case NETWORKCHANGEDEVENT:
                event = NetworkChangedEventJsonDeser2.parseNetworkChangedEvent(tree, helper);
                break;
            case NETWORKREQUESTEVENT:
                event = NetworkRequestEventJsonDeser2.parseNetworkRequestEvent(tree, helper);
                break;
            case OMNIBOXSWIPEEVENT:
                event = OmniboxSwipeEventJsonDeser2.parseOmniboxSwipeEvent(tree, helper);
                break;
            case OMNIBOXVIEWCLICKEVENT:
                event = OmniboxViewClickEventJsonDeser2.parseOmniboxViewClickEvent(tree, helper);
                break;
            case OPENLINKFROMWEBVIEWEVENT:
                event = OpenLinkFromWebViewEventJsonDeser2.parseOpenLinkFromWebViewEvent(tree, helper);
                break;
            case OPENLINKSINYABROCLICKEVENT:
                event = OpenLinksInYaBroClickEventJsonDeser2.parseOpenLinksInYaBroClickEvent(tree, helper);
                break;
            case OPENLINKSINYABROSHOWNEVENT:
                event = OpenLinksInYaBroShownEventJsonDeser2.parseOpenLinksInYaBroShownEvent(tree, helper);
                break;
            case PUSHCLICKED:
                event = PushClickedJsonDeser2.parsePushClicked(tree, helper);
                break;
            case PUSHDISMISSED:
                event = PushDismissedJsonDeser2.parsePushDismissed(tree, helper);
                break;
            case PUSHRECEIVED:
                event = PushReceivedJsonDeser2.parsePushReceived(tree, helper);
                break;
            case PUSHTOKEN:
                event = PushTokenJsonDeser2.parsePushToken(tree, helper);
                break;
            case QUERYOMNIBOXEVENT:
                event = QueryOmniboxEventJsonDeser2.parseQueryOmniboxEvent(tree, helper);
                break;
            // RawLBSDataEvent and RawLBSDataEvent2 form another numbered pair. The digit is part
            // of the constant name, so each record goes to the parser matching its exact suffix.
            case RAWLBSDATAEVENT:
                event = RawLBSDataEventJsonDeser2.parseRawLBSDataEvent(tree, helper);
                break;
            case RAWLBSDATAEVENT2:
                event = RawLBSDataEvent2JsonDeser2.parseRawLBSDataEvent2(tree, helper);
                break;
            case REDIRECTEVENT:
                event = RedirectEventJsonDeser2.parseRedirectEvent(tree, helper);
                break;
            case REMOVEWIDGETFROMHOMESCREENEVENT:
                event = RemoveWidgetFromHomeScreenEventJsonDeser2.parseRemoveWidgetFromHomeScreenEvent(tree, helper);
                break;
            // "Request" and "Request2" are separate constants with separate deserializers. The
            // bare name selects this branch, and only the name with the trailing 2 selects the
            // next one.
            case REQUEST:
                event = RequestJsonDeser2.parseRequest(tree, helper);
                break;
            case REQUEST2:
                event = Request2JsonDeser2.parseRequest2(tree, helper);
                break;
            // Both spellings REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT exist as constants. A
            // record is routed by whichever spelling its type field carries, and each spelling has
            // its own deserializer class.
            case REQUESTCOMPLETEDEVENT:
                event = RequestCompletedEventJsonDeser2.parseRequestCompletedEvent(tree, helper);
                break;
            case REQUESTCOMPLITEDEVENT:
                event = RequestComplitedEventJsonDeser2.parseRequestComplitedEvent(tree, helper);
                break;
            // "RequestStarted2" carries its digit directly after STARTED, with no Event suffix. It
            // therefore matches REQUESTSTARTED2 and not REQUESTSTARTEDEVENT, and the two reach
            // different parsers.
            case REQUESTSTARTED2:
                event = RequestStarted2JsonDeser2.parseRequestStarted2(tree, helper);
                break;
            case REQUESTSTARTEDEVENT:
                event = RequestStartedEventJsonDeser2.parseRequestStartedEvent(tree, helper);
                break;
            case RESOURCEUSAGEREPORTEVENT:
                event = ResourceUsageReportEventJsonDeser2.parseResourceUsageReportEvent(tree, helper);
                break;
            case SCOPEDAPPLICATIONEVENT:
                event = ScopedApplicationEventJsonDeser2.parseScopedApplicationEvent(tree, helper);
                break;
            case SCOPEDUIEVENT:
                event = ScopedUiEventJsonDeser2.parseScopedUiEvent(tree, helper);
                break;
            case SCREENSTATECHANGEDEVENT:
                event = ScreenStateChangedEventJsonDeser2.parseScreenStateChangedEvent(tree, helper);
                break;
            // SearchAppSettingsEvent and the V450 form below are separate constants.
            // "SearchAppSettingsEvent" never reaches the V450 parser, and the V450 name never
            // reaches this one.
            case SEARCHAPPSETTINGSEVENT:
                event = SearchAppSettingsEventJsonDeser2.parseSearchAppSettingsEvent(tree, helper);
                break;
            // The letter and digits after EVENT are part of the constant.
            // "SearchAppSettingsEventV450" and "searchappsettingseventv450" both become
            // SEARCHAPPSETTINGSEVENTV450 and select this branch.
            case SEARCHAPPSETTINGSEVENTV450:
                event = SearchAppSettingsEventV450JsonDeser2.parseSearchAppSettingsEventV450(tree, helper);
                break;
            case SEARCHEVENT:
                event = SearchEventJsonDeser2.parseSearchEvent(tree, helper);
                break;
            case SEARCHREQUEST:
                event = SearchRequestJsonDeser2.parseSearchRequest(tree, helper);
                break;
            case SEARCHREQUEST2:
                event = SearchRequest2JsonDeser2.parseSearchRequest2(tree, helper);
                break;
            // SearchRequestStatsEvent with no suffix, with 2 and with 3 are three constants. Each
            // record's tree goes only to the parser named by its exact suffix.
            case SEARCHREQUESTSTATSEVENT:
                event = SearchRequestStatsEventJsonDeser2.parseSearchRequestStatsEvent(tree, helper);
                break;
            case SEARCHREQUESTSTATSEVENT2:
                event = SearchRequestStatsEvent2JsonDeser2.parseSearchRequestStatsEvent2(tree, helper);
                break;
            case SEARCHREQUESTSTATSEVENT3:
                event = SearchRequestStatsEvent3JsonDeser2.parseSearchRequestStatsEvent3(tree, helper);
                break;
            case SEARCHVERTICALSWITCHEVENT:
                event = SearchVerticalSwitchEventJsonDeser2.parseSearchVerticalSwitchEvent(tree, helper);
                break;
            case SENSORINFOEVENT:
                event = SensorInfoEventJsonDeser2.parseSensorInfoEvent(tree, helper);
                break;
            case SERPINSTANTEVENT:
                event = SerpInstantEventJsonDeser2.parseSerpInstantEvent(tree, helper);
                break;
            // "ServerEvent" reaches the generic server parser. ServerGeoEvent and ServerUserBirth
            // are dispatched separately by their own constants.
            case SERVEREVENT:
                event = ServerEventJsonDeser2.parseServerEvent(tree, helper);
                break;
            case SERVERGEOEVENT:
                event = ServerGeoEventJsonDeser2.parseServerGeoEvent(tree, helper);
                break;
            case SERVERUSERBIRTH:
                event = ServerUserBirthJsonDeser2.parseServerUserBirth(tree, helper);
                break;
            case SIGNALSTRENGTHEVENT:
                event = SignalStrengthEventJsonDeser2.parseSignalStrengthEvent(tree, helper);
                break;
            case SLICEROLLBACKITEMEVENT:
                event = SliceRollbackItemEventJsonDeser2.parseSliceRollbackItemEvent(tree, helper);
                break;
            // "SolicitedEvent" and "SolicitedUiEvent" share a prefix, but the whole-name lookup
            // keeps them apart. Each goes to its own deserializer.
            case SOLICITEDEVENT:
                event = SolicitedEventJsonDeser2.parseSolicitedEvent(tree, helper);
                break;
            case SOLICITEDUIEVENT:
                event = SolicitedUiEventJsonDeser2.parseSolicitedUiEvent(tree, helper);
                break;
            // The four SpeechKit types are distinguished only by their trailing words. Note that
            // "SpeechKitResultsShownEvent" carries an s in RESULTS, while
            // "SpeechKitResultSelected" does not, and valueOf requires that exact spelling.
            case SPEECHKITBUTTONPRESSED:
                event = SpeechKitButtonPressedJsonDeser2.parseSpeechKitButtonPressed(tree, helper);
                break;
            case SPEECHKITRESULTSELECTED:
                event = SpeechKitResultSelectedJsonDeser2.parseSpeechKitResultSelected(tree, helper);
                break;
            case SPEECHKITRESULTSSHOWNEVENT:
                event = SpeechKitResultsShownEventJsonDeser2.parseSpeechKitResultsShownEvent(tree, helper);
                break;
            case SPEECHKITSESSIONEVENT:
                event = SpeechKitSessionEventJsonDeser2.parseSpeechKitSessionEvent(tree, helper);
                break;
            case STARTUPREQUESTSTATSEVENT:
                event = StartupRequestStatsEventJsonDeser2.parseStartupRequestStatsEvent(tree, helper);
                break;
            case SUGGESTEVENT:
                event = SuggestEventJsonDeser2.parseSuggestEvent(tree, helper);
                break;
            case SYSTEMDEFAULTBROWSEREVENT:
                event = SystemDefaultBrowserEventJsonDeser2.parseSystemDefaultBrowserEvent(tree, helper);
                break;
            case SYSTEMEVENT:
                event = SystemEventJsonDeser2.parseSystemEvent(tree, helper);
                break;
            case TECHINFOEVENT:
                event = TechInfoEventJsonDeser2.parseTechInfoEvent(tree, helper);
                break;
            case TESTSAFECLICKEVENT:
                event = TestSafeClickEventJsonDeser2.parseTestSafeClickEvent(tree, helper);
                break;
            case TIMECHANGEDEVENT:
                event = TimeChangedEventJsonDeser2.parseTimeChangedEvent(tree, helper);
                break;
            case TRASHEVENT:
                event = TrashEventJsonDeser2.parseTrashEvent(tree, helper);
                break;
            // "UiEvent" upper-cases to UIEVENT. The Locale.ROOT conversion above is what keeps the
            // lower-case i in this name from becoming a locale-specific capital, which would make
            // the lookup fail.
            case UIEVENT:
                event = UiEventJsonDeser2.parseUiEvent(tree, helper);
                break;
            // "UITreeEvent" becomes UITREEEVENT, three consecutive Es included. It is distinct
            // from UIEVENT just above.
            case UITREEEVENT:
                event = UITreeEventJsonDeser2.parseUITreeEvent(tree, helper);
                break;
            case UNSENTEVENTSSTATS:
                event = UnsentEventsStatsJsonDeser2.parseUnsentEventsStats(tree, helper);
                break;
            case USERAPPLICATIONBANNEDEVENT:
                event = UserApplicationBannedEventJsonDeser2.parseUserApplicationBannedEvent(tree, helper);
                break;
            case USERBIRTHEVENT:
                event = UserBirthEventJsonDeser2.parseUserBirthEvent(tree, helper);
                break;
            case USERDEVICEFONTSCALE:
                event = UserDeviceFontScaleJsonDeser2.parseUserDeviceFontScale(tree, helper);
                break;
            case USERLOCALEEVENT:
                event = UserLocaleEventJsonDeser2.parseUserLocaleEvent(tree, helper);
                break;
            case USERPHONECONTACTINFO:
                event = UserPhoneContactInfoJsonDeser2.parseUserPhoneContactInfo(tree, helper);
                break;
            // "ViewportBlockClickedEvent" must match exactly. A record typed
            // "ViewportBlockClickedEventFromInformer" goes to the next case and its own parser,
            // because the lookup never treats one name as a prefix of another.
            case VIEWPORTBLOCKCLICKEDEVENT:
                event = ViewportBlockClickedEventJsonDeser2.parseViewportBlockClickedEvent(tree, helper);
                break;
            case VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER:
                event = ViewportBlockClickedEventFromInformerJsonDeser2.parseViewportBlockClickedEventFromInformer(tree, helper);
                break;
            case VIEWPORTBLOCKUSEDEVENT:
                event = ViewportBlockUsedEventJsonDeser2.parseViewportBlockUsedEvent(tree, helper);
                break;
            case VIEWPORTCARDSHOWNEVENT:
                event = ViewportCardShownEventJsonDeser2.parseViewportCardShownEvent(tree, helper);
                break;
            // "ViewportEvent" reaches the generic viewport parser. The other viewport types around
            // it are chosen only by their longer full names.
            case VIEWPORTEVENT:
                event = ViewportEventJsonDeser2.parseViewportEvent(tree, helper);
                break;
            case VIEWPORTUSEDEVENT:
                event = ViewportUsedEventJsonDeser2.parseViewportUsedEvent(tree, helper);
                break;
            case VOICEANSWERSTOPEVENT:
                event = VoiceAnswerStopEventJsonDeser2.parseVoiceAnswerStopEvent(tree, helper);
                break;
            case WELCOMESCREENSHOWEDEVENT:
                event = WelcomeScreenShowedEventJsonDeser2.parseWelcomeScreenShowedEvent(tree, helper);
                break;
            case WIDGETAPPCLICKEVENT:
                event = WidgetAppClickEventJsonDeser2.parseWidgetAppClickEvent(tree, helper);
                break;
            case WIDGETAPPSHORTCUTCLICKED:
                event = WidgetAppShortcutClickedJsonDeser2.parseWidgetAppShortcutClicked(tree, helper);
                break;
            // Item-like names such as WidgetAppShortcutItem, WidgetViewportConfigItem and
            // WifiPointInfo are also dispatched as top-level records. Their parsers' results are
            // assigned to a BaseEvent variable, so their return types are compatible with
            // BaseEvent.
            case WIDGETAPPSHORTCUTITEM:
                event = WidgetAppShortcutItemJsonDeser2.parseWidgetAppShortcutItem(tree, helper);
                break;
            case WIDGETCARDCLICKEVENT:
                event = WidgetCardClickEventJsonDeser2.parseWidgetCardClickEvent(tree, helper);
                break;
            case WIDGETCARDSTUBCLICKEVENT:
                event = WidgetCardStubClickEventJsonDeser2.parseWidgetCardStubClickEvent(tree, helper);
                break;
            case WIDGETHEARTBEATEVENT:
                event = WidgetHeartbeatEventJsonDeser2.parseWidgetHeartbeatEvent(tree, helper);
                break;
            case WIDGETLIFECYCLEEVENT:
                event = WidgetLifecycleEventJsonDeser2.parseWidgetLifecycleEvent(tree, helper);
                break;
            case WIDGETREGIONAPPSHORTCUTITEM:
                event = WidgetRegionAppShortcutItemJsonDeser2.parseWidgetRegionAppShortcutItem(tree, helper);
                break;
            case WIDGETSCOPEDEVENT:
                event = WidgetScopedEventJsonDeser2.parseWidgetScopedEvent(tree, helper);
                break;
            case WIDGETUISCOPEDEVENT:
                event = WidgetUiScopedEventJsonDeser2.parseWidgetUiScopedEvent(tree, helper);
                break;
            case WIDGETVIEWCLICKEVENT:
                event = WidgetViewClickEventJsonDeser2.parseWidgetViewClickEvent(tree, helper);
                break;
            case WIDGETVIEWPORTCONFIGITEM:
                event = WidgetViewportConfigItemJsonDeser2.parseWidgetViewportConfigItem(tree, helper);
                break;
            case WIFIPOINTINFO:
                event = WifiPointInfoJsonDeser2.parseWifiPointInfo(tree, helper);
                break;
            case WINDEVICEINFOSYNCEVENT:
                event = WinDeviceInfoSyncEventJsonDeser2.parseWinDeviceInfoSyncEvent(tree, helper);
                break;
            // The three YellowSkin types share a prefix. Only the complete upper-cased name
            // decides which of these final cases runs.
            case YELLOWSKINBACKPRESSEDEVENT:
                event = YellowSkinBackPressedEventJsonDeser2.parseYellowSkinBackPressedEvent(tree, helper);
                break;
            case YELLOWSKINMOCKBUTTONPRESSEDEVENT:
                event = YellowSkinMockButtonPressedEventJsonDeser2.parseYellowSkinMockButtonPressedEvent(tree, helper);
                break;
            case YELLOWSKINUIBACKPRESSEDEVENT:
                event = YellowSkinUiBackPressedEventJsonDeser2.parseYellowSkinUiBackPressedEvent(tree, helper);
                break;
            // This is reached only for an EventTypeEnum constant that has no case above, because
            // names outside the enum have already failed in valueOf. The message appends the
            // entire source text, so a long record produces an equally long message.
            default:
                throw new IllegalArgumentException("Unsupported Event:"+source);
        }
        // Returns whatever the selected parse method produced. This method adds no check of its
        // own on that value.
        return event;
    }

    /**
     * Registers or replaces the producer for a header name on this instance only. parseString
     * never reads this map itself; the header map is available to package code, such as the helper
     * built with this instance.
     */
    public void addHeader(String header, LogJsonParser2$Producer<JsonNode> producer) {
        // put returns any producer previously stored under this name, and that old producer is
        // discarded here without notice.
        headers.put(header, producer);
    }

    /**
     * The type parameter ties the Class to a producer of the same T at the call site, a pairing
     * the wildcard-typed map cannot keep by itself. For example, addType(JsonedString.class, p)
     * compiles only if p produces JsonedString.
     */
    public <T> void addType(Class<T> type, LogJsonParser2$Producer<T> producer) {
        // Registering the same Class again replaces its earlier producer. Registering a subclass
        // adds a separate entry and leaves the superclass's entry unchanged.
        types.put(type, producer);
    }

    /**
     * Works like addType, with the same compile-time pairing of Class and producer, but writes to
     * the separate macros map. A class can therefore hold both a type producer and a macro
     * producer.
     */
    public <T> void addMacro(Class<T> macro, LogJsonParser2$Producer<T> producer) {
        // As with the other registries, a repeated registration for the same macro class replaces
        // the earlier producer, and the replaced one is not returned to the caller.
        macros.put(macro, producer);
    }

}
