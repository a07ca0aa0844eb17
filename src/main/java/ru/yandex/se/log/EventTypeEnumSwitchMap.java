/*
 * Builds, once at class initialization, a lookup array that turns the ordinal of an EventTypeEnum
 * constant into a fixed integer from 1 to 197. The static block runs 197 independent try blocks.
 * Each one reads one named constant, takes its ordinal and stores that constant's number at that
 * index. A constant that the loaded enum does not define raises NoSuchFieldError, which its own
 * block swallows, so the remaining blocks still run. Slots never written keep the int default of
 * 0, and callers read the result as EVENT_TYPE_SWITCH_MAP[constant.ordinal()] with no call order
 * to observe.
 */
package ru.yandex.se.log;

/**
 * Таблица соответствия порядковых номеров EventTypeEnum номерам веток switch
 * в LogGenerator. Отсутствующие в текущей версии перечисления значения
 * пропускаются.
 */
class EventTypeEnumSwitchMap {
  /**
   * Sized from values().length of the enum loaded at run time, not from the 197 names listed
   * below, so every ordinal of that enum is a valid index even after constants have been added or
   * removed. The index is an ordinal, the value is the assigned number, and 0 means no number was
   * assigned. For example, an enum with 210 constants gives 210 slots; at most 197 of them become
   * nonzero, and the other 13 or more read 0.
   */
  static final int[] EVENT_TYPE_SWITCH_MAP = new int[EventTypeEnum.values().length];

  static {
    // Each try block is one self-contained step: resolve the constant, take its ordinal, store the
    // number. The catch is needed because a reference to an enum constant is resolved against the
    // EventTypeEnum class present at run time. If that class lacks the name, the field access
    // throws NoSuchFieldError. Uncaught, that error would abort this static initializer and skip
    // every later mapping, and it would leave the class in an erroneous state, so later uses would
    // fail with NoClassDefFoundError.
    try {
      // Worked case: if ACCOUNTINFOSYNCEVENT is the first constant of the loaded enum, its ordinal
      // is 0 and slot 0 becomes 1. If it is the third constant, slot 2 becomes 1 instead. The
      // stored number is the literal written here and does not depend on the constant's position.
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ACCOUNTINFOSYNCEVENT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    // Blocks write distinct slots, because two constants of one enum never share an ordinal, so
    // the order of the blocks does not change the finished table. A new constant can be mapped by
    // adding one more block with a number not yet used, without touching the others.
    try {
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ACCOUNTLOGINEVENT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.ADDWIDGETTOHOMESCREENEVENT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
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
      // Numbers rise by one from block to block, 1 through 197, with no gaps or repeats. Each
      // nonzero value therefore identifies exactly one constant name, and 0 stays free to mean
      // unmapped.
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
      // The suffixed constant is a separate enum value with its own ordinal and its own number: 15
      // here, against 14 for the unsuffixed name above. A lookup for one never yields the other's
      // number.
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
      // Worked case of a missing name: if the loaded enum has no BASEEVENT, reading
      // EventTypeEnum.BASEEVENT throws and the catch discards the error. The number 31 is stored
      // nowhere, and execution continues with BASEREQUEST receiving 32. No slot in the table then
      // holds 31.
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
      // Only ordinal() of the loaded constant is used. Reordering constants inside EventTypeEnum
      // therefore changes which slot holds 45, but CALLSTATEINFO still maps to 45.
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
      // The catch covers only NoSuchFieldError. Any other throwable from these statements, such as
      // ArrayIndexOutOfBoundsException, is not caught and would end class initialization. Because
      // the array is sized from values(), an ordinal of a constant of the same enum cannot fall
      // outside it.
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
      // Whether a block stores anything depends only on its own constant. A run of missing names,
      // for example those given 91 through 93, leaves exactly those three numbers absent and
      // shifts no other number, because every number is a literal rather than a running count.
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
      // Within one statement, the array reference is taken first, then
      // EventTypeEnum.NETWORKCHANGEDEVENT is resolved and ordinal() is called, and only then is
      // the slot written. A missing constant therefore fails before any write and never leaves a
      // partial store behind.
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
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUEST.ordinal()] = 125;
    } catch (NoSuchFieldError e) {}
    try {
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUEST2.ordinal()] = 126;
    } catch (NoSuchFieldError e) {}
    try {
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTCOMPLETEDEVENT.ordinal()] = 127;
    } catch (NoSuchFieldError e) {}
    try {
      // REQUESTCOMPLETEDEVENT and REQUESTCOMPLITEDEVENT are one letter apart but are two distinct
      // constants, mapped to 127 and 128. Anything matching these numbers to names has to use each
      // exact spelling.
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTCOMPLITEDEVENT.ordinal()] = 128;
    } catch (NoSuchFieldError e) {}
    try {
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.REQUESTSTARTED2.ordinal()] = 129;
    } catch (NoSuchFieldError e) {}
    try {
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
      // The three SEARCHREQUESTSTATSEVENT variants get 140, 141 and 142 in separate blocks. Any
      // subset of them may be absent at run time, and the ones present still receive their own
      // numbers.
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUESTSTATSEVENT.ordinal()] = 140;
    } catch (NoSuchFieldError e) {}
    try {
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.SEARCHREQUESTSTATSEVENT2.ordinal()] = 141;
    } catch (NoSuchFieldError e) {}
    try {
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
      // The whole static block runs under the JVM's class initialization lock. Every store that
      // succeeded here is therefore visible to any thread that reads EVENT_TYPE_SWITCH_MAP once
      // initialization has finished, with no further synchronization written in this class.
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
      // Reading the table gives an answer for every constant of the loaded enum: a mapped one such
      // as VIEWPORTBLOCKCLICKEDEVENT yields 173, and an unmapped one yields 0 rather than
      // throwing. A consumer has to handle 0 as its own case. A null constant fails earlier, with
      // NullPointerException from the caller's ordinal() call, before the table is read.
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
      // This is the last block, and 197 is the largest number. Nonzero values therefore lie
      // between 1 and 197, and no negative value or value above 197 ever appears in the table.
      EVENT_TYPE_SWITCH_MAP[EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT.ordinal()] = 197;
    } catch (NoSuchFieldError e) {}
  }
}
