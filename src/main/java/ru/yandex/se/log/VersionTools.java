/*
 * Builds a fixed table, once when the class loads, that maps each client event type to the
 * platforms it is listed for and, for each of those platforms, to a Version value, and answers
 * lookups against it. version() reads the per-platform Version for an event's type, and platform()
 * reads the platform set. decode() turns a packed integer build number into a Version for a
 * platform family. VERSION_COMPARATOR orders Version values so decoded client versions can be
 * ranked against table entries. The two static maps are filled only by the static initializer and
 * are only read afterwards, and in every row the platform set names exactly the keys of that row's
 * version map.
 */
package ru.yandex.se.log;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;

/**
 * Every member is static and the class keeps no per-instance state. Callers use the static methods
 * and the shared comparator constant directly, without creating an object.
 */
public class VersionTools {

	/**
	 * Maps an event type to a per-platform Version map. A type missing here, or a platform missing
	 * from its inner map, makes version() return Version.NULL_VERSION instead of null. Only the
	 * static block below writes to this map; the methods only read it.
	 */
	private static EnumMap<EventTypeEnum, EnumMap<Platform, Version>> versions = new EnumMap<EventTypeEnum, EnumMap<Platform, Version>>(EventTypeEnum.class);
	/**
	 * Maps an event type to the set of platforms it has entries for. Each set is built by hand
	 * with the same platforms as the keys of the matching inner map in versions, so a row must be
	 * edited in both maps at once. If a platform were added to one map only, platform() could list
	 * a platform for which version() still yields Version.NULL_VERSION.
	 */
	private static EnumMap<EventTypeEnum, EnumSet<Platform>> platforms = new EnumMap<EventTypeEnum, EnumSet<Platform>>(EventTypeEnum.class);
	/**
	 * A single shared instance serves every caller, because VersionComparator has no fields. From
	 * lowest to highest it orders null, then Version.NULL_VERSION, then versions by their numeric
	 * parts, then by the tag rules in compare.
	 */
	public static final Comparator<Version> VERSION_COMPARATOR = new VersionComparator();

	static {
		// AccountInfoSyncEvent
				EnumMap<Platform, Version> accountInfoSyncEvent = new EnumMap<Platform, Version>(Platform.class);
				// Every row follows the same three steps: build an EnumMap from platform to
				// Version, register it under the event type in versions, then register an EnumSet
				// naming the same platforms in platforms. Every Version built here has 0 as its
				// fourth number and a null tag, which is the same shape decode() produces. So a
				// comparison between a table entry and a decoded client version is settled by the
				// first three numbers and never reaches the tag rules.
				accountInfoSyncEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				// Map.put replaces the value when a key repeats, so if one event type were
				// registered twice in this block, the later map would win without any error. Each
				// event type in this block is put exactly once.
				versions.put(EventTypeEnum.ACCOUNTINFOSYNCEVENT, accountInfoSyncEvent);
				// AccountInfoSyncEvent platform
				EnumSet<Platform> accountInfoSyncEventPlatform = EnumSet.of(Platform.ANDROID);
				// EnumSet.of keeps its elements in Platform's declaration order, whatever order
				// the arguments come in. The stored set itself stays mutable, but platform() hands
				// callers only an unmodifiable view of it.
				platforms.put(EventTypeEnum.ACCOUNTINFOSYNCEVENT, accountInfoSyncEventPlatform);
				
		// AccountLoginEvent
				EnumMap<Platform, Version> accountLoginEvent = new EnumMap<Platform, Version>(Platform.class);
				// Worked example, assuming neither side equals Version.NULL_VERSION: the ANDROID
				// build number 5010000 goes through decode() to 5, 1, 0, and VERSION_COMPARATOR
				// returns 0 against this entry, because both have build 0 and a null tag. The
				// build number 5009999 decodes to 5, 0, 99 and compares lower, since
				// Integer.compare(0, 1) on the minor part gives -1.
				accountLoginEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.ACCOUNTLOGINEVENT, accountLoginEvent);
				// AccountLoginEvent platform
				EnumSet<Platform> accountLoginEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.ACCOUNTLOGINEVENT, accountLoginEventPlatform);
				
		// AjaxCallbackEvent
				EnumMap<Platform, Version> ajaxCallbackEvent = new EnumMap<Platform, Version>(Platform.class);
				// Values of 4.0.0 are the lowest ANDROID values in the table. An ANDROID build
				// number of 4000000 compares equal to this entry. Any number up to 3999999
				// compares lower, because 3999999 / 1000000 gives a major part of 3.
				ajaxCallbackEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.AJAXCALLBACKEVENT, ajaxCallbackEvent);
				// AjaxCallbackEvent platform
				EnumSet<Platform> ajaxCallbackEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.AJAXCALLBACKEVENT, ajaxCallbackEventPlatform);
				
		// AllServicesNativeClickEvent
				EnumMap<Platform, Version> allServicesNativeClickEvent = new EnumMap<Platform, Version>(Platform.class);
				// Traced against this 4.6.0 entry: the build number 4059900 decodes to 4, 5, 99,
				// since 59900 / 10000 = 5 and 9900 / 100 = 99. The major parts are equal, and
				// Integer.compare(5, 6) on the minor part returns -1, so the client version sorts
				// before this entry.
				allServicesNativeClickEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.ALLSERVICESNATIVECLICKEVENT, allServicesNativeClickEvent);
				// AllServicesNativeClickEvent platform
				EnumSet<Platform> allServicesNativeClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.ALLSERVICESNATIVECLICKEVENT, allServicesNativeClickEventPlatform);
				
		// AllServicesNativeShownEvent
				EnumMap<Platform, Version> allServicesNativeShownEvent = new EnumMap<Platform, Version>(Platform.class);
				// This row has the same 4.6.0 value as ALLSERVICESNATIVECLICKEVENT, but it is held
				// in its own EnumMap and EnumSet. The two rows are independent, so changing one
				// does not affect the other.
				allServicesNativeShownEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT, allServicesNativeShownEvent);
				// AllServicesNativeShownEvent platform
				EnumSet<Platform> allServicesNativeShownEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT, allServicesNativeShownEventPlatform);
				
		// AlreadyInstalledRecommendedApp
				EnumMap<Platform, Version> alreadyInstalledRecommendedApp = new EnumMap<Platform, Version>(Platform.class);
				// The ANDROID build number 4040000 decodes to exactly 4, 4, 0 and compares equal
				// to this entry. The number 4039999 decodes to 4, 3, 99 and sorts lower on the
				// minor part before the revision is ever looked at.
				alreadyInstalledRecommendedApp.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP, alreadyInstalledRecommendedApp);
				// AlreadyInstalledRecommendedApp platform
				EnumSet<Platform> alreadyInstalledRecommendedAppPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP, alreadyInstalledRecommendedAppPlatform);
				
		// AppBindEvent
				EnumMap<Platform, Version> appBindEvent = new EnumMap<Platform, Version>(Platform.class);
				// The third number, 5, comes from the hundreds digits of an ANDROID build number.
				// For 4030500, 4030500 % 10000 = 500 and 500 / 100 = 5. For 4030499 the same steps
				// give a revision of 4, which sorts lower.
				appBindEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.APPBINDEVENT, appBindEvent);
				// AppBindEvent platform
				EnumSet<Platform> appBindEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPBINDEVENT, appBindEventPlatform);
				
		// ApplicationClientIdEvent
				EnumMap<Platform, Version> applicationClientIdEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationClientIdEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONCLIENTIDEVENT, applicationClientIdEvent);
				// ApplicationClientIdEvent platform
				EnumSet<Platform> applicationClientIdEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONCLIENTIDEVENT, applicationClientIdEventPlatform);
				
		// ApplicationInstalledEvent
				EnumMap<Platform, Version> applicationInstalledEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationInstalledEvent.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONINSTALLEDEVENT, applicationInstalledEvent);
				// ApplicationInstalledEvent platform
				EnumSet<Platform> applicationInstalledEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONINSTALLEDEVENT, applicationInstalledEventPlatform);
				
		// ApplicationListSyncEvent
				EnumMap<Platform, Version> applicationListSyncEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationListSyncEvent.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONLISTSYNCEVENT, applicationListSyncEvent);
				// ApplicationListSyncEvent platform
				EnumSet<Platform> applicationListSyncEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONLISTSYNCEVENT, applicationListSyncEventPlatform);
				
		// ApplicationListSyncEvent2
				EnumMap<Platform, Version> applicationListSyncEvent2 = new EnumMap<Platform, Version>(Platform.class);
				// The numeric suffix makes this a separate enum constant with its own row. It does
				// not share the 4.1.0 value of APPLICATIONLISTSYNCEVENT, because version() keys
				// only on the exact constant returned by getType().
				applicationListSyncEvent2.put(Platform.ANDROID, new Version(4, 4, 5, 0, null));
				versions.put(EventTypeEnum.APPLICATIONLISTSYNCEVENT2, applicationListSyncEvent2);
				// ApplicationListSyncEvent2 platform
				EnumSet<Platform> applicationListSyncEvent2Platform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONLISTSYNCEVENT2, applicationListSyncEvent2Platform);
				
		// ApplicationPerformanceEvent
				EnumMap<Platform, Version> applicationPerformanceEvent = new EnumMap<Platform, Version>(Platform.class);
				// Minor parts are compared as plain integers, so this 4.9.0 sorts above the 4.8.0
				// rows and below the 4.90.0 row of RESOURCEUSAGEREPORTEVENT. The decimal look of
				// the values plays no part in the ordering.
				applicationPerformanceEvent.put(Platform.ANDROID, new Version(4, 9, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONPERFORMANCEEVENT, applicationPerformanceEvent);
				// ApplicationPerformanceEvent platform
				EnumSet<Platform> applicationPerformanceEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONPERFORMANCEEVENT, applicationPerformanceEventPlatform);
				
		// ApplicationPerformanceEvent2
				EnumMap<Platform, Version> applicationPerformanceEvent2 = new EnumMap<Platform, Version>(Platform.class);
				// The major part is compared first, so this 5.1.0 sorts above every 4.x entry
				// whatever its minor part, including 4.90.0. Integer.compare(5, 4) = 1 ends the
				// comparison at the first level.
				applicationPerformanceEvent2.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONPERFORMANCEEVENT2, applicationPerformanceEvent2);
				// ApplicationPerformanceEvent2 platform
				EnumSet<Platform> applicationPerformanceEvent2Platform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONPERFORMANCEEVENT2, applicationPerformanceEvent2Platform);
				
		// ApplicationPresentEvent
				EnumMap<Platform, Version> applicationPresentEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationPresentEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONPRESENTEVENT, applicationPresentEvent);
				// ApplicationPresentEvent platform
				EnumSet<Platform> applicationPresentEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONPRESENTEVENT, applicationPresentEventPlatform);
				
		// ApplicationRemovedEvent
				EnumMap<Platform, Version> applicationRemovedEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationRemovedEvent.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONREMOVEDEVENT, applicationRemovedEvent);
				// ApplicationRemovedEvent platform
				EnumSet<Platform> applicationRemovedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONREMOVEDEVENT, applicationRemovedEventPlatform);
				
		// ApplicationStarted
				EnumMap<Platform, Version> applicationStarted = new EnumMap<Platform, Version>(Platform.class);
				// APPLICATIONSTARTED and APPLICATIONSTARTEVENT are distinct constants with
				// separate rows, 4.1.0 here and 5.1.0 further down. A lookup finds whichever row
				// matches the constant returned by getType().
				applicationStarted.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONSTARTED, applicationStarted);
				// ApplicationStarted platform
				EnumSet<Platform> applicationStartedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONSTARTED, applicationStartedPlatform);
				
		// ApplicationStartEvent
				EnumMap<Platform, Version> applicationStartEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationStartEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONSTARTEVENT, applicationStartEvent);
				// ApplicationStartEvent platform
				EnumSet<Platform> applicationStartEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONSTARTEVENT, applicationStartEventPlatform);
				
		// ApplicationStopped
				EnumMap<Platform, Version> applicationStopped = new EnumMap<Platform, Version>(Platform.class);
				applicationStopped.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONSTOPPED, applicationStopped);
				// ApplicationStopped platform
				EnumSet<Platform> applicationStoppedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONSTOPPED, applicationStoppedPlatform);
				
		// ApplicationUpdatedEvent
				EnumMap<Platform, Version> applicationUpdatedEvent = new EnumMap<Platform, Version>(Platform.class);
				// An ANDROID build number 4050000 decodes to 4, 5, 0 and compares equal to this
				// entry. The number 4049900 decodes to 4, 4, 99 and compares lower, since the
				// minor part 4 is less than 5.
				applicationUpdatedEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONUPDATEDEVENT, applicationUpdatedEvent);
				// ApplicationUpdatedEvent platform
				EnumSet<Platform> applicationUpdatedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONUPDATEDEVENT, applicationUpdatedEventPlatform);
				
		// ApplicationUpdateSuggestClickEvent
				EnumMap<Platform, Version> applicationUpdateSuggestClickEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationUpdateSuggestClickEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT, applicationUpdateSuggestClickEvent);
				// ApplicationUpdateSuggestClickEvent platform
				EnumSet<Platform> applicationUpdateSuggestClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT, applicationUpdateSuggestClickEventPlatform);
				
		// ApplicationUpdateSuggestShownEvent
				EnumMap<Platform, Version> applicationUpdateSuggestShownEvent = new EnumMap<Platform, Version>(Platform.class);
				applicationUpdateSuggestShownEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT, applicationUpdateSuggestShownEvent);
				// ApplicationUpdateSuggestShownEvent platform
				EnumSet<Platform> applicationUpdateSuggestShownEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT, applicationUpdateSuggestShownEventPlatform);
				
		// AvailableIDEvent
				EnumMap<Platform, Version> availableIDEvent = new EnumMap<Platform, Version>(Platform.class);
				availableIDEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.AVAILABLEIDEVENT, availableIDEvent);
				// AvailableIDEvent platform
				EnumSet<Platform> availableIDEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.AVAILABLEIDEVENT, availableIDEventPlatform);
				
		// BackPressedEvent
				EnumMap<Platform, Version> backPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				backPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BACKPRESSEDEVENT, backPressedEvent);
				// BackPressedEvent platform
				EnumSet<Platform> backPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BACKPRESSEDEVENT, backPressedEventPlatform);
				
		// BatteryLevelChangedEvent
				EnumMap<Platform, Version> batteryLevelChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				// This row and the three battery rows after it use 4.0.0, the lowest ANDROID value
				// in the table, so any decoded ANDROID version with a major part of 4 or more
				// compares equal to or above them.
				batteryLevelChangedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.BATTERYLEVELCHANGEDEVENT, batteryLevelChangedEvent);
				// BatteryLevelChangedEvent platform
				EnumSet<Platform> batteryLevelChangedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BATTERYLEVELCHANGEDEVENT, batteryLevelChangedEventPlatform);
				
		// BatteryPowerConnectedEvent
				EnumMap<Platform, Version> batteryPowerConnectedEvent = new EnumMap<Platform, Version>(Platform.class);
				batteryPowerConnectedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.BATTERYPOWERCONNECTEDEVENT, batteryPowerConnectedEvent);
				// BatteryPowerConnectedEvent platform
				EnumSet<Platform> batteryPowerConnectedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BATTERYPOWERCONNECTEDEVENT, batteryPowerConnectedEventPlatform);
				
		// BatteryPowerDisconnectedEvent
				EnumMap<Platform, Version> batteryPowerDisconnectedEvent = new EnumMap<Platform, Version>(Platform.class);
				batteryPowerDisconnectedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT, batteryPowerDisconnectedEvent);
				// BatteryPowerDisconnectedEvent platform
				EnumSet<Platform> batteryPowerDisconnectedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT, batteryPowerDisconnectedEventPlatform);
				
		// BatteryPowerStatusChangedEvent
				EnumMap<Platform, Version> batteryPowerStatusChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				batteryPowerStatusChangedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT, batteryPowerStatusChangedEvent);
				// BatteryPowerStatusChangedEvent platform
				EnumSet<Platform> batteryPowerStatusChangedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT, batteryPowerStatusChangedEventPlatform);
				
		// BlockStateEvent
				EnumMap<Platform, Version> blockStateEvent = new EnumMap<Platform, Version>(Platform.class);
				blockStateEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				// A second platform goes into the same inner map. version(ev, WINPHONE) returns
				// this 2.30 value and version(ev, ANDROID) returns the 4.3.0 value. decode() gives
				// the same first two parts for the WINPHONE build number 230, since 230 / 100 = 2
				// and 230 % 100 = 30.
				blockStateEvent.put(Platform.WINPHONE, new Version(2, 30, 0, 0, null));
				versions.put(EventTypeEnum.BLOCKSTATEVENT, blockStateEvent);
				// BlockStateEvent platform
				EnumSet<Platform> blockStateEventPlatform = EnumSet.of(Platform.ANDROID, Platform.WINPHONE);
				platforms.put(EventTypeEnum.BLOCKSTATEVENT, blockStateEventPlatform);
				
		// BrowserBackPressedEvent
				EnumMap<Platform, Version> browserBackPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				// This is the first of the 5.1.0 browser rows. An ANDROID build number of 5010000
				// or above, up to 5019999, decodes to major 5 and minor 1 and compares equal to or
				// above these entries.
				browserBackPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BROWSERBACKPRESSEDEVENT, browserBackPressedEvent);
				// BrowserBackPressedEvent platform
				EnumSet<Platform> browserBackPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BROWSERBACKPRESSEDEVENT, browserBackPressedEventPlatform);
				
		// BrowserCookieHijackerRedirectStatus
				EnumMap<Platform, Version> browserCookieHijackerRedirectStatus = new EnumMap<Platform, Version>(Platform.class);
				browserCookieHijackerRedirectStatus.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS, browserCookieHijackerRedirectStatus);
				// BrowserCookieHijackerRedirectStatus platform
				EnumSet<Platform> browserCookieHijackerRedirectStatusPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS, browserCookieHijackerRedirectStatusPlatform);
				
		// BrowserExitPressedEvent
				EnumMap<Platform, Version> browserExitPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				browserExitPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BROWSEREXITPRESSEDEVENT, browserExitPressedEvent);
				// BrowserExitPressedEvent platform
				EnumSet<Platform> browserExitPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BROWSEREXITPRESSEDEVENT, browserExitPressedEventPlatform);
				
		// BrowserIsOpenedEvent
				EnumMap<Platform, Version> browserIsOpenedEvent = new EnumMap<Platform, Version>(Platform.class);
				browserIsOpenedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BROWSERISOPENEDEVENT, browserIsOpenedEvent);
				// BrowserIsOpenedEvent platform
				EnumSet<Platform> browserIsOpenedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BROWSERISOPENEDEVENT, browserIsOpenedEventPlatform);
				
		// BrowserMenuItemClickEvent
				EnumMap<Platform, Version> browserMenuItemClickEvent = new EnumMap<Platform, Version>(Platform.class);
				browserMenuItemClickEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BROWSERMENUITEMCLICKEVENT, browserMenuItemClickEvent);
				// BrowserMenuItemClickEvent platform
				EnumSet<Platform> browserMenuItemClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BROWSERMENUITEMCLICKEVENT, browserMenuItemClickEventPlatform);
				
		// BrowserMenuPressedEvent
				EnumMap<Platform, Version> browserMenuPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				browserMenuPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.BROWSERMENUPRESSEDEVENT, browserMenuPressedEvent);
				// BrowserMenuPressedEvent platform
				EnumSet<Platform> browserMenuPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.BROWSERMENUPRESSEDEVENT, browserMenuPressedEventPlatform);
				
		// CallStateInfo
				EnumMap<Platform, Version> callStateInfo = new EnumMap<Platform, Version>(Platform.class);
				// This row and the cell and GPS rows below share 4.3.5. The revision is reached
				// only when the major and minor parts match, so a decoded 4.3.4 returns -1 from
				// Integer.compare(4, 5), while 4.4.0 returns 1 on the minor part alone.
				callStateInfo.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CALLSTATEINFO, callStateInfo);
				// CallStateInfo platform
				EnumSet<Platform> callStateInfoPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CALLSTATEINFO, callStateInfoPlatform);
				
		// CellInfoCDMAEvent
				EnumMap<Platform, Version> cellInfoCDMAEvent = new EnumMap<Platform, Version>(Platform.class);
				cellInfoCDMAEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CELLINFOCDMAEVENT, cellInfoCDMAEvent);
				// CellInfoCDMAEvent platform
				EnumSet<Platform> cellInfoCDMAEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CELLINFOCDMAEVENT, cellInfoCDMAEventPlatform);
				
		// CellInfoGSMEvent
				EnumMap<Platform, Version> cellInfoGSMEvent = new EnumMap<Platform, Version>(Platform.class);
				cellInfoGSMEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CELLINFOGSMEVENT, cellInfoGSMEvent);
				// CellInfoGSMEvent platform
				EnumSet<Platform> cellInfoGSMEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CELLINFOGSMEVENT, cellInfoGSMEventPlatform);
				
		// CellInfoLTEEvent
				EnumMap<Platform, Version> cellInfoLTEEvent = new EnumMap<Platform, Version>(Platform.class);
				cellInfoLTEEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CELLINFOLTEEVENT, cellInfoLTEEvent);
				// CellInfoLTEEvent platform
				EnumSet<Platform> cellInfoLTEEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CELLINFOLTEEVENT, cellInfoLTEEventPlatform);
				
		// CellInfoWCDMAEvent
				EnumMap<Platform, Version> cellInfoWCDMAEvent = new EnumMap<Platform, Version>(Platform.class);
				cellInfoWCDMAEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CELLINFOWCDMAEVENT, cellInfoWCDMAEvent);
				// CellInfoWCDMAEvent platform
				EnumSet<Platform> cellInfoWCDMAEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CELLINFOWCDMAEVENT, cellInfoWCDMAEventPlatform);
				
		// CellServiceStateEvent
				EnumMap<Platform, Version> cellServiceStateEvent = new EnumMap<Platform, Version>(Platform.class);
				cellServiceStateEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CELLSERVICESTATEEVENT, cellServiceStateEvent);
				// CellServiceStateEvent platform
				EnumSet<Platform> cellServiceStateEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CELLSERVICESTATEEVENT, cellServiceStateEventPlatform);
				
		// ClientServerTimeSyncEvent
				EnumMap<Platform, Version> clientServerTimeSyncEvent = new EnumMap<Platform, Version>(Platform.class);
				clientServerTimeSyncEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				// Windows Phone numbers keep the minor part in the last two decimal digits. So
				// 2.60 comes from the build number 260, and 2.9 (from 209) sorts below it because
				// 9 is less than 60 when compared as integers.
				clientServerTimeSyncEvent.put(Platform.WINPHONE, new Version(2, 60, 0, 0, null));
				versions.put(EventTypeEnum.CLIENTSERVERTIMESYNCEVENT, clientServerTimeSyncEvent);
				// ClientServerTimeSyncEvent platform
				EnumSet<Platform> clientServerTimeSyncEventPlatform = EnumSet.of(Platform.ANDROID, Platform.WINPHONE);
				platforms.put(EventTypeEnum.CLIENTSERVERTIMESYNCEVENT, clientServerTimeSyncEventPlatform);
				
		// CurrentCDMACell
				EnumMap<Platform, Version> currentCDMACell = new EnumMap<Platform, Version>(Platform.class);
				currentCDMACell.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CURRENTCDMACELL, currentCDMACell);
				// CurrentCDMACell platform
				EnumSet<Platform> currentCDMACellPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CURRENTCDMACELL, currentCDMACellPlatform);
				
		// CurrentGSMCell
				EnumMap<Platform, Version> currentGSMCell = new EnumMap<Platform, Version>(Platform.class);
				currentGSMCell.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.CURRENTGSMCELL, currentGSMCell);
				// CurrentGSMCell platform
				EnumSet<Platform> currentGSMCellPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.CURRENTGSMCELL, currentGSMCellPlatform);
				
		// DataRefreshWidgetEvent
				EnumMap<Platform, Version> dataRefreshWidgetEvent = new EnumMap<Platform, Version>(Platform.class);
				dataRefreshWidgetEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.DATAREFRESHWIDGETEVENT, dataRefreshWidgetEvent);
				// DataRefreshWidgetEvent platform
				EnumSet<Platform> dataRefreshWidgetEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.DATAREFRESHWIDGETEVENT, dataRefreshWidgetEventPlatform);
				
		// DeliveryEvent
				EnumMap<Platform, Version> deliveryEvent = new EnumMap<Platform, Version>(Platform.class);
				deliveryEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				versions.put(EventTypeEnum.DELIVERYEVENT, deliveryEvent);
				// DeliveryEvent platform
				EnumSet<Platform> deliveryEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.DELIVERYEVENT, deliveryEventPlatform);
				
		// DeviceBootEvent
				EnumMap<Platform, Version> deviceBootEvent = new EnumMap<Platform, Version>(Platform.class);
				deviceBootEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.DEVICEBOOTEVENT, deviceBootEvent);
				// DeviceBootEvent platform
				EnumSet<Platform> deviceBootEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.DEVICEBOOTEVENT, deviceBootEventPlatform);
				
		// DeviceGPSAvailability
				EnumMap<Platform, Version> deviceGPSAvailability = new EnumMap<Platform, Version>(Platform.class);
				deviceGPSAvailability.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.DEVICEGPSAVAILABILITY, deviceGPSAvailability);
				// DeviceGPSAvailability platform
				EnumSet<Platform> deviceGPSAvailabilityPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.DEVICEGPSAVAILABILITY, deviceGPSAvailabilityPlatform);
				
		// DeviceInfoSyncEvent
				EnumMap<Platform, Version> deviceInfoSyncEvent = new EnumMap<Platform, Version>(Platform.class);
				// The two platforms use different number layouts: decode() splits an ANDROID
				// number into three fields and a WINPHONE number into two. Comparing this 4.0
				// value directly with the 2.60 value below would just rank 4.0 higher on the major
				// part.
				deviceInfoSyncEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				deviceInfoSyncEvent.put(Platform.WINPHONE, new Version(2, 60, 0, 0, null));
				versions.put(EventTypeEnum.DEVICEINFOSYNCEVENT, deviceInfoSyncEvent);
				// DeviceInfoSyncEvent platform
				EnumSet<Platform> deviceInfoSyncEventPlatform = EnumSet.of(Platform.ANDROID, Platform.WINPHONE);
				platforms.put(EventTypeEnum.DEVICEINFOSYNCEVENT, deviceInfoSyncEventPlatform);
				
		// DrawerItemClickEvent
				EnumMap<Platform, Version> drawerItemClickEvent = new EnumMap<Platform, Version>(Platform.class);
				drawerItemClickEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.DRAWERITEMCLICKEVENT, drawerItemClickEvent);
				// DrawerItemClickEvent platform
				EnumSet<Platform> drawerItemClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.DRAWERITEMCLICKEVENT, drawerItemClickEventPlatform);
				
		// ExperimentEvent
				EnumMap<Platform, Version> experimentEvent = new EnumMap<Platform, Version>(Platform.class);
				experimentEvent.put(Platform.ANDROID, new Version(4, 9, 0, 0, null));
				versions.put(EventTypeEnum.EXPERIMENTEVENT, experimentEvent);
				// ExperimentEvent platform
				EnumSet<Platform> experimentEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.EXPERIMENTEVENT, experimentEventPlatform);
				
		// FabClickEvent
				EnumMap<Platform, Version> fabClickEvent = new EnumMap<Platform, Version>(Platform.class);
				// This 4.6.5 value and the 5.1.0 value of FABVISIBILITYEVENT belong to different
				// constants. For this row, decoded 4.6.4 compares lower on the revision, and 4.7.0
				// compares higher on the minor part.
				fabClickEvent.put(Platform.ANDROID, new Version(4, 6, 5, 0, null));
				versions.put(EventTypeEnum.FABCLICKEVENT, fabClickEvent);
				// FabClickEvent platform
				EnumSet<Platform> fabClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.FABCLICKEVENT, fabClickEventPlatform);
				
		// FABVisibilityEvent
				EnumMap<Platform, Version> fABVisibilityEvent = new EnumMap<Platform, Version>(Platform.class);
				fABVisibilityEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.FABVISIBILITYEVENT, fABVisibilityEvent);
				// FABVisibilityEvent platform
				EnumSet<Platform> fABVisibilityEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.FABVISIBILITYEVENT, fABVisibilityEventPlatform);
				
		// FirstWidgetClickEvent
				EnumMap<Platform, Version> firstWidgetClickEvent = new EnumMap<Platform, Version>(Platform.class);
				firstWidgetClickEvent.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.FIRSTWIDGETCLICKEVENT, firstWidgetClickEvent);
				// FirstWidgetClickEvent platform
				EnumSet<Platform> firstWidgetClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.FIRSTWIDGETCLICKEVENT, firstWidgetClickEventPlatform);
				
		// GeoStateChangedEvent
				EnumMap<Platform, Version> geoStateChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				geoStateChangedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				geoStateChangedEvent.put(Platform.WINPHONE, new Version(2, 60, 0, 0, null));
				versions.put(EventTypeEnum.GEOSTATECHANGEDEVENT, geoStateChangedEvent);
				// GeoStateChangedEvent platform
				EnumSet<Platform> geoStateChangedEventPlatform = EnumSet.of(Platform.ANDROID, Platform.WINPHONE);
				platforms.put(EventTypeEnum.GEOSTATECHANGEDEVENT, geoStateChangedEventPlatform);
				
		// GPSSatelliteInfo
				EnumMap<Platform, Version> gPSSatelliteInfo = new EnumMap<Platform, Version>(Platform.class);
				// This row has the same 4.3.5 value as the other location and cell rows, each
				// stored in its own map. An ANDROID build number from 4030500 to 4030599 decodes
				// to exactly these three parts.
				gPSSatelliteInfo.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.GPSSATELLITEINFO, gPSSatelliteInfo);
				// GPSSatelliteInfo platform
				EnumSet<Platform> gPSSatelliteInfoPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.GPSSATELLITEINFO, gPSSatelliteInfoPlatform);
				
		// GPSStateEvent
				EnumMap<Platform, Version> gPSStateEvent = new EnumMap<Platform, Version>(Platform.class);
				gPSStateEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.GPSSTATEEVENT, gPSStateEvent);
				// GPSStateEvent platform
				EnumSet<Platform> gPSStateEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.GPSSTATEEVENT, gPSStateEventPlatform);
				
		// HeadsetStateChangedEvent
				EnumMap<Platform, Version> headsetStateChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				headsetStateChangedEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.HEADSETSTATECHANGEDEVENT, headsetStateChangedEvent);
				// HeadsetStateChangedEvent platform
				EnumSet<Platform> headsetStateChangedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.HEADSETSTATECHANGEDEVENT, headsetStateChangedEventPlatform);
				
		// HeartbeatEvent
				EnumMap<Platform, Version> heartbeatEvent = new EnumMap<Platform, Version>(Platform.class);
				heartbeatEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				versions.put(EventTypeEnum.HEARTBEATEVENT, heartbeatEvent);
				// HeartbeatEvent platform
				EnumSet<Platform> heartbeatEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.HEARTBEATEVENT, heartbeatEventPlatform);
				
		// HistoryClearEvent
				EnumMap<Platform, Version> historyClearEvent = new EnumMap<Platform, Version>(Platform.class);
				historyClearEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.HISTORYCLEAREVENT, historyClearEvent);
				// HistoryClearEvent platform
				EnumSet<Platform> historyClearEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.HISTORYCLEAREVENT, historyClearEventPlatform);
				
		// InstantSearchActivatedEvent
				EnumMap<Platform, Version> instantSearchActivatedEvent = new EnumMap<Platform, Version>(Platform.class);
				instantSearchActivatedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT, instantSearchActivatedEvent);
				// InstantSearchActivatedEvent platform
				EnumSet<Platform> instantSearchActivatedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT, instantSearchActivatedEventPlatform);
				
		// InstantSearchShowedEvent
				EnumMap<Platform, Version> instantSearchShowedEvent = new EnumMap<Platform, Version>(Platform.class);
				instantSearchShowedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.INSTANTSEARCHSHOWEDEVENT, instantSearchShowedEvent);
				// InstantSearchShowedEvent platform
				EnumSet<Platform> instantSearchShowedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.INSTANTSEARCHSHOWEDEVENT, instantSearchShowedEventPlatform);
				
		// JSAPIEvent
				EnumMap<Platform, Version> jSAPIEvent = new EnumMap<Platform, Version>(Platform.class);
				jSAPIEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.JSAPIEVENT, jSAPIEvent);
				// JSAPIEvent platform
				EnumSet<Platform> jSAPIEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.JSAPIEVENT, jSAPIEventPlatform);
				
		// KLLiteLocationEvent
				EnumMap<Platform, Version> kLLiteLocationEvent = new EnumMap<Platform, Version>(Platform.class);
				// In an ANDROID build number this revision of 5 sits in the hundreds digits, as in
				// 4040500. The last two digits are dropped by decode(), so 4040599 compares equal
				// as well.
				kLLiteLocationEvent.put(Platform.ANDROID, new Version(4, 4, 5, 0, null));
				versions.put(EventTypeEnum.KLLITELOCATIONEVENT, kLLiteLocationEvent);
				// KLLiteLocationEvent platform
				EnumSet<Platform> kLLiteLocationEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.KLLITELOCATIONEVENT, kLLiteLocationEventPlatform);
				
		// KLLiteStatisticsEvent
				EnumMap<Platform, Version> kLLiteStatisticsEvent = new EnumMap<Platform, Version>(Platform.class);
				kLLiteStatisticsEvent.put(Platform.ANDROID, new Version(4, 4, 5, 0, null));
				versions.put(EventTypeEnum.KLLITESTATISTICSEVENT, kLLiteStatisticsEvent);
				// KLLiteStatisticsEvent platform
				EnumSet<Platform> kLLiteStatisticsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.KLLITESTATISTICSEVENT, kLLiteStatisticsEventPlatform);
				
		// LockScreenNotificationOpenNotificationSettingsEvent
				EnumMap<Platform, Version> lockScreenNotificationOpenNotificationSettingsEvent = new EnumMap<Platform, Version>(Platform.class);
				lockScreenNotificationOpenNotificationSettingsEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT, lockScreenNotificationOpenNotificationSettingsEvent);
				// LockScreenNotificationOpenNotificationSettingsEvent platform
				EnumSet<Platform> lockScreenNotificationOpenNotificationSettingsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT, lockScreenNotificationOpenNotificationSettingsEventPlatform);
				
		// LockScreenNotificationOpenSecuritySettingsEvent
				EnumMap<Platform, Version> lockScreenNotificationOpenSecuritySettingsEvent = new EnumMap<Platform, Version>(Platform.class);
				lockScreenNotificationOpenSecuritySettingsEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT, lockScreenNotificationOpenSecuritySettingsEvent);
				// LockScreenNotificationOpenSecuritySettingsEvent platform
				EnumSet<Platform> lockScreenNotificationOpenSecuritySettingsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT, lockScreenNotificationOpenSecuritySettingsEventPlatform);
				
		// LockscreenSettingDialog
				EnumMap<Platform, Version> lockscreenSettingDialog = new EnumMap<Platform, Version>(Platform.class);
				lockscreenSettingDialog.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.LOCKSCREENSETTINGDIALOG, lockscreenSettingDialog);
				// LockscreenSettingDialog platform
				EnumSet<Platform> lockscreenSettingDialogPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.LOCKSCREENSETTINGDIALOG, lockscreenSettingDialogPlatform);
				
		// LoggerLibVersionEvent
				EnumMap<Platform, Version> loggerLibVersionEvent = new EnumMap<Platform, Version>(Platform.class);
				loggerLibVersionEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.LOGGERLIBVERSIONEVENT, loggerLibVersionEvent);
				// LoggerLibVersionEvent platform
				EnumSet<Platform> loggerLibVersionEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.LOGGERLIBVERSIONEVENT, loggerLibVersionEventPlatform);
				
		// MenuShownEvent
				EnumMap<Platform, Version> menuShownEvent = new EnumMap<Platform, Version>(Platform.class);
				// With a 4.6.0 value, any decoded ANDROID version from 4.6.0 up to 4.6.99 compares
				// equal or higher on the revision, and anything at 4.5.x or below compares lower
				// on the minor part.
				menuShownEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.MENUSHOWNEVENT, menuShownEvent);
				// MenuShownEvent platform
				EnumSet<Platform> menuShownEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MENUSHOWNEVENT, menuShownEventPlatform);
				
		// MobileDataStateEvent
				EnumMap<Platform, Version> mobileDataStateEvent = new EnumMap<Platform, Version>(Platform.class);
				mobileDataStateEvent.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.MOBILEDATASTATEEVENT, mobileDataStateEvent);
				// MobileDataStateEvent platform
				EnumSet<Platform> mobileDataStateEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MOBILEDATASTATEEVENT, mobileDataStateEventPlatform);
				
		// MobileSearchRequestEvent
				EnumMap<Platform, Version> mobileSearchRequestEvent = new EnumMap<Platform, Version>(Platform.class);
				mobileSearchRequestEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.MOBILESEARCHREQUESTEVENT, mobileSearchRequestEvent);
				// MobileSearchRequestEvent platform
				EnumSet<Platform> mobileSearchRequestEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MOBILESEARCHREQUESTEVENT, mobileSearchRequestEventPlatform);
				
		// MordaCardContentClickEvent
				EnumMap<Platform, Version> mordaCardContentClickEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaCardContentClickEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.MORDACARDCONTENTCLICKEVENT, mordaCardContentClickEvent);
				// MordaCardContentClickEvent platform
				EnumSet<Platform> mordaCardContentClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDACARDCONTENTCLICKEVENT, mordaCardContentClickEventPlatform);
				
		// MordaCardContentHorizontalScrollEvent
				EnumMap<Platform, Version> mordaCardContentHorizontalScrollEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaCardContentHorizontalScrollEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT, mordaCardContentHorizontalScrollEvent);
				// MordaCardContentHorizontalScrollEvent platform
				EnumSet<Platform> mordaCardContentHorizontalScrollEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT, mordaCardContentHorizontalScrollEventPlatform);
				
		// MordaCitySettingsChangeEvent
				EnumMap<Platform, Version> mordaCitySettingsChangeEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaCitySettingsChangeEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT, mordaCitySettingsChangeEvent);
				// MordaCitySettingsChangeEvent platform
				EnumSet<Platform> mordaCitySettingsChangeEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT, mordaCitySettingsChangeEventPlatform);
				
		// MordaCitySettingsClickEvent
				EnumMap<Platform, Version> mordaCitySettingsClickEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaCitySettingsClickEvent.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.MORDACITYSETTINGSCLICKEVENT, mordaCitySettingsClickEvent);
				// MordaCitySettingsClickEvent platform
				EnumSet<Platform> mordaCitySettingsClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDACITYSETTINGSCLICKEVENT, mordaCitySettingsClickEventPlatform);
				
		// MordaContentScrolledEvent
				EnumMap<Platform, Version> mordaContentScrolledEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaContentScrolledEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.MORDACONTENTSCROLLEDEVENT, mordaContentScrolledEvent);
				// MordaContentScrolledEvent platform
				EnumSet<Platform> mordaContentScrolledEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDACONTENTSCROLLEDEVENT, mordaContentScrolledEventPlatform);
				
		// MordaContentShowedEvent
				EnumMap<Platform, Version> mordaContentShowedEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaContentShowedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.MORDACONTENTSHOWEDEVENT, mordaContentShowedEvent);
				// MordaContentShowedEvent platform
				EnumSet<Platform> mordaContentShowedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDACONTENTSHOWEDEVENT, mordaContentShowedEventPlatform);
				
		// MordaErrorMessageShown
				EnumMap<Platform, Version> mordaErrorMessageShown = new EnumMap<Platform, Version>(Platform.class);
				// This 4.6.5 row sits next to 4.6.0 and 5.1.0 rows in the same group. The revision
				// decides between 4.6.0 and 4.6.5 (Integer.compare(0, 5) = -1), and the major part
				// decides against 5.1.0.
				mordaErrorMessageShown.put(Platform.ANDROID, new Version(4, 6, 5, 0, null));
				versions.put(EventTypeEnum.MORDAERRORMESSAGESHOWN, mordaErrorMessageShown);
				// MordaErrorMessageShown platform
				EnumSet<Platform> mordaErrorMessageShownPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDAERRORMESSAGESHOWN, mordaErrorMessageShownPlatform);
				
		// MordaPtrEvent
				EnumMap<Platform, Version> mordaPtrEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaPtrEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.MORDAPTREVENT, mordaPtrEvent);
				// MordaPtrEvent platform
				EnumSet<Platform> mordaPtrEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDAPTREVENT, mordaPtrEventPlatform);
				
		// MordaRequestStatsEvent
				EnumMap<Platform, Version> mordaRequestStatsEvent = new EnumMap<Platform, Version>(Platform.class);
				mordaRequestStatsEvent.put(Platform.ANDROID, new Version(4, 6, 5, 0, null));
				versions.put(EventTypeEnum.MORDAREQUESTSTATSEVENT, mordaRequestStatsEvent);
				// MordaRequestStatsEvent platform
				EnumSet<Platform> mordaRequestStatsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDAREQUESTSTATSEVENT, mordaRequestStatsEventPlatform);
				
		// MordaSessionEvent
				EnumMap<Platform, Version> mordaSessionEvent = new EnumMap<Platform, Version>(Platform.class);
				// An ANDROID build number 4070000 decodes to 4, 7, 0. Against this entry the
				// comparison reaches the build and tag checks and returns 0, since both sides have
				// build 0 and no tag.
				mordaSessionEvent.put(Platform.ANDROID, new Version(4, 7, 0, 0, null));
				versions.put(EventTypeEnum.MORDASESSIONEVENT, mordaSessionEvent);
				// MordaSessionEvent platform
				EnumSet<Platform> mordaSessionEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.MORDASESSIONEVENT, mordaSessionEventPlatform);
				
		// NetworkChangedEvent
				EnumMap<Platform, Version> networkChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				networkChangedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.NETWORKCHANGEDEVENT, networkChangedEvent);
				// NetworkChangedEvent platform
				EnumSet<Platform> networkChangedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.NETWORKCHANGEDEVENT, networkChangedEventPlatform);
				
		// NetworkRequestEvent
				EnumMap<Platform, Version> networkRequestEvent = new EnumMap<Platform, Version>(Platform.class);
				networkRequestEvent.put(Platform.ANDROID, new Version(4, 4, 5, 0, null));
				versions.put(EventTypeEnum.NETWORKREQUESTEVENT, networkRequestEvent);
				// NetworkRequestEvent platform
				EnumSet<Platform> networkRequestEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.NETWORKREQUESTEVENT, networkRequestEventPlatform);
				
		// OmniboxSwipeEvent
				EnumMap<Platform, Version> omniboxSwipeEvent = new EnumMap<Platform, Version>(Platform.class);
				omniboxSwipeEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.OMNIBOXSWIPEEVENT, omniboxSwipeEvent);
				// OmniboxSwipeEvent platform
				EnumSet<Platform> omniboxSwipeEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.OMNIBOXSWIPEEVENT, omniboxSwipeEventPlatform);
				
		// OmniboxViewClickEvent
				EnumMap<Platform, Version> omniboxViewClickEvent = new EnumMap<Platform, Version>(Platform.class);
				omniboxViewClickEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.OMNIBOXVIEWCLICKEVENT, omniboxViewClickEvent);
				// OmniboxViewClickEvent platform
				EnumSet<Platform> omniboxViewClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.OMNIBOXVIEWCLICKEVENT, omniboxViewClickEventPlatform);
				
		// openLinkFromWebView
				EnumMap<Platform, Version> openLinkFromWebView = new EnumMap<Platform, Version>(Platform.class);
				// The local variable name and the heading differ from the enum constant
				// OPENLINKFROMWEBVIEWEVENT. Only the constant passed to put matters for lookups;
				// the variable name has no effect.
				openLinkFromWebView.put(Platform.ANDROID, new Version(4, 8, 0, 0, null));
				versions.put(EventTypeEnum.OPENLINKFROMWEBVIEWEVENT, openLinkFromWebView);
				// openLinkFromWebView platform
				EnumSet<Platform> openLinkFromWebViewPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.OPENLINKFROMWEBVIEWEVENT, openLinkFromWebViewPlatform);
				
		// OpenLinksInYabroClickEvent
				EnumMap<Platform, Version> openLinksInYabroClickEvent = new EnumMap<Platform, Version>(Platform.class);
				openLinksInYabroClickEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.OPENLINKSINYABROCLICKEVENT, openLinksInYabroClickEvent);
				// OpenLinksInYabroClickEvent platform
				EnumSet<Platform> openLinksInYabroClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.OPENLINKSINYABROCLICKEVENT, openLinksInYabroClickEventPlatform);
				
		// OpenLinksInYabroShownEvent
				EnumMap<Platform, Version> openLinksInYabroShownEvent = new EnumMap<Platform, Version>(Platform.class);
				openLinksInYabroShownEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.OPENLINKSINYABROSHOWNEVENT, openLinksInYabroShownEvent);
				// OpenLinksInYabroShownEvent platform
				EnumSet<Platform> openLinksInYabroShownEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.OPENLINKSINYABROSHOWNEVENT, openLinksInYabroShownEventPlatform);
				
		// PushClicked
				EnumMap<Platform, Version> pushClicked = new EnumMap<Platform, Version>(Platform.class);
				// The four push rows that follow all use 4.7.0, each in its own map and set. A
				// change to one of them does not carry over to the others.
				pushClicked.put(Platform.ANDROID, new Version(4, 7, 0, 0, null));
				versions.put(EventTypeEnum.PUSHCLICKED, pushClicked);
				// PushClicked platform
				EnumSet<Platform> pushClickedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.PUSHCLICKED, pushClickedPlatform);
				
		// PushDismissed
				EnumMap<Platform, Version> pushDismissed = new EnumMap<Platform, Version>(Platform.class);
				pushDismissed.put(Platform.ANDROID, new Version(4, 7, 0, 0, null));
				versions.put(EventTypeEnum.PUSHDISMISSED, pushDismissed);
				// PushDismissed platform
				EnumSet<Platform> pushDismissedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.PUSHDISMISSED, pushDismissedPlatform);
				
		// PushReceived
				EnumMap<Platform, Version> pushReceived = new EnumMap<Platform, Version>(Platform.class);
				pushReceived.put(Platform.ANDROID, new Version(4, 7, 0, 0, null));
				versions.put(EventTypeEnum.PUSHRECEIVED, pushReceived);
				// PushReceived platform
				EnumSet<Platform> pushReceivedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.PUSHRECEIVED, pushReceivedPlatform);
				
		// PushToken
				EnumMap<Platform, Version> pushToken = new EnumMap<Platform, Version>(Platform.class);
				pushToken.put(Platform.ANDROID, new Version(4, 7, 0, 0, null));
				versions.put(EventTypeEnum.PUSHTOKEN, pushToken);
				// PushToken platform
				EnumSet<Platform> pushTokenPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.PUSHTOKEN, pushTokenPlatform);
				
		// QueryOmniboxEvent
				EnumMap<Platform, Version> queryOmniboxEvent = new EnumMap<Platform, Version>(Platform.class);
				queryOmniboxEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.QUERYOMNIBOXEVENT, queryOmniboxEvent);
				// QueryOmniboxEvent platform
				EnumSet<Platform> queryOmniboxEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.QUERYOMNIBOXEVENT, queryOmniboxEventPlatform);
				
		// RawLbsDataEvent
				EnumMap<Platform, Version> rawLbsDataEvent = new EnumMap<Platform, Version>(Platform.class);
				rawLbsDataEvent.put(Platform.ANDROID, new Version(4, 4, 5, 0, null));
				versions.put(EventTypeEnum.RAWLBSDATAEVENT, rawLbsDataEvent);
				// RawLbsDataEvent platform
				EnumSet<Platform> rawLbsDataEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.RAWLBSDATAEVENT, rawLbsDataEventPlatform);
				
		// RawLbsDataEvent2
				EnumMap<Platform, Version> rawLbsDataEvent2 = new EnumMap<Platform, Version>(Platform.class);
				// This second variant has a higher value than the first row (4.6.0 against 4.4.5).
				// The minor part, 6 against 4, decides before the revision is looked at.
				rawLbsDataEvent2.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.RAWLBSDATAEVENT2, rawLbsDataEvent2);
				// RawLbsDataEvent2 platform
				EnumSet<Platform> rawLbsDataEvent2Platform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.RAWLBSDATAEVENT2, rawLbsDataEvent2Platform);
				
		// RequestCompletedEvent
				EnumMap<Platform, Version> requestCompletedEvent = new EnumMap<Platform, Version>(Platform.class);
				// This row lists WINPHONE only. version(ev, ANDROID) finds the inner map but no
				// ANDROID key, so it falls back to Version.NULL_VERSION, and platform() returns a
				// set holding only WINPHONE.
				requestCompletedEvent.put(Platform.WINPHONE, new Version(2, 30, 0, 0, null));
				versions.put(EventTypeEnum.REQUESTCOMPLETEDEVENT, requestCompletedEvent);
				// RequestCompletedEvent platform
				EnumSet<Platform> requestCompletedEventPlatform = EnumSet.of(Platform.WINPHONE);
				platforms.put(EventTypeEnum.REQUESTCOMPLETEDEVENT, requestCompletedEventPlatform);
				
		// RequestStarted2
				EnumMap<Platform, Version> requestStarted2 = new EnumMap<Platform, Version>(Platform.class);
				// The build number 261 decodes to 2, 61. Compared with the 2.60 rows, the minor
				// parts 61 and 60 decide, so this value sorts just above them and above the 2.30
				// rows.
				requestStarted2.put(Platform.WINPHONE, new Version(2, 61, 0, 0, null));
				versions.put(EventTypeEnum.REQUESTSTARTED2, requestStarted2);
				// RequestStarted2 platform
				EnumSet<Platform> requestStarted2Platform = EnumSet.of(Platform.WINPHONE);
				platforms.put(EventTypeEnum.REQUESTSTARTED2, requestStarted2Platform);
				
		// RequestStartedEvent
				EnumMap<Platform, Version> requestStartedEvent = new EnumMap<Platform, Version>(Platform.class);
				// This row has the same WINPHONE-only layout and 2.30 value as
				// REQUESTCOMPLETEDEVENT. A WINPHONE build number below 230, such as 229 (decoding
				// to 2, 29), compares lower.
				requestStartedEvent.put(Platform.WINPHONE, new Version(2, 30, 0, 0, null));
				versions.put(EventTypeEnum.REQUESTSTARTEDEVENT, requestStartedEvent);
				// RequestStartedEvent platform
				EnumSet<Platform> requestStartedEventPlatform = EnumSet.of(Platform.WINPHONE);
				platforms.put(EventTypeEnum.REQUESTSTARTEDEVENT, requestStartedEventPlatform);
				
		// ResourceUsageReportEvent
				EnumMap<Platform, Version> resourceUsageReportEvent = new EnumMap<Platform, Version>(Platform.class);
				// The minor part here is 90. An ANDROID build number 4900000 decodes to this
				// value, since 4900000 % 1000000 = 900000 and 900000 / 10000 = 90. As the integer
				// 90, it sorts above every other 4.x entry in the table.
				resourceUsageReportEvent.put(Platform.ANDROID, new Version(4, 90, 0, 0, null));
				versions.put(EventTypeEnum.RESOURCEUSAGEREPORTEVENT, resourceUsageReportEvent);
				// ResourceUsageReportEvent platform
				EnumSet<Platform> resourceUsageReportEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.RESOURCEUSAGEREPORTEVENT, resourceUsageReportEventPlatform);
				
		// ScopedApplicationEvent
				EnumMap<Platform, Version> scopedApplicationEvent = new EnumMap<Platform, Version>(Platform.class);
				scopedApplicationEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.SCOPEDAPPLICATIONEVENT, scopedApplicationEvent);
				// ScopedApplicationEvent platform
				EnumSet<Platform> scopedApplicationEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SCOPEDAPPLICATIONEVENT, scopedApplicationEventPlatform);
				
		// ScopedUIEvent
				EnumMap<Platform, Version> scopedUIEvent = new EnumMap<Platform, Version>(Platform.class);
				scopedUIEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.SCOPEDUIEVENT, scopedUIEvent);
				// ScopedUIEvent platform
				EnumSet<Platform> scopedUIEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SCOPEDUIEVENT, scopedUIEventPlatform);
				
		// ScreenStateChangedEvent
				EnumMap<Platform, Version> screenStateChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				screenStateChangedEvent.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.SCREENSTATECHANGEDEVENT, screenStateChangedEvent);
				// ScreenStateChangedEvent platform
				EnumSet<Platform> screenStateChangedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SCREENSTATECHANGEDEVENT, screenStateChangedEventPlatform);
				
		// SearchAppSettingsEvent
				EnumMap<Platform, Version> searchAppSettingsEvent = new EnumMap<Platform, Version>(Platform.class);
				searchAppSettingsEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				versions.put(EventTypeEnum.SEARCHAPPSETTINGSEVENT, searchAppSettingsEvent);
				// SearchAppSettingsEvent platform
				EnumSet<Platform> searchAppSettingsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SEARCHAPPSETTINGSEVENT, searchAppSettingsEventPlatform);
				
		// SearchRequestStatsEvent
				EnumMap<Platform, Version> searchRequestStatsEvent = new EnumMap<Platform, Version>(Platform.class);
				searchRequestStatsEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				versions.put(EventTypeEnum.SEARCHREQUESTSTATSEVENT, searchRequestStatsEvent);
				// SearchRequestStatsEvent platform
				EnumSet<Platform> searchRequestStatsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SEARCHREQUESTSTATSEVENT, searchRequestStatsEventPlatform);
				
		// SearchRequestStatsEvent2
				EnumMap<Platform, Version> searchRequestStatsEvent2 = new EnumMap<Platform, Version>(Platform.class);
				// The Event2 and Event3 rows differ only in the revision, 4.6.0 against 4.6.5.
				// Comparing them reaches the revision level and returns Integer.compare(0, 5) = -1
				// for this row.
				searchRequestStatsEvent2.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.SEARCHREQUESTSTATSEVENT2, searchRequestStatsEvent2);
				// SearchRequestStatsEvent2 platform
				EnumSet<Platform> searchRequestStatsEvent2Platform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SEARCHREQUESTSTATSEVENT2, searchRequestStatsEvent2Platform);
				
		// SearchRequestStatsEvent3
				EnumMap<Platform, Version> searchRequestStatsEvent3 = new EnumMap<Platform, Version>(Platform.class);
				searchRequestStatsEvent3.put(Platform.ANDROID, new Version(4, 6, 5, 0, null));
				versions.put(EventTypeEnum.SEARCHREQUESTSTATSEVENT3, searchRequestStatsEvent3);
				// SearchRequestStatsEvent3 platform
				EnumSet<Platform> searchRequestStatsEvent3Platform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SEARCHREQUESTSTATSEVENT3, searchRequestStatsEvent3Platform);
				
		// SearchVerticalSwitchEvent
				EnumMap<Platform, Version> searchVerticalSwitchEvent = new EnumMap<Platform, Version>(Platform.class);
				searchVerticalSwitchEvent.put(Platform.ANDROID, new Version(4, 4, 5, 0, null));
				versions.put(EventTypeEnum.SEARCHVERTICALSWITCHEVENT, searchVerticalSwitchEvent);
				// SearchVerticalSwitchEvent platform
				EnumSet<Platform> searchVerticalSwitchEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SEARCHVERTICALSWITCHEVENT, searchVerticalSwitchEventPlatform);
				
		// SensorInfoEvent
				EnumMap<Platform, Version> sensorInfoEvent = new EnumMap<Platform, Version>(Platform.class);
				sensorInfoEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.SENSORINFOEVENT, sensorInfoEvent);
				// SensorInfoEvent platform
				EnumSet<Platform> sensorInfoEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SENSORINFOEVENT, sensorInfoEventPlatform);
				
		// SerpInstantEvent
				EnumMap<Platform, Version> serpInstantEvent = new EnumMap<Platform, Version>(Platform.class);
				serpInstantEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.SERPINSTANTEVENT, serpInstantEvent);
				// SerpInstantEvent platform
				EnumSet<Platform> serpInstantEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SERPINSTANTEVENT, serpInstantEventPlatform);
				
		// SignalStrengthEvent
				EnumMap<Platform, Version> signalStrengthEvent = new EnumMap<Platform, Version>(Platform.class);
				signalStrengthEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.SIGNALSTRENGTHEVENT, signalStrengthEvent);
				// SignalStrengthEvent platform
				EnumSet<Platform> signalStrengthEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SIGNALSTRENGTHEVENT, signalStrengthEventPlatform);
				
		// SliceRollbackItemEvent
				EnumMap<Platform, Version> sliceRollbackItemEvent = new EnumMap<Platform, Version>(Platform.class);
				sliceRollbackItemEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				versions.put(EventTypeEnum.SLICEROLLBACKITEMEVENT, sliceRollbackItemEvent);
				// SliceRollbackItemEvent platform
				EnumSet<Platform> sliceRollbackItemEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SLICEROLLBACKITEMEVENT, sliceRollbackItemEventPlatform);
				
		// SpeechKitButtonPressed
				EnumMap<Platform, Version> speechKitButtonPressed = new EnumMap<Platform, Version>(Platform.class);
				speechKitButtonPressed.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.SPEECHKITBUTTONPRESSED, speechKitButtonPressed);
				// SpeechKitButtonPressed platform
				EnumSet<Platform> speechKitButtonPressedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SPEECHKITBUTTONPRESSED, speechKitButtonPressedPlatform);
				
		// SpeechKitResultSelected
				EnumMap<Platform, Version> speechKitResultSelected = new EnumMap<Platform, Version>(Platform.class);
				speechKitResultSelected.put(Platform.ANDROID, new Version(4, 6, 0, 0, null));
				versions.put(EventTypeEnum.SPEECHKITRESULTSELECTED, speechKitResultSelected);
				// SpeechKitResultSelected platform
				EnumSet<Platform> speechKitResultSelectedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SPEECHKITRESULTSELECTED, speechKitResultSelectedPlatform);
				
		// SpeechKitResultsShownEvent
				EnumMap<Platform, Version> speechKitResultsShownEvent = new EnumMap<Platform, Version>(Platform.class);
				speechKitResultsShownEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT, speechKitResultsShownEvent);
				// SpeechKitResultsShownEvent platform
				EnumSet<Platform> speechKitResultsShownEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT, speechKitResultsShownEventPlatform);
				
		// SpeechKitSessionEvent
				EnumMap<Platform, Version> speechKitSessionEvent = new EnumMap<Platform, Version>(Platform.class);
				speechKitSessionEvent.put(Platform.ANDROID, new Version(4, 9, 0, 0, null));
				versions.put(EventTypeEnum.SPEECHKITSESSIONEVENT, speechKitSessionEvent);
				// SpeechKitSessionEvent platform
				EnumSet<Platform> speechKitSessionEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SPEECHKITSESSIONEVENT, speechKitSessionEventPlatform);
				
		// StartupRequestStatsEvent
				EnumMap<Platform, Version> startupRequestStatsEvent = new EnumMap<Platform, Version>(Platform.class);
				// The build number 4080000 decodes to 4, 8, 0. A decoded 4.9.0 compares higher on
				// the minor part, and a decoded 4.7.99 compares lower.
				startupRequestStatsEvent.put(Platform.ANDROID, new Version(4, 8, 0, 0, null));
				versions.put(EventTypeEnum.STARTUPREQUESTSTATSEVENT, startupRequestStatsEvent);
				// StartupRequestStatsEvent platform
				EnumSet<Platform> startupRequestStatsEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.STARTUPREQUESTSTATSEVENT, startupRequestStatsEventPlatform);
				
		// SuggestEvent
				EnumMap<Platform, Version> suggestEvent = new EnumMap<Platform, Version>(Platform.class);
				suggestEvent.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				// The WINPHONE entry uses the two-field layout: 2.60 matches the build number 260.
				// The ANDROID entry just above matches 4010000 and is stored under its own key in
				// the same inner map.
				suggestEvent.put(Platform.WINPHONE, new Version(2, 60, 0, 0, null));
				versions.put(EventTypeEnum.SUGGESTEVENT, suggestEvent);
				// SuggestEvent platform
				EnumSet<Platform> suggestEventPlatform = EnumSet.of(Platform.ANDROID, Platform.WINPHONE);
				platforms.put(EventTypeEnum.SUGGESTEVENT, suggestEventPlatform);
				
		// SystemDefaultBrowserEvent
				EnumMap<Platform, Version> systemDefaultBrowserEvent = new EnumMap<Platform, Version>(Platform.class);
				systemDefaultBrowserEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT, systemDefaultBrowserEvent);
				// SystemDefaultBrowserEvent platform
				EnumSet<Platform> systemDefaultBrowserEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT, systemDefaultBrowserEventPlatform);
				
		// TechInfoEvent 
				EnumMap<Platform, Version> techInfoEvent = new EnumMap<Platform, Version>(Platform.class);
				techInfoEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.TECHINFOEVENT, techInfoEvent);
				// TechInfoEvent platform
				EnumSet<Platform> techInfoEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.TECHINFOEVENT, techInfoEventPlatform);
				
		// TimeChangedEvent
				EnumMap<Platform, Version> timeChangedEvent = new EnumMap<Platform, Version>(Platform.class);
				timeChangedEvent.put(Platform.ANDROID, new Version(4, 3, 0, 0, null));
				versions.put(EventTypeEnum.TIMECHANGEDEVENT, timeChangedEvent);
				// TimeChangedEvent platform
				EnumSet<Platform> timeChangedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.TIMECHANGEDEVENT, timeChangedEventPlatform);
				
		// TrashEvent
				EnumMap<Platform, Version> trashEvent = new EnumMap<Platform, Version>(Platform.class);
				trashEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.TRASHEVENT, trashEvent);
				// TrashEvent platform
				EnumSet<Platform> trashEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.TRASHEVENT, trashEventPlatform);
				
		// UnsentEventsStats
				EnumMap<Platform, Version> unsentEventsStats = new EnumMap<Platform, Version>(Platform.class);
				unsentEventsStats.put(Platform.ANDROID, new Version(4, 3, 5, 0, null));
				versions.put(EventTypeEnum.UNSENTEVENTSSTATS, unsentEventsStats);
				// UnsentEventsStats platform
				EnumSet<Platform> unsentEventsStatsPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.UNSENTEVENTSSTATS, unsentEventsStatsPlatform);
				
		// UserBirthEvent
				EnumMap<Platform, Version> userBirthEvent = new EnumMap<Platform, Version>(Platform.class);
				userBirthEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.USERBIRTHEVENT, userBirthEvent);
				// UserBirthEvent platform
				EnumSet<Platform> userBirthEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.USERBIRTHEVENT, userBirthEventPlatform);
				
		// UserDeviceFontScale
				EnumMap<Platform, Version> userDeviceFontScale = new EnumMap<Platform, Version>(Platform.class);
				userDeviceFontScale.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.USERDEVICEFONTSCALE, userDeviceFontScale);
				// UserDeviceFontScale platform
				EnumSet<Platform> userDeviceFontScalePlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.USERDEVICEFONTSCALE, userDeviceFontScalePlatform);
				
		// UserLocaleEvent
				EnumMap<Platform, Version> userLocaleEvent = new EnumMap<Platform, Version>(Platform.class);
				userLocaleEvent.put(Platform.ANDROID, new Version(4, 5, 0, 0, null));
				versions.put(EventTypeEnum.USERLOCALEEVENT, userLocaleEvent);
				// UserLocaleEvent platform
				EnumSet<Platform> userLocaleEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.USERLOCALEEVENT, userLocaleEventPlatform);
				
		// UserPhoneContactInfo
				EnumMap<Platform, Version> userPhoneContactInfo = new EnumMap<Platform, Version>(Platform.class);
				// This 4.5.5 value matches ANDROID build numbers from 4050500 to 4050599. Against
				// the neighbouring 4.5.0 rows it compares higher on the revision alone.
				userPhoneContactInfo.put(Platform.ANDROID, new Version(4, 5, 5, 0, null));
				versions.put(EventTypeEnum.USERPHONECONTACTINFO, userPhoneContactInfo);
				// UserPhoneContactInfo platform
				EnumSet<Platform> userPhoneContactInfoPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.USERPHONECONTACTINFO, userPhoneContactInfoPlatform);
				
		// ViewportBlockClickedEvent
				EnumMap<Platform, Version> viewportBlockClickedEvent = new EnumMap<Platform, Version>(Platform.class);
				viewportBlockClickedEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				// This row lists both platforms, like the other two-platform rows. The set built
				// two lines below must keep WINPHONE, or platform() would stop listing a platform
				// that version() still answers for.
				viewportBlockClickedEvent.put(Platform.WINPHONE, new Version(2, 60, 0, 0, null));
				versions.put(EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT, viewportBlockClickedEvent);
				// ViewportBlockClickedEvent platform
				EnumSet<Platform> viewportBlockClickedEventPlatform = EnumSet.of(Platform.ANDROID, Platform.WINPHONE);
				platforms.put(EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT, viewportBlockClickedEventPlatform);
				
		// ViewportCardShownEvent
				EnumMap<Platform, Version> viewportCardShownEvent = new EnumMap<Platform, Version>(Platform.class);
				// This row lists only ANDROID, unlike VIEWPORTBLOCKCLICKEDEVENT just above, so
				// version(ev, WINPHONE) for this type returns Version.NULL_VERSION.
				viewportCardShownEvent.put(Platform.ANDROID, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.VIEWPORTCARDSHOWNEVENT, viewportCardShownEvent);
				// ViewportCardShownEvent platform
				EnumSet<Platform> viewportCardShownEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.VIEWPORTCARDSHOWNEVENT, viewportCardShownEventPlatform);
				
		// VoiceAnswersTopEvent
				EnumMap<Platform, Version> voiceAnswersTopEvent = new EnumMap<Platform, Version>(Platform.class);
				voiceAnswersTopEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.VOICEANSWERSTOPEVENT, voiceAnswersTopEvent);
				// VoiceAnswersTopEvent platform
				EnumSet<Platform> voiceAnswersTopEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.VOICEANSWERSTOPEVENT, voiceAnswersTopEventPlatform);
				
		// WelcomeScreenShowedEvent
				EnumMap<Platform, Version> welcomeScreenShowedEvent = new EnumMap<Platform, Version>(Platform.class);
				welcomeScreenShowedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.WELCOMESCREENSHOWEDEVENT, welcomeScreenShowedEvent);
				// WelcomeScreenShowedEvent platform
				EnumSet<Platform> welcomeScreenShowedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WELCOMESCREENSHOWEDEVENT, welcomeScreenShowedEventPlatform);
				
		// WidgetAppShortcutClicked
				EnumMap<Platform, Version> widgetAppShortcutClicked = new EnumMap<Platform, Version>(Platform.class);
				widgetAppShortcutClicked.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETAPPSHORTCUTCLICKED, widgetAppShortcutClicked);
				// WidgetAppShortcutClicked platform
				EnumSet<Platform> widgetAppShortcutClickedPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETAPPSHORTCUTCLICKED, widgetAppShortcutClickedPlatform);
				
		// WidgetAppShortcutItem
				EnumMap<Platform, Version> widgetAppShortcutItem = new EnumMap<Platform, Version>(Platform.class);
				widgetAppShortcutItem.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETAPPSHORTCUTITEM, widgetAppShortcutItem);
				// WidgetAppShortcutItem platform
				EnumSet<Platform> widgetAppShortcutItemPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETAPPSHORTCUTITEM, widgetAppShortcutItemPlatform);
				
		// WidgetCardClickEvent
				EnumMap<Platform, Version> widgetCardClickEvent = new EnumMap<Platform, Version>(Platform.class);
				// The widget rows mix 4.1.0, 4.4.0, 4.8.0 and 5.1.0 values. Each is compared on
				// its own, and this 4.8.0 sorts below the 5.1.0 rows on the major part.
				widgetCardClickEvent.put(Platform.ANDROID, new Version(4, 8, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETCARDCLICKEVENT, widgetCardClickEvent);
				// WidgetCardClickEvent platform
				EnumSet<Platform> widgetCardClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETCARDCLICKEVENT, widgetCardClickEventPlatform);
				
		// WidgetCardStubClickEvent
				EnumMap<Platform, Version> widgetCardStubClickEvent = new EnumMap<Platform, Version>(Platform.class);
				widgetCardStubClickEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETCARDSTUBCLICKEVENT, widgetCardStubClickEvent);
				// WidgetCardStubClickEvent platform
				EnumSet<Platform> widgetCardStubClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETCARDSTUBCLICKEVENT, widgetCardStubClickEventPlatform);
				
		// WidgetHeartbeatEvent
				EnumMap<Platform, Version> widgetHeartbeatEvent = new EnumMap<Platform, Version>(Platform.class);
				widgetHeartbeatEvent.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETHEARTBEATEVENT, widgetHeartbeatEvent);
				// WidgetHeartbeatEvent platform
				EnumSet<Platform> widgetHeartbeatEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETHEARTBEATEVENT, widgetHeartbeatEventPlatform);
				
		// WidgetLifeCycleEvent
				EnumMap<Platform, Version> widgetLifeCycleEvent = new EnumMap<Platform, Version>(Platform.class);
				widgetLifeCycleEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETLIFECYCLEEVENT, widgetLifeCycleEvent);
				// WidgetLifeCycleEvent platform
				EnumSet<Platform> widgetLifeCycleEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETLIFECYCLEEVENT, widgetLifeCycleEventPlatform);
				
		// WidgetRegionAppShortcutItem
				EnumMap<Platform, Version> widgetRegionAppShortcutItem = new EnumMap<Platform, Version>(Platform.class);
				widgetRegionAppShortcutItem.put(Platform.ANDROID, new Version(4, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM, widgetRegionAppShortcutItem);
				// WidgetRegionAppShortcutItem platform
				EnumSet<Platform> widgetRegionAppShortcutItemPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM, widgetRegionAppShortcutItemPlatform);
				
		// WidgetScopedEvent
				EnumMap<Platform, Version> widgetScopedEvent = new EnumMap<Platform, Version>(Platform.class);
				widgetScopedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETSCOPEDEVENT, widgetScopedEvent);
				// WidgetScopedEvent platform
				EnumSet<Platform> widgetScopedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETSCOPEDEVENT, widgetScopedEventPlatform);
				
		// WidgetUIScopedEvent
				EnumMap<Platform, Version> widgetUIScopedEvent = new EnumMap<Platform, Version>(Platform.class);
				widgetUIScopedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETUISCOPEDEVENT, widgetUIScopedEvent);
				// WidgetUIScopedEvent platform
				EnumSet<Platform> widgetUIScopedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETUISCOPEDEVENT, widgetUIScopedEventPlatform);
				
		// WidgetViewClickEvent
				EnumMap<Platform, Version> widgetViewClickEvent = new EnumMap<Platform, Version>(Platform.class);
				widgetViewClickEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.WIDGETVIEWCLICKEVENT, widgetViewClickEvent);
				// WidgetViewClickEvent platform
				EnumSet<Platform> widgetViewClickEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIDGETVIEWCLICKEVENT, widgetViewClickEventPlatform);
				
		// WifiPointInfo
				EnumMap<Platform, Version> wifiPointInfo = new EnumMap<Platform, Version>(Platform.class);
				wifiPointInfo.put(Platform.ANDROID, new Version(4, 4, 0, 0, null));
				versions.put(EventTypeEnum.WIFIPOINTINFO, wifiPointInfo);
				// WifiPointInfo platform
				EnumSet<Platform> wifiPointInfoPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.WIFIPOINTINFO, wifiPointInfoPlatform);
				
		// WinDeviceInfoSyncEvent
				EnumMap<Platform, Version> winDeviceInfoSyncEvent = new EnumMap<Platform, Version>(Platform.class);
				// In WINPHONE terms, the build number 400 decodes to 4, 0 (400 / 100 = 4, 400 %
				// 100 = 0). The 2.60 and 2.61 WINPHONE values elsewhere compare lower than this
				// one on the major part.
				winDeviceInfoSyncEvent.put(Platform.WINPHONE, new Version(4, 0, 0, 0, null));
				versions.put(EventTypeEnum.WINDEVICEINFOSYNCEVENT, winDeviceInfoSyncEvent);
				// WinDeviceInfoSyncEvent platform
				EnumSet<Platform> winDeviceInfoSyncEventPlatform = EnumSet.of(Platform.WINPHONE);
				platforms.put(EventTypeEnum.WINDEVICEINFOSYNCEVENT, winDeviceInfoSyncEventPlatform);
				
		// YellowSkinBackPressedEvent
				EnumMap<Platform, Version> yellowSkinBackPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				// The three rows that close the table all use ANDROID 5.1.0. As with every row,
				// the version map key and the platform set must be changed together.
				yellowSkinBackPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT, yellowSkinBackPressedEvent);
				// YellowSkinBackPressedEvent platform
				EnumSet<Platform> yellowSkinBackPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT, yellowSkinBackPressedEventPlatform);
				
		// YellowSkinMockButtonPressedEvent
				EnumMap<Platform, Version> yellowSkinMockButtonPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				yellowSkinMockButtonPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT, yellowSkinMockButtonPressedEvent);
				// YellowSkinMockButtonPressedEvent platform
				EnumSet<Platform> yellowSkinMockButtonPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT, yellowSkinMockButtonPressedEventPlatform);
				
		// YellowSkinUIBackPressedEvent
				EnumMap<Platform, Version> yellowSkinUIBackPressedEvent = new EnumMap<Platform, Version>(Platform.class);
				// This is the last row of the table. No row lists APAD or WINRT, so version()
				// returns Version.NULL_VERSION for those platforms and no set from platform()
				// contains them, even though decode() accepts both.
				yellowSkinUIBackPressedEvent.put(Platform.ANDROID, new Version(5, 1, 0, 0, null));
				versions.put(EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT, yellowSkinUIBackPressedEvent);
				// YellowSkinUIBackPressedEvent platform
				EnumSet<Platform> yellowSkinUIBackPressedEventPlatform = EnumSet.of(Platform.ANDROID);
				platforms.put(EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT, yellowSkinUIBackPressedEventPlatform);
				
	}

	/**
	 * Does a two-level lookup: first by event type through ev.getType(), then by platform. A miss
	 * at either level returns Version.NULL_VERSION rather than null, so the result can go straight
	 * to VERSION_COMPARATOR, where it sorts below every real version. A null ev throws
	 * NullPointerException at getType().
	 */
	public static Version version(ClientEvent ev, Platform platform) {
		EnumMap<Platform, Version> eventVersions = versions.get(ev.getType());
		Version version;
		if (eventVersions == null) {
			version = Version.NULL_VERSION;
		} else {
			// EnumMap.get returns null for a null key instead of throwing, so a null platform also
			// ends at NULL_VERSION through the check below. Every inner map holds only ANDROID or
			// WINPHONE keys, so APAD and WINRT always end there too.
			version = eventVersions.get(platform);
			if (version == null) {
				version = Version.NULL_VERSION;
			}
		}
		return version;
	}
	
	/**
	 * Unpacks an integer build number into a Version whose fourth part is 0 and whose tag is null.
	 * For example, the ANDROID number 4060512 gives 4 (4060512 / 1000000), 6 (60512 / 10000) and 5
	 * (512 / 100); the last two digits, 12 here, are dropped. The WINPHONE number 261 gives 2 and
	 * 61.
	 */
	public static Version decode(Platform platform, int verInt) {
		Version version;
		// Switching on a null enum throws NullPointerException before any case runs, so a null
		// platform fails here rather than reaching the default branch.
		switch (platform) {
		case ANDROID:
		case APAD:
			// ANDROID and APAD share this layout: two decimal digits each for minor and revision
			// below the millions. Java integer division truncates toward zero, so a negative input
			// gives non-positive parts without error: -4060500 gives -4, -6, -5.
			version = new Version(verInt / 1000000, (verInt % 1000000) / 10000, (verInt % 10000) / 100, 0, null);
			break;
		case WINPHONE:
		case WINRT:
			// WINPHONE and WINRT share this layout. For non-negative input the minor part is 0 to
			// 99 and the major part has no upper bound; the small input 5 gives 0 and 5, since 5 /
			// 100 = 0.
			version = new Version(verInt / 100, (verInt % 100), 0, 0, null);
			break;
		default:
			// Any platform other than the four handled above is rejected, and the message carries
			// both the platform and the raw number.
			throw new IllegalArgumentException("unsupported platform: " + platform + ", verInt: " + verInt);
		}
		return version;
	}
	
	/**
	 * Returns a read-only view over the stored EnumSet rather than a copy, so callers cannot add
	 * or remove platforms. A type with no row gives an immutable empty set, never null. A null ev
	 * fails at getType().
	 */
	public static Set<Platform> platform(ClientEvent ev) {
			Set<Platform> platform = platforms.get(ev.getType());
			// The view is backed by the stored set, so it always shows the same contents as the
			// platforms map for that type.
			return platform != null ? Collections.unmodifiableSet(platform) : Collections.<Platform>emptySet();
		  }

	/**
	 * Orders Version values from lowest: null, then Version.NULL_VERSION, then by major, minor,
	 * revision and build. Among equal numbers: tags of the same type compare by tag index; an
	 * untagged version ranks above a tagged one; a tag with a null type ranks above a typed one;
	 * differing types rank SNAPSHOT below ALPHA below BETA below RC.
	 */
	static class VersionComparator implements Comparator<Version> {
	  @Override
	  public int compare(Version a, Version b) {
	    // Two nulls compare equal. The next checks put a single null before any non-null value, so
	    // a null and a value never return 0.
	    if (a == null && b == null) {
	      return 0;
	    }
	    // nulls first
	    if (a == null && b != null) {
	      return -1;
	    } else if (a != null && b == null) {
	      return 1;
	    }
	    // Version.NULL_VERSION ranks just above null and below every other Version. So an event
	    // type with no row, for which version() returns NULL_VERSION, ranks below any listed
	    // version.
	    if (Version.NULL_VERSION.equals(a) && !Version.NULL_VERSION.equals(b)) {
	      return -1;
	    } else if (!Version.NULL_VERSION.equals(a) && Version.NULL_VERSION.equals(b)) {
	      return 1;
	    } else if (Version.NULL_VERSION.equals(a) && Version.NULL_VERSION.equals(b)) {
	      return 0;
	    }
	    // The nested checks compare major, then minor, then revision, then build, and the first
	    // unequal part decides through the matching Integer.compare below. For example, 4.3.5
	    // against 4.4.0 stops at the minor part: Integer.compare(3, 4) = -1.
	    if (a.getMajorVersion() == b.getMajorVersion()) {
	      if(a.getMinorVersion() == b.getMinorVersion()) {
	        if(a.getRevision() == b.getRevision()) {
	          if(a.getBuild() == b.getBuild()) {
	            // The tag index decides only when both tags exist and have the same type, with two
	            // null types counting as the same because == is used. For example, same-type tags
	            // with indexes 2 and 3 give -1.
	            if(a.getVersionTag() != null && b.getVersionTag() != null) {
	              if (a.getVersionTag().getTagType() == b.getVersionTag().getTagType()) {
	                return Integer.compare(a.getVersionTag().getTagIndex(), b.getVersionTag().getTagIndex());
	              }
	            }
	            VersionTag aVT = a.getVersionTag();
	            VersionTag bVT = b.getVersionTag();
	            // From here on, an untagged version ranks above a tagged one with the same
	            // numbers: a plain 4.6.0 returns 1 against a tagged 4.6.0.
	            if(aVT == null && bVT == null) {
	              return 0;
	            } else if(aVT == null && bVT != null) {
	              return 1;
	            } else if(aVT != null && bVT == null) {
	              return -1;
	            }
	            // Both tags exist but differ in type. A tag whose type is null ranks above one
	            // whose type is set, mirroring the untagged-above-tagged rule just before.
	            VersionMeta aVM = aVT.getTagType();
	            VersionMeta bVM = bVT.getTagType();
	            if(aVM == null && bVM == null) {
	              return 0;
	            } else if(aVM == null && bVM != null) {
	              return 1;
	            } else if(aVM != null && bVM == null) {
	              return -1;
	            }
	            // This switch is reached only when both types are non-null and differ, because
	            // equal types already returned at the index comparison. SNAPSHOT always gives -1;
	            // ALPHA beats only SNAPSHOT; BETA beats SNAPSHOT and ALPHA; RC gives 1 against any
	            // other type.
	            switch(aVM) {
	              case SNAPSHOT : {return -1;}
	              case ALPHA : {
	                switch(bVM) {
	                  case SNAPSHOT : return 1;
	                  default : return -1;
	                }
	              }
	              case BETA : {
	                switch(bVM) {
	                  case SNAPSHOT : return 1;
	                  case ALPHA : return 1;
	                  default : return -1;
	                }
	              }
	              case RC : {
	                return 1;
	              }
	            }
	            // A tag type that matches none of the cases falls through to 0, and the two
	            // versions are treated as equal.
	            return 0;
	          }
	          // The builds differ: this comparison decides, and tags are never consulted.
	          // Integer.compare keeps the sign correct even for values where subtraction would
	          // overflow.
	          return Integer.compare(a.getBuild(), b.getBuild());
	        }
	        // The revisions differ, so the build and tags are ignored. For example, 4.3.5 against
	        // 4.3.0 gives Integer.compare(5, 0) = 1.
	        return Integer.compare(a.getRevision(), b.getRevision());
	      }
	      // The minor parts differ, and they are compared as whole integers, so 4.90 ranks above
	      // 4.9 because 90 is greater than 9.
	      return Integer.compare(a.getMinorVersion(), b.getMinorVersion());
	    }
	    // The major parts differ and decide on their own. For example, 5.1.0 against 4.90.0 gives
	    // Integer.compare(5, 4) = 1.
	    return Integer.compare(a.getMajorVersion(), b.getMajorVersion());
	  }
	}
}
