/*
 * Builds a lookup table, once at class initialization, that turns the ordinal of an EventTypeEnum
 * constant into a fixed case number from 1 to 197. The static block fills EVENT_TYPE_SWITCH_MAP
 * with one constant per statement. Each statement has its own try, so a constant that the loaded
 * enum lacks is skipped and the rest are still filled. A reader indexes the array with a
 * constant's ordinal() and gets that number, or 0 for a constant that is given no number here. The
 * numbers are literals rather than ordinals, so reordering the enum's constants leaves the number
 * of every constant listed here unchanged.
 */
package ru.yandex.se.log;

// Maps each EventTypeEnum ordinal to the case number used by LogJsonParser's switch on event type.
class LogJsonParserEventTypeMap {
    /**
     * Sized from values(), so there is one int slot per enum constant and every ordinal() of that
     * enum is a valid index, never out of bounds. Java fills a new int array with 0, and this file
     * writes only 1 to 197, so 0 means no statement below set a number for that constant. With N
     * constants the indexes run 0 to N-1. The block references 197 distinct names, so if N is
     * below 197 at least 197-N statements must fail on a missing constant. If N is above 197, at
     * least N-197 slots stay 0.
     */
    static final int[] EVENT_TYPE_SWITCH_MAP = new int[EventTypeEnum.values().length];

    static {
        // Runs once, when the class is initialized, before any other class can read
        // EVENT_TYPE_SWITCH_MAP. The JVM's class-initialization lock makes the finished contents
        // visible to every thread that triggers or waits on that initialization. Every statement
        // has the same shape: read one constant, take its ordinal, store a fixed number in that
        // slot, and catch NoSuchFieldError so that a missing constant costs only its own entry.
        try {
            // If the EventTypeEnum loaded at run time has no constant by this name, reading it
            // throws NoSuchFieldError; the empty catch drops only this entry and execution moves
            // on to the next try. Worked example: if this constant is declared first in the enum,
            // its ordinal is 0, so slot 0 becomes 1. A reader holding this constant then looks up
            // index 0 and gets case number 1.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ACCOUNTINFOSYNCEVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals within one enum are unique, so two statements never write the same slot and
            // the order of the statements does not change the final array. The literal on this
            // line fixes this constant's number, not the constant's position in the enum. If
            // ACCOUNTLOGINEVENT moved from, say, ordinal 1 to ordinal 40, slot 40 would hold 2
            // instead of slot 1, and the lookup by ordinal would still return 2.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ACCOUNTLOGINEVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Only NoSuchFieldError is caught. Any other error raised while reading EventTypeEnum
            // escapes the static block. The first use of this class then fails with that error,
            // and later uses fail with NoClassDefFoundError, instead of reading a partly filled
            // table.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.AJAXCALLBACKEVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ALLSERVICESNATIVECLICKEVENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ANDROIDDEVICEINFOSYNCEVENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ANSWER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPBINDEVENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONCLIENTIDEVENT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONEVENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONINSTALLEDEVENT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONLISTSYNCEVENT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Constants whose names differ only by a trailing 2 are separate enum values with
            // separate numbers, here 14 for APPLICATIONLISTSYNCEVENT and 15 for this one. A reader
            // comparing against these numbers tells them apart unless it handles both numbers the
            // same way.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONLISTSYNCEVENT2.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONPERFORMANCEEVENT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONPERFORMANCEEVENT2.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONPRESENTEVENT.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONREMOVEDEVENT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONSTARTED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // Names that are close still get distinct numbers: APPLICATIONSTARTED has 20, this
            // constant 21, and APPLICATIONSTOPPED 22 below. Each mapping depends only on the exact
            // constant referenced on its own line.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONSTARTEVENT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONSTOPPED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONSWITCHEDTOBACKGROUND.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONSWITCHEDTOFOREGROUND.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONUPDATEDEVENT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONUPDATESUGGESTCLICKEVENT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.APPLICATIONUPDATESUGGESTSHOWNEVENT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ATOMREQUEST.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.AVAILABLEIDEVENT.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BACKPRESSEDEVENT.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers rise by one per statement with no gaps, from 1 at the top to 197 at the
            // end, so a constant's number equals its position in this list. Inserting a statement
            // in the middle would shift every number after it and change what any reader comparing
            // against these literals gets for those constants. A statement added after the last
            // one, with 198, shifts nothing.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BASEEVENT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BASEREQUEST.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BATTERYEVENT.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BATTERYLEVELCHANGEDEVENT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BATTERYPOWERCONNECTEDEVENT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BLOCKSTATEVENT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BROWSERBACKPRESSEDEVENT.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BROWSERCOOKIEHIJACKERREDIRECTSTATUS.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BROWSEREXITPRESSEDEVENT.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BROWSERISOPENEDEVENT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BROWSERMENUITEMCLICKEVENT.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.BROWSERMENUPRESSEDEVENT.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // A lookup is a single array read, EVENT_TYPE_SWITCH_MAP[constant.ordinal()], so it
            // takes the same time whichever constant is looked up. The caller needs a non-null
            // constant, because ordinal() is an instance method and calling it on null throws
            // NullPointerException before the array is touched.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CALLSTATEINFO.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CELLINFOCDMAEVENT.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CELLINFOGSMEVENT.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CELLINFOLTEEVENT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CELLINFOWCDMAEVENT.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CELLSERVICESTATEEVENT.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CITYSETTINGSCLICK.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CLEANAPPLICATIONSTARTED.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CLIENTBLOCKSTATEVENT.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CLIENTEVENT.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CLIENTSERVERTIMESYNCEVENT.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CREATIONCLIENTEVENTERROREVENT.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CREATIONGENERICEVENTERROREVENT.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            // These three neighbouring constants get 56, 57 and 58. If one of them is absent from
            // the runtime enum, its number is never written to any slot, so no lookup can return
            // it, while the other two are still stored.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CREATIONSERVEREVENTERROREVENT.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CURRENTCDMACELL.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.CURRENTGSMCELL.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DATAREFRESHWIDGETEVENT.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DEBUGSERVERREQUEST.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DELIVERYEVENT.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DEVICEBOOTEVENT.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DEVICECHARGINGSTATECHANGEDEVENT.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DEVICEEVENT.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DEVICEGPSAVAILABILITY.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DEVICEINFOSYNCEVENT.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.DRAWERITEMCLICKEVENT.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            // Like every entry here, this only stores a number. Whatever behaviour is attached to
            // case 70 lives in the code that reads the table, and changing the literal on this
            // line without changing that reader changes which branch this constant reaches there.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ERROREVENT.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.EXPERIMENTEVENT.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.FABCLICKEVENT.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.FABVISIBILITYEVENT.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.FIRSTWIDGETCLICKEVENT.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.GEOSTATECHANGEDDEBUGEVENT.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.GEOSTATECHANGEDEVENT.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.GPSSATELLITEINFO.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.GPSSTATEEVENT.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.HEADSETSTATECHANGEDEVENT.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.HEARTBEATEVENT.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.HISTORYCLEAREVENT.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.HOMESCREENWIDGETITEMEVENT.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.HWBUTTONPRESSED.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.INSTANTSEARCHSHOWEDEVENT.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ITEMPRESSED.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.JSAPIEVENT.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.JSAPITECHEVENT.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.KLLITELOCATIONEVENT.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.KLLITESTATISTICSEVENT.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            // The class and the field have no access modifier, so only classes in the package
            // ru.yandex.se.log can read or write the table. Code in other packages cannot reach
            // these case numbers directly.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.LOCKSCREENNOTIFICATIONOPENNOTIFICATIONSETTINGSEVENT.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.LOCKSCREENNOTIFICATIONOPENSECURITYSETTINGSEVENT.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.LOCKSCREENSETTINGDIALOG.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.LOGGERLIBVERSIONEVENT.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MENUSHOWNEVENT.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MOBILEDATASTATEEVENT.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MOBILESEARCHREQUESTEVENT.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDACARDCONTENTCLICKEVENT.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDACITYSETTINGSCLICKEVENT.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDACONTENTSCROLLEDEVENT.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDACONTENTSHOWEDEVENT.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDAERRORMESSAGESHOWN.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDAPTREVENT.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDAREQUESTSTATSEVENT.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.MORDASESSIONEVENT.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.NETWORKCHANGEDEVENT.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.NETWORKREQUESTEVENT.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.OMNIBOXSWIPEEVENT.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.OMNIBOXVIEWCLICKEVENT.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.OPENLINKFROMWEBVIEWEVENT.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.OPENLINKSINYABROCLICKEVENT.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.OPENLINKSINYABROSHOWNEVENT.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.PUSHCLICKED.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.PUSHDISMISSED.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.PUSHRECEIVED.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.PUSHTOKEN.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.QUERYOMNIBOXEVENT.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.RAWLBSDATAEVENT.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.RAWLBSDATAEVENT2.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REDIRECTEVENT.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REMOVEWIDGETFROMHOMESCREENEVENT.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            // REQUEST gets 125 and REQUEST2 below gets 126. As with the other names ending in 2,
            // the two constants share no slot and no number, so each lookup keeps them apart.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUEST.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUEST2.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTCOMPLETEDEVENT.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            // This name and REQUESTCOMPLETEDEVENT above differ by one letter but are distinct
            // constants, with 127 and 128. If one is removed from the enum, only its own statement
            // fails and the other keeps its slot.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTCOMPLITEDEVENT.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTSTARTED2.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            // REQUESTSTARTED2 on the previous statement maps to 129 and this constant to 130.
            // There is no plain REQUESTSTARTED entry in the block, so nothing here pairs with the
            // suffixed name.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTSTARTEDEVENT.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.RESOURCEUSAGEREPORTEVENT.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SCOPEDAPPLICATIONEVENT.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SCOPEDUIEVENT.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SCREENSTATECHANGEDEVENT.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHAPPSETTINGSEVENT.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            // The suffix is part of the constant's name and needs no special handling: this
            // constant gets 136, one above SEARCHAPPSETTINGSEVENT at 135, in its own slot.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHAPPSETTINGSEVENTV450.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHEVENT.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUEST.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUEST2.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUESTSTATSEVENT.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUESTSTATSEVENT2.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            // The three numbered variants map to 140, 141 and 142 in turn. A reader that wants all
            // three to behave alike has to test each number, because the table records no relation
            // between them.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUESTSTATSEVENT3.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHVERTICALSWITCHEVENT.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SENSORINFOEVENT.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SERPINSTANTEVENT.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SERVEREVENT.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SERVERGEOEVENT.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SERVERUSERBIRTH.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SIGNALSTRENGTHEVENT.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SLICEROLLBACKITEMEVENT.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SOLICITEDEVENT.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SOLICITEDUIEVENT.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SPEECHKITBUTTONPRESSED.ordinal()] = 153;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SPEECHKITRESULTSELECTED.ordinal()] = 154;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SPEECHKITRESULTSSHOWNEVENT.ordinal()] = 155;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SPEECHKITSESSIONEVENT.ordinal()] = 156;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.STARTUPREQUESTSTATSEVENT.ordinal()] = 157;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SUGGESTEVENT.ordinal()] = 158;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT.ordinal()] = 159;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SYSTEMEVENT.ordinal()] = 160;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.TECHINFOEVENT.ordinal()] = 161;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.TESTSAFECLICKEVENT.ordinal()] = 162;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.TIMECHANGEDEVENT.ordinal()] = 163;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.TRASHEVENT.ordinal()] = 164;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.UIEVENT.ordinal()] = 165;
        } catch (NoSuchFieldError e) {}
        try {
            // Each constant is stored in its own slot, and the table keeps nothing else about it.
            // To find which constant produced a given number you have to search these statements,
            // because the array maps only from ordinal to number.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.UITREEEVENT.ordinal()] = 166;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.UNSENTEVENTSSTATS.ordinal()] = 167;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.USERAPPLICATIONBANNEDEVENT.ordinal()] = 168;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.USERBIRTHEVENT.ordinal()] = 169;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.USERDEVICEFONTSCALE.ordinal()] = 170;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.USERLOCALEEVENT.ordinal()] = 171;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.USERPHONECONTACTINFO.ordinal()] = 172;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT.ordinal()] = 173;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENTFROMINFORMER.ordinal()] = 174;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VIEWPORTBLOCKUSEDEVENT.ordinal()] = 175;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VIEWPORTCARDSHOWNEVENT.ordinal()] = 176;
        } catch (NoSuchFieldError e) {}
        try {
            // VIEWPORTEVENT gets 177 between the other viewport-related names at 173 to 178. Its
            // number is its position in the list, not its ordinal in EventTypeEnum.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VIEWPORTEVENT.ordinal()] = 177;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VIEWPORTUSEDEVENT.ordinal()] = 178;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.VOICEANSWERSTOPEVENT.ordinal()] = 179;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WELCOMESCREENSHOWEDEVENT.ordinal()] = 180;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETAPPCLICKEVENT.ordinal()] = 181;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETAPPSHORTCUTCLICKED.ordinal()] = 182;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETAPPSHORTCUTITEM.ordinal()] = 183;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETCARDCLICKEVENT.ordinal()] = 184;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETCARDSTUBCLICKEVENT.ordinal()] = 185;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETHEARTBEATEVENT.ordinal()] = 186;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETLIFECYCLEEVENT.ordinal()] = 187;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM.ordinal()] = 188;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETSCOPEDEVENT.ordinal()] = 189;
        } catch (NoSuchFieldError e) {}
        try {
            // Near the end the same rule still holds: each catch covers only the statement in its
            // own try. A missing WIDGETUISCOPEDEVENT would leave its number 190 unwritten but
            // would not stop 191 to 197 from being stored.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETUISCOPEDEVENT.ordinal()] = 190;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETVIEWCLICKEVENT.ordinal()] = 191;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIDGETVIEWPORTCONFIGITEM.ordinal()] = 192;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WIFIPOINTINFO.ordinal()] = 193;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.WINDEVICEINFOSYNCEVENT.ordinal()] = 194;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT.ordinal()] = 195;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.YELLOWSKINMOCKBUTTONPRESSEDEVENT.ordinal()] = 196;
        } catch (NoSuchFieldError e) {}
        try {
            // The last and highest number is 197, so lookups return values from 0 to 197, with 0
            // meaning no number was set for that constant. After this statement the static block
            // ends. Nothing else in this file writes to the table.
            EVENT_TYPE_SWITCH_MAP[EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT.ordinal()] = 197;
        } catch (NoSuchFieldError e) {}
    }
}
