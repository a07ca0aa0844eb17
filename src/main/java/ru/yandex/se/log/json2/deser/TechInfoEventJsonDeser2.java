/*
 * Builds a TechInfoEvent from a Jackson JsonNode tree by filling a builder in a fixed sequence:
 * source, timeContext, tags, sequenceNumber, severity, component, then message. Every value,
 * nested or not, is read from its parent node under its own key when present and non-null;
 * otherwise it is read from a helper header with that bare key, so a header named "uuid" can fill
 * a value two levels deep. When a composite has neither, the value comes from an object the helper
 * already holds under that name, else from the helper's macro expansion of the enclosing JSON.
 * Absent scalars become null, 0 or false, and top-level values reach the builder only when
 * non-null or, for sequenceNumber, non-zero.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent;
import ru.yandex.se.log.TechInfoEvent$Builder;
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
 * Has no fields, so the helper argument is the only context shared between the field blocks of one
 * call.
 */
public class TechInfoEventJsonDeser2 {

    /**
     * node may be null: every lookup guards it, so the event then comes entirely from headers and
     * helper fallbacks. Text that names no constant of Platform, VersionMeta or TechEventSeverity
     * makes Enum.valueOf throw IllegalArgumentException, which escapes this method and no event is
     * built.
     */
    public static BaseEvent parseTechInfoEvent(final JsonNode node, final ParsingHelper helper) {
        // One builder per call; each block below writes at most one of its properties, and build
        // runs once at the end.
        TechInfoEvent$Builder result = new TechInfoEvent$Builder();

        {
            // Each braced block keeps its temporaries local, so the next field's block can reuse
            // the same variable pattern without clashes.
            DeviceSource sourceField;
            // hasNonNull treats an explicit JSON null like a missing key, so {"source": null}
            // takes the header or fallback path.
            if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {

                // If source came from a header, the sender and platform lookups below search that
                // header node instead of the event JSON.
                JsonNode sourceJSON = (node != null && node.hasNonNull("source")) ?
                    node.get("source") : helper.getHeader("source");

                // Without a sender object or "sender" header, the sender is a UserId the helper
                // holds under "sender", else the helper's macro expansion of sourceJSON itself,
                // the parent rather than the missing child.
                UserId senderField;
                // The child key is tried first, but a "sender" header still supplies the value
                // when an event-provided source lacks it.
                if ((sourceJSON != null && sourceJSON.hasNonNull("sender")) || helper.hasHeader("sender")) {

                    JsonNode senderJSON = (sourceJSON != null && sourceJSON.hasNonNull("sender")) ?
                        sourceJSON.get("sender") : helper.getHeader("sender");

                    // 6 fields
                    UniversalUserId uuidField;
                    // Each of the six ids is optional on its own: a missing one leaves a null
                    // argument in the UserId instead of dropping the sender, so a sender object
                    // with none of these keys yields a UserId of six nulls.
                    if ((senderJSON != null && senderJSON.hasNonNull("uuid")) || helper.hasHeader("uuid")) {

                        // asText turns a numeric node into its decimal text, so {"uuid": 42}
                        // becomes the id text "42".
                        JsonNode uuidJSON = (senderJSON != null && senderJSON.hasNonNull("uuid")) ?
                            senderJSON.get("uuid") : helper.getHeader("uuid");

                        // uuid
                        uuidField = new UniversalUserId(uuidJSON.asText());
                    } else {
                        uuidField = null;
                    }

                    YandexUserId yuidField;
                    if ((senderJSON != null && senderJSON.hasNonNull("yuid")) || helper.hasHeader("yuid")) {

                        JsonNode yuidJSON = (senderJSON != null && senderJSON.hasNonNull("yuid")) ?
                            senderJSON.get("yuid") : helper.getHeader("yuid");

                        // yuid
                        yuidField = new YandexUserId(yuidJSON.asText());
                    } else {
                        yuidField = null;
                    }

                    PlatformId pidField;
                    if ((senderJSON != null && senderJSON.hasNonNull("pid")) || helper.hasHeader("pid")) {

                        JsonNode pidJSON = (senderJSON != null && senderJSON.hasNonNull("pid")) ?
                            senderJSON.get("pid") : helper.getHeader("pid");

                        // pid
                        pidField = new PlatformId(pidJSON.asText());
                    } else {
                        pidField = null;
                    }

                    DeviceId didField;
                    if ((senderJSON != null && senderJSON.hasNonNull("did")) || helper.hasHeader("did")) {

                        JsonNode didJSON = (senderJSON != null && senderJSON.hasNonNull("did")) ?
                            senderJSON.get("did") : helper.getHeader("did");

                        // did
                        didField = new DeviceId(didJSON.asText());
                    } else {
                        didField = null;
                    }

                    // Same JSON-first, header-second order as uuid; only the wrapper type differs.
                    FlashId fuidField;
                    if ((senderJSON != null && senderJSON.hasNonNull("fuid")) || helper.hasHeader("fuid")) {

                        JsonNode fuidJSON = (senderJSON != null && senderJSON.hasNonNull("fuid")) ?
                            senderJSON.get("fuid") : helper.getHeader("fuid");

                        // fuid
                        fuidField = new FlashId(fuidJSON.asText());
                    } else {
                        fuidField = null;
                    }

                    // Last of the six ids; the UserId constructor below takes them as uuid, yuid,
                    // pid, did, fuid, pid2.
                    PlatformId2 pid2Field;
                    if ((senderJSON != null && senderJSON.hasNonNull("pid2")) || helper.hasHeader("pid2")) {

                        JsonNode pid2JSON = (senderJSON != null && senderJSON.hasNonNull("pid2")) ?
                            senderJSON.get("pid2") : helper.getHeader("pid2");

                        // pid2
                        pid2Field = new PlatformId2(pid2JSON.asText());
                    } else {
                        pid2Field = null;
                    }

                    // sender
                    senderField = new UserId(uuidField, yuidField, pidField, didField, fuidField, pid2Field);
                } else {
                    // sender
                    senderField = (helper.hasType(UserId.class, "sender")) ?
                        helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, sourceJSON);
                }

                Platform platformField;
                // The text is upper-cased before valueOf, so input "abc" looks up the constant
                // named "ABC". Locale.ROOT keeps that mapping independent of the JVM default
                // locale, whose rules could otherwise change letters such as "i" and break the
                // lookup.
                if ((sourceJSON != null && sourceJSON.hasNonNull("platform")) || helper.hasHeader("platform")) {

                    JsonNode platformJSON = (sourceJSON != null && sourceJSON.hasNonNull("platform")) ?
                        sourceJSON.get("platform") : helper.getHeader("platform");

                    // platform
                    platformField = Platform.valueOf(platformJSON.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    platformField = null;
                }

                // In this branch a DeviceSource is built even when sender and platform both came
                // out null, so only the fallback path can reach the null check below with null.
                sourceField = new DeviceSource(senderField, platformField);
            } else {
                // source
                sourceField = (helper.hasType(DeviceSource.class, "source")) ?
                    helper.getType(DeviceSource.class, "source") : helper.expandMacro(DeviceSource.class, node);
            }
            // A null fallback leaves the builder's source untouched rather than setting it to
            // null.
            if (sourceField != null) {
                result.source(sourceField);
            }
        }

        {
            TimeContext timeContextField;
            // Same shape as source: an object or header is assembled from its parts, otherwise the
            // helper's held TimeContext or a macro over node is used.
            if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {

                JsonNode timeContextJSON = (node != null && node.hasNonNull("timeContext")) ?
                    node.get("timeContext") : helper.getHeader("timeContext");

                // 2 fields
                Timestamp timestampField;
                // Read with asLong: a number gives its value, numeric text such as "1500" parses
                // to 1500, and other text gives 0 instead of failing.
                if ((timeContextJSON != null && timeContextJSON.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {

                    JsonNode timestampJSON = (timeContextJSON != null && timeContextJSON.hasNonNull("timestamp")) ?
                        timeContextJSON.get("timestamp") : helper.getHeader("timestamp");

                    // timestamp
                    timestampField = new Timestamp(timestampJSON.asLong());
                } else {
                    // Null rather than 0, so a missing timestamp reaches TimeContext differently
                    // from a zero one.
                    timestampField = null;
                }

                TimeZone tzField;
                if ((timeContextJSON != null && timeContextJSON.hasNonNull("tz")) || helper.hasHeader("tz")) {

                    JsonNode tzJSON = (timeContextJSON != null && timeContextJSON.hasNonNull("tz")) ?
                        timeContextJSON.get("tz") : helper.getHeader("tz");

                    // tz
                    tzField = new TimeZone(tzJSON.asText());
                } else {
                    tzField = null;
                }

                // 2 fields
                timeContextField = new TimeContext(timestampField, tzField);
            } else {
                // timeContext
                timeContextField = (helper.hasType(TimeContext.class, "timeContext")) ?
                    helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
            }
            // Only the fallback path can produce null here, since the branch above always
            // constructs a TimeContext.
            if (timeContextField != null) {
                result.timeContext(timeContextField);
            }
        }

        {
            EventTagType tagsField;
            // tags nests three levels, tags then version then versionTag, each resolved with the
            // same JSON-then-header order and its own helper fallback.
            if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {

                JsonNode tagsJSON = (node != null && node.hasNonNull("tags")) ?
                    node.get("tags") : helper.getHeader("tags");

                Version versionField;
                // If tags lacks version, it comes from a "version" header, then a Version the
                // helper holds, then a macro over tagsJSON.
                if ((tagsJSON != null && tagsJSON.hasNonNull("version")) || helper.hasHeader("version")) {

                    JsonNode versionJSON = (tagsJSON != null && tagsJSON.hasNonNull("version")) ?
                        tagsJSON.get("version") : helper.getHeader("version");

                    // int32
                    int majorVersionField;
                    // The four int parts default to 0, so a missing majorVersion and an explicit 0
                    // build the same Version.
                    if ((versionJSON != null && versionJSON.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {

                        JsonNode majorVersionJSON = (versionJSON != null && versionJSON.hasNonNull("majorVersion")) ?
                            versionJSON.get("majorVersion") : helper.getHeader("majorVersion");

                        // majorVersion
                        majorVersionField = majorVersionJSON.asInt();
                    } else {
                        majorVersionField = 0;
                    }

                    int minorVersionField;
                    if ((versionJSON != null && versionJSON.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {

                        JsonNode minorVersionJSON = (versionJSON != null && versionJSON.hasNonNull("minorVersion")) ?
                            versionJSON.get("minorVersion") : helper.getHeader("minorVersion");

                        // minorVersion
                        minorVersionField = minorVersionJSON.asInt();
                    } else {
                        minorVersionField = 0;
                    }

                    int revisionField;
                    if ((versionJSON != null && versionJSON.hasNonNull("revision")) || helper.hasHeader("revision")) {

                        JsonNode revisionJSON = (versionJSON != null && versionJSON.hasNonNull("revision")) ?
                            versionJSON.get("revision") : helper.getHeader("revision");

                        // revision
                        revisionField = revisionJSON.asInt();
                    } else {
                        revisionField = 0;
                    }

                    int buildField;
                    if ((versionJSON != null && versionJSON.hasNonNull("build")) || helper.hasHeader("build")) {

                        JsonNode buildJSON = (versionJSON != null && versionJSON.hasNonNull("build")) ?
                            versionJSON.get("build") : helper.getHeader("build");

                        // build
                        buildField = buildJSON.asInt();
                    } else {
                        buildField = 0;
                    }

                    VersionTag versionTagField;
                    // Without a versionTag object or header, the fallback macro runs over
                    // versionJSON, the enclosing version node.
                    if ((versionJSON != null && versionJSON.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {

                        JsonNode versionTagJSON = (versionJSON != null && versionJSON.hasNonNull("versionTag")) ?
                            versionJSON.get("versionTag") : helper.getHeader("versionTag");

                        // 2 fields
                        VersionMeta tagTypeField;
                        // Uses the same upper-cased, root-locale enum lookup as platform, so
                        // unknown text throws here as well.
                        if ((versionTagJSON != null && versionTagJSON.hasNonNull("tagType")) || helper.hasHeader("tagType")) {

                            JsonNode tagTypeJSON = (versionTagJSON != null && versionTagJSON.hasNonNull("tagType")) ?
                                versionTagJSON.get("tagType") : helper.getHeader("tagType");

                            // tagType
                            tagTypeField = VersionMeta.valueOf(tagTypeJSON.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagTypeField = null;
                        }

                        // int32
                        int tagIndexField;
                        // Defaults to 0 like the version numbers, while an absent tagType stays
                        // null.
                        if ((versionTagJSON != null && versionTagJSON.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {

                            JsonNode tagIndexJSON = (versionTagJSON != null && versionTagJSON.hasNonNull("tagIndex")) ?
                                versionTagJSON.get("tagIndex") : helper.getHeader("tagIndex");

                            // tagIndex
                            tagIndexField = tagIndexJSON.asInt();
                        } else {
                            tagIndexField = 0;
                        }

                        // 2 fields
                        versionTagField = new VersionTag(tagTypeField, tagIndexField);
                    } else {
                        // versionTag
                        versionTagField = (helper.hasType(VersionTag.class, "versionTag")) ?
                            helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, versionJSON);
                    }

                    // 5 fields
                    versionField = new Version(majorVersionField, minorVersionField, revisionField, buildField, versionTagField);
                } else {
                    // version
                    versionField = (helper.hasType(Version.class, "version")) ?
                        helper.getType(Version.class, "version") : helper.expandMacro(Version.class, tagsJSON);
                }

                // bool
                boolean deprecatedField;
                // asBoolean yields true for JSON true, for the text "true" and for non-zero
                // numbers; other values and a missing key give false.
                if ((tagsJSON != null && tagsJSON.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {

                    JsonNode deprecatedJSON = (tagsJSON != null && tagsJSON.hasNonNull("deprecated")) ?
                        tagsJSON.get("deprecated") : helper.getHeader("deprecated");

                    // deprecated
                    deprecatedField = deprecatedJSON.asBoolean();
                } else {
                    deprecatedField = false;
                }

                EventPriority priorityField;
                // Absent priority reaches EventTagType as null, unlike the int and boolean parts
                // above, which fall back to 0 and false.
                if ((tagsJSON != null && tagsJSON.hasNonNull("priority")) || helper.hasHeader("priority")) {

                    JsonNode priorityJSON = (tagsJSON != null && tagsJSON.hasNonNull("priority")) ?
                        tagsJSON.get("priority") : helper.getHeader("priority");

                    // priority
                    priorityField = new EventPriority(priorityJSON.asInt());
                } else {
                    priorityField = null;
                }

                // 3 fields
                tagsField = new EventTagType(versionField, deprecatedField, priorityField);
            } else {
                // tags
                tagsField = (helper.hasType(EventTagType.class, "tags")) ?
                    helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
            }
            // As with source, only the fallback path can leave tags null and so skip the builder
            // call.
            if (tagsField != null) {
                result.tags(tagsField);
            }
        }

        // int64
        long sequenceNumberField;
        // A top-level long with no helper-type or macro fallback: only node and a "sequenceNumber"
        // header are consulted.
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {

            // asLong also parses numeric text, so "7" gives 7; non-numeric text gives 0 and is
            // then dropped below.
            JsonNode sequenceNumberJSON = (node != null && node.hasNonNull("sequenceNumber")) ?
                node.get("sequenceNumber") : helper.getHeader("sequenceNumber");

            // sequenceNumber
            sequenceNumberField = sequenceNumberJSON.asLong();
        } else {
            sequenceNumberField = 0L;
        }
        // Zero doubles as absent: {"sequenceNumber": 0} is skipped exactly like a missing key,
        // leaving the builder's own value.
        if (sequenceNumberField != 0L) {
            result.sequenceNumber(sequenceNumberField);
        }

        TechEventSeverity severityField;
        // Text such as "warn" becomes "WARN" before valueOf; the enum needs a constant of exactly
        // that name or the call throws.
        if ((node != null && node.hasNonNull("severity")) || helper.hasHeader("severity")) {

            JsonNode severityJSON = (node != null && node.hasNonNull("severity")) ?
                node.get("severity") : helper.getHeader("severity");

            // severity
            severityField = TechEventSeverity.valueOf(severityJSON.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            // No helper fallback for severity: without the key or a header it stays null and is
            // not set.
            severityField = null;
        }
        if (severityField != null) {
            result.severity(severityField);
        }

        String componentField;
        // component and message are copied as text; an object or array value becomes asText's
        // empty string, not its JSON.
        if ((node != null && node.hasNonNull("component")) || helper.hasHeader("component")) {

            JsonNode componentJSON = (node != null && node.hasNonNull("component")) ?
                node.get("component") : helper.getHeader("component");

            // component
            componentField = componentJSON.asText();
        } else {
            componentField = null;
        }
        // A value that passed hasNonNull never gives null from asText, so this check only skips
        // the absent case.
        if (componentField != null) {
            result.component(componentField);
        }

        String messageField;
        // Resolved last, with the same key-then-header order and no helper fallback, like
        // component.
        if ((node != null && node.hasNonNull("message")) || helper.hasHeader("message")) {

            JsonNode messageJSON = (node != null && node.hasNonNull("message")) ?
                node.get("message") : helper.getHeader("message");

            // message
            messageField = messageJSON.asText();
        } else {
            messageField = null;
        }
        // An empty message string is still set; only a missing key and missing header leave it
        // unset.
        if (messageField != null) {
            result.message(messageField);
        }

        // Any field not set above keeps whatever default TechInfoEvent$Builder defines.
        return result.build();
    }
}
