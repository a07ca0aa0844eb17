/*
 * Builds a lookup table that turns an EventTypeEnum constant into a small fixed integer, so
 * callers can branch on a number that does not depend on the enum's declaration order. The static
 * initializer fills one shared array the first time this class is initialized. For each listed
 * constant it writes that constant's number into the slot at the constant's ordinal. Numbers run
 * from 1 to 197 in the alphabetical order of the listed names, and any slot not written keeps
 * Java's default of 0. Each write has its own try block, so a constant that the loaded enum lacks
 * is skipped without stopping the others.
 */
package ru.yandex.se.log;

/** Maps each event type's ordinal to its case index; types missing at runtime are skipped. */
class LogJsonParserFlatEventTypeMap {
	/**
	 * Sized from values().length when this class initializes, so there is exactly one slot per
	 * constant of the enum as loaded, and every ordinal from 0 to length minus 1 is a valid index.
	 * Readers index it with constant.ordinal(). A result of 0 means no number was assigned, which
	 * is why the numbering below starts at 1. A constant present in the enum but not named in this
	 * list reads as 0, and so would any constant added to the enum later without an entry here.
	 */
	static final int[] EVENT_TYPE_INDEX = new int[EventTypeEnum.values().length];

	static {
		// Each assignment is wrapped on its own because naming a constant that the loaded
		// EventTypeEnum class does not declare throws NoSuchFieldError at that line. A single try
		// around all of them would drop every entry after the first missing one. Only
		// NoSuchFieldError is caught; any other throwable from these lines escapes the static
		// block and fails initialization of this class. The block runs once, and Java finishes
		// class initialization before other threads can read EVENT_TYPE_INDEX through this class.
		try {
			// Worked example: if ACCOUNTINFOSYNCEVENT has ordinal 4 in the loaded enum, slot 4
			// becomes 1, and EVENT_TYPE_INDEX[ACCOUNTINFOSYNCEVENT.ordinal()] then yields 1. The
			// stored number is fixed by this listing; only the slot it lands in follows the
			// ordinal. Enum ordinals are unique, so no two entries write the same slot and the
			// order of these blocks does not change the final table.
			EVENT_TYPE_INDEX[EventTypeEnum.ACCOUNTINFOSYNCEVENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ACCOUNTLOGINEVENT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.AJAXCALLBACKEVENT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ALLSERVICESNATIVECLICKEVENT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ANDROIDDEVICEINFOSYNCEVENT.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			// The listing is alphabetical by constant name, and each entry's number is one more
			// than the entry before it, so ANSWER, sitting ninth, gets 9. Inserting a new name in
			// the middle shifts every later number by one. Any reader that compares against the
			// old numbers would then branch on different values.
			EVENT_TYPE_INDEX[EventTypeEnum.ANSWER.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPBINDEVENT.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONCLIENTIDEVENT.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONEVENT.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONINSTALLEDEVENT.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONLISTSYNCEVENT.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			// APPLICATIONLISTSYNCEVENT2 is its own constant with its own ordinal, so it gets the
			// next number, 15, and shares neither slot nor value with APPLICATIONLISTSYNCEVENT at
			// 14. The same holds for the other names ending in a digit below, because all 197
			// numbers written here are distinct.
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONLISTSYNCEVENT2.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONPERFORMANCEEVENT.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONPERFORMANCEEVENT2.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONPRESENTEVENT.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONREMOVEDEVENT.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONSTARTED.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			// APPLICATIONSTARTEVENT gets 21, one after APPLICATIONSTARTEDEVENT's neighbour
			// APPLICATIONSTARTED at 20. The two names are separate constants and fill separate
			// slots, so a missing one leaves the other's number untouched.
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONSTARTEVENT.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONSTOPPED.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONSWITCHEDTOBACKGROUND.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONSWITCHEDTOFOREGROUND.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONUPDATEDEVENT.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT.ordinal()] = 27;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ATOMREQUEST.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.AVAILABLEIDEVENT.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BACKPRESSEDEVENT.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			// BASEEVENT gets 31 and BASEREQUEST 32 purely from their places in the alphabetical
			// listing. Nothing here links a number to any relation between the types; the value
			// only identifies which entry matched.
			EVENT_TYPE_INDEX[EventTypeEnum.BASEEVENT.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BASEREQUEST.ordinal()] = 32;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BATTERYEVENT.ordinal()] = 33;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BATTERYLEVELCHANGEDEVENT.ordinal()] = 34;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BATTERYPOWERCONNECTEDEVENT.ordinal()] = 35;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT.ordinal()] = 36;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT.ordinal()] = 37;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BLOCKSTATEVENT.ordinal()] = 38;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BROWSERBACKPRESSEDEVENT.ordinal()] = 39;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS.ordinal()] = 40;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BROWSEREXITPRESSEDEVENT.ordinal()] = 41;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BROWSERISOPENEDEVENT.ordinal()] = 42;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BROWSERMENUITEMCLICKEVENT.ordinal()] = 43;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.BROWSERMENUPRESSEDEVENT.ordinal()] = 44;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CALLSTATEINFO.ordinal()] = 45;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CELLINFOCDMAEVENT.ordinal()] = 46;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CELLINFOGSMEVENT.ordinal()] = 47;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CELLINFOLTEEVENT.ordinal()] = 48;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CELLINFOWCDMAEVENT.ordinal()] = 49;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CELLSERVICESTATEEVENT.ordinal()] = 50;
		} catch (NoSuchFieldError e) {}
		try {
			// CITYSETTINGSCLICK gets 51, while the similarly named MORDACITYSETTINGSCLICKEVENT
			// further down gets 102. Each name is looked up on its own, so they never collapse
			// into one value.
			EVENT_TYPE_INDEX[EventTypeEnum.CITYSETTINGSCLICK.ordinal()] = 51;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CLEANAPPLICATIONSTARTED.ordinal()] = 52;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CLIENTBLOCKSTATEVENT.ordinal()] = 53;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CLIENTEVENT.ordinal()] = 54;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CLIENTSERVERTIMESYNCEVENT.ordinal()] = 55;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CREATIONCLIENTEVENTERROREVENT.ordinal()] = 56;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CREATIONGENERICEVENTERROREVENT.ordinal()] = 57;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CREATIONSERVEREVENTERROREVENT.ordinal()] = 58;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CURRENTCDMACELL.ordinal()] = 59;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.CURRENTGSMCELL.ordinal()] = 60;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DATAREFRESHWIDGETEVENT.ordinal()] = 61;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DEBUGSERVERREQUEST.ordinal()] = 62;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DELIVERYEVENT.ordinal()] = 63;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DEVICEBOOTEVENT.ordinal()] = 64;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DEVICECHARGINGSTATECHANGEDEVENT.ordinal()] = 65;
		} catch (NoSuchFieldError e) {}
		try {
			// DEVICEEVENT gets 66 and sits between DEVICECHARGINGSTATECHANGEDEVENT at 65 and
			// DEVICEGPSAVAILABILITY at 67, because 'E' sorts between 'C' and 'G' at that position
			// of the names.
			EVENT_TYPE_INDEX[EventTypeEnum.DEVICEEVENT.ordinal()] = 66;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DEVICEGPSAVAILABILITY.ordinal()] = 67;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DEVICEINFOSYNCEVENT.ordinal()] = 68;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.DRAWERITEMCLICKEVENT.ordinal()] = 69;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ERROREVENT.ordinal()] = 70;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.EXPERIMENTEVENT.ordinal()] = 71;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.FABCLICKEVENT.ordinal()] = 72;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.FABVISIBILITYEVENT.ordinal()] = 73;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.FIRSTWIDGETCLICKEVENT.ordinal()] = 74;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.GEOSTATECHANGEDDEBUGEVENT.ordinal()] = 75;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.GEOSTATECHANGEDEVENT.ordinal()] = 76;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.GPSSATELLITEINFO.ordinal()] = 77;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.GPSSTATEEVENT.ordinal()] = 78;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.HEADSETSTATECHANGEDEVENT.ordinal()] = 79;
		} catch (NoSuchFieldError e) {}
		try {
			// HEARTBEATEVENT gets 80 here, and WIDGETHEARTBEATEVENT gets 186 near the end. A table
			// read for either constant returns its own number, because each writes to the slot of
			// its own ordinal.
			EVENT_TYPE_INDEX[EventTypeEnum.HEARTBEATEVENT.ordinal()] = 80;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.HISTORYCLEAREVENT.ordinal()] = 81;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.HOMESCREENWIDGETITEMEVENT.ordinal()] = 82;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.HWBUTTONPRESSED.ordinal()] = 83;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT.ordinal()] = 84;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.INSTANTSEARCHSHOWEDEVENT.ordinal()] = 85;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.ITEMPRESSED.ordinal()] = 86;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.JSAPIEVENT.ordinal()] = 87;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.JSAPITECHEVENT.ordinal()] = 88;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.KLLITELOCATIONEVENT.ordinal()] = 89;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.KLLITESTATISTICSEVENT.ordinal()] = 90;
		} catch (NoSuchFieldError e) {}
		try {
			// Long names follow the same rule as short ones. The numbers continue 91, 92, 93 in
			// listing order with no gaps, regardless of name length.
			EVENT_TYPE_INDEX[EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT.ordinal()] = 91;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT.ordinal()] = 92;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.LOCKSCREENSETTINGDIALOG.ordinal()] = 93;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.LOGGERLIBVERSIONEVENT.ordinal()] = 94;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MENUSHOWNEVENT.ordinal()] = 95;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT.ordinal()] = 96;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MOBILEDATASTATEEVENT.ordinal()] = 97;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MOBILESEARCHREQUESTEVENT.ordinal()] = 98;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDACARDCONTENTCLICKEVENT.ordinal()] = 99;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT.ordinal()] = 100;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT.ordinal()] = 101;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDACITYSETTINGSCLICKEVENT.ordinal()] = 102;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDACONTENTSCROLLEDEVENT.ordinal()] = 103;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDACONTENTSHOWEDEVENT.ordinal()] = 104;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDAERRORMESSAGESHOWN.ordinal()] = 105;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDAPTREVENT.ordinal()] = 106;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDAREQUESTSTATSEVENT.ordinal()] = 107;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.MORDASESSIONEVENT.ordinal()] = 108;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.NETWORKCHANGEDEVENT.ordinal()] = 109;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.NETWORKREQUESTEVENT.ordinal()] = 110;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.OMNIBOXSWIPEEVENT.ordinal()] = 111;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.OMNIBOXVIEWCLICKEVENT.ordinal()] = 112;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.OPENLINKFROMWEBVIEWEVENT.ordinal()] = 113;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.OPENLINKSINYABROCLICKEVENT.ordinal()] = 114;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.OPENLINKSINYABROSHOWNEVENT.ordinal()] = 115;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.PUSHCLICKED.ordinal()] = 116;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.PUSHDISMISSED.ordinal()] = 117;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.PUSHRECEIVED.ordinal()] = 118;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.PUSHTOKEN.ordinal()] = 119;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.QUERYOMNIBOXEVENT.ordinal()] = 120;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.RAWLBSDATAEVENT.ordinal()] = 121;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.RAWLBSDATAEVENT2.ordinal()] = 122;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.REDIRECTEVENT.ordinal()] = 123;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.REMOVEWIDGETFROMHOMESCREENEVENT.ordinal()] = 124;
		} catch (NoSuchFieldError e) {}
		try {
			// REQUEST gets 125 and REQUEST2 gets 126. The bare name sorts first because it is a
			// prefix of the suffixed one.
			EVENT_TYPE_INDEX[EventTypeEnum.REQUEST.ordinal()] = 125;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.REQUEST2.ordinal()] = 126;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.REQUESTCOMPLETEDEVENT.ordinal()] = 127;
		} catch (NoSuchFieldError e) {}
		try {
			// REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT are separate constants here,
			// receiving 127 and 128. If the loaded enum lacks either one, only that entry is
			// skipped, and the other still gets its number.
			EVENT_TYPE_INDEX[EventTypeEnum.REQUESTCOMPLITEDEVENT.ordinal()] = 128;
		} catch (NoSuchFieldError e) {}
		try {
			// REQUESTSTARTED2 gets 129, ahead of REQUESTSTARTEDEVENT at 130, because '2' sorts
			// before 'E'. No constant named plain REQUESTSTARTED appears in this list.
			EVENT_TYPE_INDEX[EventTypeEnum.REQUESTSTARTED2.ordinal()] = 129;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.REQUESTSTARTEDEVENT.ordinal()] = 130;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.RESOURCEUSAGEREPORTEVENT.ordinal()] = 131;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SCOPEDAPPLICATIONEVENT.ordinal()] = 132;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SCOPEDUIEVENT.ordinal()] = 133;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SCREENSTATECHANGEDEVENT.ordinal()] = 134;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHAPPSETTINGSEVENT.ordinal()] = 135;
		} catch (NoSuchFieldError e) {}
		try {
			// SEARCHAPPSETTINGSEVENTV450 gets 136, one after SEARCHAPPSETTINGSEVENT at 135. Both
			// slots are filled independently of each other.
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHAPPSETTINGSEVENTV450.ordinal()] = 136;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHEVENT.ordinal()] = 137;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHREQUEST.ordinal()] = 138;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHREQUEST2.ordinal()] = 139;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHREQUESTSTATSEVENT.ordinal()] = 140;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHREQUESTSTATSEVENT2.ordinal()] = 141;
		} catch (NoSuchFieldError e) {}
		try {
			// SEARCHREQUESTSTATSEVENT, its 2 form and its 3 form receive 140, 141 and 142 in that
			// order. A reader must treat them as three unrelated values.
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHREQUESTSTATSEVENT3.ordinal()] = 142;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SEARCHVERTICALSWITCHEVENT.ordinal()] = 143;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SENSORINFOEVENT.ordinal()] = 144;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SERPINSTANTEVENT.ordinal()] = 145;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SERVEREVENT.ordinal()] = 146;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SERVERGEOEVENT.ordinal()] = 147;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SERVERUSERBIRTH.ordinal()] = 148;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SIGNALSTRENGTHEVENT.ordinal()] = 149;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SLICEROLLBACKITEMEVENT.ordinal()] = 150;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SOLICITEDEVENT.ordinal()] = 151;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SOLICITEDUIEVENT.ordinal()] = 152;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SPEECHKITBUTTONPRESSED.ordinal()] = 153;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SPEECHKITRESULTSELECTED.ordinal()] = 154;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT.ordinal()] = 155;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SPEECHKITSESSIONEVENT.ordinal()] = 156;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.STARTUPREQUESTSTATSEVENT.ordinal()] = 157;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SUGGESTEVENT.ordinal()] = 158;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT.ordinal()] = 159;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.SYSTEMEVENT.ordinal()] = 160;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.TECHINFOEVENT.ordinal()] = 161;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.TESTSAFECLICKEVENT.ordinal()] = 162;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.TIMECHANGEDEVENT.ordinal()] = 163;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.TRASHEVENT.ordinal()] = 164;
		} catch (NoSuchFieldError e) {}
		try {
			// UIEVENT gets 165 and UITREEEVENT 166. As everywhere in this block, a failed lookup
			// for one of them leaves only that entry unwritten.
			EVENT_TYPE_INDEX[EventTypeEnum.UIEVENT.ordinal()] = 165;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.UITREEEVENT.ordinal()] = 166;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.UNSENTEVENTSSTATS.ordinal()] = 167;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.USERAPPLICATIONBANNEDEVENT.ordinal()] = 168;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.USERBIRTHEVENT.ordinal()] = 169;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.USERDEVICEFONTSCALE.ordinal()] = 170;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.USERLOCALEEVENT.ordinal()] = 171;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.USERPHONECONTACTINFO.ordinal()] = 172;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT.ordinal()] = 173;
		} catch (NoSuchFieldError e) {}
		try {
			// VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER gets 174, directly after
			// VIEWPORTBLOCKCLICKEDEVENT at 173, since a name sorts after any name that is its
			// prefix.
			EVENT_TYPE_INDEX[EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER.ordinal()] = 174;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.VIEWPORTBLOCKUSEDEVENT.ordinal()] = 175;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.VIEWPORTCARDSHOWNEVENT.ordinal()] = 176;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.VIEWPORTEVENT.ordinal()] = 177;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.VIEWPORTUSEDEVENT.ordinal()] = 178;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.VOICEANSWERSTOPEVENT.ordinal()] = 179;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WELCOMESCREENSHOWEDEVENT.ordinal()] = 180;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETAPPCLICKEVENT.ordinal()] = 181;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETAPPSHORTCUTCLICKED.ordinal()] = 182;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETAPPSHORTCUTITEM.ordinal()] = 183;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETCARDCLICKEVENT.ordinal()] = 184;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETCARDSTUBCLICKEVENT.ordinal()] = 185;
		} catch (NoSuchFieldError e) {}
		try {
			// WIDGETHEARTBEATEVENT gets 186. It fills a different slot from HEARTBEATEVENT, whose
			// number is 80.
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETHEARTBEATEVENT.ordinal()] = 186;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETLIFECYCLEEVENT.ordinal()] = 187;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM.ordinal()] = 188;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETSCOPEDEVENT.ordinal()] = 189;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETUISCOPEDEVENT.ordinal()] = 190;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETVIEWCLICKEVENT.ordinal()] = 191;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIDGETVIEWPORTCONFIGITEM.ordinal()] = 192;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WIFIPOINTINFO.ordinal()] = 193;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.WINDEVICEINFOSYNCEVENT.ordinal()] = 194;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT.ordinal()] = 195;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_TYPE_INDEX[EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT.ordinal()] = 196;
		} catch (NoSuchFieldError e) {}
		try {
			// This last entry writes 197, the largest number stored, so any nonzero value read
			// from the table lies between 1 and 197. If the loaded enum has constants beyond those
			// listed, their slots stay 0. If it lacks some listed ones, the array is simply
			// shorter and those numbers never appear.
			EVENT_TYPE_INDEX[EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT.ordinal()] = 197;
		} catch (NoSuchFieldError e) {}
	}
}
