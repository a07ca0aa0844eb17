/*
 * Builds one HomeScreenWidgetItemEvent from a JSON node, field by field, in a fixed order: source,
 * timeContext, tags, sequenceNumber, screenId, cellX, cellY, spanX, spanY, widgetApp, then build.
 * Every key is resolved the same way: a non-null child of the current node wins, otherwise a
 * header of the same leaf name from the ParsingHelper. Composite values that are absent at both
 * levels come from a value the helper holds by type and key, or else from the helper's macro
 * expansion of the enclosing node. Nothing is written back to the helper; the only state shared
 * across steps is the builder, which receives each resolved value before build is called once at
 * the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HomeScreenWidgetItemEvent;
import ru.yandex.se.log.HomeScreenWidgetItemEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state, so the helper passed in carries all
 * per-call context.
 */
public class HomeScreenWidgetItemEventJsonDeser2 {

    // Each field is taken from the node when present, otherwise from the helper's headers;
    // missing composite fields fall back to registered types or macro expansion.
    public static BaseEvent parseHomeScreenWidgetItemEvent(final JsonNode node, final ParsingHelper parsingHelper) {
        // Values reach the builder only through the guarded setter calls below, so any field left
        // unset keeps whatever default the builder itself has.
        final HomeScreenWidgetItemEvent$Builder builder = new HomeScreenWidgetItemEvent$Builder();
        final UiSource source;
        // hasNonNull treats an explicit JSON null the same as a missing key, so {"source": null}
        // falls through to the "source" header or to the type/macro branch.
        final boolean hasSource = (node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source");
        if (hasSource) {
            // The header node can stand in for the whole source object. Because later lookups test
            // sourceNode for null before use, a null here just sends each subfield to its own
            // header.
            final JsonNode sourceNode = (node != null && node.hasNonNull("source")) ? node.get("source") : parsingHelper.getHeader("source");
            final UserId sender;
            // Header keys are flat leaf names, not paths, so the "sender" header is consulted
            // whether the outer source came from the node or from the "source" header.
            final boolean hasSender = (sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender");
            if (hasSender) {
                final JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : parsingHelper.getHeader("sender");
                // Each sender identifier starts as null and stays null when neither the sender
                // node nor a header of the same name has it, so UserId can be built with any
                // subset of the six ids.
                UniversalUserId uuid = null;
                final boolean hasUuid = (senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid");
                if (hasUuid) {
                    final JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");
                    // asText gives the textual form of whatever node is there, so a numeric uuid
                    // such as 123 becomes "123" rather than failing.
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                final boolean hasYuid = (senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid");
                if (hasYuid) {
                    final JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : parsingHelper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                final boolean hasPid = (senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid");
                if (hasPid) {
                    final JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : parsingHelper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                final boolean hasDid = (senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did");
                if (hasDid) {
                    final JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : parsingHelper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                final boolean hasFuid = (senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid");
                if (hasFuid) {
                    final JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : parsingHelper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                final boolean hasPid2 = (senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2");
                if (hasPid2) {
                    final JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : parsingHelper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // The argument order here (uuid, yuid, pid, did, fuid, pid2) is positional;
                // swapping two ids in this call would silently store each under the other's name.
                final UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                sender = userId;
            } else {
                // A sender with no fields at all still needs a value, so the helper's value held
                // for UserId under key "sender" is tried before macro expansion.
                if (parsingHelper.hasType(UserId.class, "sender")) {
                    sender = parsingHelper.getType(UserId.class, "sender");
                } else {
                    // sourceNode is passed as the context, which may be null when the source came
                    // from a header that resolved to null; expandMacro receives it as is.
                    sender = parsingHelper.expandMacro(UserId.class, sourceNode);
                }
            }
            final Application application;
            final boolean hasApplication = (sourceNode != null && sourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application");
            if (hasApplication) {
                final JsonNode applicationNode = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : parsingHelper.getHeader("application");
                String applicationName = null;
                // The "name" header is shared by every Application in the event, so with no name
                // in the JSON both the source application and widgetApp take the same header
                // value.
                final boolean hasApplicationName = (applicationNode != null && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name");
                if (hasApplicationName) {
                    final JsonNode applicationNameNode = (applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : parsingHelper.getHeader("name");
                    applicationName = applicationNameNode.asText();
                }
                final Version version;
                final boolean hasVersion = (applicationNode != null && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version");
                if (hasVersion) {
                    final JsonNode versionNode = (applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : parsingHelper.getHeader("version");
                    int majorVersion = 0;
                    final boolean hasMajorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion");
                    if (hasMajorVersion) {
                        final JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                        // asInt returns 0 for a value that does not convert to an int, so a
                        // malformed component reads the same as an absent one rather than raising.
                        majorVersion = majorVersionNode.asInt();
                    }
                    int minorVersion = 0;
                    final boolean hasMinorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion");
                    if (hasMinorVersion) {
                        final JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    }
                    // Components are resolved one at a time, so a version can mix sources: JSON
                    // {"majorVersion": 3, "minorVersion": 1} plus a "revision" header of 7 and no
                    // build gives Version(3, 1, 7, 0, tag).
                    int revision = 0;
                    final boolean hasRevision = (versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision");
                    if (hasRevision) {
                        final JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    final boolean hasBuild = (versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build");
                    if (hasBuild) {
                        final JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");
                        build = buildNode.asInt();
                    }
                    // Unlike the int components, the tag has no primitive default; when absent it
                    // comes from the helper's type lookup or macro expansion, either of which may
                    // yield null.
                    final VersionTag versionTag;
                    final boolean hasVersionTag = (versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag");
                    if (hasVersionTag) {
                        final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        final boolean hasTagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType");
                        if (hasTagType) {
                            final JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                            // valueOf throws IllegalArgumentException for any text that is not an
                            // exact VersionMeta constant after upper-casing, which aborts the
                            // whole event. toUpperCase uses the root locale, so results do not
                            // differ under default locales with special casing rules.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0 independently of tagType, so a tag with only
                        // {"tagType": "beta"} becomes VersionTag(BETA, 0) if BETA is a VersionMeta
                        // constant.
                        int tagIndex = 0;
                        final boolean hasTagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex");
                        if (hasTagIndex) {
                            final JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }
                        // VersionTag is built even when both parts are absent inside a present
                        // versionTag object, giving VersionTag(null, 0) rather than null.
                        final VersionTag parsedVersionTag = new VersionTag(tagType, tagIndex);
                        versionTag = parsedVersionTag;
                    } else {
                        if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                        } else {
                            // The enclosing version node, not the application node, is handed to
                            // macro expansion here, so the macro sees the sibling fields of the
                            // missing tag.
                            versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                        }
                    }
                    // The Version is created only on this branch, where a version object or header
                    // exists; otherwise one of the helper fallbacks supplies it whole.
                    final Version parsedVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    version = parsedVersion;
                } else {
                    if (parsingHelper.hasType(Version.class, "version")) {
                        version = parsingHelper.getType(Version.class, "version");
                    } else {
                        // Falling back by application node mirrors the other composites: the
                        // parent of the missing field is the context given to expandMacro.
                        version = parsingHelper.expandMacro(Version.class, applicationNode);
                    }
                }
                // A missing type leaves applicationType null; it is not defaulted to any constant.
                ApplicationType applicationType = null;
                final boolean hasApplicationType = (applicationNode != null && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type");
                if (hasApplicationType) {
                    final JsonNode applicationTypeNode = (applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : parsingHelper.getHeader("type");
                    // Like VersionMeta above, valueOf accepts only exact constant names after
                    // root-locale upper-casing, so "Mobile" resolves as MOBILE while an unknown
                    // name throws and aborts parsing before the builder is built.
                    applicationType = ApplicationType.valueOf(applicationTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Application is assembled from name, version and type in that positional order,
                // and each part may independently be null.
                final Application parsedApplication = new Application(applicationName, version, applicationType);
                application = parsedApplication;
            } else {
                if (parsingHelper.hasType(Application.class, "application")) {
                    application = parsingHelper.getType(Application.class, "application");
                } else {
                    // Reaching here means neither the source node nor a header has "application",
                    // so the helper decides the value, possibly null.
                    application = parsingHelper.expandMacro(Application.class, sourceNode);
                }
            }
            // UiSource accepts whatever sender and application resolved to, including nulls from
            // the fallbacks.
            final UiSource parsedSource = new UiSource(sender, application);
            source = parsedSource;
        } else {
            if (parsingHelper.hasType(UiSource.class, "source")) {
                source = parsingHelper.getType(UiSource.class, "source");
            } else {
                // When the whole source is absent the top-level node is the macro context, and
                // node itself may be null since every access above was null-guarded.
                source = parsingHelper.expandMacro(UiSource.class, node);
            }
        }
        // A null source, possible only via the helper fallbacks, is skipped rather than passed to
        // the builder.
        if (source != null) {
            builder.source(source);
        }
        // timeContext follows the same resolution order as source, with "timestamp" and "tz" as
        // its leaf keys.
        final TimeContext timeContext;
        final boolean hasTimeContext = (node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext");
        if (hasTimeContext) {
            final JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            final boolean hasTimestamp = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp");
            if (hasTimestamp) {
                final JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");
                // asLong keeps the full 64-bit range, and a value that does not convert gives 0
                // rather than an exception, so Timestamp(0) is indistinguishable from an explicit
                // 0.
                final Timestamp parsedTimestamp = new Timestamp(timestampNode.asLong());
                timestamp = parsedTimestamp;
            }
            TimeZone timeZone = null;
            final boolean hasTimeZone = (timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz");
            if (hasTimeZone) {
                final JsonNode timeZoneNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");
                // The zone text is passed to TimeZone unchanged, with no case folding or
                // validation here.
                final TimeZone parsedTimeZone = new TimeZone(timeZoneNode.asText());
                timeZone = parsedTimeZone;
            }
            // Both parts may be null, yet a TimeContext object is still created whenever a
            // timeContext node or header exists.
            final TimeContext parsedTimeContext = new TimeContext(timestamp, timeZone);
            timeContext = parsedTimeContext;
        } else {
            if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
                timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
            } else {
                // The helper fallback can return null, which the guard below turns into no builder
                // call.
                timeContext = parsingHelper.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        // The tags block repeats the version parsing used for applications; because header keys
        // are flat, a "version" header fills the tag version as well as every application version
        // missing from the JSON.
        final EventTagType tags;
        final boolean hasTags = (node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags");
        if (hasTags) {
            final JsonNode tagsNode = (node != null && node.hasNonNull("tags")) ? node.get("tags") : parsingHelper.getHeader("tags");
            // This Version is independent of the application versions above, parsed afresh from
            // the tags node rather than shared.
            final Version version;
            final boolean hasVersion = (tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version");
            if (hasVersion) {
                final JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : parsingHelper.getHeader("version");
                int majorVersion = 0;
                final boolean hasMajorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion");
                if (hasMajorVersion) {
                    final JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                final boolean hasMinorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion");
                if (hasMinorVersion) {
                    final JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                final boolean hasRevision = (versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision");
                if (hasRevision) {
                    final JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                final boolean hasBuild = (versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build");
                if (hasBuild) {
                    final JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");
                    build = buildNode.asInt();
                }
                final VersionTag versionTag;
                final boolean hasVersionTag = (versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag");
                if (hasVersionTag) {
                    final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    final boolean hasTagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType");
                    if (hasTagType) {
                        final JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                        // Same exact-name rule as the tagType conversion in the source block:
                        // unknown text throws and no event is returned.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    final boolean hasTagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex");
                    if (hasTagIndex) {
                        final JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    final VersionTag parsedVersionTag = new VersionTag(tagType, tagIndex);
                    versionTag = parsedVersionTag;
                } else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                final Version parsedVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                version = parsedVersion;
            } else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                } else {
                    // Here the tags node is the macro context, since version sits directly under
                    // tags in this structure.
                    version = parsingHelper.expandMacro(Version.class, tagsNode);
                }
            }
            // deprecated defaults to false, and asBoolean gives false for values it cannot read as
            // a boolean, so only a true-like value sets it.
            boolean deprecated = false;
            final boolean hasDeprecated = (tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated");
            if (hasDeprecated) {
                final JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            final boolean hasPriority = (tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority");
            if (hasPriority) {
                final JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : parsingHelper.getHeader("priority");
                // Priority wraps a plain int via asInt, so a non-numeric priority becomes
                // EventPriority(0) rather than being left null.
                final EventPriority parsedPriority = new EventPriority(priorityNode.asInt());
                priority = parsedPriority;
            }
            // EventTagType takes version, deprecated flag and priority positionally; priority
            // stays null only when neither the tags node nor a header has it.
            final EventTagType parsedTags = new EventTagType(version, deprecated, priority);
            tags = parsedTags;
        } else {
            if (parsingHelper.hasType(EventTagType.class, "tags")) {
                tags = parsingHelper.getType(EventTagType.class, "tags");
            } else {
                // Absent tags fall back to the helper by type EventTagType under key "tags", then
                // to expansion of the top-level node.
                tags = parsingHelper.expandMacro(EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // sequenceNumber is a 64-bit value read with asLong, starting at 0 when absent or not
        // convertible.
        long sequenceNumber = 0L;
        final boolean hasSequenceNumber = (node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber");
        if (hasSequenceNumber) {
            final JsonNode sequenceNumberNode = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // Zero stands for "not set": an explicit sequenceNumber of 0 is dropped exactly like a
        // missing one, so the builder never sees 0 from this method.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        // The four layout ints and screenId share one pattern: read with asInt, default 0, and
        // forward only when non-zero.
        int screenId = 0;
        final boolean hasScreenId = (node != null && node.hasNonNull("screenId")) || parsingHelper.hasHeader("screenId");
        if (hasScreenId) {
            final JsonNode screenIdNode = (node != null && node.hasNonNull("screenId")) ? node.get("screenId") : parsingHelper.getHeader("screenId");
            screenId = screenIdNode.asInt();
        }
        // A screenId of 0 in the JSON therefore cannot be recorded; only non-zero ids reach the
        // builder.
        if (screenId != 0) {
            builder.screenId(screenId);
        }
        // cellX and cellY are set independently, so {"cellX": 2} with no cellY yields a builder
        // call for cellX alone.
        int cellX = 0;
        final boolean hasCellX = (node != null && node.hasNonNull("cellX")) || parsingHelper.hasHeader("cellX");
        if (hasCellX) {
            final JsonNode cellXNode = (node != null && node.hasNonNull("cellX")) ? node.get("cellX") : parsingHelper.getHeader("cellX");
            cellX = cellXNode.asInt();
        }
        // Same zero filter as screenId: a widget placed at column 0 leaves cellX unset on the
        // builder.
        if (cellX != 0) {
            builder.cellX(cellX);
        }
        int cellY = 0;
        final boolean hasCellY = (node != null && node.hasNonNull("cellY")) || parsingHelper.hasHeader("cellY");
        if (hasCellY) {
            final JsonNode cellYNode = (node != null && node.hasNonNull("cellY")) ? node.get("cellY") : parsingHelper.getHeader("cellY");
            cellY = cellYNode.asInt();
        }
        // A row of 0 likewise leaves cellY unset, regardless of whether it came from the node or a
        // header.
        if (cellY != 0) {
            builder.cellY(cellY);
        }
        // Span values are forwarded only when non-zero; negative numbers are not rejected and pass
        // through as read.
        int spanX = 0;
        final boolean hasSpanX = (node != null && node.hasNonNull("spanX")) || parsingHelper.hasHeader("spanX");
        if (hasSpanX) {
            final JsonNode spanXNode = (node != null && node.hasNonNull("spanX")) ? node.get("spanX") : parsingHelper.getHeader("spanX");
            spanX = spanXNode.asInt();
        }
        if (spanX != 0) {
            builder.spanX(spanX);
        }
        int spanY = 0;
        final boolean hasSpanY = (node != null && node.hasNonNull("spanY")) || parsingHelper.hasHeader("spanY");
        if (hasSpanY) {
            final JsonNode spanYNode = (node != null && node.hasNonNull("spanY")) ? node.get("spanY") : parsingHelper.getHeader("spanY");
            spanY = spanYNode.asInt();
        }
        // spanY of 0 or absent both mean no builder call, so the builder's own default applies in
        // either case.
        if (spanY != 0) {
            builder.spanY(spanY);
        }
        // widgetApp reuses the Application parsing of the source block, but it reads from the
        // top-level "widgetApp" key and shares the flat "name", "version" and "type" headers with
        // the source application.
        final Application widgetApp;
        final boolean hasWidgetApp = (node != null && node.hasNonNull("widgetApp")) || parsingHelper.hasHeader("widgetApp");
        if (hasWidgetApp) {
            final JsonNode widgetAppNode = (node != null && node.hasNonNull("widgetApp")) ? node.get("widgetApp") : parsingHelper.getHeader("widgetApp");
            String applicationName = null;
            // With the same "name" header as the source application, a widget app missing its name
            // in the JSON takes that header value too.
            final boolean hasApplicationName = (widgetAppNode != null && widgetAppNode.hasNonNull("name")) || parsingHelper.hasHeader("name");
            if (hasApplicationName) {
                final JsonNode applicationNameNode = (widgetAppNode != null && widgetAppNode.hasNonNull("name")) ? widgetAppNode.get("name") : parsingHelper.getHeader("name");
                applicationName = applicationNameNode.asText();
            }
            final Version version;
            final boolean hasVersion = (widgetAppNode != null && widgetAppNode.hasNonNull("version")) || parsingHelper.hasHeader("version");
            if (hasVersion) {
                final JsonNode versionNode = (widgetAppNode != null && widgetAppNode.hasNonNull("version")) ? widgetAppNode.get("version") : parsingHelper.getHeader("version");
                int majorVersion = 0;
                final boolean hasMajorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion");
                if (hasMajorVersion) {
                    final JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                final boolean hasMinorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion");
                if (hasMinorVersion) {
                    final JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                final boolean hasRevision = (versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision");
                if (hasRevision) {
                    final JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                final boolean hasBuild = (versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build");
                if (hasBuild) {
                    final JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");
                    build = buildNode.asInt();
                }
                // The widget app's version tag is resolved with the same
                // JSON-then-header-then-helper order as the other two version tags.
                final VersionTag versionTag;
                final boolean hasVersionTag = (versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag");
                if (hasVersionTag) {
                    final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    final boolean hasTagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType");
                    if (hasTagType) {
                        final JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    final boolean hasTagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex");
                    if (hasTagIndex) {
                        final JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    final VersionTag parsedVersionTag = new VersionTag(tagType, tagIndex);
                    versionTag = parsedVersionTag;
                } else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                final Version parsedVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                version = parsedVersion;
            } else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                } else {
                    // widgetAppNode is the macro context for a missing version, matching the
                    // source application's use of its own node.
                    version = parsingHelper.expandMacro(Version.class, widgetAppNode);
                }
            }
            ApplicationType applicationType = null;
            final boolean hasApplicationType = (widgetAppNode != null && widgetAppNode.hasNonNull("type")) || parsingHelper.hasHeader("type");
            if (hasApplicationType) {
                final JsonNode applicationTypeNode = (widgetAppNode != null && widgetAppNode.hasNonNull("type")) ? widgetAppNode.get("type") : parsingHelper.getHeader("type");
                // An unrecognised widget app type throws here, after the earlier fields were
                // already given to the builder, and no event is returned.
                applicationType = ApplicationType.valueOf(applicationTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
            }
            final Application parsedApplication = new Application(applicationName, version, applicationType);
            widgetApp = parsedApplication;
        } else {
            // The helper lookup uses key "widgetApp", not "application", so a value held for the
            // source application is not reused here even though the type is the same.
            if (parsingHelper.hasType(Application.class, "widgetApp")) {
                widgetApp = parsingHelper.getType(Application.class, "widgetApp");
            } else {
                // As with the other top-level composites, node is the macro context and may be
                // null.
                widgetApp = parsingHelper.expandMacro(Application.class, node);
            }
        }
        if (widgetApp != null) {
            builder.widgetApp(widgetApp);
        }
        // build runs once, after every field has been resolved; any exception above leaves the
        // builder unused and nothing returned.
        final HomeScreenWidgetItemEvent event = builder.build();
        return event;
    }
}
