/*
 * Builds an AjaxCallbackEvent from a single-level JSON object whose field names are dotted paths
 * such as "source.sender.uuid". Each value is read with one direct field lookup on that object,
 * not by walking nested objects. Values are read in a fixed sequence: sender ids, application
 * name, version and type, time context, tags, sequence number and url. They are then assembled
 * bottom-up into UserId, VersionTag, Version, Application, ApplicationSource, TimeContext and
 * EventTagType before the builder is called. Both caches belong to the caller and may gain entries
 * on each call, so reusing them across calls lets equal strings and components from different
 * events resolve to one instance. Every composite is built even when all of its keys are absent,
 * so a missing group yields an object of nulls and zeros rather than null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AjaxCallbackEvent;
import ru.yandex.se.log.AjaxCallbackEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state of its own; everything that outlives a
 * call lives in the two maps passed in.
 */
public final class AjaxCallbackEventFlatJsonParserHelper {
    // Strings and value objects are interned through the two caches so that equal values share one instance.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        {
            // The uuid is read with asText, so a numeric or boolean JSON value is accepted and
            // turned into its text form rather than rejected. On first sight the string is stored
            // in strCache as both key and value, and later events with equal text reuse that first
            // instance. The UniversalUserId wrapper itself is a new object on every call; only its
            // string is shared here, and the whole sender is shared later through objCache.
            final UniversalUserId sourceSenderUuid;
            if (node.hasNonNull("source.sender.uuid")) {
                final String _uuid;
                _uuid = node.get("source.sender.uuid").asText();
                if (strCache.containsKey(_uuid)) {
                    sourceSenderUuid = new UniversalUserId(strCache.get(_uuid));
                } else {
                    sourceSenderUuid = new UniversalUserId(_uuid);
                    strCache.put(_uuid, _uuid);
                }
            } else {
                sourceSenderUuid = null;
            }

            // The yuid, pid, did, fuid and pid2 blocks below repeat the uuid steps: read with
            // asText, reuse the cached string, wrap it. A key that is absent or holds JSON null
            // leaves that id null.
            final YandexUserId sourceSenderYuid;
            if (node.hasNonNull("source.sender.yuid")) {
                final String _yuid;
                _yuid = node.get("source.sender.yuid").asText();
                if (strCache.containsKey(_yuid)) {
                    sourceSenderYuid = new YandexUserId(strCache.get(_yuid));
                } else {
                    sourceSenderYuid = new YandexUserId(_yuid);
                    strCache.put(_yuid, _yuid);
                }
            } else {
                sourceSenderYuid = null;
            }

            final PlatformId sourceSenderPid;
            if (node.hasNonNull("source.sender.pid")) {
                final String _pid;
                _pid = node.get("source.sender.pid").asText();
                if (strCache.containsKey(_pid)) {
                    sourceSenderPid = new PlatformId(strCache.get(_pid));
                } else {
                    sourceSenderPid = new PlatformId(_pid);
                    strCache.put(_pid, _pid);
                }
            } else {
                sourceSenderPid = null;
            }

            final DeviceId sourceSenderDid;
            if (node.hasNonNull("source.sender.did")) {
                final String _did;
                _did = node.get("source.sender.did").asText();
                if (strCache.containsKey(_did)) {
                    sourceSenderDid = new DeviceId(strCache.get(_did));
                } else {
                    sourceSenderDid = new DeviceId(_did);
                    strCache.put(_did, _did);
                }
            } else {
                sourceSenderDid = null;
            }

            final FlashId sourceSenderFuid;
            if (node.hasNonNull("source.sender.fuid")) {
                final String _fuid;
                _fuid = node.get("source.sender.fuid").asText();
                if (strCache.containsKey(_fuid)) {
                    sourceSenderFuid = new FlashId(strCache.get(_fuid));
                } else {
                    sourceSenderFuid = new FlashId(_fuid);
                    strCache.put(_fuid, _fuid);
                }
            } else {
                sourceSenderFuid = null;
            }

            final PlatformId2 sourceSenderPid2;
            if (node.hasNonNull("source.sender.pid2")) {
                final String _pid2;
                _pid2 = node.get("source.sender.pid2").asText();
                if (strCache.containsKey(_pid2)) {
                    sourceSenderPid2 = new PlatformId2(strCache.get(_pid2));
                } else {
                    sourceSenderPid2 = new PlatformId2(_pid2);
                    strCache.put(_pid2, _pid2);
                }
            } else {
                sourceSenderPid2 = null;
            }

            // The UserId is built even when all six ids are null, so an event with no sender keys
            // still carries a UserId of nulls instead of a null sender.
            UserId tmpSender = new UserId(
                    sourceSenderUuid,
                    sourceSenderYuid,
                    sourceSenderPid,
                    sourceSenderDid,
                    sourceSenderFuid,
                    sourceSenderPid2
            );

            // This is the canonicalisation step used for every composite below. objCache is
            // searched with the candidate itself as the key, so matching depends on the
            // composite's equals and hashCode. On a hit the candidate is swapped for the earlier
            // equal instance; on a miss the candidate is stored as its own key and value. For
            // example, two events with identical sender ids end up holding one shared UserId.
            if (objCache.containsKey(tmpSender)) {
                tmpSender = (UserId)objCache.get(tmpSender);
            } else {
                objCache.put(tmpSender, tmpSender);
            }

            final UserId sourceSender;
            // The check above always leaves an entry whose key and value are the same object, so
            // this lookup returns the canonical instance already held in tmpSender.
            sourceSender = (UserId)objCache.get(tmpSender);

            final String sourceApplicationName;
            if (node.hasNonNull("source.application.name")) {
                final String _name;
                // Unlike the ids, the name is read with textValue, which returns text only for a
                // JSON string node and null for any other node type.
                _name = node.get("source.application.name").textValue();
                if (strCache.containsKey(_name)) {
                    sourceApplicationName = strCache.get(_name);
                } else {
                    sourceApplicationName = _name;
                    strCache.put(_name, _name);
                }
            } else {
                sourceApplicationName = null;
            }

            final int sourceApplicationVersionMajorVersion;
            if (node.hasNonNull("source.application.version.majorVersion")) {
                // The value is read as text and parsed as a long, so both 7 and "7" are accepted,
                // while text such as "7.0" or "abc" makes Long.parseLong throw
                // NumberFormatException out of parse. The cast to int keeps only the low 32 bits,
                // for example 4294967297 becomes 1. An absent key gives 0, which cannot be told
                // apart from an explicit 0.
                sourceApplicationVersionMajorVersion = (int)Long.parseLong(node.get("source.application.version.majorVersion").asText());
            } else {
                sourceApplicationVersionMajorVersion = 0;
            }

            // Minor version, revision, build and tag index below follow the same parse, narrow and
            // default-to-0 rule.
            final int sourceApplicationVersionMinorVersion;
            if (node.hasNonNull("source.application.version.minorVersion")) {
                sourceApplicationVersionMinorVersion = (int)Long.parseLong(node.get("source.application.version.minorVersion").asText());
            } else {
                sourceApplicationVersionMinorVersion = 0;
            }

            final int sourceApplicationVersionRevision;
            if (node.hasNonNull("source.application.version.revision")) {
                sourceApplicationVersionRevision = (int)Long.parseLong(node.get("source.application.version.revision").asText());
            } else {
                sourceApplicationVersionRevision = 0;
            }

            final int sourceApplicationVersionBuild;
            if (node.hasNonNull("source.application.version.build")) {
                sourceApplicationVersionBuild = (int)Long.parseLong(node.get("source.application.version.build").asText());
            } else {
                sourceApplicationVersionBuild = 0;
            }

            final VersionMeta sourceApplicationVersionVersionTagTagType;
            if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                // valueOf needs the exact constant name, including letter case. Any other text
                // throws IllegalArgumentException and aborts the whole parse, so an unexpected tag
                // type is fatal rather than becoming null.
                sourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(
                        node.get("source.application.version.versionTag.tagType").textValue()
                );
            } else {
                sourceApplicationVersionVersionTagTagType = null;
            }

            final int sourceApplicationVersionVersionTagTagIndex;
            if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                sourceApplicationVersionVersionTagTagIndex = (int)Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
            } else {
                sourceApplicationVersionVersionTagTagIndex = 0;
            }

            // The VersionTag is built and canonicalised even when both tag keys are absent, giving
            // a tag of null and 0. As a result, the Version below always receives a non-null tag.
            VersionTag tmpApplicationVersionVersionTag = new VersionTag(
                    sourceApplicationVersionVersionTagTagType,
                    sourceApplicationVersionVersionTagTagIndex
            );

            if (objCache.containsKey(tmpApplicationVersionVersionTag)) {
                tmpApplicationVersionVersionTag = (VersionTag)objCache.get(tmpApplicationVersionVersionTag);
            } else {
                objCache.put(tmpApplicationVersionVersionTag, tmpApplicationVersionVersionTag);
            }

            final VersionTag sourceApplicationVersionVersionTag;
            sourceApplicationVersionVersionTag = (VersionTag)objCache.get(tmpApplicationVersionVersionTag);

            // Components are canonicalised before their container, so the Version is built from
            // the shared VersionTag instance and is then itself looked up in objCache.
            Version tmpApplicationVersion = new Version(
                    sourceApplicationVersionMajorVersion,
                    sourceApplicationVersionMinorVersion,
                    sourceApplicationVersionRevision,
                    sourceApplicationVersionBuild,
                    sourceApplicationVersionVersionTag
            );

            if (objCache.containsKey(tmpApplicationVersion)) {
                tmpApplicationVersion = (Version)objCache.get(tmpApplicationVersion);
            } else {
                objCache.put(tmpApplicationVersion, tmpApplicationVersion);
            }

            final Version sourceApplicationVersion;
            sourceApplicationVersion = (Version)objCache.get(tmpApplicationVersion);

            final ApplicationType sourceApplicationType;
            if (node.hasNonNull("source.application.type")) {
                // The same exact-name rule as VersionMeta applies: unknown text throws
                // IllegalArgumentException, and an absent key leaves the type null.
                sourceApplicationType = ApplicationType.valueOf(node.get("source.application.type").textValue());
            } else {
                sourceApplicationType = null;
            }

            Application tmpSource = new Application(
                    sourceApplicationName,
                    sourceApplicationVersion,
                    sourceApplicationType
            );

            if (objCache.containsKey(tmpSource)) {
                tmpSource = (Application)objCache.get(tmpSource);
            } else {
                objCache.put(tmpSource, tmpSource);
            }

            final Application source;
            source = (Application)objCache.get(tmpSource);

            // ApplicationSource is the only composite not passed through objCache, so each event
            // gets its own instance, though its sender and application parts are shared canonical
            // objects.
            ApplicationSource tmpSource1 = new ApplicationSource(
                    sourceSender,
                    source
            );

            final ApplicationSource source1;
            source1 = tmpSource1;

            final Timestamp timeContextTimestamp;
            if (node.hasNonNull("timeContext.timestamp")) {
                final JsonNode _timestamp;
                _timestamp = node.get("timeContext.timestamp");
                // The timestamp is parsed as a full long with no narrowing, so values above
                // 2147483647 are kept intact. Non-numeric text throws NumberFormatException.
                timeContextTimestamp = new Timestamp(Long.parseLong(_timestamp.asText()));
            } else {
                timeContextTimestamp = null;
            }

            final TimeZone timeContextTz;
            if (node.hasNonNull("timeContext.tz")) {
                final String _tz;
                // The time zone string is shared through strCache the same way as the sender ids;
                // the TimeZone wrapper is new on each call.
                _tz = node.get("timeContext.tz").asText();
                if (strCache.containsKey(_tz)) {
                    timeContextTz = new TimeZone(strCache.get(_tz));
                } else {
                    timeContextTz = new TimeZone(_tz);
                    strCache.put(_tz, _tz);
                }
            } else {
                timeContextTz = null;
            }

            // When both time keys are absent, this yields a TimeContext of two nulls rather than a
            // null time context.
            TimeContext tmpTimeContext = new TimeContext(
                    timeContextTimestamp,
                    timeContextTz
            );

            if (objCache.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext)objCache.get(tmpTimeContext);
            } else {
                objCache.put(tmpTimeContext, tmpTimeContext);
            }

            final TimeContext timeContext;
            timeContext = (TimeContext)objCache.get(tmpTimeContext);

            // The tags.version group repeats the application version steps under its own key
            // prefix. Both versions use the same objCache, so an application version and a tags
            // version with equal fields resolve to one cached instance.
            final int tagsVersionMajorVersion;
            if (node.hasNonNull("tags.version.majorVersion")) {
                tagsVersionMajorVersion = (int)Long.parseLong(node.get("tags.version.majorVersion").asText());
            } else {
                tagsVersionMajorVersion = 0;
            }

            final int tagsVersionMinorVersion;
            if (node.hasNonNull("tags.version.minorVersion")) {
                tagsVersionMinorVersion = (int)Long.parseLong(node.get("tags.version.minorVersion").asText());
            } else {
                tagsVersionMinorVersion = 0;
            }

            final int tagsVersionRevision;
            if (node.hasNonNull("tags.version.revision")) {
                tagsVersionRevision = (int)Long.parseLong(node.get("tags.version.revision").asText());
            } else {
                tagsVersionRevision = 0;
            }

            final int tagsVersionBuild;
            if (node.hasNonNull("tags.version.build")) {
                tagsVersionBuild = (int)Long.parseLong(node.get("tags.version.build").asText());
            } else {
                tagsVersionBuild = 0;
            }

            final VersionMeta tagsVersionVersionTagTagType;
            if (node.hasNonNull("tags.version.versionTag.tagType")) {
                tagsVersionVersionTagTagType = VersionMeta.valueOf(
                        node.get("tags.version.versionTag.tagType").textValue()
                );
            } else {
                tagsVersionVersionTagTagType = null;
            }

            final int tagsVersionVersionTagTagIndex;
            if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                tagsVersionVersionTagTagIndex = (int)Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
            } else {
                tagsVersionVersionTagTagIndex = 0;
            }

            VersionTag tmpTagsVersionVersionTag = new VersionTag(
                    tagsVersionVersionTagTagType,
                    tagsVersionVersionTagTagIndex
            );

            if (objCache.containsKey(tmpTagsVersionVersionTag)) {
                tmpTagsVersionVersionTag = (VersionTag)objCache.get(tmpTagsVersionVersionTag);
            } else {
                objCache.put(tmpTagsVersionVersionTag, tmpTagsVersionVersionTag);
            }

            final VersionTag tagsVersionVersionTag;
            tagsVersionVersionTag = (VersionTag)objCache.get(tmpTagsVersionVersionTag);

            Version tmpTagsVersion = new Version(
                    tagsVersionMajorVersion,
                    tagsVersionMinorVersion,
                    tagsVersionRevision,
                    tagsVersionBuild,
                    tagsVersionVersionTag
            );

            if (objCache.containsKey(tmpTagsVersion)) {
                tmpTagsVersion = (Version)objCache.get(tmpTagsVersion);
            } else {
                objCache.put(tmpTagsVersion, tmpTagsVersion);
            }

            final Version tagsVersion;
            tagsVersion = (Version)objCache.get(tmpTagsVersion);

            final boolean tagsDeprecated;
            if (node.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean returns true only for the text "true" in any letter case.
                // Every other value, such as "1" or "yes", gives false and never throws.
                tagsDeprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
            } else {
                tagsDeprecated = false;
            }

            final EventPriority tagsPriority;
            if (node.hasNonNull("tags.priority")) {
                final JsonNode _priority;
                _priority = node.get("tags.priority");
                // When present, the priority is parsed as a long and narrowed to int like the
                // version numbers. When absent, it stays null rather than becoming a default
                // priority.
                tagsPriority = new EventPriority((int)Long.parseLong(_priority.asText()));
            } else {
                tagsPriority = null;
            }

            // EventTagType is canonicalised last among the tag parts because its key includes the
            // already-shared Version.
            EventTagType tmpTags = new EventTagType(
                    tagsVersion,
                    tagsDeprecated,
                    tagsPriority
            );

            if (objCache.containsKey(tmpTags)) {
                tmpTags = (EventTagType)objCache.get(tmpTags);
            } else {
                objCache.put(tmpTags, tmpTags);
            }

            final EventTagType tags;
            tags = (EventTagType)objCache.get(tmpTags);

            final long sequenceNumber;
            if (node.hasNonNull("sequenceNumber")) {
                // The sequence number keeps the full long range. An absent key gives 0, so a
                // missing number and an explicit 0 look the same to the builder.
                sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
            } else {
                sequenceNumber = 0L;
            }

            final String url;
            if (node.hasNonNull("url")) {
                final String _url;
                // Like the application name, the url uses textValue and then shares the string
                // through strCache.
                _url = node.get("url").textValue();
                if (strCache.containsKey(_url)) {
                    url = strCache.get(_url);
                } else {
                    url = _url;
                    strCache.put(_url, _url);
                }
            } else {
                url = null;
            }
            // In this helper, source, timeContext and tags are never null; only url can be null,
            // and sequenceNumber may be the default 0.
            AjaxCallbackEvent instance = new AjaxCallbackEvent$Builder()
                .source(source1)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .url(url)
                .build();

            return instance;
        }
    }
}
