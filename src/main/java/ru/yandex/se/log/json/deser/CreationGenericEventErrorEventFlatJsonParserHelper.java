/*
 * Turns one flat JSON object into a CreationGenericEventErrorEvent; its keys spell nested paths
 * with dots, such as "tags.version.build". Each leaf is read on its own, then the leaves are
 * combined bottom-up into TimeContext, VersionTag, Version, EventTagType, UserId and ErrorContext,
 * and four parts go to the event builder along with the default source. Two caller-supplied maps
 * are shared across calls. stringInterner maps each text value to the first equal string seen, and
 * fieldInterner maps each built value object to the first equal instance, so repeated events reuse
 * the same objects. Inner values are interned before the outer values that contain them.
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
 * Stateless holder for the static parse method; it keeps no fields, so all sharing goes through
 * the maps passed in.
 */
public final class CreationGenericEventErrorEventFlatJsonParserHelper {
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringInterner,
                                  final Map<Object, Object> fieldInterner) {
        final BaseSource source = BaseSource.DEFAULT;

        final Timestamp timeContextTimestamp;
        if (json.hasNonNull("timeContext.timestamp")) {
            final JsonNode node = json.get("timeContext.timestamp");
            // The node's text is parsed, so both the number 1500 and the string "1500" give
            // Timestamp(1500); text like "15.0" makes Long.parseLong throw NumberFormatException.
            timeContextTimestamp = new Timestamp(Long.parseLong(node.asText()));
        } else timeContextTimestamp = null;
        final TimeZone timeContextTz;
        if (json.hasNonNull("timeContext.tz")) {
            String tmp = json.get("timeContext.tz").asText();
            // Equal strings from many events share one instance this way; an unseen string is
            // stored as both its own key and value.
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            timeContextTz = new TimeZone(tmp);
        } else timeContextTz = null;
        final TimeContext tmpTimeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        final TimeContext timeContext;
        // If an equal TimeContext was stored before, that earlier instance is used and the new one
        // is dropped; otherwise the new one is stored and read back.
        if (fieldInterner.containsKey(tmpTimeContext)) {
            timeContext = (TimeContext) fieldInterner.get(tmpTimeContext);
        } else {
            fieldInterner.put(tmpTimeContext, tmpTimeContext);
            timeContext = (TimeContext) fieldInterner.get(tmpTimeContext);
        }

        final int tagsVersionMajorVersion;
        if (json.hasNonNull("tags.version.majorVersion")) {
            final JsonNode node = json.get("tags.version.majorVersion");
            // Parsed as a long, then narrowed to int, so values beyond the int range wrap:
            // "4294967297" becomes 1. The same holds for the other three version numbers and the
            // tag index.
            tagsVersionMajorVersion = (int) Long.parseLong(node.asText());
        } else tagsVersionMajorVersion = 0;
        final int tagsVersionMinorVersion;
        if (json.hasNonNull("tags.version.minorVersion")) {
            final JsonNode node = json.get("tags.version.minorVersion");
            tagsVersionMinorVersion = (int) Long.parseLong(node.asText());
        } else tagsVersionMinorVersion = 0;
        final int tagsVersionRevision;
        if (json.hasNonNull("tags.version.revision")) {
            final JsonNode node = json.get("tags.version.revision");
            tagsVersionRevision = (int) Long.parseLong(node.asText());
        } else tagsVersionRevision = 0;
        final int tagsVersionBuild;
        if (json.hasNonNull("tags.version.build")) {
            final JsonNode node = json.get("tags.version.build");
            tagsVersionBuild = (int) Long.parseLong(node.asText());
        } else tagsVersionBuild = 0;
        final VersionMeta tagsVersionVersionTagTagType;
        if (json.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode node = json.get("tags.version.versionTag.tagType");
            // The node must be a JSON string naming a VersionMeta constant exactly; any other name
            // makes valueOf throw IllegalArgumentException.
            tagsVersionVersionTagTagType = VersionMeta.valueOf(node.textValue());
        } else tagsVersionVersionTagTagType = null;
        final int tagsVersionVersionTagTagIndex;
        if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode node = json.get("tags.version.versionTag.tagIndex");
            tagsVersionVersionTagTagIndex = (int) Long.parseLong(node.asText());
        } else tagsVersionVersionTagTagIndex = 0;
        final VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
        final VersionTag 
          tagsVersionVersionTagTmpField;
        // The VersionTag is interned before the Version is built, so the Version holds the shared
        // tag instance and equal Versions from different events intern together.
        if (fieldInterner.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTagTmpField =
            (VersionTag) fieldInterner.get(tagsVersionVersionTag);
        } else {
            fieldInterner.put(tagsVersionVersionTag, tagsVersionVersionTag);
            tagsVersionVersionTagTmpField =
             (VersionTag) fieldInterner.get(tagsVersionVersionTag);
        }
        final Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTagTmpField);
        final Version tagsVersionTmpField;
        if (fieldInterner.containsKey(tagsVersion)) {
            tagsVersionTmpField =
            (Version) fieldInterner.get(tagsVersion);
        } else {
            fieldInterner.put(tagsVersion, tagsVersion);
            tagsVersionTmpField =
             (Version) fieldInterner.get(tagsVersion);
        }

        final boolean tagsDeprecated;
        if (json.hasNonNull("tags.deprecated")) {
            final JsonNode node = json.get("tags.deprecated");
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes"
            // or a misspelling give false without error.
            tagsDeprecated = Boolean.parseBoolean(node.asText());
        } else tagsDeprecated = false;
        final EventPriority tagsPriority;
        if (json.hasNonNull("tags.priority")) {
            final JsonNode node = json.get("tags.priority");
            // Priority goes through the same long parse and int narrowing as the version numbers;
            // only a missing or null key gives a null priority.
            tagsPriority = new EventPriority((int) Long.parseLong(node.asText()));
        } else tagsPriority = null;
        final EventTagType tmpTags = new EventTagType(tagsVersionTmpField, tagsDeprecated, tagsPriority);
        final EventTagType tags;
        if (fieldInterner.containsKey(tmpTags)) {
            tags = (EventTagType) fieldInterner.get(tmpTags);
        } else {
            fieldInterner.put(tmpTags, tmpTags);
            tags = (EventTagType) fieldInterner.get(tmpTags);
        }

        final ZippedString errorContextMessage;
        if (json.hasNonNull("errorContext.message")) {
            try {
                final JsonNode node = json.get("errorContext.message");
                // binaryValue gives the node's bytes, base64-decoding a JSON string, and
                // fromZippedBytes builds the message from them; the resulting ZippedString is then
                // interned like the other values.
                final ZippedString tmpField = ZippedString.fromZippedBytes(node.binaryValue());
                final ZippedString tmp = tmpField;
                if (fieldInterner.containsKey(tmp)) {
                    errorContextMessage = (ZippedString) fieldInterner.get(tmp);
                } else {
                    fieldInterner.put(tmp, tmp);
                    errorContextMessage = (ZippedString) fieldInterner.get(tmp);
                }
            }
            catch (IOException e) {
                // The checked IOException is rethrown unchecked, so parse declares no exception
                // and one unreadable message aborts the whole event.
                throw new RuntimeException(e);
            }
        } else errorContextMessage = null;
        final UniversalUserId errorContextErrorUserIdUuid;
        if (json.hasNonNull("errorContext.errorUserId.uuid")) {
            // Each of the six user-id strings is interned through stringInterner before being
            // wrapped, so equal ids share one String.
            String tmp = json.get("errorContext.errorUserId.uuid").asText();
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            errorContextErrorUserIdUuid = new UniversalUserId(tmp);
        } else errorContextErrorUserIdUuid = null;
        final YandexUserId errorContextErrorUserIdYuid;
        if (json.hasNonNull("errorContext.errorUserId.yuid")) {
            String tmp = json.get("errorContext.errorUserId.yuid").asText();
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            errorContextErrorUserIdYuid = new YandexUserId(tmp);
        } else errorContextErrorUserIdYuid = null;
        final PlatformId errorContextErrorUserIdPid;
        if (json.hasNonNull("errorContext.errorUserId.pid")) {
            String tmp = json.get("errorContext.errorUserId.pid").asText();
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            errorContextErrorUserIdPid = new PlatformId(tmp);
        } else errorContextErrorUserIdPid = null;
        final DeviceId errorContextErrorUserIdDid;
        if (json.hasNonNull("errorContext.errorUserId.did")) {
            String tmp = json.get("errorContext.errorUserId.did").asText();
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            errorContextErrorUserIdDid = new DeviceId(tmp);
        } else errorContextErrorUserIdDid = null;
        final FlashId errorContextErrorUserIdFuid;
        if (json.hasNonNull("errorContext.errorUserId.fuid")) {
            String tmp = json.get("errorContext.errorUserId.fuid").asText();
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            errorContextErrorUserIdFuid = new FlashId(tmp);
        } else errorContextErrorUserIdFuid = null;
        final PlatformId2 errorContextErrorUserIdPid2;
        if (json.hasNonNull("errorContext.errorUserId.pid2")) {
            String tmp = json.get("errorContext.errorUserId.pid2").asText();
            if (stringInterner.containsKey(tmp)) tmp = stringInterner.get(tmp);
            else stringInterner.put(tmp, tmp);
            errorContextErrorUserIdPid2 = new PlatformId2(tmp);
        } else errorContextErrorUserIdPid2 = null;
        // All six parts may be null; the UserId is still built and interned, then placed inside
        // the ErrorContext.
        final UserId errorContextErrorUserId = new UserId(errorContextErrorUserIdUuid, errorContextErrorUserIdYuid, errorContextErrorUserIdPid, errorContextErrorUserIdDid, errorContextErrorUserIdFuid, errorContextErrorUserIdPid2);
        final UserId 
          errorContextErrorUserIdTmpField;
        if (fieldInterner.containsKey(errorContextErrorUserId)) {
            errorContextErrorUserIdTmpField =
            (UserId) fieldInterner.get(errorContextErrorUserId);
        } else {
            fieldInterner.put(errorContextErrorUserId, errorContextErrorUserId);
            errorContextErrorUserIdTmpField =
             (UserId) fieldInterner.get(errorContextErrorUserId);
        }
        final ErrorContext tmpErrorContext = new ErrorContext(errorContextMessage, errorContextErrorUserIdTmpField);
        final ErrorContext errorContext;
        if (fieldInterner.containsKey(tmpErrorContext)) {
            errorContext = (ErrorContext) fieldInterner.get(tmpErrorContext);
        } else {
            fieldInterner.put(tmpErrorContext, tmpErrorContext);
            errorContext = (ErrorContext) fieldInterner.get(tmpErrorContext);
        }

        // The builder receives the interned instances, so events parsed with the same maps can
        // share their TimeContext, tags and ErrorContext objects.
        return new CreationGenericEventErrorEvent$Builder()
          .source(source)
          .timeContext(timeContext)
          .tags(tags)
          .errorContext(errorContext)
          .build();
    }
}
