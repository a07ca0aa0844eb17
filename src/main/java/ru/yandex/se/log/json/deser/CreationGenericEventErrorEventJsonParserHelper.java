/*
 * Turns one nested JSON object into a CreationGenericEventErrorEvent; its sub-objects are
 * timeContext, tags (holding version and its versionTag) and errorContext (holding errorUserId).
 * The tree is walked top-down, but each value object is built and interned bottom-up: leaves
 * first, then the object containing them, so outer objects hold shared inner instances. Strings go
 * through stringInterner and every composite through fieldInterner. Both maps are supplied by the
 * caller and kept across calls, so equal values from many events end up as one instance. The
 * result carries the default source and the parts built here.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseSource;
import ru.yandex.se.log.CreationGenericEventErrorEvent;
import ru.yandex.se.log.CreationGenericEventErrorEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
import ru.yandex.se.log.ZippedString;

/**
 * Stateless holder for parse; it has no fields, so state lives only in the two maps passed in.
 */
public final class CreationGenericEventErrorEventJsonParserHelper {
    /**
     * Unlike the flat helper, a composite here is null when its object is absent or JSON null. An
     * input of {} yields an event with null timeContext, tags and errorContext, and "tags": {}
     * yields tags with a null version, false and a null priority. Within a present object, missing
     * ints are 0, the boolean is false and other leaves are null. The maps are only added to here
     * and must not be null.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringInterner,
                                  final Map<Object, Object> fieldInterner) {
        final BaseSource source = BaseSource.DEFAULT;
        final TimeContext timeContext;
        if (json.hasNonNull("timeContext")) {
            final JsonNode timeContextField = json.get("timeContext");
            final Timestamp timeContextTimestamp;
            if (timeContextField.hasNonNull("timestamp")) {
                final JsonNode node = timeContextField.get("timestamp");
                // asLong(0L) converts a number or numeric text and returns 0 for text Jackson
                // cannot read as a long, so a malformed timestamp becomes Timestamp(0) rather than
                // an error.
                timeContextTimestamp = new Timestamp(node.asLong(0L));
            } else timeContextTimestamp = null;
            final TimeZone timeContextTz;
            if (timeContextField.hasNonNull("tz")) {
                // textValue gives the text of a JSON string node; the string is then swapped for
                // the first equal one in stringInterner, or stored as its own entry.
                String tmp = timeContextField.get("tz").textValue();
                if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                else stringInterner.put(tmp, tmp);
                timeContextTz = new TimeZone(tmp);
            } else timeContextTz = null;
            final TimeContext tmpTimeContext = new TimeContext(timeContextTimestamp, timeContextTz);
            final TimeContext tmp = tmpTimeContext;
            // Uses the earlier equal TimeContext when fieldInterner has one; otherwise stores this
            // one and reads it back.
            if (fieldInterner.containsKey(tmp)) {
                    timeContext =
                    (TimeContext) fieldInterner.get(tmp);
                } else {
                    fieldInterner.put(tmp, tmp);
                    timeContext =
                (TimeContext) fieldInterner.get(tmp);
            }
        } else timeContext = null;
        final EventTagType tags;
        if (json.hasNonNull("tags")) {
            final JsonNode tagsField = json.get("tags");
            final Version tagsVersion;
            if (tagsField.hasNonNull("version")) {
                final JsonNode versionField = tagsField.get("version");
                final int versionMajorVersion;
                if (versionField.hasNonNull("majorVersion")) {
                    final JsonNode node = versionField.get("majorVersion");
                    // asInt(0) takes a numeric node or numeric text; text that does not parse
                    // gives 0, the same as a missing key.
                    versionMajorVersion = node.asInt(0);
                } else versionMajorVersion = 0;
                final int versionMinorVersion;
                if (versionField.hasNonNull("minorVersion")) {
                    final JsonNode node = versionField.get("minorVersion");
                    versionMinorVersion = node.asInt(0);
                } else versionMinorVersion = 0;
                final int versionRevision;
                if (versionField.hasNonNull("revision")) {
                    final JsonNode node = versionField.get("revision");
                    versionRevision = node.asInt(0);
                } else versionRevision = 0;
                final int versionBuild;
                if (versionField.hasNonNull("build")) {
                    final JsonNode node = versionField.get("build");
                    versionBuild = node.asInt(0);
                } else versionBuild = 0;
                final VersionTag versionVersionTag;
                // versionTag is optional: without it the Version carries a null tag, whereas a
                // present but empty object gives VersionTag(null, 0).
                if (versionField.hasNonNull("versionTag")) {
                    final JsonNode versionTagField = versionField.get("versionTag");
                    final VersionMeta versionTagTagType;
                    if (versionTagField.hasNonNull("tagType")) {
                        final JsonNode node = versionTagField.get("tagType");
                        // The text must be the exact name of a VersionMeta constant, or valueOf
                        // throws IllegalArgumentException.
                        versionTagTagType = VersionMeta.valueOf(node.textValue());
                    } else versionTagTagType = null;
                    final int versionTagTagIndex;
                    if (versionTagField.hasNonNull("tagIndex")) {
                        final JsonNode node = versionTagField.get("tagIndex");
                        versionTagTagIndex = node.asInt(0);
                    } else versionTagTagIndex = 0;
                    final VersionTag tmpVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                    final VersionTag tmp = tmpVersionTag;
                    // The tag is interned first, so the Version built next holds the shared
                    // instance and equal Versions intern together.
                    if (fieldInterner.containsKey(tmp)) {
                            versionVersionTag =
                            (VersionTag) fieldInterner.get(tmp);
                        } else {
                            fieldInterner.put(tmp, tmp);
                            versionVersionTag =
                        (VersionTag) fieldInterner.get(tmp);
                    }
                } else versionVersionTag = null;
                final Version tmpVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                final Version tmp = tmpVersion;
                if (fieldInterner.containsKey(tmp)) {
                        tagsVersion =
                        (Version) fieldInterner.get(tmp);
                    } else {
                        fieldInterner.put(tmp, tmp);
                        tagsVersion =
                    (Version) fieldInterner.get(tmp);
                }
            } else tagsVersion = null;
            final boolean tagsDeprecated;
            if (tagsField.hasNonNull("deprecated")) {
                // asBoolean(false) is true for JSON true; a value Jackson cannot read as a boolean
                // falls back to false.
                tagsDeprecated = tagsField.get("deprecated").asBoolean(false);
            } else tagsDeprecated = false;
            final EventPriority tagsPriority;
            if (tagsField.hasNonNull("priority")) {
                final JsonNode node = tagsField.get("priority");
                // intValue reads only numeric nodes, so a priority written as the string "5" gives
                // EventPriority(0), unlike the other ints that use asInt.
                tagsPriority = new EventPriority(node.intValue());
            } else tagsPriority = null;
            final EventTagType tmpTags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            final EventTagType tmp = tmpTags;
            if (fieldInterner.containsKey(tmp)) {
                    tags =
                    (EventTagType) fieldInterner.get(tmp);
                } else {
                    fieldInterner.put(tmp, tmp);
                    tags =
                (EventTagType) fieldInterner.get(tmp);
            }
        } else tags = null;
        final ErrorContext errorContext;
        if (json.hasNonNull("errorContext")) {
            final JsonNode errorContextField = json.get("errorContext");
            final ZippedString errorContextMessage;
            if (errorContextField.hasNonNull("message")) {
                try {
                    final JsonNode node = errorContextField.get("message");
                    // binaryValue gives the node's bytes, base64-decoding a JSON string, and
                    // fromZippedBytes builds the message that is then interned.
                    final ZippedString tmpField = ZippedString.fromZippedBytes(node.binaryValue());
                    final ZippedString tmp = tmpField;
                    if (fieldInterner.containsKey(tmp)) {
                            errorContextMessage =
                            (ZippedString) fieldInterner.get(tmp);
                        } else {
                            fieldInterner.put(tmp, tmp);
                            errorContextMessage =
                        (ZippedString) fieldInterner.get(tmp);
                    }
                }
                catch (IOException e) {
                    // The checked IOException is rethrown unchecked so parse needs no throws
                    // clause; one unreadable message fails the whole event.
                    throw new RuntimeException(e);
                }
            } else errorContextMessage = null;
            final UserId errorContextErrorUserId;
            if (errorContextField.hasNonNull("errorUserId")) {
                final JsonNode errorUserIdField = errorContextField.get("errorUserId");
                final UniversalUserId errorUserIdUuid;
                if (errorUserIdField.hasNonNull("uuid")) {
                    // Each of the six ids present in errorUserId is interned as a string before
                    // being wrapped; absent ones stay null.
                    String tmp = errorUserIdField.get("uuid").textValue();
                    if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                    else stringInterner.put(tmp, tmp);
                    errorUserIdUuid = new UniversalUserId(tmp);
                } else errorUserIdUuid = null;
                final YandexUserId errorUserIdYuid;
                if (errorUserIdField.hasNonNull("yuid")) {
                    String tmp = errorUserIdField.get("yuid").textValue();
                    if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                    else stringInterner.put(tmp, tmp);
                    errorUserIdYuid = new YandexUserId(tmp);
                } else errorUserIdYuid = null;
                final PlatformId errorUserIdPid;
                if (errorUserIdField.hasNonNull("pid")) {
                    String tmp = errorUserIdField.get("pid").textValue();
                    if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                    else stringInterner.put(tmp, tmp);
                    errorUserIdPid = new PlatformId(tmp);
                } else errorUserIdPid = null;
                final DeviceId errorUserIdDid;
                if (errorUserIdField.hasNonNull("did")) {
                    String tmp = errorUserIdField.get("did").textValue();
                    if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                    else stringInterner.put(tmp, tmp);
                    errorUserIdDid = new DeviceId(tmp);
                } else errorUserIdDid = null;
                final FlashId errorUserIdFuid;
                if (errorUserIdField.hasNonNull("fuid")) {
                    String tmp = errorUserIdField.get("fuid").textValue();
                    if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                    else stringInterner.put(tmp, tmp);
                    errorUserIdFuid = new FlashId(tmp);
                } else errorUserIdFuid = null;
                final PlatformId2 errorUserIdPid2;
                if (errorUserIdField.hasNonNull("pid2")) {
                    String tmp = errorUserIdField.get("pid2").textValue();
                    if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
                    else stringInterner.put(tmp, tmp);
                    errorUserIdPid2 = new PlatformId2(tmp);
                } else errorUserIdPid2 = null;
                // Built even when all six ids are null, as long as errorUserId itself was present,
                // then interned and placed in the ErrorContext.
                final UserId tmpUserId = new UserId(errorUserIdUuid, errorUserIdYuid, errorUserIdPid, errorUserIdDid, errorUserIdFuid, errorUserIdPid2);
                final UserId tmp = tmpUserId;
                if (fieldInterner.containsKey(tmp)) {
                        errorContextErrorUserId =
                        (UserId) fieldInterner.get(tmp);
                    } else {
                        fieldInterner.put(tmp, tmp);
                        errorContextErrorUserId =
                    (UserId) fieldInterner.get(tmp);
                }
            } else errorContextErrorUserId = null;
            // The ErrorContext is interned last in this branch, after its message and UserId, so
            // its fields are already shared instances.
            final ErrorContext tmpErrorContext = new ErrorContext(errorContextMessage, errorContextErrorUserId);
            final ErrorContext tmp = tmpErrorContext;
            if (fieldInterner.containsKey(tmp)) {
                    errorContext =
                    (ErrorContext) fieldInterner.get(tmp);
                } else {
                    fieldInterner.put(tmp, tmp);
                    errorContext =
                (ErrorContext) fieldInterner.get(tmp);
            }
        } else errorContext = null;
        // The builder gets the interned parts, so events parsed with the same maps can share these
        // objects.
        return new CreationGenericEventErrorEvent$Builder()
          .source(source)
          .timeContext(timeContext)
          .tags(tags)
          .errorContext(errorContext)
          .build();
    }
}
