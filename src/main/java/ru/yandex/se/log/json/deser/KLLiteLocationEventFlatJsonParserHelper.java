/*
 * Builds a KLLiteLocationEvent from a flat JSON object whose keys are dotted paths like
 * "source.application.version.build", each read as one top-level field. It first assembles an
 * ApplicationSource from a UserId and an Application. It then builds a TimeContext and an
 * EventTagType, and finally reads the sequence number, date and location floats. Strings go
 * through strdedup, and every composite except ApplicationSource goes through dedup before its
 * parent uses it. The caller owns both maps, which this code only adds to, so reuse across calls
 * shares equal values. Missing keys give null objects or 0/false primitives, while every composite
 * is still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.KLLiteLocationEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

@SuppressWarnings({"unused", "ConstantConditions"})
public final class KLLiteLocationEventFlatJsonParserHelper {

  // Strings and value objects are canonicalized through strdedup/dedup so equal values share one instance.
  public static BaseEvent parse(JsonNode json, Map<String, String> strdedup, Map<Object, Object> dedup) {
    // Each sender id is read with asText(), so a numeric value becomes its text form. The string
    // is swapped for the copy held in strdedup, or stored as the canonical copy if new, and then
    // wrapped. An absent or JSON-null key leaves that id null.
    final UniversalUserId NODE1;
    if (json.hasNonNull("source.sender.uuid")) {
      String __t = json.get("source.sender.uuid").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE1 = new UniversalUserId(
          __t
      );
    } else NODE1 = null;
    final YandexUserId NODE2;
    if (json.hasNonNull("source.sender.yuid")) {
      String __t = json.get("source.sender.yuid").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE2 = new YandexUserId(
          __t
      );
    } else NODE2 = null;
    final PlatformId NODE3;
    if (json.hasNonNull("source.sender.pid")) {
      String __t = json.get("source.sender.pid").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE3 = new PlatformId(
          __t
      );
    } else NODE3 = null;
    final DeviceId NODE4;
    if (json.hasNonNull("source.sender.did")) {
      String __t = json.get("source.sender.did").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE4 = new DeviceId(
          __t
      );
    } else NODE4 = null;
    final FlashId NODE5;
    if (json.hasNonNull("source.sender.fuid")) {
      String __t = json.get("source.sender.fuid").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE5 = new FlashId(
          __t
      );
    } else NODE5 = null;
    final PlatformId2 NODE6;
    if (json.hasNonNull("source.sender.pid2")) {
      String __t = json.get("source.sender.pid2").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE6 = new PlatformId2(
          __t
      );
    } else NODE6 = null;
    // UserId is built even when every id is null, then replaced by an equal instance already in
    // dedup if there is one. The read-back makes NODE0 the stored instance in both branches.
    UserId NODE0 = new UserId(
        NODE1,
        NODE2,
        NODE3,
        NODE4,
        NODE5,
        NODE6
    );
    if (dedup.containsKey(NODE0)) NODE0 = (UserId) dedup.get(NODE0);
    else dedup.put(NODE0, NODE0);
    NODE0 = (UserId) dedup.get(NODE0);

    UserId NODE7 = NODE0;

    String NODE8;
    // The application name uses textValue(), so unlike the sender ids a numeric name is not
    // rendered as text. The result is still canonicalized through strdedup.
    if (json.hasNonNull("source.application.name")) {
      NODE8 = json.get("source.application.name").textValue();
      if (strdedup.containsKey(NODE8)) NODE8 = strdedup.get(NODE8);
      else strdedup.put(NODE8, NODE8);
    } else NODE8 = null;
    final int NODE9;
    if (json.hasNonNull("source.application.version.majorVersion")) {
      // Each version part is parsed as a long and cast to int, which keeps only the low 32 bits:
      // 4294967297 becomes 1. Text such as "1.0" throws NumberFormatException, and an absent part
      // becomes 0.
      NODE9 = (int) Long.parseLong(json.get("source.application.version.majorVersion").asText());
    } else NODE9 = 0;
    final int NODE10;
    if (json.hasNonNull("source.application.version.minorVersion")) {
      NODE10 = (int) Long.parseLong(json.get("source.application.version.minorVersion").asText());
    } else NODE10 = 0;
    final int NODE11;
    if (json.hasNonNull("source.application.version.revision")) {
      NODE11 = (int) Long.parseLong(json.get("source.application.version.revision").asText());
    } else NODE11 = 0;
    final int NODE12;
    if (json.hasNonNull("source.application.version.build")) {
      NODE12 = (int) Long.parseLong(json.get("source.application.version.build").asText());
    } else NODE12 = 0;
    final VersionMeta NODE13;
    if (json.hasNonNull("source.application.version.versionTag.tagType")) {
      // tagType comes from VersionMeta.valueOf on the node's text. A missing key leaves it null,
      // but the VersionTag is still built and deduplicated.
      NODE13 = VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue());
    } else NODE13 = null;
    final int NODE14;
    if (json.hasNonNull("source.application.version.versionTag.tagIndex")) {
      NODE14 = (int) Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText());
    } else NODE14 = 0;
    VersionTag NODE20 = new VersionTag(
        NODE13,
        NODE14
    );
    if (dedup.containsKey(NODE20)) NODE20 = (VersionTag) dedup.get(NODE20);
    else dedup.put(NODE20, NODE20);
    NODE20 = (VersionTag) dedup.get(NODE20);

    VersionTag NODE15 = NODE20;

    Version NODE30 = new Version(
        NODE9,
        NODE10,
        NODE11,
        NODE12,
        NODE15
    );
    if (dedup.containsKey(NODE30)) NODE30 = (Version) dedup.get(NODE30);
    else dedup.put(NODE30, NODE30);
    NODE30 = (Version) dedup.get(NODE30);

    Version NODE16 = NODE30;

    final ApplicationType NODE17;
    if (json.hasNonNull("source.application.type")) {
      // ApplicationType.valueOf receives the node's text, and a missing type leaves the
      // Application's type null.
      NODE17 = ApplicationType.valueOf(json.get("source.application.type").textValue());
    } else NODE17 = null;
    Application NODE40 = new Application(
        NODE8,
        NODE16,
        NODE17
    );
    if (dedup.containsKey(NODE40)) NODE40 = (Application) dedup.get(NODE40);
    else dedup.put(NODE40, NODE40);
    NODE40 = (Application) dedup.get(NODE40);

    Application NODE18 = NODE40;

    // ApplicationSource is created fresh on each call and is not deduplicated; only the UserId and
    // Application inside it may be shared.
    ApplicationSource source = new ApplicationSource(
        NODE7,
        NODE18
    );

    final Timestamp NODE19;
    if (json.hasNonNull("timeContext.timestamp")) {
      JsonNode t = json.get("timeContext.timestamp");
      // The timestamp is parsed from its text form, so 1500000000000 and "1500000000000" both
      // work, while "1.5" throws NumberFormatException and aborts the parse.
      NODE19 = new Timestamp(
          Long.parseLong(t.asText())
      );
    } else NODE19 = null;
    final TimeZone NODE21;
    if (json.hasNonNull("timeContext.tz")) {
      String __t = json.get("timeContext.tz").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE21 = new TimeZone(
          __t
      );
    } else NODE21 = null;
    TimeContext NODE50 = new TimeContext(
        NODE19,
        NODE21
    );
    if (dedup.containsKey(NODE50)) NODE50 = (TimeContext) dedup.get(NODE50);
    else dedup.put(NODE50, NODE50);
    NODE50 = (TimeContext) dedup.get(NODE50);

    TimeContext timeContext = NODE50;

    final int NODE22;
    // The event's tag version follows the same rules as the application version: a long parse, an
    // int cast, and 0 when absent.
    if (json.hasNonNull("tags.version.majorVersion")) {
      NODE22 = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
    } else NODE22 = 0;
    final int NODE23;
    if (json.hasNonNull("tags.version.minorVersion")) {
      NODE23 = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
    } else NODE23 = 0;
    final int NODE24;
    if (json.hasNonNull("tags.version.revision")) {
      NODE24 = (int) Long.parseLong(json.get("tags.version.revision").asText());
    } else NODE24 = 0;
    final int NODE25;
    if (json.hasNonNull("tags.version.build")) {
      NODE25 = (int) Long.parseLong(json.get("tags.version.build").asText());
    } else NODE25 = 0;
    final VersionMeta NODE26;
    if (json.hasNonNull("tags.version.versionTag.tagType")) {
      NODE26 = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
    } else NODE26 = null;
    final int NODE27;
    if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
      NODE27 = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
    } else NODE27 = 0;
    VersionTag NODE60 = new VersionTag(
        NODE26,
        NODE27
    );
    if (dedup.containsKey(NODE60)) NODE60 = (VersionTag) dedup.get(NODE60);
    else dedup.put(NODE60, NODE60);
    NODE60 = (VersionTag) dedup.get(NODE60);

    VersionTag NODE28 = NODE60;

    Version NODE70 = new Version(
        NODE22,
        NODE23,
        NODE24,
        NODE25,
        NODE28
    );
    if (dedup.containsKey(NODE70)) NODE70 = (Version) dedup.get(NODE70);
    else dedup.put(NODE70, NODE70);
    NODE70 = (Version) dedup.get(NODE70);

    Version NODE29 = NODE70;

    final boolean NODE37;
    if (json.hasNonNull("tags.deprecated")) {
      // Only "true", in any letter case, gives true here; any other text or a missing key gives
      // false.
      NODE37 = Boolean.parseBoolean(json.get("tags.deprecated").asText());
    } else NODE37 = false;
    final EventPriority NODE31;
    if (json.hasNonNull("tags.priority")) {
      JsonNode t = json.get("tags.priority");
      // An absent priority stays null instead of becoming EventPriority 0.
      NODE31 = new EventPriority(
          (int) Long.parseLong(t.asText())
      );
    } else NODE31 = null;
    EventTagType NODE80 = new EventTagType(
        NODE29,
        NODE37,
        NODE31
    );
    if (dedup.containsKey(NODE80)) NODE80 = (EventTagType) dedup.get(NODE80);
    else dedup.put(NODE80, NODE80);
    NODE80 = (EventTagType) dedup.get(NODE80);

    EventTagType tags = NODE80;

    final long NODE32;
    if (json.hasNonNull("sequenceNumber")) {
      // sequenceNumber is a plain long parsed from text, is 0 when absent and is not deduplicated.
      NODE32 = Long.parseLong(json.get("sequenceNumber").asText());
    } else NODE32 = 0L;

    long sequenceNumber = NODE32;

    final Timestamp NODE33;
    // date is a second Timestamp, read the same way as timeContext.timestamp. It is not
    // deduplicated and is null when absent.
    if (json.hasNonNull("date")) {
      JsonNode t = json.get("date");
      NODE33 = new Timestamp(
          Long.parseLong(t.asText())
      );
    } else NODE33 = null;

    Timestamp date = NODE33;

    final float NODE34;
    if (json.hasNonNull("latitude")) {
      // Coordinates are parsed as double and narrowed to float. Near 55, adjacent floats are about
      // 4e-6 apart, so 55.75582612 is stored within 0.000002 of its value. An absent value becomes
      // 0f, which is also a valid coordinate, so a missing latitude looks the same as 0 in the
      // event.
      NODE34 = (float) Double.parseDouble(json.get("latitude").asText());
    } else NODE34 = 0f;

    float latitude = NODE34;

    final float NODE35;
    if (json.hasNonNull("longitude")) {
      // longitude follows the latitude rules: a double parse narrowed to float, 0f when absent,
      // and NumberFormatException on non-numeric text.
      NODE35 = (float) Double.parseDouble(json.get("longitude").asText());
    } else NODE35 = 0f;

    float longitude = NODE35;

    final float NODE36;
    if (json.hasNonNull("accuracy")) {
      // accuracy is read like the coordinates, so an absent accuracy is stored as 0f.
      NODE36 = (float) Double.parseDouble(json.get("accuracy").asText());
    } else NODE36 = 0f;

    float accuracy = NODE36;

    // timeContext, tags and the Application inside source may be instances shared through dedup
    // with earlier events; date and the floats belong to this event only.
    return new KLLiteLocationEvent$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .date(date)
        .latitude(latitude)
        .longitude(longitude)
        .accuracy(accuracy)
        .build();
  }


}
