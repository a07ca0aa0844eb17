/*
 * Turns one line of JSON text into a BaseEvent by reading it into a Jackson tree, taking the event
 * kind from its "type" field, and passing the whole tree to the parse method of the helper matched
 * to that kind. The one-argument parseString supplies two new empty HashMaps and delegates to the
 * three-argument form. That form creates a parser from the shared JSON_FACTORY, reads the tree
 * with the shared mapper, upper-cases the type text, maps it to an EventTypeEnum constant and
 * switches on that constant. This class never reads or writes the two maps itself; it only hands
 * them to the chosen helper, so a caller who wants them to carry over between lines must use the
 * three-argument form and pass the same maps each time. Static initialization builds DESERIALIZER
 * and mapper, forces three other classes to initialize, then builds JSON_FACTORY, so parseString
 * can only work once that whole sequence has finished.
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

import ru.yandex.se.log.json.deser.AccountInfoSyncEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AccountLoginEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AddWidgetToHomeScreenEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AjaxCallbackEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AllServicesNativeClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AllServicesNativeShownEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AlreadyInstalledRecommendedAppJsonParserHelper;
import ru.yandex.se.log.json.deser.AndroidDeviceInfoSyncEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AnswerJsonParserHelper;
import ru.yandex.se.log.json.deser.AppBindEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationClientIdEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationInstalledEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationListSyncEvent2JsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationListSyncEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationPerformanceEvent2JsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationPerformanceEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationPresentEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationRemovedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationStartEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationStartedJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationStoppedJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationSwitchedToBackgroundJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationSwitchedToForegroundJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationUpdateSuggestClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationUpdateSuggestShownEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ApplicationUpdatedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.AtomRequestJsonParserHelper;
import ru.yandex.se.log.json.deser.AvailableIdEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BackPressedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BaseEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BaseRequestJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryLevelChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryPowerConnectedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryPowerDisconnectedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BatteryPowerStatusChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BlockStatEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserBackPressedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserCookieHijackerRedirectStatusJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserExitPressedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserIsOpenedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserMenuItemClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.BrowserMenuPressedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CallStateInfoJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoCdmaEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoGsmEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoLteEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CellInfoWcdmaEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CellServiceStateEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CitySettingsClickJsonParserHelper;
import ru.yandex.se.log.json.deser.CleanApplicationStartedJsonParserHelper;
import ru.yandex.se.log.json.deser.ClientBlockStatEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ClientEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ClientServerTimeSyncEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CreationClientEventErrorEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CreationGenericEventErrorEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CreationServerEventErrorEventJsonParserHelper;
import ru.yandex.se.log.json.deser.CurrentCdmaCellJsonParserHelper;
import ru.yandex.se.log.json.deser.CurrentGsmCellJsonParserHelper;
import ru.yandex.se.log.json.deser.DataRefreshWidgetEventJsonParserHelper;
import ru.yandex.se.log.json.deser.DebugServerRequestJsonParserHelper;
import ru.yandex.se.log.json.deser.DeliveryEventJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceBootEventJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceChargingStateChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceEventJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceGPSAvailabilityJsonParserHelper;
import ru.yandex.se.log.json.deser.DeviceInfoSyncEventJsonParserHelper;
import ru.yandex.se.log.json.deser.DrawerItemClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ErrorEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ExperimentEventJsonParserHelper;
import ru.yandex.se.log.json.deser.FabClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.FabVisibilityEventJsonParserHelper;
import ru.yandex.se.log.json.deser.FirstWidgetClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.GPSSatelliteInfoJsonParserHelper;
import ru.yandex.se.log.json.deser.GPSStateEventJsonParserHelper;
import ru.yandex.se.log.json.deser.GeoStateChangedDebugEventJsonParserHelper;
import ru.yandex.se.log.json.deser.GeoStateChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.HeadsetStateChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.HeartbeatEventJsonParserHelper;
import ru.yandex.se.log.json.deser.HistoryClearEventJsonParserHelper;
import ru.yandex.se.log.json.deser.HomeScreenWidgetItemEventJsonParserHelper;
import ru.yandex.se.log.json.deser.HwButtonPressedJsonParserHelper;
import ru.yandex.se.log.json.deser.InstantSearchActivatedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.InstantSearchShowedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ItemPressedJsonParserHelper;
import ru.yandex.se.log.json.deser.JSApiEventJsonParserHelper;
import ru.yandex.se.log.json.deser.JSApiTechEventJsonParserHelper;
import ru.yandex.se.log.json.deser.KLLiteLocationEventJsonParserHelper;
import ru.yandex.se.log.json.deser.KLLiteStatisticsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.LockScreenNotificationOpenNotificationSettingsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.LockScreenNotificationOpenSecuritySettingsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.LockscreenSettingDialogJsonParserHelper;
import ru.yandex.se.log.json.deser.LoggerLibVersionEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MenuShownEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MergedViewportUsedIdsTechEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MobileDataStateEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MobileSearchRequestEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCardContentClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCardContentHorizontalScrollEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCitySettingsChangeEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaCitySettingsClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaContentScrolledEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaContentShowedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaErrorMessageShownJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaPTREventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaRequestStatsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.MordaSessionEventJsonParserHelper;
import ru.yandex.se.log.json.deser.NetworkChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.NetworkRequestEventJsonParserHelper;
import ru.yandex.se.log.json.deser.OmniboxSwipeEventJsonParserHelper;
import ru.yandex.se.log.json.deser.OmniboxViewClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.OpenLinkFromWebViewEventJsonParserHelper;
import ru.yandex.se.log.json.deser.OpenLinksInYaBroClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.OpenLinksInYaBroShownEventJsonParserHelper;
import ru.yandex.se.log.json.deser.PushClickedJsonParserHelper;
import ru.yandex.se.log.json.deser.PushDismissedJsonParserHelper;
import ru.yandex.se.log.json.deser.PushReceivedJsonParserHelper;
import ru.yandex.se.log.json.deser.PushTokenJsonParserHelper;
import ru.yandex.se.log.json.deser.QueryOmniboxEventJsonParserHelper;
import ru.yandex.se.log.json.deser.RawLBSDataEvent2JsonParserHelper;
import ru.yandex.se.log.json.deser.RawLBSDataEventJsonParserHelper;
import ru.yandex.se.log.json.deser.RedirectEventJsonParserHelper;
import ru.yandex.se.log.json.deser.RemoveWidgetFromHomeScreenEventJsonParserHelper;
import ru.yandex.se.log.json.deser.Request2JsonParserHelper;
import ru.yandex.se.log.json.deser.RequestCompletedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestComplitedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestJsonParserHelper;
import ru.yandex.se.log.json.deser.RequestStarted2JsonParserHelper;
import ru.yandex.se.log.json.deser.RequestStartedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ResourceUsageReportEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ScopedApplicationEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ScopedUiEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ScreenStateChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchAppSettingsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchAppSettingsEventV450JsonParserHelper;
import ru.yandex.se.log.json.deser.SearchEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequest2JsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestStatsEvent2JsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestStatsEvent3JsonParserHelper;
import ru.yandex.se.log.json.deser.SearchRequestStatsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SearchVerticalSwitchEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SensorInfoEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SerpInstantEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ServerEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ServerGeoEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ServerUserBirthJsonParserHelper;
import ru.yandex.se.log.json.deser.SignalStrengthEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SliceRollbackItemEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SolicitedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SolicitedUiEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitButtonPressedJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitResultSelectedJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitResultsShownEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SpeechKitSessionEventJsonParserHelper;
import ru.yandex.se.log.json.deser.StartupRequestStatsEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SuggestEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SystemDefaultBrowserEventJsonParserHelper;
import ru.yandex.se.log.json.deser.SystemEventJsonParserHelper;
import ru.yandex.se.log.json.deser.TechInfoEventJsonParserHelper;
import ru.yandex.se.log.json.deser.TestSafeClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.TimeChangedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.TrashEventJsonParserHelper;
import ru.yandex.se.log.json.deser.UITreeEventJsonParserHelper;
import ru.yandex.se.log.json.deser.UiEventJsonParserHelper;
import ru.yandex.se.log.json.deser.UnsentEventsStatsJsonParserHelper;
import ru.yandex.se.log.json.deser.UserApplicationBannedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.UserBirthEventJsonParserHelper;
import ru.yandex.se.log.json.deser.UserDeviceFontScaleJsonParserHelper;
import ru.yandex.se.log.json.deser.UserLocaleEventJsonParserHelper;
import ru.yandex.se.log.json.deser.UserPhoneContactInfoJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportBlockClickedEventFromInformerJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportBlockClickedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportBlockUsedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportCardShownEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportEventJsonParserHelper;
import ru.yandex.se.log.json.deser.ViewportUsedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.VoiceAnswerStopEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WelcomeScreenShowedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetAppClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetAppShortcutClickedJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetAppShortcutItemJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetCardClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetCardStubClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetHeartbeatEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetLifecycleEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetRegionAppShortcutItemJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetScopedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetUiScopedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetViewClickEventJsonParserHelper;
import ru.yandex.se.log.json.deser.WidgetViewportConfigItemJsonParserHelper;
import ru.yandex.se.log.json.deser.WifiPointInfoJsonParserHelper;
import ru.yandex.se.log.json.deser.WinDeviceInfoSyncEventJsonParserHelper;
import ru.yandex.se.log.json.deser.YellowSkinBackPressedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.YellowSkinMockButtonPressedEventJsonParserHelper;
import ru.yandex.se.log.json.deser.YellowSkinUiBackPressedEventJsonParserHelper;
import ru.yandex.se.log.session.v2.JsonMappingV2UserId;

/**
 * Has no instance fields: both parseString methods read only the static mapper and JSON_FACTORY
 * plus their own arguments. Any instance therefore behaves the same as DESERIALIZER, and calls on
 * one instance leave nothing behind for later calls, apart from what a helper puts into maps the
 * caller passed in.
 */
public class LogJsonParser {

    /**
     * Created first during class initialization, before the static block runs and before
     * JSON_FACTORY is assigned. That order is harmless because building it only runs the implicit
     * no-argument constructor, which touches no static field. Calling parseString on it is a
     * different matter: it needs JSON_FACTORY, which is set only when initialization ends.
     */
    public static final LogJsonParser DESERIALIZER = new LogJsonParser();

    /**
     * Public and shared by every call from every caller, so any configuration change made on it
     * through this field affects all later parsing. Here it is used only through readTree on a
     * parser that JSON_FACTORY created. Parser features set on the mapper's own factory therefore
     * do not change how the text is tokenised; that is governed by JSON_FACTORY.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    static {
        // force these classes to load so their static initializers run
        try {
            // Class.forName with one argument loads the named class and runs its static
            // initializer, using the class loader that loaded LogJsonParser. A bare class literal
            // such as JsonedString.class only loads the class and does not initialize it, which is
            // why the name is passed to forName rather than the literal being used on its own.
            Class.forName(JsonedString.class.getName());
            // The three classes are initialized in the order written. If one of them fails, the
            // loads after it do not run and the failure propagates out of this static block.
            Class.forName(JsonMappingV2UserId.class.getName());
            // Taking the name through getName keeps this call tied to the imported or same-package
            // class, so a rename of that class shows up as a compile error rather than as a string
            // that no longer matches any class.
            Class.forName(ZippedString.class.getName());
        } catch (ClassNotFoundException e) {
            // A static initializer cannot throw a checked exception, so ClassNotFoundException is
            // wrapped in an unchecked one. Throwing it makes initialization of LogJsonParser fail
            // with ExceptionInInitializerError; after that the JVM reports NoClassDefFoundError
            // for any later use of the class, including DESERIALIZER and the mapper field.
            throw new RuntimeException(e);
        }
    }

    /**
     * Convenience form for callers that keep no state between lines. Each call gets its own empty
     * maps, so two calls with the same line start from the same empty state and cannot see what
     * the helper stored during the other call.
     */
    public BaseEvent parseString(CharSequence line) throws IOException {
        // New HashMaps with exactly the parameter types of the three-argument form are built for
        // every call. Nothing here keeps a reference to them once the call returns.
        return parseString(line, new HashMap<String, String>(), new HashMap<Object, Object>());
    }

    /**
     * The caller owns scopeIds and objectMap; the same instances, not copies, go to whichever
     * helper the switch picks. Reusing them across several lines lets whatever a helper stores for
     * one line be visible to the helper for a later line. Failures arrive as IOException from
     * reading the text, or as an unchecked exception when the type is missing or unknown.
     */
    public BaseEvent parseString(CharSequence line, Map<String, String> scopeIds, Map<Object, Object> objectMap) throws IOException {
        // The parser comes from JSON_FACTORY; mapper only reads the tree from the parser it returns.
        JsonParser parser = JSON_FACTORY.createParser(line.toString());
        // Reads the whole value into an in-memory tree before any dispatch, so a helper can
        // inspect fields in any order. Malformed text, for example a line cut off as {"type":,
        // makes Jackson throw a JsonProcessingException, a subclass of IOException, which leaves
        // through this method's throws clause before any helper runs.
        JsonNode eventNode = mapper.readTree(parser);
        // JsonNode.get returns null when the root has no "type" field, or when the root is not an
        // object, and asText on that null throws NullPointerException. A non-text value is turned
        // into text first: the number 42 becomes "42", which then fails the enum lookup. The root
        // locale is used below because under a Turkish default locale "i" would upper-case to a
        // dotted capital I, and "pushReceived" would then fail to match PUSHRECEIVED.
        String type = eventNode.get("type").asText();
        // Declared without a value, so the compiler accepts the return at the end only because
        // each case assigns result before its break and the default case throws. A new case that
        // forgot the assignment would not compile.
        BaseEvent result;
        // The type text is upper-cased before lookup, so matching ignores case. For example
        // "accountLoginEvent" and "ACCOUNTLOGINEVENT" both select ACCOUNTLOGINEVENT. The
        // conversion uses the root locale. A type name that matches no EventTypeEnum
        // constant makes valueOf throw IllegalArgumentException here, before the switch runs.
        switch (EventTypeEnum.valueOf(type.toUpperCase(Locale.ROOT))) {
        // Every case has the same shape: the helper gets the whole tree, including the "type"
        // field itself, and both caller maps. The cases are listed in alphabetical order of
        // constant name. Because a switch on an enum selects by constant and each case ends in
        // break, reordering the cases would not change which helper runs.
        case ACCOUNTINFOSYNCEVENT:
            result = AccountInfoSyncEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ACCOUNTLOGINEVENT:
            result = AccountLoginEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ADDWIDGETTOHOMESCREENEVENT:
            result = AddWidgetToHomeScreenEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case AJAXCALLBACKEVENT:
            result = AjaxCallbackEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ALLSERVICESNATIVECLICKEVENT:
            result = AllServicesNativeClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ALLSERVICESNATIVESHOWNEVENT:
            result = AllServicesNativeShownEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ALREADYINSTALLEDRECOMMENDEDAPP:
            result = AlreadyInstalledRecommendedAppJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ANDROIDDEVICEINFOSYNCEVENT:
            result = AndroidDeviceInfoSyncEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // The break ending each case is what keeps one helper per line. Without it, control would
        // fall into the next case, for example from ANSWER on into APPBINDEVENT, and the second
        // helper would run on the same tree and overwrite result.
        case ANSWER:
            result = AnswerJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPBINDEVENT:
            result = AppBindEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONCLIENTIDEVENT:
            result = ApplicationClientIdEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONEVENT:
            result = ApplicationEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONINSTALLEDEVENT:
            result = ApplicationInstalledEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONLISTSYNCEVENT:
            result = ApplicationListSyncEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Constants with a numeric suffix are separate enum values with their own helpers.
        // "applicationListSyncEvent2" upper-cases to APPLICATIONLISTSYNCEVENT2 and lands here,
        // while "applicationListSyncEvent" goes to the case above. Digits are left unchanged by
        // upper-casing, so the suffix must appear in the type text exactly as written.
        case APPLICATIONLISTSYNCEVENT2:
            result = ApplicationListSyncEvent2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONPERFORMANCEEVENT:
            result = ApplicationPerformanceEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONPERFORMANCEEVENT2:
            result = ApplicationPerformanceEvent2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONPRESENTEVENT:
            result = ApplicationPresentEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONREMOVEDEVENT:
            result = ApplicationRemovedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // APPLICATIONSTARTED and APPLICATIONSTARTEVENT are different constants with different
        // helpers. valueOf needs the full name, so a type of "applicationStart" matches neither
        // and throws before the switch.
        case APPLICATIONSTARTED:
            result = ApplicationStartedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONSTARTEVENT:
            result = ApplicationStartEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONSTOPPED:
            result = ApplicationStoppedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONSWITCHEDTOBACKGROUND:
            result = ApplicationSwitchedToBackgroundJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONSWITCHEDTOFOREGROUND:
            result = ApplicationSwitchedToForegroundJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONUPDATEDEVENT:
            result = ApplicationUpdatedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONUPDATESUGGESTCLICKEVENT:
            result = ApplicationUpdateSuggestClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case APPLICATIONUPDATESUGGESTSHOWNEVENT:
            result = ApplicationUpdateSuggestShownEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ATOMREQUEST:
            result = AtomRequestJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case AVAILABLEIDEVENT:
            result = AvailableIdEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BACKPRESSEDEVENT:
            result = BackPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // The name of the base type is itself an accepted "type" value, so a line typed
        // "BaseEvent" is handled by its own helper like any other kind.
        case BASEEVENT:
            result = BaseEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // As with BASEEVENT, the base request kind can appear directly as a line's type and gets
        // its own helper.
        case BASEREQUEST:
            result = BaseRequestJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BATTERYEVENT:
            result = BatteryEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BATTERYLEVELCHANGEDEVENT:
            result = BatteryLevelChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BATTERYPOWERCONNECTEDEVENT:
            result = BatteryPowerConnectedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BATTERYPOWERDISCONNECTEDEVENT:
            result = BatteryPowerDisconnectedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BATTERYPOWERSTATUSCHANGEDEVENT:
            result = BatteryPowerStatusChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BLOCKSTATEVENT:
            result = BlockStatEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BROWSERBACKPRESSEDEVENT:
            result = BrowserBackPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BROWSERCOOKIEHIJACKERREDIRECTSTATUS:
            result = BrowserCookieHijackerRedirectStatusJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BROWSEREXITPRESSEDEVENT:
            result = BrowserExitPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BROWSERISOPENEDEVENT:
            result = BrowserIsOpenedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BROWSERMENUITEMCLICKEVENT:
            result = BrowserMenuItemClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case BROWSERMENUPRESSEDEVENT:
            result = BrowserMenuPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Some kinds, such as this one, do not end in Event. Every helper's return value is still
        // assigned to the BaseEvent variable, so each helper must return BaseEvent or a subtype
        // for this file to compile.
        case CALLSTATEINFO:
            result = CallStateInfoJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CELLINFOCDMAEVENT:
            result = CellInfoCdmaEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CELLINFOGSMEVENT:
            result = CellInfoGsmEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CELLINFOLTEEVENT:
            result = CellInfoLteEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CELLINFOWCDMAEVENT:
            result = CellInfoWcdmaEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CELLSERVICESTATEEVENT:
            result = CellServiceStateEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CITYSETTINGSCLICK:
            result = CitySettingsClickJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Matching is on the whole name and never on a prefix or suffix. "cleanApplicationStarted"
        // lands here, while "applicationStarted" lands in the APPLICATIONSTARTED case further up,
        // even though one name ends with the other.
        case CLEANAPPLICATIONSTARTED:
            result = CleanApplicationStartedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CLIENTBLOCKSTATEVENT:
            result = ClientBlockStatEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CLIENTEVENT:
            result = ClientEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CLIENTSERVERTIMESYNCEVENT:
            result = ClientServerTimeSyncEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Three creation-error kinds, for client, generic and server events, sit next to each
        // other. Each has its own constant and helper, and a line selects exactly one of them by
        // its full type text.
        case CREATIONCLIENTEVENTERROREVENT:
            result = CreationClientEventErrorEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CREATIONGENERICEVENTERROREVENT:
            result = CreationGenericEventErrorEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CREATIONSERVEREVENTERROREVENT:
            result = CreationServerEventErrorEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CURRENTCDMACELL:
            result = CurrentCdmaCellJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case CURRENTGSMCELL:
            result = CurrentGsmCellJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DATAREFRESHWIDGETEVENT:
            result = DataRefreshWidgetEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DEBUGSERVERREQUEST:
            result = DebugServerRequestJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DELIVERYEVENT:
            result = DeliveryEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DEVICEBOOTEVENT:
            result = DeviceBootEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DEVICECHARGINGSTATECHANGEDEVENT:
            result = DeviceChargingStateChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DEVICEEVENT:
            result = DeviceEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Acronyms inside a type name cause no trouble because the whole text is upper-cased:
        // "DeviceGPSAvailability" and "deviceGpsAvailability" both become DEVICEGPSAVAILABILITY.
        case DEVICEGPSAVAILABILITY:
            result = DeviceGPSAvailabilityJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DEVICEINFOSYNCEVENT:
            result = DeviceInfoSyncEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case DRAWERITEMCLICKEVENT:
            result = DrawerItemClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ERROREVENT:
            result = ErrorEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case EXPERIMENTEVENT:
            result = ExperimentEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case FABCLICKEVENT:
            result = FabClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case FABVISIBILITYEVENT:
            result = FabVisibilityEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case FIRSTWIDGETCLICKEVENT:
            result = FirstWidgetClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case GEOSTATECHANGEDDEBUGEVENT:
            result = GeoStateChangedDebugEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case GEOSTATECHANGEDEVENT:
            result = GeoStateChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Placed after the GEOSTATE cases because the order follows the upper-case constant names,
        // not the helper class names, in which the GPS helpers would sort before the Geo ones.
        case GPSSATELLITEINFO:
            result = GPSSatelliteInfoJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case GPSSTATEEVENT:
            result = GPSStateEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case HEADSETSTATECHANGEDEVENT:
            result = HeadsetStateChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case HEARTBEATEVENT:
            result = HeartbeatEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case HISTORYCLEAREVENT:
            result = HistoryClearEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case HOMESCREENWIDGETITEMEVENT:
            result = HomeScreenWidgetItemEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case HWBUTTONPRESSED:
            result = HwButtonPressedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case INSTANTSEARCHACTIVATEDEVENT:
            result = InstantSearchActivatedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case INSTANTSEARCHSHOWEDEVENT:
            result = InstantSearchShowedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case ITEMPRESSED:
            result = ItemPressedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // JSAPIEVENT and JSAPITECHEVENT differ only by the inner TECH, so "jsApiTechEvent" reaches
        // the next case and never this one.
        case JSAPIEVENT:
            result = JSApiEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case JSAPITECHEVENT:
            result = JSApiTechEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case KLLITELOCATIONEVENT:
            result = KLLiteLocationEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case KLLITESTATISTICSEVENT:
            result = KLLiteStatisticsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // The longest constant names still follow the same rule: the type text, upper-cased, must
        // equal the constant name character for character.
        case LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT:
            result = LockScreenNotificationOpenNotificationSettingsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT:
            result = LockScreenNotificationOpenSecuritySettingsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case LOCKSCREENSETTINGDIALOG:
            result = LockscreenSettingDialogJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case LOGGERLIBVERSIONEVENT:
            result = LoggerLibVersionEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MENUSHOWNEVENT:
            result = MenuShownEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MERGEDVIEWPORTUSEDIDSTECHEVENT:
            result = MergedViewportUsedIdsTechEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MOBILEDATASTATEEVENT:
            result = MobileDataStateEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MOBILESEARCHREQUESTEVENT:
            result = MobileSearchRequestEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDACARDCONTENTCLICKEVENT:
            result = MordaCardContentClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDACARDCONTENTHORIZONTALSCROLLEVENT:
            result = MordaCardContentHorizontalScrollEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDACITYSETTINGSCHANGEEVENT:
            result = MordaCitySettingsChangeEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDACITYSETTINGSCLICKEVENT:
            result = MordaCitySettingsClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDACONTENTSCROLLEDEVENT:
            result = MordaContentScrolledEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDACONTENTSHOWEDEVENT:
            result = MordaContentShowedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDAERRORMESSAGESHOWN:
            result = MordaErrorMessageShownJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDAPTREVENT:
            result = MordaPTREventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDAREQUESTSTATSEVENT:
            result = MordaRequestStatsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case MORDASESSIONEVENT:
            result = MordaSessionEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case NETWORKCHANGEDEVENT:
            result = NetworkChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case NETWORKREQUESTEVENT:
            result = NetworkRequestEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case OMNIBOXSWIPEEVENT:
            result = OmniboxSwipeEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case OMNIBOXVIEWCLICKEVENT:
            result = OmniboxViewClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case OPENLINKFROMWEBVIEWEVENT:
            result = OpenLinkFromWebViewEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case OPENLINKSINYABROCLICKEVENT:
            result = OpenLinksInYaBroClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case OPENLINKSINYABROSHOWNEVENT:
            result = OpenLinksInYaBroShownEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case PUSHCLICKED:
            result = PushClickedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case PUSHDISMISSED:
            result = PushDismissedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case PUSHRECEIVED:
            result = PushReceivedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case PUSHTOKEN:
            result = PushTokenJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case QUERYOMNIBOXEVENT:
            result = QueryOmniboxEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // RAWLBSDATAEVENT and RAWLBSDATAEVENT2 follow the numbered-suffix pattern: the same stem,
        // two helpers, chosen only by whether the trailing 2 is present.
        case RAWLBSDATAEVENT:
            result = RawLBSDataEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case RAWLBSDATAEVENT2:
            result = RawLBSDataEvent2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case REDIRECTEVENT:
            result = RedirectEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case REMOVEWIDGETFROMHOMESCREENEVENT:
            result = RemoveWidgetFromHomeScreenEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // REQUEST, REQUEST2, REQUESTCOMPLETEDEVENT, REQUESTCOMPLITEDEVENT, REQUESTSTARTED2 and
        // REQUESTSTARTEDEVENT all share the same stem. Only an exact full-name match decides among
        // them, so "request" always comes here and never to one of the longer names.
        case REQUEST:
            result = RequestJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case REQUEST2:
            result = Request2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // REQUESTCOMPLETEDEVENT and the next constant, REQUESTCOMPLITEDEVENT, differ by a single
        // letter and route to different helpers. Upper-casing does not alter spelling, so a line
        // reaches whichever one its type text spells, and both must stay in place for lines
        // written with either spelling to parse.
        case REQUESTCOMPLETEDEVENT:
            result = RequestCompletedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case REQUESTCOMPLITEDEVENT:
            result = RequestComplitedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // REQUESTSTARTED2 carries the suffix directly after STARTED, with no EVENT. A type of
        // "requestStartedEvent2" matches neither this constant nor REQUESTSTARTEDEVENT and throws
        // in valueOf.
        case REQUESTSTARTED2:
            result = RequestStarted2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case REQUESTSTARTEDEVENT:
            result = RequestStartedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case RESOURCEUSAGEREPORTEVENT:
            result = ResourceUsageReportEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SCOPEDAPPLICATIONEVENT:
            result = ScopedApplicationEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SCOPEDUIEVENT:
            result = ScopedUiEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SCREENSTATECHANGEDEVENT:
            result = ScreenStateChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHAPPSETTINGSEVENT:
            result = SearchAppSettingsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // The V and digits are part of the constant's name, so "searchAppSettingsEventV450" and
        // "searchappsettingseventv450" both land here, while "searchAppSettingsEvent" goes to the
        // case above.
        case SEARCHAPPSETTINGSEVENTV450:
            result = SearchAppSettingsEventV450JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHEVENT:
            result = SearchEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHREQUEST:
            result = SearchRequestJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHREQUEST2:
            result = SearchRequest2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Three search-request-stats kinds: an unsuffixed one, then 2 and 3. Each is a separate
        // constant with its own helper, chosen only by the trailing digit in the type text.
        case SEARCHREQUESTSTATSEVENT:
            result = SearchRequestStatsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHREQUESTSTATSEVENT2:
            result = SearchRequestStatsEvent2JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHREQUESTSTATSEVENT3:
            result = SearchRequestStatsEvent3JsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SEARCHVERTICALSWITCHEVENT:
            result = SearchVerticalSwitchEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SENSORINFOEVENT:
            result = SensorInfoEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SERPINSTANTEVENT:
            result = SerpInstantEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SERVEREVENT:
            result = ServerEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SERVERGEOEVENT:
            result = ServerGeoEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SERVERUSERBIRTH:
            result = ServerUserBirthJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SIGNALSTRENGTHEVENT:
            result = SignalStrengthEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SLICEROLLBACKITEMEVENT:
            result = SliceRollbackItemEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SOLICITEDEVENT:
            result = SolicitedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SOLICITEDUIEVENT:
            result = SolicitedUiEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SPEECHKITBUTTONPRESSED:
            result = SpeechKitButtonPressedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SPEECHKITRESULTSELECTED:
            result = SpeechKitResultSelectedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SPEECHKITRESULTSSHOWNEVENT:
            result = SpeechKitResultsShownEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SPEECHKITSESSIONEVENT:
            result = SpeechKitSessionEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case STARTUPREQUESTSTATSEVENT:
            result = StartupRequestStatsEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SUGGESTEVENT:
            result = SuggestEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SYSTEMDEFAULTBROWSEREVENT:
            result = SystemDefaultBrowserEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case SYSTEMEVENT:
            result = SystemEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case TECHINFOEVENT:
            result = TechInfoEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case TESTSAFECLICKEVENT:
            result = TestSafeClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case TIMECHANGEDEVENT:
            result = TimeChangedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case TRASHEVENT:
            result = TrashEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // The helper names UiEvent and UITreeEvent differ in letter case, but their constants are
        // both fully upper-case. "uiTreeEvent" therefore comes to the next case and "UIEVENT"
        // comes here.
        case UIEVENT:
            result = UiEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case UITREEEVENT:
            result = UITreeEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case UNSENTEVENTSSTATS:
            result = UnsentEventsStatsJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case USERAPPLICATIONBANNEDEVENT:
            result = UserApplicationBannedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case USERBIRTHEVENT:
            result = UserBirthEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case USERDEVICEFONTSCALE:
            result = UserDeviceFontScaleJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case USERLOCALEEVENT:
            result = UserLocaleEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case USERPHONECONTACTINFO:
            result = UserPhoneContactInfoJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case VIEWPORTBLOCKCLICKEDEVENT:
            result = ViewportBlockClickedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // The FROMINFORMER variant must be spelled out in full; "viewportBlockClickedEvent" alone
        // reaches the case above, never this one.
        case VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER:
            result = ViewportBlockClickedEventFromInformerJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case VIEWPORTBLOCKUSEDEVENT:
            result = ViewportBlockUsedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case VIEWPORTCARDSHOWNEVENT:
            result = ViewportCardShownEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case VIEWPORTEVENT:
            result = ViewportEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case VIEWPORTUSEDEVENT:
            result = ViewportUsedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case VOICEANSWERSTOPEVENT:
            result = VoiceAnswerStopEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WELCOMESCREENSHOWEDEVENT:
            result = WelcomeScreenShowedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETAPPCLICKEVENT:
            result = WidgetAppClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETAPPSHORTCUTCLICKED:
            result = WidgetAppShortcutClickedJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETAPPSHORTCUTITEM:
            result = WidgetAppShortcutItemJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETCARDCLICKEVENT:
            result = WidgetCardClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETCARDSTUBCLICKEVENT:
            result = WidgetCardStubClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETHEARTBEATEVENT:
            result = WidgetHeartbeatEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETLIFECYCLEEVENT:
            result = WidgetLifecycleEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETREGIONAPPSHORTCUTITEM:
            result = WidgetRegionAppShortcutItemJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETSCOPEDEVENT:
            result = WidgetScopedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETUISCOPEDEVENT:
            result = WidgetUiScopedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETVIEWCLICKEVENT:
            result = WidgetViewClickEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIDGETVIEWPORTCONFIGITEM:
            result = WidgetViewportConfigItemJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WIFIPOINTINFO:
            result = WifiPointInfoJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case WINDEVICEINFOSYNCEVENT:
            result = WinDeviceInfoSyncEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case YELLOWSKINBACKPRESSEDEVENT:
            result = YellowSkinBackPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        case YELLOWSKINMOCKBUTTONPRESSEDEVENT:
            result = YellowSkinMockButtonPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Last explicit case. Adding a new kind means adding its constant to EventTypeEnum,
        // importing its helper and adding a case of the same shape here; a constant added without
        // a case falls through to the default below.
        case YELLOWSKINUIBACKPRESSEDEVENT:
            result = YellowSkinUiBackPressedEventJsonParserHelper.parse(eventNode, scopeIds, objectMap);
            break;
        // Never reached by an unrecognised string, since valueOf has already thrown for that. It
        // runs only for an EventTypeEnum constant that has no case in this switch. It also lets
        // the compiler see that result is assigned on every path that reaches the return.
        default:
            // The message appends the whole raw input line, so the exception text grows with the
            // input and keeps the entire record for diagnosis.
            throw new IllegalArgumentException("Unsupported Event:" + line);
        }
        // Returns exactly what the selected helper produced. No further check or change is made
        // here, so any null check or validation of the result is left to the helper or to the
        // caller.
        return result;
    }

    /**
     * Initialised last among the statics, after the static block has run. parseString reads it.
     */
    public static final JsonFactory JSON_FACTORY = new JsonFactory();
}
