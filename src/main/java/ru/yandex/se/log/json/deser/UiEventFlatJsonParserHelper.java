/*
 * Builds a UiEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid", each looked up as one literal top-level name. Every composite is assembled
 * unconditionally: sender ids form a UserId, name, version and type an Application, both a
 * UiSource, and TimeContext and EventTagType likewise, so none is null even when all its keys are
 * missing. Numbers and booleans are read as text and parsed. Strings and value objects pass
 * through the caller-owned stringCache and objectCache, which keep the first equal instance seen,
 * before everything goes to the UiEvent builder.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiEvent;
import ru.yandex.se.log.UiEvent$Builder;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder of the static parse method; the caches passed in carry all state between calls.
 */
public final class UiEventFlatJsonParserHelper {

    /**
     * Reads source, timeContext, tags and sequenceNumber, in that order, from a single-level
     * object. Malformed numeric text makes Long.parseLong throw NumberFormatException, and an
     * unknown enum name makes valueOf throw IllegalArgumentException. Either one ends the parse
     * with cache entries from earlier steps already added.
     */
    public static BaseEvent parse(final JsonNode rootNode, final Map<String, String> stringCache, final Map<Object, Object> objectCache) {


        //declarate: source=UiSource
        //declarate: sequenceNumber=long
        //declarate: userId=UserId
        //declarate: uuid=UniversalUserId
        //declarate: yuid=YandexUserId
        //declarate: pid=PlatformId
        //declarate: did=DeviceId
        //declarate: fuid=FlashId
        //declarate: pid2=PlatformId2
        //declarate: application=Application
        //declarate: name=String
        //declarate: type=ApplicationType
        //declarate: version=Version
        //declarate: majorVersion=int
        //declarate: minorVersion=int
        //declarate: revision=int
        //declarate: build=int
        //declarate: versionTag=VersionTag
        //declarate: tagType=VersionMeta
        //declarate: tagIndex=int
        //declarate: timeContext=TimeContext
        //declarate: timestamp=Timestamp
        //declarate: tz=TimeZone
        //declarate: tags=EventTagType
        //declarate: deprecated=boolean
        //declarate: priority=EventPriority

        //parseChain: source=UiSource
        //parseChain: sender=UserId
        //parseChain: uuid=UniversalUserId
        //parseChain: yuid=YandexUserId
        //parseChain: pid=PlatformId
        //parseChain: did=DeviceId
        //parseChain: fuid=FlashId
        //parseChain: pid2=PlatformId2
        UiSource source = null; // fields are checked
        UserId source_sender = null; // fields are checked
        UniversalUserId source_sender_uuid = null; // fields are checked
        // hasNonNull looks for a key literally named "source.sender.uuid"; a nested
        // {"source":{"sender":{...}}} object is not matched and leaves this id null.
        if(rootNode.hasNonNull("source.sender.uuid")) {
          // asText turns any scalar into text, so a numeric id 123 is stored as "123"; the string
          // is then canonicalised through stringCache, where the first equal instance wins.
          String source_sender_uuid_textVarOrigin = rootNode.get("source.sender.uuid").asText();
          String source_sender_uuid_textVarCutted;
          if(stringCache.containsKey(source_sender_uuid_textVarOrigin)) {
              source_sender_uuid_textVarCutted = stringCache.get(source_sender_uuid_textVarOrigin);
          } else {
              source_sender_uuid_textVarCutted = source_sender_uuid_textVarOrigin;
              stringCache.put(source_sender_uuid_textVarOrigin, source_sender_uuid_textVarCutted);
          }
          source_sender_uuid = new UniversalUserId(source_sender_uuid_textVarCutted);
        }

        YandexUserId source_sender_yuid = null; // fields are checked
        if(rootNode.hasNonNull("source.sender.yuid")) {
          String source_sender_yuid_textVarOrigin = rootNode.get("source.sender.yuid").asText();
          String source_sender_yuid_textVarCutted;
          if(stringCache.containsKey(source_sender_yuid_textVarOrigin)) {
              source_sender_yuid_textVarCutted = stringCache.get(source_sender_yuid_textVarOrigin);
          } else {
              source_sender_yuid_textVarCutted = source_sender_yuid_textVarOrigin;
              stringCache.put(source_sender_yuid_textVarOrigin, source_sender_yuid_textVarCutted);
          }
          source_sender_yuid = new YandexUserId(source_sender_yuid_textVarCutted);
        }

        PlatformId source_sender_pid = null; // fields are checked
        if(rootNode.hasNonNull("source.sender.pid")) {
          String source_sender_pid_textVarOrigin = rootNode.get("source.sender.pid").asText();
          String source_sender_pid_textVarCutted;
          if(stringCache.containsKey(source_sender_pid_textVarOrigin)) {
              source_sender_pid_textVarCutted = stringCache.get(source_sender_pid_textVarOrigin);
          } else {
              source_sender_pid_textVarCutted = source_sender_pid_textVarOrigin;
              stringCache.put(source_sender_pid_textVarOrigin, source_sender_pid_textVarCutted);
          }
          source_sender_pid = new PlatformId(source_sender_pid_textVarCutted);
        }

        DeviceId source_sender_did = null; // fields are checked
        if(rootNode.hasNonNull("source.sender.did")) {
          String source_sender_did_textVarOrigin = rootNode.get("source.sender.did").asText();
          String source_sender_did_textVarCutted;
          if(stringCache.containsKey(source_sender_did_textVarOrigin)) {
              source_sender_did_textVarCutted = stringCache.get(source_sender_did_textVarOrigin);
          } else {
              source_sender_did_textVarCutted = source_sender_did_textVarOrigin;
              stringCache.put(source_sender_did_textVarOrigin, source_sender_did_textVarCutted);
          }
          source_sender_did = new DeviceId(source_sender_did_textVarCutted);
        }

        FlashId source_sender_fuid = null; // fields are checked
        if(rootNode.hasNonNull("source.sender.fuid")) {
          String source_sender_fuid_textVarOrigin = rootNode.get("source.sender.fuid").asText();
          String source_sender_fuid_textVarCutted;
          if(stringCache.containsKey(source_sender_fuid_textVarOrigin)) {
              source_sender_fuid_textVarCutted = stringCache.get(source_sender_fuid_textVarOrigin);
          } else {
              source_sender_fuid_textVarCutted = source_sender_fuid_textVarOrigin;
              stringCache.put(source_sender_fuid_textVarOrigin, source_sender_fuid_textVarCutted);
          }
          source_sender_fuid = new FlashId(source_sender_fuid_textVarCutted);
        }

        PlatformId2 source_sender_pid2 = null; // fields are checked
        if(rootNode.hasNonNull("source.sender.pid2")) {
          String source_sender_pid2_textVarOrigin = rootNode.get("source.sender.pid2").asText();
          String source_sender_pid2_textVarCutted;
          if(stringCache.containsKey(source_sender_pid2_textVarOrigin)) {
              source_sender_pid2_textVarCutted = stringCache.get(source_sender_pid2_textVarOrigin);
          } else {
              source_sender_pid2_textVarCutted = source_sender_pid2_textVarOrigin;
              stringCache.put(source_sender_pid2_textVarOrigin, source_sender_pid2_textVarCutted);
          }
          source_sender_pid2 = new PlatformId2(source_sender_pid2_textVarCutted);
        }

        // The UserId is built even when all six ids are absent, giving a sender whose parts are
        // all null; such empty senders from many events collapse onto one cached instance.
        UserId source_sender_node = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);

        // Lookup goes by the UserId's own equality, and each entry stored maps the object to
        // itself, so what is read back is an equal UserId shared with earlier events.
        if(objectCache.containsKey(source_sender_node)) {
            source_sender = (UserId)objectCache.get(source_sender_node);
        } else {
            source_sender = source_sender_node;
            objectCache.put(source_sender_node, source_sender_node);
        }

        //parseChain: application=Application
        //parseChain: name=String
        //parseChain: version=Version
        //parseChain: majorVersion=int
        //parseChain: minorVersion=int
        //parseChain: revision=int
        //parseChain: build=int
        //parseChain: versionTag=VersionTag
        //parseChain: tagType=VersionMeta
        //parseChain: tagIndex=int
        //parseChain: type=ApplicationType
        Application source_application = null; // fields are checked
        String source_application_name_textVarOrigin = null; // fields are checked
        String source_application_name_textVarCutted = null; // fields are checked
        if(rootNode.hasNonNull("source.application.name")) {
          // Unlike the sender ids, the name uses textValue, which yields text only for JSON string
          // nodes. The cut variable stays null when the key is absent and is passed to Application
          // as is.
          source_application_name_textVarOrigin = rootNode.get("source.application.name").textValue();
          if(stringCache.containsKey(source_application_name_textVarOrigin)) {
              source_application_name_textVarCutted = stringCache.get(source_application_name_textVarOrigin);
          } else {
              source_application_name_textVarCutted = source_application_name_textVarOrigin;
              stringCache.put(source_application_name_textVarOrigin, source_application_name_textVarCutted);
          }
        }

        Version source_application_version = null; // fields are checked
        int source_application_version_majorVersion_intVarBase = 0;
        if(rootNode.hasNonNull("source.application.version.majorVersion")) {
          String source_application_version_majorVersion_intVarTextVar = rootNode.get("source.application.version.majorVersion").asText();
          // Each version part is read as text and parsed as a long. Text such as "1.5" or "abc"
          // throws NumberFormatException instead of falling back to 0, while both the number 3 and
          // the string "3" give 3.
          long source_application_version_majorVersion_intVarLongVar = Long.parseLong(source_application_version_majorVersion_intVarTextVar);
          // Narrowing to int keeps only the low 32 bits of the parsed long, e.g. "4294967297"
          // becomes 1.
          source_application_version_majorVersion_intVarBase = (int) source_application_version_majorVersion_intVarLongVar;
        }

        int source_application_version_minorVersion_intVarBase = 0;
        if(rootNode.hasNonNull("source.application.version.minorVersion")) {
          String source_application_version_minorVersion_intVarTextVar = rootNode.get("source.application.version.minorVersion").asText();
          long source_application_version_minorVersion_intVarLongVar = Long.parseLong(source_application_version_minorVersion_intVarTextVar);
          source_application_version_minorVersion_intVarBase = (int) source_application_version_minorVersion_intVarLongVar;
        }

        int source_application_version_revision_intVarBase = 0;
        if(rootNode.hasNonNull("source.application.version.revision")) {
          String source_application_version_revision_intVarTextVar = rootNode.get("source.application.version.revision").asText();
          long source_application_version_revision_intVarLongVar = Long.parseLong(source_application_version_revision_intVarTextVar);
          source_application_version_revision_intVarBase = (int) source_application_version_revision_intVarLongVar;
        }

        int source_application_version_build_intVarBase = 0;
        if(rootNode.hasNonNull("source.application.version.build")) {
          String source_application_version_build_intVarTextVar = rootNode.get("source.application.version.build").asText();
          long source_application_version_build_intVarLongVar = Long.parseLong(source_application_version_build_intVarTextVar);
          source_application_version_build_intVarBase = (int) source_application_version_build_intVarLongVar;
        }

        VersionTag source_application_version_versionTag = null; // fields are checked
        VersionMeta source_application_version_versionTag_tagType = null; // fields are checked
        if(rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
          String source_application_version_versionTag_tagType_enumVar = rootNode.get("source.application.version.versionTag.tagType").textValue();
          // tagType must be a string exactly matching a VersionMeta constant name; when the key is
          // absent the tag is still built, with a null type and tagIndex 0.
          source_application_version_versionTag_tagType = VersionMeta.valueOf(source_application_version_versionTag_tagType_enumVar);
        }

        int source_application_version_versionTag_tagIndex_intVarBase = 0;
        if(rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
          String source_application_version_versionTag_tagIndex_intVarTextVar = rootNode.get("source.application.version.versionTag.tagIndex").asText();
          long source_application_version_versionTag_tagIndex_intVarLongVar = Long.parseLong(source_application_version_versionTag_tagIndex_intVarTextVar);
          source_application_version_versionTag_tagIndex_intVarBase = (int) source_application_version_versionTag_tagIndex_intVarLongVar;
        }

        // The tag is canonicalised before Version is built from it, so cached Versions share tag
        // instances.
        VersionTag source_application_version_versionTag_node = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex_intVarBase);

        if(objectCache.containsKey(source_application_version_versionTag_node)) {
            source_application_version_versionTag = (VersionTag)objectCache.get(source_application_version_versionTag_node);
        } else {
            source_application_version_versionTag = source_application_version_versionTag_node;
            objectCache.put(source_application_version_versionTag_node, source_application_version_versionTag_node);
        }

        // With no version keys at all this yields Version(0, 0, 0, 0, tag), where the tag has a
        // null type and index 0.
        Version source_application_version_node = new Version(source_application_version_majorVersion_intVarBase, source_application_version_minorVersion_intVarBase, source_application_version_revision_intVarBase, source_application_version_build_intVarBase, source_application_version_versionTag);

        if(objectCache.containsKey(source_application_version_node)) {
            source_application_version = (Version)objectCache.get(source_application_version_node);
        } else {
            source_application_version = source_application_version_node;
            objectCache.put(source_application_version_node, source_application_version_node);
        }

        ApplicationType source_application_type = null; // fields are checked
        if(rootNode.hasNonNull("source.application.type")) {
          String source_application_type_enumVar = rootNode.get("source.application.type").textValue();
          source_application_type = ApplicationType.valueOf(source_application_type_enumVar);
        }

        // Application gets whatever was read, including a null name or type and the all-zero
        // Version when no version keys exist.
        Application source_application_node = new Application(source_application_name_textVarCutted, source_application_version, source_application_type);

        if(objectCache.containsKey(source_application_node)) {
            source_application = (Application)objectCache.get(source_application_node);
        } else {
            source_application = source_application_node;
            objectCache.put(source_application_node, source_application_node);
        }

        // The UiSource itself is not put in objectCache; only its sender and application parts are
        // shared.
        source = new UiSource(source_sender, source_application);

        //parseChain: timeContext=TimeContext
        //parseChain: timestamp=Timestamp
        //parseChain: tz=TimeZone
        TimeContext timeContext = null; // fields are checked
        Timestamp timeContext_timestamp = null; // fields are checked
        if(rootNode.hasNonNull("timeContext.timestamp")) {
          // Timestamp text is parsed with Long.parseLong, so 12345 or "12345" both work, but an
          // empty string or "12.5" throws NumberFormatException.
          String timeContext_timestamp_timestampVarTextVar = rootNode.get("timeContext.timestamp").asText();
          long timeContext_timestamp_timestampVarLongVar = Long.parseLong(timeContext_timestamp_timestampVarTextVar);
          timeContext_timestamp = new Timestamp(timeContext_timestamp_timestampVarLongVar);
        }

        TimeZone timeContext_tz = null; // fields are checked
        if(rootNode.hasNonNull("timeContext.tz")) {
          // asText is used here too, so any scalar zone value becomes text before it is
          // canonicalised.
          String timeContext_tz_textVarOrigin = rootNode.get("timeContext.tz").asText();
          String timeContext_tz_textVarCutted;
          if(stringCache.containsKey(timeContext_tz_textVarOrigin)) {
              timeContext_tz_textVarCutted = stringCache.get(timeContext_tz_textVarOrigin);
          } else {
              timeContext_tz_textVarCutted = timeContext_tz_textVarOrigin;
              stringCache.put(timeContext_tz_textVarOrigin, timeContext_tz_textVarCutted);
          }
          timeContext_tz = new TimeZone(timeContext_tz_textVarCutted);
        }

        // Absent timestamp and tz still yield a TimeContext, holding two nulls, which is then
        // shared through objectCache like any other.
        TimeContext timeContext_node = new TimeContext(timeContext_timestamp, timeContext_tz);

        if(objectCache.containsKey(timeContext_node)) {
            timeContext = (TimeContext)objectCache.get(timeContext_node);
        } else {
            timeContext = timeContext_node;
            objectCache.put(timeContext_node, timeContext_node);
        }

        //parseChain: tags=EventTagType
        //parseChain: version=Version
        //parseChain: majorVersion=int
        //parseChain: minorVersion=int
        //parseChain: revision=int
        //parseChain: build=int
        //parseChain: versionTag=VersionTag
        //parseChain: tagType=VersionMeta
        //parseChain: tagIndex=int
        //parseChain: deprecated=boolean
        //parseChain: priority=EventPriority
        EventTagType tags = null; // fields are checked
        Version tags_version = null; // fields are checked
        int tags_version_majorVersion_intVarBase = 0;
        // The tags version mirrors the application version above: each part defaults to 0 when
        // absent and is otherwise parsed from text and narrowed to int.
        if(rootNode.hasNonNull("tags.version.majorVersion")) {
          String tags_version_majorVersion_intVarTextVar = rootNode.get("tags.version.majorVersion").asText();
          long tags_version_majorVersion_intVarLongVar = Long.parseLong(tags_version_majorVersion_intVarTextVar);
          tags_version_majorVersion_intVarBase = (int) tags_version_majorVersion_intVarLongVar;
        }

        int tags_version_minorVersion_intVarBase = 0;
        if(rootNode.hasNonNull("tags.version.minorVersion")) {
          String tags_version_minorVersion_intVarTextVar = rootNode.get("tags.version.minorVersion").asText();
          long tags_version_minorVersion_intVarLongVar = Long.parseLong(tags_version_minorVersion_intVarTextVar);
          tags_version_minorVersion_intVarBase = (int) tags_version_minorVersion_intVarLongVar;
        }

        int tags_version_revision_intVarBase = 0;
        if(rootNode.hasNonNull("tags.version.revision")) {
          String tags_version_revision_intVarTextVar = rootNode.get("tags.version.revision").asText();
          long tags_version_revision_intVarLongVar = Long.parseLong(tags_version_revision_intVarTextVar);
          tags_version_revision_intVarBase = (int) tags_version_revision_intVarLongVar;
        }

        int tags_version_build_intVarBase = 0;
        if(rootNode.hasNonNull("tags.version.build")) {
          String tags_version_build_intVarTextVar = rootNode.get("tags.version.build").asText();
          long tags_version_build_intVarLongVar = Long.parseLong(tags_version_build_intVarTextVar);
          tags_version_build_intVarBase = (int) tags_version_build_intVarLongVar;
        }

        VersionTag tags_version_versionTag = null; // fields are checked
        VersionMeta tags_version_versionTag_tagType = null; // fields are checked
        if(rootNode.hasNonNull("tags.version.versionTag.tagType")) {
          String tags_version_versionTag_tagType_enumVar = rootNode.get("tags.version.versionTag.tagType").textValue();
          // Same exact-name rule as the application tagType; a missing key leaves the type null
          // but the VersionTag is still built.
          tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTag_tagType_enumVar);
        }

        int tags_version_versionTag_tagIndex_intVarBase = 0;
        if(rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
          String tags_version_versionTag_tagIndex_intVarTextVar = rootNode.get("tags.version.versionTag.tagIndex").asText();
          long tags_version_versionTag_tagIndex_intVarLongVar = Long.parseLong(tags_version_versionTag_tagIndex_intVarTextVar);
          tags_version_versionTag_tagIndex_intVarBase = (int) tags_version_versionTag_tagIndex_intVarLongVar;
        }

        VersionTag tags_version_versionTag_node = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex_intVarBase);

        // Canonicalising the tag first means the Version cached below refers to the shared tag
        // instance.
        if(objectCache.containsKey(tags_version_versionTag_node)) {
            tags_version_versionTag = (VersionTag)objectCache.get(tags_version_versionTag_node);
        } else {
            tags_version_versionTag = tags_version_versionTag_node;
            objectCache.put(tags_version_versionTag_node, tags_version_versionTag_node);
        }

        Version tags_version_node = new Version(tags_version_majorVersion_intVarBase, tags_version_minorVersion_intVarBase, tags_version_revision_intVarBase, tags_version_build_intVarBase, tags_version_versionTag);

        if(objectCache.containsKey(tags_version_node)) {
            tags_version = (Version)objectCache.get(tags_version_node);
        } else {
            tags_version = tags_version_node;
            objectCache.put(tags_version_node, tags_version_node);
        }

        boolean tags_deprecated_boolVarBase = false;
        if(rootNode.hasNonNull("tags.deprecated")) {
          String tags_deprecated_boolVarTextVar = rootNode.get("tags.deprecated").asText();
          // Boolean.parseBoolean gives true only for the text "true" in any letter case, so JSON
          // true (asText "true") or "TRUE" sets deprecated, while "1" or "yes" leaves it false
          // without an error.
          tags_deprecated_boolVarBase = Boolean.parseBoolean(tags_deprecated_boolVarTextVar);
        }

        EventPriority tags_priority = null; // fields are checked
        if(rootNode.hasNonNull("tags.priority")) {
          JsonNode tags_priority_nodeVar = rootNode.get("tags.priority");
          // priority is parsed like the version numbers, text to long to int, so both 5 and "5"
          // give EventPriority(5); it stays null when absent, whereas the other tag fields default
          // to 0 or false.
          String tags_priority_intVarText = tags_priority_nodeVar.asText();
          long tags_priority_intVarLong = Long.parseLong(tags_priority_intVarText);
          int tags_priority_intVarBase = (int) tags_priority_intVarLong;
          tags_priority = new EventPriority(tags_priority_intVarBase);
        }

        // Built whether or not any tags key was present, so tags is never null.
        EventTagType tags_node = new EventTagType(tags_version, tags_deprecated_boolVarBase, tags_priority);

        if(objectCache.containsKey(tags_node)) {
            tags = (EventTagType)objectCache.get(tags_node);
        } else {
            tags = tags_node;
            objectCache.put(tags_node, tags_node);
        }

        //parseChain: sequenceNumber=long
        long sequenceNumber = 0L;
        if(rootNode.hasNonNull("sequenceNumber")) {
          String sequenceNumber_nodeTextVar = rootNode.get("sequenceNumber").asText();
          // sequenceNumber keeps the full long range and defaults to 0 when absent or null; as a
          // primitive it passes through neither cache.
          sequenceNumber = Long.parseLong(sequenceNumber_nodeTextVar);
        }

        //initChain: UiEvent=UiEvent
        //initChain: source=source
        //initChain: timeContext=timeContext
        //initChain: tags=tags
        //initChain: sequenceNumber=sequenceNumber
          BaseEvent rootResultVar = (new UiEvent$Builder()

                .source(source)

                .timeContext(timeContext)

                .tags(tags)

                .sequenceNumber(sequenceNumber)

                 .build());

          // The builder always receives non-null source, timeContext and tags, since each was
          // assembled regardless of which keys were present.
          return rootResultVar;
      }
}
