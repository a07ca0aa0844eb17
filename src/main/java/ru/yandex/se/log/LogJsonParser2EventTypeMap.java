/*
 * Builds a fixed lookup table, once at class initialization, that turns an EventTypeEnum constant
 * into a small int. A reader indexes eventTypeSwitchMap with constant.ordinal() and gets a number
 * from 1 to 197, or 0 when the constant has no entry. The static block fills one slot per
 * constant, each in its own try block, so every number is tied to a constant name rather than to
 * the constant's position in the enum. Each try catches only NoSuchFieldError. A constant missing
 * from the loaded EventTypeEnum therefore leaves its own slot at 0 and does not stop the rest of
 * the table. Nothing in this class writes to the table after the initializer.
 */
package ru.yandex.se.log;

// Maps each EventTypeEnum ordinal to its case index in the parser's switch on event type; 0 means no case.
class LogJsonParser2EventTypeMap {
    /**
     * The table is sized by values().length, so every ordinal of the loaded enum, from 0 to length
     * minus 1, is a valid index and no lookup can go out of bounds. Java sets a new int array to
     * all zeros, which is why any constant not assigned below reads as 0. The size follows the
     * enum at run time: adding constants to EventTypeEnum grows the table without any change here,
     * and each new constant reads 0 until it gets an entry.
     */
    static final int[] eventTypeSwitchMap = new int[EventTypeEnum.values().length];

    static {
        // Each assignment has its own try. Resolving EventTypeEnum.ACCOUNTINFOSYNCEVENT throws
        // NoSuchFieldError if the loaded enum has no such constant. The empty catch then skips
        // just this entry, leaves the slot at 0, and goes on to the next try. Putting several
        // entries in one try would let one missing constant silently drop every entry after it in
        // that block. Only NoSuchFieldError is caught. Any other failure, such as EventTypeEnum
        // itself failing to load, escapes the initializer and leaves this class unusable.
        try {
            // Worked example: if ACCOUNTINFOSYNCEVENT had ordinal 4, this stores 1 at index 4, and
            // a later eventTypeSwitchMap[ACCOUNTINFOSYNCEVENT.ordinal()] returns 1. The stored
            // number stays the same whatever the real ordinal is. If this constant were missing at
            // run time, no slot would hold 1 at all.
            eventTypeSwitchMap[EventTypeEnum.ACCOUNTINFOSYNCEVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // From here on, each entry repeats the same shape, and only the constant name and the
        // number change. The number rises by exactly one per entry, so the values run 1, 2, 3 up
        // to 197 with no gaps and no repeats. Two constants never share a value.
        try {
            eventTypeSwitchMap[EventTypeEnum.ACCOUNTLOGINEVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.AJAXCALLBACKEVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ALLSERVICESNATIVECLICKEVENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ANDROIDDEVICEINFOSYNCEVENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // ANSWER sorts between ALREADYINSTALLEDRECOMMENDEDAPP and APPBINDEVENT because S comes
            // before P is false but N comes before P, which gives it 9. Inserting a new name here
            // in alphabetical order, say one starting with ANT, would push APPBINDEVENT and every
            // later entry up by one, so the block would end at 198 instead of 197.
            eventTypeSwitchMap[EventTypeEnum.ANSWER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPBINDEVENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONCLIENTIDEVENT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONEVENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONINSTALLEDEVENT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONLISTSYNCEVENT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // APPLICATIONLISTSYNCEVENT2 gets 15, right after APPLICATIONLISTSYNCEVENT at 14,
            // because a name that is a prefix of another sorts first. The two are separate
            // constants with separate slots, so a lookup on one never returns the other's number.
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONLISTSYNCEVENT2.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONPERFORMANCEEVENT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // APPLICATIONPERFORMANCEEVENT2 likewise takes 17, right after 16 for the unsuffixed
            // name. Both are mapped on their own, and dropping either one from the enum clears
            // only its own slot.
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONPERFORMANCEEVENT2.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONPRESENTEVENT.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONREMOVEDEVENT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // APPLICATIONSTARTED sorts before APPLICATIONSTARTEVENT because D comes before E at
            // the first letter where they differ, which gives 20 and 21. Because the names are so
            // close, check the constant name as well as the number when editing either entry.
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONSTARTED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONSTARTEVENT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONSTOPPED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONSWITCHEDTOBACKGROUND.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONSWITCHEDTOFOREGROUND.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONUPDATEDEVENT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ATOMREQUEST.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.AVAILABLEIDEVENT.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BACKPRESSEDEVENT.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BASEEVENT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BASEREQUEST.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BATTERYEVENT.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BATTERYLEVELCHANGEDEVENT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BATTERYPOWERCONNECTEDEVENT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BLOCKSTATEVENT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BROWSERBACKPRESSEDEVENT.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BROWSEREXITPRESSEDEVENT.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BROWSERISOPENEDEVENT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BROWSERMENUITEMCLICKEVENT.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.BROWSERMENUPRESSEDEVENT.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbering does not restart when the first letter changes:
            // BROWSERMENUPRESSEDEVENT took 44, and CALLSTATEINFO continues at 45.
            eventTypeSwitchMap[EventTypeEnum.CALLSTATEINFO.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CELLINFOCDMAEVENT.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CELLINFOGSMEVENT.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CELLINFOLTEEVENT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CELLINFOWCDMAEVENT.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CELLSERVICESTATEEVENT.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CITYSETTINGSCLICK.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CLEANAPPLICATIONSTARTED.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CLIENTBLOCKSTATEVENT.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CLIENTEVENT.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CLIENTSERVERTIMESYNCEVENT.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            // The three CREATION...ERROREVENT entries, for CLIENT, GENERIC and SERVER, take 56, 57
            // and 58 in that order, because C, G and S sort that way.
            eventTypeSwitchMap[EventTypeEnum.CREATIONCLIENTEVENTERROREVENT.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CREATIONGENERICEVENTERROREVENT.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CREATIONSERVEREVENTERROREVENT.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CURRENTCDMACELL.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.CURRENTGSMCELL.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DATAREFRESHWIDGETEVENT.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DEBUGSERVERREQUEST.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DELIVERYEVENT.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DEVICEBOOTEVENT.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DEVICECHARGINGSTATECHANGEDEVENT.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DEVICEEVENT.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DEVICEGPSAVAILABILITY.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DEVICEINFOSYNCEVENT.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.DRAWERITEMCLICKEVENT.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            // ERROREVENT is its own constant, separate from the three CREATION entries above. It
            // gets 70, and only a lookup on ERROREVENT itself returns that value.
            eventTypeSwitchMap[EventTypeEnum.ERROREVENT.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.EXPERIMENTEVENT.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.FABCLICKEVENT.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.FABVISIBILITYEVENT.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.FIRSTWIDGETCLICKEVENT.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.GEOSTATECHANGEDDEBUGEVENT.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.GEOSTATECHANGEDEVENT.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.GPSSATELLITEINFO.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.GPSSTATEEVENT.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.HEADSETSTATECHANGEDEVENT.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.HEARTBEATEVENT.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.HISTORYCLEAREVENT.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.HOMESCREENWIDGETITEMEVENT.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.HWBUTTONPRESSED.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.INSTANTSEARCHSHOWEDEVENT.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.ITEMPRESSED.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.JSAPIEVENT.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.JSAPITECHEVENT.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.KLLITELOCATIONEVENT.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.KLLITESTATISTICSEVENT.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.LOCKSCREENSETTINGDIALOG.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.LOGGERLIBVERSIONEVENT.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MENUSHOWNEVENT.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MOBILEDATASTATEEVENT.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            // MOBILESEARCHREQUESTEVENT comes before the MORDA entries because B sorts before R. It
            // takes 98, so the MORDA group starts at 99.
            eventTypeSwitchMap[EventTypeEnum.MOBILESEARCHREQUESTEVENT.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDACARDCONTENTCLICKEVENT.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            // MORDACITYSETTINGSCLICKEVENT at 102 is a different constant from CITYSETTINGSCLICK at
            // 51, even though the end of its name matches. Each keeps its own slot and number. The
            // ten MORDA entries run from 99 to 108 in name order.
            eventTypeSwitchMap[EventTypeEnum.MORDACITYSETTINGSCLICKEVENT.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDACONTENTSCROLLEDEVENT.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDACONTENTSHOWEDEVENT.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDAERRORMESSAGESHOWN.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDAPTREVENT.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDAREQUESTSTATSEVENT.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.MORDASESSIONEVENT.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.NETWORKCHANGEDEVENT.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.NETWORKREQUESTEVENT.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.OMNIBOXSWIPEEVENT.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.OMNIBOXVIEWCLICKEVENT.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.OPENLINKFROMWEBVIEWEVENT.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.OPENLINKSINYABROCLICKEVENT.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.OPENLINKSINYABROSHOWNEVENT.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            // The four PUSH entries take 116 to 119. PUSHCLICKED, PUSHDISMISSED, PUSHRECEIVED and
            // PUSHTOKEN sort by their fifth letter: C, D, R, T.
            eventTypeSwitchMap[EventTypeEnum.PUSHCLICKED.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.PUSHDISMISSED.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.PUSHRECEIVED.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.PUSHTOKEN.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.QUERYOMNIBOXEVENT.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.RAWLBSDATAEVENT.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            // RAWLBSDATAEVENT2 follows RAWLBSDATAEVENT as 122 after 121, by the same prefix rule
            // as the other suffixed names.
            eventTypeSwitchMap[EventTypeEnum.RAWLBSDATAEVENT2.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.REDIRECTEVENT.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.REMOVEWIDGETFROMHOMESCREENEVENT.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.REQUEST.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            // REQUEST2 takes 126, just after REQUEST at 125. Every name that starts with REQUEST
            // plus more letters sorts after both, so those entries continue from 127.
            eventTypeSwitchMap[EventTypeEnum.REQUEST2.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.REQUESTCOMPLETEDEVENT.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            // REQUESTCOMPLITEDEVENT and REQUESTCOMPLETEDEVENT differ by one letter but are two
            // constants. They get 128 and 127, since E sorts before I. Each entry refers to its
            // constant by name, so renaming either one in EventTypeEnum needs the same change
            // here, or that slot falls back to 0.
            eventTypeSwitchMap[EventTypeEnum.REQUESTCOMPLITEDEVENT.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            // REQUESTSTARTED2 takes 129, ahead of REQUESTSTARTEDEVENT at 130, because the digit 2
            // sorts before the letter E in character order.
            eventTypeSwitchMap[EventTypeEnum.REQUESTSTARTED2.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.REQUESTSTARTEDEVENT.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.RESOURCEUSAGEREPORTEVENT.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SCOPEDAPPLICATIONEVENT.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SCOPEDUIEVENT.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SCREENSTATECHANGEDEVENT.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHAPPSETTINGSEVENT.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            // SEARCHAPPSETTINGSEVENTV450 extends SEARCHAPPSETTINGSEVENT, so it sorts right after
            // it and takes 136 after 135.
            eventTypeSwitchMap[EventTypeEnum.SEARCHAPPSETTINGSEVENTV450.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHEVENT.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHREQUEST.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            // SEARCHREQUEST2 at 139 comes before SEARCHREQUESTSTATSEVENT at 140 because 2 sorts
            // before S. The three STATS names then take 140, 141 and 142 by their endings: none,
            // 2, 3.
            eventTypeSwitchMap[EventTypeEnum.SEARCHREQUEST2.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHREQUESTSTATSEVENT.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHREQUESTSTATSEVENT2.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHREQUESTSTATSEVENT3.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SEARCHVERTICALSWITCHEVENT.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SENSORINFOEVENT.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SERPINSTANTEVENT.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SERVEREVENT.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SERVERGEOEVENT.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            // SERVERUSERBIRTH at 148 and USERBIRTHEVENT at 169 are unrelated entries here, even
            // though their names overlap. Each is looked up only through its own ordinal.
            eventTypeSwitchMap[EventTypeEnum.SERVERUSERBIRTH.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SIGNALSTRENGTHEVENT.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SLICEROLLBACKITEMEVENT.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SOLICITEDEVENT.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SOLICITEDUIEVENT.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SPEECHKITBUTTONPRESSED.ordinal()] = 153;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SPEECHKITRESULTSELECTED.ordinal()] = 154;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT.ordinal()] = 155;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SPEECHKITSESSIONEVENT.ordinal()] = 156;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.STARTUPREQUESTSTATSEVENT.ordinal()] = 157;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SUGGESTEVENT.ordinal()] = 158;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT.ordinal()] = 159;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.SYSTEMEVENT.ordinal()] = 160;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.TECHINFOEVENT.ordinal()] = 161;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.TESTSAFECLICKEVENT.ordinal()] = 162;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.TIMECHANGEDEVENT.ordinal()] = 163;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.TRASHEVENT.ordinal()] = 164;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.UIEVENT.ordinal()] = 165;
        } catch (NoSuchFieldError e) {}
        try {
            // UITREEEVENT takes 166, after UIEVENT at 165, because E sorts before T at the third
            // letter.
            eventTypeSwitchMap[EventTypeEnum.UITREEEVENT.ordinal()] = 166;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.UNSENTEVENTSSTATS.ordinal()] = 167;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.USERAPPLICATIONBANNEDEVENT.ordinal()] = 168;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.USERBIRTHEVENT.ordinal()] = 169;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.USERDEVICEFONTSCALE.ordinal()] = 170;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.USERLOCALEEVENT.ordinal()] = 171;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.USERPHONECONTACTINFO.ordinal()] = 172;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT.ordinal()] = 173;
        } catch (NoSuchFieldError e) {}
        try {
            // VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER extends VIEWPORTBLOCKCLICKEDEVENT, so it takes
            // 174 right after 173.
            eventTypeSwitchMap[EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER.ordinal()] = 174;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.VIEWPORTBLOCKUSEDEVENT.ordinal()] = 175;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.VIEWPORTCARDSHOWNEVENT.ordinal()] = 176;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.VIEWPORTEVENT.ordinal()] = 177;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.VIEWPORTUSEDEVENT.ordinal()] = 178;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.VOICEANSWERSTOPEVENT.ordinal()] = 179;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WELCOMESCREENSHOWEDEVENT.ordinal()] = 180;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETAPPCLICKEVENT.ordinal()] = 181;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETAPPSHORTCUTCLICKED.ordinal()] = 182;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETAPPSHORTCUTITEM.ordinal()] = 183;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETCARDCLICKEVENT.ordinal()] = 184;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETCARDSTUBCLICKEVENT.ordinal()] = 185;
        } catch (NoSuchFieldError e) {}
        try {
            // WIDGETHEARTBEATEVENT at 186 is separate from HEARTBEATEVENT at 80. The shared ending
            // does not link their slots.
            eventTypeSwitchMap[EventTypeEnum.WIDGETHEARTBEATEVENT.ordinal()] = 186;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETLIFECYCLEEVENT.ordinal()] = 187;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM.ordinal()] = 188;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETSCOPEDEVENT.ordinal()] = 189;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETUISCOPEDEVENT.ordinal()] = 190;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETVIEWCLICKEVENT.ordinal()] = 191;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIDGETVIEWPORTCONFIGITEM.ordinal()] = 192;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.WIFIPOINTINFO.ordinal()] = 193;
        } catch (NoSuchFieldError e) {}
        try {
            // WINDEVICEINFOSYNCEVENT takes 194 after WIFIPOINTINFO at 193, since F sorts before N.
            // It is unrelated to DEVICEINFOSYNCEVENT at 68 and ANDROIDDEVICEINFOSYNCEVENT at 8,
            // which keep their own numbers.
            eventTypeSwitchMap[EventTypeEnum.WINDEVICEINFOSYNCEVENT.ordinal()] = 194;
        } catch (NoSuchFieldError e) {}
        try {
            // The three YELLOWSKIN entries close the table at 195, 196 and 197, ordered by what
            // follows YELLOWSKIN: BACK, MOCK, UI.
            eventTypeSwitchMap[EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT.ordinal()] = 195;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeSwitchMap[EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT.ordinal()] = 196;
        } catch (NoSuchFieldError e) {}
        try {
            // 197 is the largest value stored. A new constant that sorts after this name would
            // take 198. A new constant placed earlier in alphabetical order would shift every
            // later number up by one, which changes what lookups return for all of those
            // constants.
            eventTypeSwitchMap[EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT.ordinal()] = 197;
        } catch (NoSuchFieldError e) {}
    }
}
