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
public final class JSApiTechEventJsonParserHelper {

  // Strings and value objects are canonicalized through strdedup/dedup so equal values share one instance.
  public static BaseEvent parse(JsonNode json, Map<String, String> strdedup, Map<Object, Object> dedup) {
    // A present source with an absent sender gives a ClientSource wrapping null; an absent source
    // gives a null source.
    final ClientSource source;
    if (json.hasNonNull("source")) {
      JsonNode __source = json.get("source");
      final UserId sender;
      if (__source.hasNonNull("sender")) {
        JsonNode __sender = __source.get("sender");
        final UniversalUserId uuid;
        if (__sender.hasNonNull("uuid")) {
          // textValue() returns a string only for JSON text nodes, so a numeric uuid such as 42 is
          // not turned into "42" the way asText() would turn it. The string is then swapped for
          // its canonical copy in strdedup.
          String __t = __sender.get("uuid").textValue();
          if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
          else strdedup.put(__t, __t);
          uuid = new UniversalUserId(
              __t
          );
        } else uuid = null;
        final YandexUserId yuid;
        if (__sender.hasNonNull("yuid")) {
          String __t = __sender.get("yuid").textValue();
          if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
          else strdedup.put(__t, __t);
          yuid = new YandexUserId(
              __t
          );
        } else yuid = null;
        final PlatformId pid;
        if (__sender.hasNonNull("pid")) {
          String __t = __sender.get("pid").textValue();
          if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
          else strdedup.put(__t, __t);
          pid = new PlatformId(
              __t
          );
        } else pid = null;
        final DeviceId did;
        if (__sender.hasNonNull("did")) {
          String __t = __sender.get("did").textValue();
          if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
          else strdedup.put(__t, __t);
          did = new DeviceId(
              __t
          );
        } else did = null;
        final FlashId fuid;
        if (__sender.hasNonNull("fuid")) {
          String __t = __sender.get("fuid").textValue();
          if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
          else strdedup.put(__t, __t);
          fuid = new FlashId(
              __t
          );
        } else fuid = null;
        final PlatformId2 pid2;
        if (__sender.hasNonNull("pid2")) {
          String __t = __sender.get("pid2").textValue();
          if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
          else strdedup.put(__t, __t);
          pid2 = new PlatformId2(
              __t
          );
        } else pid2 = null;
        // The six ids are combined and replaced by a stored equal UserId if one exists. The
        // read-back after the put makes sender the map's instance either way.
        UserId NODE00 = new UserId(
            uuid,
            yuid,
            pid,
            did,
            fuid,
            pid2
        );
        if (dedup.containsKey(NODE00)) NODE00 = (UserId) dedup.get(NODE00);
        else dedup.put(NODE00, NODE00);
        NODE00 = (UserId) dedup.get(NODE00);
        sender = NODE00;
      } else sender = null;
      source = new ClientSource(
          sender
      );
    } else source = null;
    final TimeContext timeContext;
    if (json.hasNonNull("timeContext")) {
      JsonNode __timeContext = json.get("timeContext");
      final Timestamp timestamp;
      if (__timeContext.hasNonNull("timestamp")) {
        JsonNode t = __timeContext.get("timestamp");
        // asLong(0L) accepts numbers and numeric text and returns 0 for anything it cannot
        // convert, so "abc" yields Timestamp 0 instead of an exception.
        timestamp = new Timestamp(
            t.asLong(0L)
        );
      } else timestamp = null;
      final TimeZone tz;
      if (__timeContext.hasNonNull("tz")) {
        String __t = __timeContext.get("tz").textValue();
        if (strdedup.containsKey(__t)) __t = strdedup.get(__t);
        else strdedup.put(__t, __t);
        tz = new TimeZone(
            __t
        );
      } else tz = null;
      TimeContext NODE10 = new TimeContext(
          timestamp,
          tz
      );
      if (dedup.containsKey(NODE10)) NODE10 = (TimeContext) dedup.get(NODE10);
      else dedup.put(NODE10, NODE10);
      NODE10 = (TimeContext) dedup.get(NODE10);
      timeContext = NODE10;
    } else timeContext = null;
    final EventTagType tags;
    if (json.hasNonNull("tags")) {
      JsonNode __tags = json.get("tags");
      final Version version;
      if (__tags.hasNonNull("version")) {
        JsonNode __version = __tags.get("version");
        final int majorVersion;
        if (__version.hasNonNull("majorVersion")) {
          // asInt(0) falls back to 0 for values it cannot convert, and a missing key also gives 0,
          // so zero and absent end up identical in Version.
          majorVersion = __version.get("majorVersion").asInt(0);
        } else majorVersion = 0;
        final int minorVersion;
        if (__version.hasNonNull("minorVersion")) {
          minorVersion = __version.get("minorVersion").asInt(0);
        } else minorVersion = 0;
        final int revision;
        if (__version.hasNonNull("revision")) {
          revision = __version.get("revision").asInt(0);
        } else revision = 0;
        final int build;
        if (__version.hasNonNull("build")) {
          build = __version.get("build").asInt(0);
        } else build = 0;
        final VersionTag versionTag;
        // An absent versionTag gives a Version with a null tag, whereas the flat parsers always
        // build a VersionTag.
        if (__version.hasNonNull("versionTag")) {
          JsonNode __versionTag = __version.get("versionTag");
          final VersionMeta tagType;
          if (__versionTag.hasNonNull("tagType")) {
            // tagType is looked up by VersionMeta.valueOf on the node's text, and a non-text node
            // passes it null.
            tagType = VersionMeta.valueOf(__versionTag.get("tagType").textValue());
          } else tagType = null;
          final int tagIndex;
          if (__versionTag.hasNonNull("tagIndex")) {
            tagIndex = __versionTag.get("tagIndex").asInt(0);
          } else tagIndex = 0;
          VersionTag NODE110 = new VersionTag(
              tagType,
              tagIndex
          );
          if (dedup.containsKey(NODE110)) NODE110 = (VersionTag) dedup.get(NODE110);
          else dedup.put(NODE110, NODE110);
          NODE110 = (VersionTag) dedup.get(NODE110);
          versionTag = NODE110;
        } else versionTag = null;
        Version NODE30 = new Version(
            majorVersion,
            minorVersion,
            revision,
            build,
            versionTag
        );
        if (dedup.containsKey(NODE30)) NODE30 = (Version) dedup.get(NODE30);
        else dedup.put(NODE30, NODE30);
        NODE30 = (Version) dedup.get(NODE30);
        version = NODE30;
      } else version = null;
      final boolean deprecated;
      if (__tags.hasNonNull("deprecated")) {
        // asBoolean(false) returns false when the node cannot be read as a boolean, and an absent
        // key also gives false.
        deprecated = __tags.get("deprecated").asBoolean(false);
      } else deprecated = false;
      final EventPriority priority;
      if (__tags.hasNonNull("priority")) {
        JsonNode t = __tags.get("priority");
        // intValue() reads only numeric nodes and returns 0 for any other node, so a quoted "5"
        // yields EventPriority 0, not 5. This differs from the asInt calls above.
        priority = new EventPriority(
            t.intValue()
        );
      } else priority = null;
      // EventTagType is deduplicated only after its Version is canonical, so equal tag sets from
      // different events resolve to one stored instance.
      EventTagType NODE40 = new EventTagType(
          version,
          deprecated,
          priority
      );
      if (dedup.containsKey(NODE40)) NODE40 = (EventTagType) dedup.get(NODE40);
      else dedup.put(NODE40, NODE40);
      NODE40 = (EventTagType) dedup.get(NODE40);
      tags = NODE40;
    } else tags = null;
    final long sequenceNumber;
    if (json.hasNonNull("sequenceNumber")) {
      // Both sequence fields are plain longs read with asLong(0L), so missing or unconvertible
      // values become 0.
      sequenceNumber = json.get("sequenceNumber").asLong(0L);
    } else sequenceNumber = 0L;
    final long relatedEventSequenceId;
    if (json.hasNonNull("relatedEventSequenceId")) {
      relatedEventSequenceId = json.get("relatedEventSequenceId").asLong(0L);
    } else relatedEventSequenceId = 0L;

    // Non-null timeContext and tags are instances stored in dedup and may be shared with earlier
    // events. Any ClientSource is new on each call.
    return new JSApiTechEvent$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .relatedEventSequenceId(relatedEventSequenceId)
        .build();
  }


}
