/*
 * Turns one nested JSON object into a LoggerLibVersionEvent. It reads the source, timeContext,
 * tags, sequenceNumber and libVersion subtrees in that order and hands the values to the event
 * builder. Two maps owned by the caller act as pools shared across calls: strings maps each text
 * value to the first equal string seen, and objects maps each built value object to the first
 * equal instance stored, so repeated events reuse the same instances. A missing or JSON-null field
 * is skipped, leaving null for an object or zero or false for a primitive, and the matching nested
 * object is then not built at all.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LoggerLibVersionEvent;
import ru.yandex.se.log.LoggerLibVersionEvent$Builder;
import ru.yandex.se.log.Platform;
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
 * Has no fields of its own; all state shared between calls lives in the two maps the caller passes
 * to parse.
 */
public final class LoggerLibVersionEventJsonParserHelper {

    /**
     * Reads tree as a nested object, so each sub-field is looked up on its parent node rather than
     * through a dotted key. The strings and objects maps are changed in place, so they must accept
     * put. This method only adds entries, so the maps grow with every distinct value seen across
     * calls. The built event is returned as its BaseEvent supertype.
     */
    public static BaseEvent parse(JsonNode tree, Map<String, String> strings, Map<Object, Object> objects) {
        DeviceSource source = null;
                    // A missing or null source leaves source null. A present one always yields a
                    // DeviceSource, even if both its sender and platform end up null.
                    if (tree.hasNonNull("source")) {
                JsonNode field_source = tree.get("source");
                                UserId sourceSender = null;
                            // The six sender ids below are read the same way. Any id that is
                            // missing or null stays null inside the UserId instead of causing a
                            // failure.
                            if (field_source.hasNonNull("sender")) {
                    JsonNode field_sourceSender = field_source.get("sender");
                                                UniversalUserId senderUuid = null;
                            if (field_sourceSender.hasNonNull("uuid")) {
                    JsonNode field_senderUuid = field_sourceSender.get("uuid");
                    // textValue gives the text of a JSON string node and null for any other node
                    // kind, so a uuid written as a number is not turned into text here.
                    String value_senderUuid = field_senderUuid.textValue();
                    // Interning step. On a hit, the pooled string replaces the freshly parsed one,
                    // so equal ids across events share one String instance. On a miss, this string
                    // becomes the pooled copy for later calls.
                    if (strings.containsKey(value_senderUuid)) {
                        value_senderUuid = strings.get(value_senderUuid);
                    } else {
                        strings.put(value_senderUuid, value_senderUuid);
                    }
                    senderUuid = new UniversalUserId(value_senderUuid);
                }
                                    YandexUserId senderYuid = null;
                            if (field_sourceSender.hasNonNull("yuid")) {
                    JsonNode field_senderYuid = field_sourceSender.get("yuid");
                    String value_senderYuid = field_senderYuid.textValue();
                    if (strings.containsKey(value_senderYuid)) {
                        value_senderYuid = strings.get(value_senderYuid);
                    } else {
                        strings.put(value_senderYuid, value_senderYuid);
                    }
                    senderYuid = new YandexUserId(value_senderYuid);
                }
                                    PlatformId senderPid = null;
                            if (field_sourceSender.hasNonNull("pid")) {
                    JsonNode field_senderPid = field_sourceSender.get("pid");
                    String value_senderPid = field_senderPid.textValue();
                    if (strings.containsKey(value_senderPid)) {
                        value_senderPid = strings.get(value_senderPid);
                    } else {
                        strings.put(value_senderPid, value_senderPid);
                    }
                    senderPid = new PlatformId(value_senderPid);
                }
                                    DeviceId senderDid = null;
                            if (field_sourceSender.hasNonNull("did")) {
                    JsonNode field_senderDid = field_sourceSender.get("did");
                    String value_senderDid = field_senderDid.textValue();
                    if (strings.containsKey(value_senderDid)) {
                        value_senderDid = strings.get(value_senderDid);
                    } else {
                        strings.put(value_senderDid, value_senderDid);
                    }
                    senderDid = new DeviceId(value_senderDid);
                }
                                    FlashId senderFuid = null;
                            if (field_sourceSender.hasNonNull("fuid")) {
                    JsonNode field_senderFuid = field_sourceSender.get("fuid");
                    String value_senderFuid = field_senderFuid.textValue();
                    if (strings.containsKey(value_senderFuid)) {
                        value_senderFuid = strings.get(value_senderFuid);
                    } else {
                        strings.put(value_senderFuid, value_senderFuid);
                    }
                    senderFuid = new FlashId(value_senderFuid);
                }
                                    PlatformId2 senderPid2 = null;
                            if (field_sourceSender.hasNonNull("pid2")) {
                    JsonNode field_senderPid2 = field_sourceSender.get("pid2");
                    String value_senderPid2 = field_senderPid2.textValue();
                    if (strings.containsKey(value_senderPid2)) {
                        value_senderPid2 = strings.get(value_senderPid2);
                    } else {
                        strings.put(value_senderPid2, value_senderPid2);
                    }
                    senderPid2 = new PlatformId2(value_senderPid2);
                }
                // The UserId is built only after all six ids are read, so that it can be looked up
                // in the objects pool as a whole.
                sourceSender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                // The lookup uses the key equality of the objects map, so two senders with the
                // same six ids resolve to the first instance stored. The get after the if/else
                // returns that same pooled instance.
                if (objects.containsKey(sourceSender)) {
                    sourceSender = (UserId) objects.get(sourceSender);
                } else {
                    objects.put(sourceSender, sourceSender);
                }

                sourceSender = (UserId) objects.get(sourceSender);
            }
                                    Platform sourcePlatform = null;
                            if (field_source.hasNonNull("platform")) {
                    JsonNode field_sourcePlatform = field_source.get("platform");
                    // The platform text goes to Platform.valueOf unchanged, with no trimming or
                    // case folding.
                    sourcePlatform = Platform.valueOf(field_sourcePlatform.textValue());
                }
                // Each call gets its own DeviceSource object, while the sender inside it is the
                // pooled instance shared with other events.
                source = new DeviceSource(sourceSender, sourcePlatform);
            //Not interning DeviceSource
        }
                    TimeContext timeContext = null;
                    if (tree.hasNonNull("timeContext")) {
                JsonNode field_timeContext = tree.get("timeContext");
                                Timestamp timeContextTimestamp = null;
                            if (field_timeContext.hasNonNull("timestamp")) {
                    JsonNode field_timeContextTimestamp = field_timeContext.get("timestamp");
                    // asLong(0) reads a number or a numeric string. Text that does not parse, such
                    // as "soon", gives 0, so a present but unparsable timestamp becomes
                    // Timestamp(0) rather than null.
                    timeContextTimestamp = new Timestamp(field_timeContextTimestamp.asLong(0));
                }
                                    TimeZone timeContextTz = null;
                            if (field_timeContext.hasNonNull("tz")) {
                    JsonNode field_timeContextTz = field_timeContext.get("tz");
                    String value_timeContextTz = field_timeContextTz.textValue();
                    if (strings.containsKey(value_timeContextTz)) {
                        value_timeContextTz = strings.get(value_timeContextTz);
                    } else {
                        strings.put(value_timeContextTz, value_timeContextTz);
                    }
                    timeContextTz = new TimeZone(value_timeContextTz);
                }
                // Pooled like the sender, so events with an equal timestamp and tz share one
                // TimeContext instance.
                timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
                if (objects.containsKey(timeContext)) {
                    timeContext = (TimeContext) objects.get(timeContext);
                } else {
                    objects.put(timeContext, timeContext);
                }

                timeContext = (TimeContext) objects.get(timeContext);
            }
                    EventTagType tags = null;
                    if (tree.hasNonNull("tags")) {
                JsonNode field_tags = tree.get("tags");
                                Version tagsVersion = null;
                            if (field_tags.hasNonNull("version")) {
                    JsonNode field_tagsVersion = field_tags.get("version");
                                                                        // Each version part defaults to 0 when absent, and
                                                                        // asInt(0) also gives 0 for text that does not
                                                                        // parse. For example, {"majorVersion": 3, "build":
                                                                        // "12"} yields the parts 3, 0, 0 and 12.
                                                                        int tagsVersionMajorVersion = 0;
                                                            if (field_tagsVersion.hasNonNull("majorVersion")) {
                        JsonNode field_tagsVersionMajorVersion = field_tagsVersion.get("majorVersion");
                        tagsVersionMajorVersion = field_tagsVersionMajorVersion.asInt(0);
                    }
                                                                            int tagsVersionMinorVersion = 0;
                                                            if (field_tagsVersion.hasNonNull("minorVersion")) {
                        JsonNode field_tagsVersionMinorVersion = field_tagsVersion.get("minorVersion");
                        tagsVersionMinorVersion = field_tagsVersionMinorVersion.asInt(0);
                    }
                                                                            int tagsVersionRevision = 0;
                                                            if (field_tagsVersion.hasNonNull("revision")) {
                        JsonNode field_tagsVersionRevision = field_tagsVersion.get("revision");
                        tagsVersionRevision = field_tagsVersionRevision.asInt(0);
                    }
                                                                            int tagsVersionBuild = 0;
                                                            if (field_tagsVersion.hasNonNull("build")) {
                        JsonNode field_tagsVersionBuild = field_tagsVersion.get("build");
                        tagsVersionBuild = field_tagsVersionBuild.asInt(0);
                    }
                                                                            VersionTag tagsVersionVersionTag = null;
                                                            // The tag is built only when a versionTag object is
                                                            // present; otherwise the Version holds a null tag.
                                                            if (field_tagsVersion.hasNonNull("versionTag")) {
                        JsonNode field_tagsVersionVersionTag = field_tagsVersion.get("versionTag");
                                                    VersionMeta versionTagTagType = null;
                            if (field_tagsVersionVersionTag.hasNonNull("tagType")) {
                        JsonNode field_versionTagTagType = field_tagsVersionVersionTag.get("tagType");
                        versionTagTagType = VersionMeta.valueOf(field_versionTagTagType.textValue());
                    }
                                            // tagType stays null and tagIndex stays 0 when their
                                            // keys are missing, so an empty versionTag object
                                            // yields VersionTag(null, 0).
                                            int versionTagTagIndex = 0;
                                                            if (field_tagsVersionVersionTag.hasNonNull("tagIndex")) {
                        JsonNode field_versionTagTagIndex = field_tagsVersionVersionTag.get("tagIndex");
                        versionTagTagIndex = field_versionTagTagIndex.asInt(0);
                    }
                // The tag is pooled before the Version that holds it, so the Version is built from
                // the pooled tag instance rather than from a fresh copy.
                tagsVersionVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                        if (objects.containsKey(tagsVersionVersionTag)) {
                            tagsVersionVersionTag = (VersionTag) objects.get(tagsVersionVersionTag);
                        } else {
                            objects.put(tagsVersionVersionTag, tagsVersionVersionTag);
                        }

                        tagsVersionVersionTag = (VersionTag) objects.get(tagsVersionVersionTag);
                    }
                // For {"majorVersion": 1, "minorVersion": 4} with no versionTag, this builds
                // Version(1, 4, 0, 0, null) and swaps it for any equal Version already pooled.
                // Because libVersion uses the same objects map, that may be one read from
                // libVersion in an earlier event.
                tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
                if (objects.containsKey(tagsVersion)) {
                    tagsVersion = (Version) objects.get(tagsVersion);
                } else {
                    objects.put(tagsVersion, tagsVersion);
                }

                tagsVersion = (Version) objects.get(tagsVersion);
            }
                                    boolean tagsDeprecated = false;
                            if (field_tags.hasNonNull("deprecated")) {
                    JsonNode field_tagsDeprecated = field_tags.get("deprecated");
                    // asBoolean(false) gives true for a JSON true, a nonzero number or the text
                    // "true", and false for anything else.
                    tagsDeprecated = field_tagsDeprecated.asBoolean(false);
                }
                                    EventPriority tagsPriority = null;
                            if (field_tags.hasNonNull("priority")) {
                    JsonNode field_tagsPriority = field_tags.get("priority");
                    // intValue, unlike the asInt used elsewhere, does not parse text. A priority
                    // given as the string "5" yields EventPriority(0), while the number 5 yields
                    // EventPriority(5).
                    tagsPriority = new EventPriority(field_tagsPriority.intValue());
                }
                // deprecated is a primitive and is false when absent, while priority stays null.
                // The whole tag set is then pooled like the other value objects.
                tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
                if (objects.containsKey(tags)) {
                    tags = (EventTagType) objects.get(tags);
                } else {
                    objects.put(tags, tags);
                }

                tags = (EventTagType) objects.get(tags);
            }
                                    long sequenceNumber = 0;
                            if (tree.hasNonNull("sequenceNumber")) {
                    JsonNode field_sequenceNumber = tree.get("sequenceNumber");
                    // The value is 0 when the key is absent, null or unparsable, so a 0 here can
                    // mean either a real value or a missing one.
                    sequenceNumber = field_sequenceNumber.asLong(0);
                }
                                    Version libVersion = null;
                            // Parsed with the same steps as tags.version and pooled in the same
                            // objects map, so an equal version read in either place resolves to
                            // one instance.
                            if (tree.hasNonNull("libVersion")) {
                    JsonNode field_libVersion = tree.get("libVersion");
                                                    int libVersionMajorVersion = 0;
                                                            if (field_libVersion.hasNonNull("majorVersion")) {
                        JsonNode field_libVersionMajorVersion = field_libVersion.get("majorVersion");
                        libVersionMajorVersion = field_libVersionMajorVersion.asInt(0);
                    }
                                                                            int libVersionMinorVersion = 0;
                                                            if (field_libVersion.hasNonNull("minorVersion")) {
                        JsonNode field_libVersionMinorVersion = field_libVersion.get("minorVersion");
                        libVersionMinorVersion = field_libVersionMinorVersion.asInt(0);
                    }
                                                                            int libVersionRevision = 0;
                                                            if (field_libVersion.hasNonNull("revision")) {
                        JsonNode field_libVersionRevision = field_libVersion.get("revision");
                        libVersionRevision = field_libVersionRevision.asInt(0);
                    }
                                                                            int libVersionBuild = 0;
                                                            if (field_libVersion.hasNonNull("build")) {
                        JsonNode field_libVersionBuild = field_libVersion.get("build");
                        libVersionBuild = field_libVersionBuild.asInt(0);
                    }
                                                                            VersionTag libVersionVersionTag = null;
                                                            if (field_libVersion.hasNonNull("versionTag")) {
                        JsonNode field_libVersionVersionTag = field_libVersion.get("versionTag");
                                                    VersionMeta versionTagTagType = null;
                            if (field_libVersionVersionTag.hasNonNull("tagType")) {
                        JsonNode field_versionTagTagType = field_libVersionVersionTag.get("tagType");
                        versionTagTagType = VersionMeta.valueOf(field_versionTagTagType.textValue());
                    }
                                            int versionTagTagIndex = 0;
                                                            if (field_libVersionVersionTag.hasNonNull("tagIndex")) {
                        JsonNode field_versionTagTagIndex = field_libVersionVersionTag.get("tagIndex");
                        versionTagTagIndex = field_versionTagTagIndex.asInt(0);
                    }
                // As in the tags block, a versionTag with no keys yields VersionTag(null, 0),
                // which is then pooled.
                libVersionVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                        if (objects.containsKey(libVersionVersionTag)) {
                            libVersionVersionTag = (VersionTag) objects.get(libVersionVersionTag);
                        } else {
                            objects.put(libVersionVersionTag, libVersionVersionTag);
                        }

                        libVersionVersionTag = (VersionTag) objects.get(libVersionVersionTag);
                    }
                libVersion = new Version(libVersionMajorVersion, libVersionMinorVersion, libVersionRevision, libVersionBuild, libVersionVersionTag);
                if (objects.containsKey(libVersion)) {
                    libVersion = (Version) objects.get(libVersion);
                } else {
                    objects.put(libVersion, libVersion);
                }

                libVersion = (Version) objects.get(libVersion);
            }
        // Every parsed value, nulls and zeros included, goes to a new builder created for this
        // call, so no builder state is carried between events.
        return new LoggerLibVersionEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).libVersion(libVersion).build();
    }
}
