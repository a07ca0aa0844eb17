/*
 * Builds a JSApiTechEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid", reading each path as one top-level field instead of walking nested
 * objects. It works bottom-up: leaf values are read first, then UserId, TimeContext, VersionTag,
 * Version and EventTagType are each built and passed through the dedup map before the next level
 * uses them, and the event builder comes last. The caller owns both maps, and this code only adds
 * to them, so reusing them across calls makes equal strings and value objects resolve to one
 * stored instance. Missing keys give null objects or 0/false primitives, but every composite is
 * still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiTechEvent$Builder;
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
public final class JSApiTechEventFlatJsonParserHelper {

  // Strings and value objects are canonicalized through strdedup/dedup so equal values share one instance.
  public static BaseEvent parse(JsonNode json, Map<String, String> strdedup, Map<Object, Object> dedup) {
    // Each sender id is handled the same way. The dotted key is read with asText(), which also
    // renders a numeric JSON value as text, so uuid 42 becomes "42". The string is then swapped
    // for the copy already stored in strdedup, or stored as the canonical copy if it is new, and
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
    // UserId is created even when all six ids are null, so source is never null in this parser.
    // The dedup step then substitutes an equal UserId stored by an earlier call; that sharing
    // happens only when the type's equals treats the two as equal.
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
    // Reading back from the map after the put leaves NODE0 as the map's stored instance in both
    // branches.
    NODE0 = (UserId) dedup.get(NODE0);

    ClientSource source = new ClientSource(
        NODE0
    );

    final Timestamp NODE7;
    if (json.hasNonNull("timeContext.timestamp")) {
      JsonNode t = json.get("timeContext.timestamp");
      // The timestamp goes through its text form, so both 1500000000000 and "1500000000000" parse.
      // A fractional value such as 1.5 renders as "1.5", Long.parseLong throws
      // NumberFormatException, and the whole parse is aborted.
      NODE7 = new Timestamp(
          Long.parseLong(t.asText())
      );
    } else NODE7 = null;
    final TimeZone NODE8;
    if (json.hasNonNull("timeContext.tz")) {
      String __t = json.get("timeContext.tz").asText();
      if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
      else strdedup.put(__t, __t);
      NODE8 = new TimeZone(
          __t
      );
    } else NODE8 = null;
    TimeContext NODE00 = new TimeContext(
        NODE7,
        NODE8
    );
    if (dedup.containsKey(NODE00)) NODE00 = (TimeContext) dedup.get(NODE00);
    else dedup.put(NODE00, NODE00);
    NODE00 = (TimeContext) dedup.get(NODE00);

    TimeContext timeContext = NODE00;

    final int NODE9;
    if (json.hasNonNull("tags.version.majorVersion")) {
      // Version parts are parsed as long and narrowed with an int cast, which keeps only the low
      // 32 bits: 4294967297 becomes 1 and 2147483648 becomes -2147483648. Absent parts default to
      // 0.
      NODE9 = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
    } else NODE9 = 0;
    final int NODE10;
    if (json.hasNonNull("tags.version.minorVersion")) {
      NODE10 = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
    } else NODE10 = 0;
    final int NODE11;
    if (json.hasNonNull("tags.version.revision")) {
      NODE11 = (int) Long.parseLong(json.get("tags.version.revision").asText());
    } else NODE11 = 0;
    final int NODE12;
    if (json.hasNonNull("tags.version.build")) {
      NODE12 = (int) Long.parseLong(json.get("tags.version.build").asText());
    } else NODE12 = 0;
    final VersionMeta NODE13;
    if (json.hasNonNull("tags.version.versionTag.tagType")) {
      // tagType is passed through textValue(), which is null for a non-text node, and resolved by
      // VersionMeta.valueOf. When the key is absent, tagType is null but the VersionTag is still
      // created.
      NODE13 = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
    } else NODE13 = null;
    final int NODE14;
    if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
      NODE14 = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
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

    final boolean NODE17;
    if (json.hasNonNull("tags.deprecated")) {
      // Boolean.parseBoolean accepts only "true", in any letter case. "1", "yes" or any other text
      // gives false, as does a missing key.
      NODE17 = Boolean.parseBoolean(json.get("tags.deprecated").asText());
    } else NODE17 = false;
    final EventPriority NODE18;
    if (json.hasNonNull("tags.priority")) {
      JsonNode t = json.get("tags.priority");
      // Unlike the numeric fields, an absent priority stays null instead of becoming an
      // EventPriority of 0.
      NODE18 = new EventPriority(
          (int) Long.parseLong(t.asText())
      );
    } else NODE18 = null;
    EventTagType NODE40 = new EventTagType(
        NODE16,
        NODE17,
        NODE18
    );
    if (dedup.containsKey(NODE40)) NODE40 = (EventTagType) dedup.get(NODE40);
    else dedup.put(NODE40, NODE40);
    NODE40 = (EventTagType) dedup.get(NODE40);

    EventTagType tags = NODE40;

    final long NODE19;
    // Both sequence fields are plain longs, default to 0 and are not deduplicated.
    if (json.hasNonNull("sequenceNumber")) {
      NODE19 = Long.parseLong(json.get("sequenceNumber").asText());
    } else NODE19 = 0L;

    long sequenceNumber = NODE19;

    final long NODE21;
    if (json.hasNonNull("relatedEventSequenceId")) {
      NODE21 = Long.parseLong(json.get("relatedEventSequenceId").asText());
    } else NODE21 = 0L;

    long relatedEventSequenceId = NODE21;

    // timeContext and tags are the instances stored in dedup and may be shared with events from
    // earlier calls. source is a fresh ClientSource on every call, though the UserId inside it may
    // be shared.
    return new JSApiTechEvent$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .relatedEventSequenceId(relatedEventSequenceId)
        .build();
  }
}
