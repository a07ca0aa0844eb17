/*
 * Turns one JSON object tree into a UITreeEvent, reading each known field from nested objects and
 * leaving absent or null ones as null, zero or false. Nested values are built inner-first: ids and
 * version parts come before the UserId, Version and EventTagType that hold them. Each finished
 * composite is then swapped for an equal instance already held in the caller's objectCache, and
 * text values go through stringCache the same way. Both maps belong to the caller and are changed
 * here, so reusing them across calls lets equal values from many events share one instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UITreeEvent;
import ru.yandex.se.log.UITreeEvent$Builder;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder of the single static parse entry point; all state carried between calls lives
 * in the two maps the caller passes in.
 */
public final class UITreeEventJsonParserHelper {

    /**
     * Reads timeContext, tags, requestId, userId and tree from the top level of rootNode, in that
     * order, and hands them with the fixed ServerSource.DEFAULT source to the UITreeEvent builder.
     * Both caches must be mutable. After the call stringCache holds each text value read as key
     * and value, and objectCache each built TimeContext, VersionTag, Version, EventTagType, UserId
     * and JsonedString. Exceptions from enum lookup or tree decoding propagate and leave entries
     * already added to the caches in place.
     */
    public static BaseEvent parse(final JsonNode rootNode, final Map<String, String> stringCache, final Map<Object, Object> objectCache) {


        //declarate: source=ServerSource
        ServerSource source = ServerSource.DEFAULT; 

        //declarate: requestId=RequestId
        //declarate: userId=UserId
        //declarate: timeContext=TimeContext
        //declarate: tags=EventTagType
        //declarate: tree=JsonedString

        //parseChain: timeContext=TimeContext
        //parseChain: timestamp=Timestamp
        //parseChain: tz=TimeZone
        TimeContext timeContext = null; // fields are checked
        // hasNonNull is false both when the key is missing and when it holds JSON null, so either
        // case leaves timeContext null in the event rather than an empty TimeContext.
        if(rootNode.hasNonNull("timeContext")) {
          JsonNode timeContext_nodeVar = rootNode.get("timeContext");

          Timestamp timeContext_timestamp = null; // fields are checked
          if(timeContext_nodeVar.hasNonNull("timestamp")) {
            JsonNode timeContext_timestamp_nodeVar = timeContext_nodeVar.get("timestamp");
            // asLong accepts a number or a numeric string; anything it cannot convert, such as an
            // object or the text "abc", yields the default 0 instead of failing, giving new
            // Timestamp(0).
            long timeContext_timestamp_longValVar = timeContext_timestamp_nodeVar.asLong(0L);
            timeContext_timestamp = new Timestamp(timeContext_timestamp_longValVar);
          }

          TimeZone timeContext_tz = null; // fields are checked
          if(timeContext_nodeVar.hasNonNull("tz")) {
            String timeContext_tz_textVarOrigin = timeContext_nodeVar.get("tz").textValue();
            String timeContext_tz_textVarCutted;
            // Canonicalises the string: the first occurrence of a value is stored mapped to
            // itself, and any later equal string is replaced by that first instance, so repeated
            // zones share one String object.
            if(stringCache.containsKey(timeContext_tz_textVarOrigin)) {
                timeContext_tz_textVarCutted = stringCache.get(timeContext_tz_textVarOrigin);
            } else {
                timeContext_tz_textVarCutted = timeContext_tz_textVarOrigin;
                stringCache.put(timeContext_tz_textVarOrigin, timeContext_tz_textVarCutted);
            }
            timeContext_tz = new TimeZone(timeContext_tz_textVarCutted);
          }

          // Either part may still be null here when its key is absent; the pair is built anyway
          // and then canonicalised.
          TimeContext timeContext_node = new TimeContext(timeContext_timestamp, timeContext_tz);

          // Lookup goes by the object's own equality, so an event whose timestamp and zone match
          // an earlier one reuses that earlier TimeContext; each entry stored maps the object to
          // itself.
          if(objectCache.containsKey(timeContext_node)) {
              timeContext = (TimeContext)objectCache.get(timeContext_node);
          } else {
              timeContext = timeContext_node;
              objectCache.put(timeContext_node, timeContext_node);
          }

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
        if(rootNode.hasNonNull("tags")) {
          JsonNode tags_nodeVar = rootNode.get("tags");

          Version tags_version = null; // fields are checked
          if(tags_nodeVar.hasNonNull("version")) {
            JsonNode tags_version_nodeVar = tags_nodeVar.get("version");

            // Each version number defaults to 0 when absent or null, and asInt falls back to that
            // same 0 when the node cannot be read as an int, e.g. {"majorVersion":"x"} gives 0
            // while {"majorVersion":"7"} gives 7.
            int tags_version_majorVersion_intVarBase = 0;
            if(tags_version_nodeVar.hasNonNull("majorVersion")) {
              JsonNode tags_version_majorVersion_intVarNode = tags_version_nodeVar.get("majorVersion");
              tags_version_majorVersion_intVarBase = tags_version_majorVersion_intVarNode.asInt(tags_version_majorVersion_intVarBase);
            }

            int tags_version_minorVersion_intVarBase = 0;
            if(tags_version_nodeVar.hasNonNull("minorVersion")) {
              JsonNode tags_version_minorVersion_intVarNode = tags_version_nodeVar.get("minorVersion");
              tags_version_minorVersion_intVarBase = tags_version_minorVersion_intVarNode.asInt(tags_version_minorVersion_intVarBase);
            }

            int tags_version_revision_intVarBase = 0;
            if(tags_version_nodeVar.hasNonNull("revision")) {
              JsonNode tags_version_revision_intVarNode = tags_version_nodeVar.get("revision");
              tags_version_revision_intVarBase = tags_version_revision_intVarNode.asInt(tags_version_revision_intVarBase);
            }

            int tags_version_build_intVarBase = 0;
            if(tags_version_nodeVar.hasNonNull("build")) {
              JsonNode tags_version_build_intVarNode = tags_version_nodeVar.get("build");
              tags_version_build_intVarBase = tags_version_build_intVarNode.asInt(tags_version_build_intVarBase);
            }

            VersionTag tags_version_versionTag = null; // fields are checked
            if(tags_version_nodeVar.hasNonNull("versionTag")) {
              JsonNode tags_version_versionTag_nodeVar = tags_version_nodeVar.get("versionTag");

              VersionMeta tags_version_versionTag_tagType = null; // fields are checked
              if(tags_version_versionTag_nodeVar.hasNonNull("tagType")) {
                JsonNode tags_version_versionTag_tagType_nodeVar = tags_version_versionTag_nodeVar.get("tagType");
                String tags_version_versionTag_tagType_enumVar = tags_version_versionTag_tagType_nodeVar.textValue();
                // tagType must be a JSON string naming a VersionMeta constant exactly;
                // Enum.valueOf throws IllegalArgumentException for any other name, which ends the
                // whole parse.
                tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTag_tagType_enumVar);
              }

              int tags_version_versionTag_tagIndex_intVarBase = 0;
              if(tags_version_versionTag_nodeVar.hasNonNull("tagIndex")) {
                JsonNode tags_version_versionTag_tagIndex_intVarNode = tags_version_versionTag_nodeVar.get("tagIndex");
                tags_version_versionTag_tagIndex_intVarBase = tags_version_versionTag_tagIndex_intVarNode.asInt(tags_version_versionTag_tagIndex_intVarBase);
              }

              // The VersionTag is canonicalised before it goes into Version, so the Version stored
              // in objectCache holds the shared tag instance.
              VersionTag tags_version_versionTag_node = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex_intVarBase);

              if(objectCache.containsKey(tags_version_versionTag_node)) {
                  tags_version_versionTag = (VersionTag)objectCache.get(tags_version_versionTag_node);
              } else {
                  tags_version_versionTag = tags_version_versionTag_node;
                  objectCache.put(tags_version_versionTag_node, tags_version_versionTag_node);
              }

            }

            Version tags_version_node = new Version(tags_version_majorVersion_intVarBase, tags_version_minorVersion_intVarBase, tags_version_revision_intVarBase, tags_version_build_intVarBase, tags_version_versionTag);

            if(objectCache.containsKey(tags_version_node)) {
                tags_version = (Version)objectCache.get(tags_version_node);
            } else {
                tags_version = tags_version_node;
                objectCache.put(tags_version_node, tags_version_node);
            }

          }

          boolean tags_deprecated_boolVarBase = false;
          if(tags_nodeVar.hasNonNull("deprecated")) {
            JsonNode tags_deprecated_boolVarNode = tags_nodeVar.get("deprecated");
            // asBoolean reads JSON true/false and also the text "true" or "false"; a value it
            // cannot read keeps the default false.
            tags_deprecated_boolVarBase = tags_deprecated_boolVarNode.asBoolean(tags_deprecated_boolVarBase);
          }

          EventPriority tags_priority = null; // fields are checked
          if(tags_nodeVar.hasNonNull("priority")) {
            JsonNode tags_priority_nodeVar = tags_nodeVar.get("priority");
            // intValue, unlike the asInt calls above, gives 0 for any non-numeric node, so a
            // priority sent as the string "5" becomes EventPriority(0), while the number 5 gives
            // EventPriority(5).
            int tags_priority_intVarBase = tags_priority_nodeVar.intValue();
            tags_priority = new EventPriority(tags_priority_intVarBase);
          }

          // An empty tags object still produces an EventTagType, with null version, false
          // deprecated and null priority.
          EventTagType tags_node = new EventTagType(tags_version, tags_deprecated_boolVarBase, tags_priority);

          if(objectCache.containsKey(tags_node)) {
              tags = (EventTagType)objectCache.get(tags_node);
          } else {
              tags = tags_node;
              objectCache.put(tags_node, tags_node);
          }

        }

        //parseChain: requestId=RequestId
        RequestId requestId = null; // fields are checked
        // requestId is read with textValue, which returns text only for a JSON string node; the
        // text is canonicalised and wrapped, but the RequestId itself is not put in objectCache.
        if(rootNode.hasNonNull("requestId")) {
          String requestId_textVarOrigin = rootNode.get("requestId").textValue();
          String requestId_textVarCutted;
          if(stringCache.containsKey(requestId_textVarOrigin)) {
              requestId_textVarCutted = stringCache.get(requestId_textVarOrigin);
          } else {
              requestId_textVarCutted = requestId_textVarOrigin;
              stringCache.put(requestId_textVarOrigin, requestId_textVarCutted);
          }
          requestId = new RequestId(requestId_textVarCutted);
        }

        //parseChain: userId=UserId
        //parseChain: uuid=UniversalUserId
        //parseChain: yuid=YandexUserId
        //parseChain: pid=PlatformId
        //parseChain: did=DeviceId
        //parseChain: fuid=FlashId
        //parseChain: pid2=PlatformId2
        UserId userId = null; // fields are checked
        // Each of the six ids is optional and read the same way; absent ones stay null in the
        // UserId, and the assembled UserId is canonicalised as a whole.
        if(rootNode.hasNonNull("userId")) {
          JsonNode userId_nodeVar = rootNode.get("userId");

          UniversalUserId userId_uuid = null; // fields are checked
          if(userId_nodeVar.hasNonNull("uuid")) {
            String userId_uuid_textVarOrigin = userId_nodeVar.get("uuid").textValue();
            String userId_uuid_textVarCutted;
            if(stringCache.containsKey(userId_uuid_textVarOrigin)) {
                userId_uuid_textVarCutted = stringCache.get(userId_uuid_textVarOrigin);
            } else {
                userId_uuid_textVarCutted = userId_uuid_textVarOrigin;
                stringCache.put(userId_uuid_textVarOrigin, userId_uuid_textVarCutted);
            }
            userId_uuid = new UniversalUserId(userId_uuid_textVarCutted);
          }

          YandexUserId userId_yuid = null; // fields are checked
          if(userId_nodeVar.hasNonNull("yuid")) {
            String userId_yuid_textVarOrigin = userId_nodeVar.get("yuid").textValue();
            String userId_yuid_textVarCutted;
            if(stringCache.containsKey(userId_yuid_textVarOrigin)) {
                userId_yuid_textVarCutted = stringCache.get(userId_yuid_textVarOrigin);
            } else {
                userId_yuid_textVarCutted = userId_yuid_textVarOrigin;
                stringCache.put(userId_yuid_textVarOrigin, userId_yuid_textVarCutted);
            }
            userId_yuid = new YandexUserId(userId_yuid_textVarCutted);
          }

          PlatformId userId_pid = null; // fields are checked
          if(userId_nodeVar.hasNonNull("pid")) {
            String userId_pid_textVarOrigin = userId_nodeVar.get("pid").textValue();
            String userId_pid_textVarCutted;
            if(stringCache.containsKey(userId_pid_textVarOrigin)) {
                userId_pid_textVarCutted = stringCache.get(userId_pid_textVarOrigin);
            } else {
                userId_pid_textVarCutted = userId_pid_textVarOrigin;
                stringCache.put(userId_pid_textVarOrigin, userId_pid_textVarCutted);
            }
            userId_pid = new PlatformId(userId_pid_textVarCutted);
          }

          DeviceId userId_did = null; // fields are checked
          if(userId_nodeVar.hasNonNull("did")) {
            String userId_did_textVarOrigin = userId_nodeVar.get("did").textValue();
            String userId_did_textVarCutted;
            if(stringCache.containsKey(userId_did_textVarOrigin)) {
                userId_did_textVarCutted = stringCache.get(userId_did_textVarOrigin);
            } else {
                userId_did_textVarCutted = userId_did_textVarOrigin;
                stringCache.put(userId_did_textVarOrigin, userId_did_textVarCutted);
            }
            userId_did = new DeviceId(userId_did_textVarCutted);
          }

          FlashId userId_fuid = null; // fields are checked
          if(userId_nodeVar.hasNonNull("fuid")) {
            String userId_fuid_textVarOrigin = userId_nodeVar.get("fuid").textValue();
            String userId_fuid_textVarCutted;
            if(stringCache.containsKey(userId_fuid_textVarOrigin)) {
                userId_fuid_textVarCutted = stringCache.get(userId_fuid_textVarOrigin);
            } else {
                userId_fuid_textVarCutted = userId_fuid_textVarOrigin;
                stringCache.put(userId_fuid_textVarOrigin, userId_fuid_textVarCutted);
            }
            userId_fuid = new FlashId(userId_fuid_textVarCutted);
          }

          PlatformId2 userId_pid2 = null; // fields are checked
          if(userId_nodeVar.hasNonNull("pid2")) {
            String userId_pid2_textVarOrigin = userId_nodeVar.get("pid2").textValue();
            String userId_pid2_textVarCutted;
            if(stringCache.containsKey(userId_pid2_textVarOrigin)) {
                userId_pid2_textVarCutted = stringCache.get(userId_pid2_textVarOrigin);
            } else {
                userId_pid2_textVarCutted = userId_pid2_textVarOrigin;
                stringCache.put(userId_pid2_textVarOrigin, userId_pid2_textVarCutted);
            }
            userId_pid2 = new PlatformId2(userId_pid2_textVarCutted);
          }

          UserId userId_node = new UserId(userId_uuid, userId_yuid, userId_pid, userId_did, userId_fuid, userId_pid2);

          if(objectCache.containsKey(userId_node)) {
              userId = (UserId)objectCache.get(userId_node);
          } else {
              userId = userId_node;
              objectCache.put(userId_node, userId_node);
          }

        }

        //parseChain: tree=JsonedString
        JsonedString tree = null; // fields are checked
        if(rootNode.hasNonNull("tree")) {
          JsonNode tree_nodeVar = rootNode.get("tree");

          try {
            // binaryValue returns the raw bytes of a binary node and Base64-decodes a text node;
            // for other node types it returns null. The bytes are then passed to
            // JsonedString.fromZippedBytes.
            byte[] tree_data = tree_nodeVar.binaryValue();
            JsonedString tree_node = JsonedString.fromZippedBytes(tree_data);
            if(objectCache.containsKey(tree_node)) {
                tree = (JsonedString)objectCache.get(tree_node);
            } else {
                tree = tree_node;
                objectCache.put(tree_node, tree_node);
            }
          } catch (IOException e) {
              // An IOException from decoding or from fromZippedBytes is rethrown unchecked so
              // parse needs no throws clause; no event is built in that case.
              throw new RuntimeException(e);
          }
        }

        //initChain: UITreeEvent=UITreeEvent
        //initChain: source=source
        //initChain: timeContext=timeContext
        //initChain: tags=tags
        //initChain: requestId=requestId
        //initChain: userId=userId
        //initChain: tree=tree
          BaseEvent rootResultVar = (new UITreeEvent$Builder()

                .source(source)

                .timeContext(timeContext)

                .tags(tags)

                .requestId(requestId)

                .userId(userId)

                .tree(tree)

                 .build());

          // The builder receives null for every part that was absent, and the result is returned
          // typed as BaseEvent.
          return rootResultVar;
      }
}
