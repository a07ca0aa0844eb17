/*
 * Builds a BrowserCookieHijackerRedirectStatus event from a Jackson JSON tree, filling the
 * builder's source, timeContext, tags, sequenceNumber and succeed parts. Each key is read from its
 * parent node when the parent has a non-null value for it. Otherwise a header of the same leaf key
 * name from ParsingHelper is used, so nested objects can come wholly or partly from headers. An
 * object-valued key found nowhere is filled by helper.getType when helper.hasType reports that
 * type under the key, and by helper.expandMacro on the parent node otherwise. Scalars found
 * nowhere keep zero, false or null defaults.
 */
package ru.yandex.se.log.json2.deser;

import java.util.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus$Builder;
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
 * Stateless holder of one static parse method; everything it needs arrives through the JsonNode
 * and the ParsingHelper passed in.
 */
public class BrowserCookieHijackerRedirectStatusJsonDeser2 {

    /**
     * root may be null, in which case every value comes from helper headers, getType or
     * expandMacro. Enum text that matches no constant makes valueOf throw
     * IllegalArgumentException, which is not caught here and so aborts the whole parse.
     */
    public static BaseEvent parseBrowserCookieHijackerRedirectStatus(JsonNode root, ParsingHelper helper) {
        // The builder receives a part only when the code below chooses to set it, so any part not
        // set keeps whatever default the builder itself has.
        BrowserCookieHijackerRedirectStatus$Builder b = new BrowserCookieHijackerRedirectStatus$Builder();

        ApplicationSource source = null;
        // The same test guards every key below: true when the parent node is non-null and
        // hasNonNull finds the key with a non-JSON-null value, or when the helper holds a header
        // of that name. A key written as JSON null therefore counts as absent, and a header is
        // then used.
        if (Optional.ofNullable(root)
                .map(n -> n.hasNonNull("source"))
                .orElse(false) || helper.hasHeader("source")
        ) {
            // filter drops the JSON node when it lacks a usable "source", so orElseGet falls
            // through to the header; when both exist, the JSON value wins and the header is never
            // read.
            JsonNode sourceRoot = Optional.ofNullable(root)
                    .filter(it -> it.hasNonNull("source"))
                    .map(it -> it.get("source"))
                    .orElseGet(() -> helper.getHeader("source"));

            UserId sender = null;
            // Nested lookups use sourceRoot as their parent, which may itself be a header node;
            // headers are matched by the leaf name "sender" alone, not by the full path.
            if (Optional.ofNullable(sourceRoot)
                    .map(n -> n.hasNonNull("sender"))
                    .orElse(false) || helper.hasHeader("sender")
            ) {
                JsonNode senderRoot = Optional.ofNullable(sourceRoot)
                        .filter(it -> it.hasNonNull("sender"))
                        .map(it -> it.get("sender"))
                        .orElseGet(() -> helper.getHeader("sender"));

                // Each sender id below is optional on its own; a missing one stays null and is
                // passed as null into the UserId constructor.
                UniversalUserId universalUserId = null;
                if (Optional.ofNullable(senderRoot)
                        .map(n -> n.hasNonNull("uuid"))
                        .orElse(false) || helper.hasHeader("uuid")
                ) {
                    JsonNode uuidRoot = Optional.ofNullable(senderRoot)
                            .filter(it -> it.hasNonNull("uuid"))
                            .map(it -> it.get("uuid"))
                            .orElseGet(() -> helper.getHeader("uuid"));
                    // asText takes the node's text form, so a numeric uuid such as 123 becomes the
                    // string "123" rather than being rejected.
                    universalUserId = new UniversalUserId(uuidRoot.asText());
                }

                YandexUserId yuid = null;
                if (Optional.ofNullable(senderRoot)
                        .map(n -> n.hasNonNull("yuid"))
                        .orElse(false) || helper.hasHeader("yuid")
                ) {
                    JsonNode yuidRoot = Optional.ofNullable(senderRoot)
                            .filter(it -> it.hasNonNull("yuid"))
                            .map(it -> it.get("yuid"))
                            .orElseGet(() -> helper.getHeader("yuid"));
                    yuid = new YandexUserId(yuidRoot.asText());
                }

                PlatformId pid = null;
                if (Optional.ofNullable(senderRoot)
                        .map(n -> n.hasNonNull("pid"))
                        .orElse(false) || helper.hasHeader("pid")
                ) {
                    JsonNode pidRoot = Optional.ofNullable(senderRoot)
                            .filter(it -> it.hasNonNull("pid"))
                            .map(it -> it.get("pid"))
                            .orElseGet(() -> helper.getHeader("pid"));
                    pid = new PlatformId(pidRoot.asText());
                }

                DeviceId did = null;
                if (Optional.ofNullable(senderRoot)
                        .map(n -> n.hasNonNull("did"))
                        .orElse(false) || helper.hasHeader("did")
                ) {
                    JsonNode didRoot = Optional.ofNullable(senderRoot)
                            .filter(it -> it.hasNonNull("did"))
                            .map(it -> it.get("did"))
                            .orElseGet(() -> helper.getHeader("did"));
                    did = new DeviceId(didRoot.asText());
                }

                FlashId fuid = null;
                if (Optional.ofNullable(senderRoot)
                        .map(n -> n.hasNonNull("fuid"))
                        .orElse(false) || helper.hasHeader("fuid")
                ) {
                    JsonNode fuidRoot = Optional.ofNullable(senderRoot)
                            .filter(it -> it.hasNonNull("fuid"))
                            .map(it -> it.get("fuid"))
                            .orElseGet(() -> helper.getHeader("fuid"));
                    fuid = new FlashId(fuidRoot.asText());
                }

                PlatformId2 pid2 = null;
                if (Optional.ofNullable(senderRoot)
                        .map(n -> n.hasNonNull("pid2"))
                        .orElse(false) || helper.hasHeader("pid2")
                ) {
                    JsonNode pid2Root = Optional.ofNullable(senderRoot)
                            .filter(it -> it.hasNonNull("pid2"))
                            .map(it -> it.get("pid2"))
                            .orElseGet(() -> helper.getHeader("pid2"));
                    pid2 = new PlatformId2(pid2Root.asText());
                }

                // The constructor arguments follow the order in which the ids were read: uuid,
                // yuid, pid, did, fuid, pid2.
                sender = new UserId(
                        universalUserId,
                        yuid,
                        pid,
                        did,
                        fuid,
                        pid2
                );
            } else {
                // With no sender in JSON or headers, the helper decides: a value registered for
                // UserId under "sender" if hasType reports one, else expandMacro applied to
                // sourceRoot, which may be null when source came from nowhere.
                sender = helper.hasType(UserId.class, "sender")
                        ? helper.getType(UserId.class, "sender")
                        : helper.expandMacro(UserId.class, sourceRoot);
            }

            // Application is built like sender: explicit fields when "application" is found in
            // sourceRoot or in the headers, otherwise a value from the helper.
            Application application = null;
            if (Optional.ofNullable(sourceRoot)
                    .map(n -> n.hasNonNull("application"))
                    .orElse(false) || helper.hasHeader("application")
            ) {
                JsonNode applicationRoot = Optional.ofNullable(sourceRoot)
                        .filter(it -> it.hasNonNull("application"))
                        .map(it -> it.get("application"))
                        .orElseGet(() -> helper.getHeader("application"));

                // name is kept as plain text with no wrapper type; if the key is found nowhere it
                // stays null.
                String name = null;
                if (Optional.ofNullable(applicationRoot)
                        .map(n -> n.hasNonNull("name"))
                        .orElse(false) || helper.hasHeader("name")
                ) {
                    JsonNode nameRoot = Optional.ofNullable(applicationRoot)
                            .filter(it -> it.hasNonNull("name"))
                            .map(it -> it.get("name"))
                            .orElseGet(() -> helper.getHeader("name"));
                    name = nameRoot.asText();
                }

                // The header fallback here is keyed by "version" alone, and the tags section below
                // looks up the same name, so a single "version" header can feed both when neither
                // JSON object carries the key.
                Version version = null;
                if (Optional.ofNullable(applicationRoot)
                        .map(n -> n.hasNonNull("version"))
                        .orElse(false) || helper.hasHeader("version")
                ) {
                    JsonNode versionRoot = Optional.ofNullable(applicationRoot)
                            .filter(it -> it.hasNonNull("version"))
                            .map(it -> it.get("version"))
                            .orElseGet(() -> helper.getHeader("version"));

                    // The four version numbers are primitives defaulting to 0, so a missing
                    // component and an explicit 0 produce the same Version.
                    int majorVersion = 0;
                    if (Optional.ofNullable(versionRoot)
                            .map(n -> n.hasNonNull("majorVersion"))
                            .orElse(false) || helper.hasHeader("majorVersion")
                    ) {
                        JsonNode majorVersionRoot = Optional.ofNullable(versionRoot)
                                .filter(it -> it.hasNonNull("majorVersion"))
                                .map(it -> it.get("majorVersion"))
                                .orElseGet(() -> helper.getHeader("majorVersion"));
                        // asInt converts numeric text as well, so "3" and 3 both give 3.
                        // Non-numeric text yields 0 instead of failing.
                        majorVersion = majorVersionRoot.asInt();
                    }

                    int minorVersion = 0;
                    if (Optional.ofNullable(versionRoot)
                            .map(n -> n.hasNonNull("minorVersion"))
                            .orElse(false) || helper.hasHeader("minorVersion")
                    ) {
                        JsonNode minorVersionRoot = Optional.ofNullable(versionRoot)
                                .filter(it -> it.hasNonNull("minorVersion"))
                                .map(it -> it.get("minorVersion"))
                                .orElseGet(() -> helper.getHeader("minorVersion"));
                        minorVersion = minorVersionRoot.asInt();
                    }

                    int revision = 0;
                    if (Optional.ofNullable(versionRoot)
                            .map(n -> n.hasNonNull("revision"))
                            .orElse(false) || helper.hasHeader("revision")
                    ) {
                        JsonNode revisionRoot = Optional.ofNullable(versionRoot)
                                .filter(it -> it.hasNonNull("revision"))
                                .map(it -> it.get("revision"))
                                .orElseGet(() -> helper.getHeader("revision"));
                        revision = revisionRoot.asInt();
                    }

                    int build = 0;
                    if (Optional.ofNullable(versionRoot)
                            .map(n -> n.hasNonNull("build"))
                            .orElse(false) || helper.hasHeader("build")
                    ) {
                        JsonNode buildRoot = Optional.ofNullable(versionRoot)
                                .filter(it -> it.hasNonNull("build"))
                                .map(it -> it.get("build"))
                                .orElseGet(() -> helper.getHeader("build"));
                        build = buildRoot.asInt();
                    }

                    // versionTag is the only nested object inside Version; it is either assembled
                    // from tagType and tagIndex or supplied by the helper.
                    VersionTag versionTag = null;
                    if (Optional.ofNullable(versionRoot)
                            .map(n -> n.hasNonNull("versionTag"))
                            .orElse(false) || helper.hasHeader("versionTag")
                    ) {
                        JsonNode versionTagRoot = Optional.ofNullable(versionRoot)
                                .filter(it -> it.hasNonNull("versionTag"))
                                .map(it -> it.get("versionTag"))
                                .orElseGet(() -> helper.getHeader("versionTag"));

                        VersionMeta tagType = null;
                        if (
                            Optional.ofNullable(versionTagRoot)
                                .map(n -> n.hasNonNull("tagType"))
                                .orElse(false) || helper.hasHeader("tagType")
                        ) {
                            JsonNode tagTypeRoot = Optional.ofNullable(versionTagRoot)
                                    .filter(it -> it.hasNonNull("tagType"))
                                    .map(it -> it.get("tagType"))
                                    .orElseGet(() -> helper.getHeader("tagType"));
                            // Text is upper-cased with Locale.ROOT before valueOf, so "rc" matches
                            // a constant named RC whatever the default locale is; under a Turkish
                            // locale, for example, "i" would otherwise not become "I".
                            tagType = VersionMeta.valueOf(tagTypeRoot.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        // tagIndex defaults to 0 when neither versionTagRoot nor a header provides
                        // it, and tagType stays null in the same case.
                        int tagIndex = 0;
                        if (Optional.ofNullable(versionTagRoot)
                                .map(n -> n.hasNonNull("tagIndex"))
                                .orElse(false) || helper.hasHeader("tagIndex")
                        ) {
                            JsonNode tagIndexRoot = Optional.ofNullable(versionTagRoot)
                                    .filter(it -> it.hasNonNull("tagIndex"))
                                    .map(it -> it.get("tagIndex"))
                                    .orElseGet(() -> helper.getHeader("tagIndex"));
                            tagIndex = tagIndexRoot.asInt();
                        }

                        versionTag = new VersionTag(
                                tagType,
                                tagIndex
                        );
                    } else {
                        // The expandMacro fallback receives versionRoot, the node one level up,
                        // rather than the missing versionTag node itself.
                        versionTag = helper.hasType(VersionTag.class, "versionTag")
                                ? helper.getType(VersionTag.class, "versionTag")
                                : helper.expandMacro(VersionTag.class, versionRoot);
                    }

                    version = new Version(
                            majorVersion,
                            minorVersion,
                            revision,
                            build,
                            versionTag
                    );
                } else {
                    // Here the parent passed to expandMacro is applicationRoot, keeping the same
                    // rule: the helper always sees the node that should have held the key.
                    version = helper.hasType(Version.class, "version")
                            ? helper.getType(Version.class, "version")
                            : helper.expandMacro(Version.class, applicationRoot);
                }

                ApplicationType type = null;
                if (Optional.ofNullable(applicationRoot)
                        .map(n -> n.hasNonNull("type"))
                        .orElse(false) || helper.hasHeader("type")
                ) {
                    JsonNode typeRoot = Optional.ofNullable(applicationRoot)
                            .filter(it -> it.hasNonNull("type"))
                            .map(it -> it.get("type"))
                            .orElseGet(() -> helper.getHeader("type"));
                    // ApplicationType gets the same Locale.ROOT upper-casing as tagType; a value
                    // with no matching constant throws.
                    type = ApplicationType.valueOf(typeRoot.asText().toUpperCase(java.util.Locale.ROOT));
                }

                application = new Application(
                        name,
                        version,
                        type
                );
            } else {
                application = helper.hasType(Application.class, "application")
                        ? helper.getType(Application.class, "application")
                        : helper.expandMacro(Application.class, sourceRoot);
            }

            // source pairs sender and application; either may be null if the helper's fallback
            // produced null.
            source = new ApplicationSource(
                    sender,
                    application
            );
        } else {
            // With no "source" in root and no header, the whole ApplicationSource comes from the
            // helper, with expandMacro given root itself.
            source = helper.hasType(ApplicationSource.class, "source")
                    ? helper.getType(ApplicationSource.class, "source")
                    : helper.expandMacro(ApplicationSource.class, root);
        }
        // When source is built from explicit fields it is never null, so this check only matters
        // when the helper's getType or expandMacro returns null; then builder.source is not called
        // at all.
        if (source != null) {
            b.source(source);
        }

        // timeContext follows the same two-branch pattern: assemble from timestamp and tz when the
        // key is found, otherwise ask the helper.
        TimeContext timeContext = null;
        if (Optional.ofNullable(root)
                .map(n -> n.hasNonNull("timeContext"))
                .orElse(false) || helper.hasHeader("timeContext")
        ) {
            JsonNode timeContextRoot = Optional.ofNullable(root)
                    .filter(it -> it.hasNonNull("timeContext"))
                    .map(it -> it.get("timeContext"))
                    .orElseGet(() -> helper.getHeader("timeContext"));

            Timestamp timestamp = null;
            if (Optional.ofNullable(timeContextRoot)
                    .map(n -> n.hasNonNull("timestamp"))
                    .orElse(false) || helper.hasHeader("timestamp")
            ) {
                JsonNode timestampRoot = Optional.ofNullable(timeContextRoot)
                        .filter(it -> it.hasNonNull("timestamp"))
                        .map(it -> it.get("timestamp"))
                        .orElseGet(() -> helper.getHeader("timestamp"));
                // asLong also parses numeric text, so "1500000000000" and 1500000000000 give the
                // same Timestamp; a missing timestamp leaves it null rather than 0.
                timestamp = new Timestamp(timestampRoot.asLong());
            }

            TimeZone tz = null;
            if (Optional.ofNullable(timeContextRoot)
                    .map(n -> n.hasNonNull("tz"))
                    .orElse(false) || helper.hasHeader("tz")
            ) {
                JsonNode tzRoot = Optional.ofNullable(timeContextRoot)
                        .filter(it -> it.hasNonNull("tz"))
                        .map(it -> it.get("tz"))
                        .orElseGet(() -> helper.getHeader("tz"));
                // tz is taken as raw text and wrapped unchanged; no parsing or validation happens
                // here.
                tz = new TimeZone(tzRoot.asText());
            }

            timeContext = new TimeContext(
                    timestamp,
                    tz
            );
        } else {
            // When timeContext is found nowhere, the helper's expandMacro receives root, matching
            // the fallback used for source and tags.
            timeContext = helper.hasType(TimeContext.class, "timeContext")
                    ? helper.getType(TimeContext.class, "timeContext")
                    : helper.expandMacro(TimeContext.class, root);
        }
        if (timeContext != null) {
            b.timeContext(timeContext);
        }

        // tags holds a second, independent Version plus deprecated and priority; it repeats the
        // version-parsing steps used for application, but with tagsRoot as the parent.
        EventTagType tags = null;
        if (Optional.ofNullable(root)
                .map(n -> n.hasNonNull("tags"))
                .orElse(false) || helper.hasHeader("tags")
        ) {
            JsonNode tagsRoot = Optional.ofNullable(root)
                    .filter(it -> it.hasNonNull("tags"))
                    .map(it -> it.get("tags"))
                    .orElseGet(() -> helper.getHeader("tags"));

            // This Version is resolved independently of the one under application; only the header
            // fallback is shared, because lookups use bare key names.
            Version version = null;
            if (Optional.ofNullable(tagsRoot)
                    .map(n -> n.hasNonNull("version"))
                    .orElse(false) || helper.hasHeader("version")
            ) {
                JsonNode versionRoot = Optional.ofNullable(tagsRoot)
                        .filter(it -> it.hasNonNull("version"))
                        .map(it -> it.get("version"))
                        .orElseGet(() -> helper.getHeader("version"));

                // As in the application version, the numeric parts start at 0 and are overwritten
                // only when a JSON value or header is found.
                int majorVersion = 0;
                if (Optional.ofNullable(versionRoot)
                        .map(n -> n.hasNonNull("majorVersion"))
                        .orElse(false) || helper.hasHeader("majorVersion")
                ) {
                    JsonNode majorVersionRoot = Optional.ofNullable(versionRoot)
                            .filter(it -> it.hasNonNull("majorVersion"))
                            .map(it -> it.get("majorVersion"))
                            .orElseGet(() -> helper.getHeader("majorVersion"));
                    majorVersion = majorVersionRoot.asInt();
                }

                int minorVersion = 0;
                if (Optional.ofNullable(versionRoot)
                        .map(n -> n.hasNonNull("minorVersion"))
                        .orElse(false) || helper.hasHeader("minorVersion")
                ) {
                    JsonNode minorVersionRoot = Optional.ofNullable(versionRoot)
                            .filter(it -> it.hasNonNull("minorVersion"))
                            .map(it -> it.get("minorVersion"))
                            .orElseGet(() -> helper.getHeader("minorVersion"));
                    minorVersion = minorVersionRoot.asInt();
                }

                int revision = 0;
                if (Optional.ofNullable(versionRoot)
                        .map(n -> n.hasNonNull("revision"))
                        .orElse(false) || helper.hasHeader("revision")
                ) {
                    JsonNode revisionRoot = Optional.ofNullable(versionRoot)
                            .filter(it -> it.hasNonNull("revision"))
                            .map(it -> it.get("revision"))
                            .orElseGet(() -> helper.getHeader("revision"));
                    revision = revisionRoot.asInt();
                }

                int build = 0;
                if (Optional.ofNullable(versionRoot)
                        .map(n -> n.hasNonNull("build"))
                        .orElse(false) || helper.hasHeader("build")
                ) {
                    JsonNode buildRoot = Optional.ofNullable(versionRoot)
                            .filter(it -> it.hasNonNull("build"))
                            .map(it -> it.get("build"))
                            .orElseGet(() -> helper.getHeader("build"));
                    build = buildRoot.asInt();
                }

                VersionTag versionTag = null;
                if (Optional.ofNullable(versionRoot)
                        .map(n -> n.hasNonNull("versionTag"))
                        .orElse(false) || helper.hasHeader("versionTag")
                ) {
                    JsonNode versionTagRoot = Optional.ofNullable(versionRoot)
                            .filter(it -> it.hasNonNull("versionTag"))
                            .map(it -> it.get("versionTag"))
                            .orElseGet(() -> helper.getHeader("versionTag"));

                    VersionMeta tagType = null;
                    // tagType lookup under tags mirrors the application branch, including the
                    // Locale.ROOT upper-casing and the exception on unknown names.
                    if (
                        Optional.ofNullable(versionTagRoot)
                            .map(n -> n.hasNonNull("tagType"))
                            .orElse(false) || helper.hasHeader("tagType")
                    ) {
                        JsonNode tagTypeRoot = Optional.ofNullable(versionTagRoot)
                                .filter(it -> it.hasNonNull("tagType"))
                                .map(it -> it.get("tagType"))
                                .orElseGet(() -> helper.getHeader("tagType"));
                        tagType = VersionMeta.valueOf(tagTypeRoot.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if (Optional.ofNullable(versionTagRoot)
                            .map(n -> n.hasNonNull("tagIndex"))
                            .orElse(false) || helper.hasHeader("tagIndex")
                    ) {
                        JsonNode tagIndexRoot = Optional.ofNullable(versionTagRoot)
                                .filter(it -> it.hasNonNull("tagIndex"))
                                .map(it -> it.get("tagIndex"))
                                .orElseGet(() -> helper.getHeader("tagIndex"));
                        tagIndex = tagIndexRoot.asInt();
                    }

                    versionTag = new VersionTag(
                            tagType,
                            tagIndex
                    );
                } else {
                    // The expandMacro fallback gets versionRoot, here the version node under tags
                    // or a "version" header node.
                    versionTag = helper.hasType(VersionTag.class, "versionTag")
                            ? helper.getType(VersionTag.class, "versionTag")
                            : helper.expandMacro(VersionTag.class, versionRoot);
                }

                version = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag
                );
            } else {
                // When tags has no version, helper.expandMacro receives tagsRoot, the node that
                // should have held it.
                version = helper.hasType(Version.class, "version")
                        ? helper.getType(Version.class, "version")
                        : helper.expandMacro(Version.class, tagsRoot);
            }

            // deprecated is a primitive defaulting to false, so a missing flag and an explicit
            // false are indistinguishable in the EventTagType.
            boolean deprecated = false;
            if (Optional.ofNullable(tagsRoot)
                    .map(n -> n.hasNonNull("deprecated"))
                    .orElse(false) || helper.hasHeader("deprecated")
            ) {
                JsonNode deprecatedRoot = Optional.ofNullable(tagsRoot)
                        .filter(it -> it.hasNonNull("deprecated"))
                        .map(it -> it.get("deprecated"))
                        .orElseGet(() -> helper.getHeader("deprecated"));
                // asBoolean yields true for a JSON true, for the text "true", and for a non-zero
                // number, for example 1; other values give false.
                deprecated = deprecatedRoot.asBoolean();
            }

            EventPriority priority = null;
            if (Optional.ofNullable(tagsRoot)
                    .map(n -> n.hasNonNull("priority"))
                    .orElse(false) || helper.hasHeader("priority")
            ) {
                JsonNode priorityRoot = Optional.ofNullable(tagsRoot)
                        .filter(it -> it.hasNonNull("priority"))
                        .map(it -> it.get("priority"))
                        .orElseGet(() -> helper.getHeader("priority"));
                // priority is wrapped only when present; otherwise it stays null and EventTagType
                // receives null, not a zero priority.
                priority = new EventPriority(priorityRoot.asInt());
            }

            tags = new EventTagType(
                    version,
                    deprecated,
                    priority
            );
        } else {
            // Fallback for a missing "tags" key: the helper's registered EventTagType if hasType
            // reports one, else expandMacro on root.
            tags = helper.hasType(EventTagType.class, "tags")
                    ? helper.getType(EventTagType.class, "tags")
                    : helper.expandMacro(EventTagType.class, root);
        }
        if (tags != null) {
            b.tags(tags);
        }

        // sequenceNumber is a top-level scalar with the same JSON-then-header lookup but no helper
        // fallback; 0 marks "not provided".
        long sequenceNumber = 0L;
        if (Optional.ofNullable(root)
                .map(n -> n.hasNonNull("sequenceNumber"))
                .orElse(false) || helper.hasHeader("sequenceNumber")
        ) {
            JsonNode sequenceNumberRoot = Optional.ofNullable(root)
                    .filter(it -> it.hasNonNull("sequenceNumber"))
                    .map(it -> it.get("sequenceNumber"))
                    .orElseGet(() -> helper.getHeader("sequenceNumber"));
            // Example: {"sequenceNumber":"42"} gives 42, because asLong parses numeric text; a
            // non-numeric string gives 0.
            sequenceNumber = sequenceNumberRoot.asLong();
        }
        // Only a non-zero value reaches the builder, so an explicit 0 in the input is treated
        // exactly like a missing field.
        if (sequenceNumber != 0L) {
            b.sequenceNumber(sequenceNumber);
        }

        // succeed, like sequenceNumber, uses the JSON-then-header lookup with no helper fallback.
        boolean succeed = false;
        if (Optional.ofNullable(root)
                .map(n -> n.hasNonNull("succeed"))
                .orElse(false) || helper.hasHeader("succeed")
        ) {
            JsonNode succeedRoot = Optional.ofNullable(root)
                    .filter(it -> it.hasNonNull("succeed"))
                    .map(it -> it.get("succeed"))
                    .orElseGet(() -> helper.getHeader("succeed"));
            succeed = succeedRoot.asBoolean();
        }
        // The builder is called only for true; false, whether explicit or missing, leaves the
        // builder's own default untouched.
        if (succeed) {
            b.succeed(succeed);
        }

        // All chosen parts have been set by this point, so build runs once, on the fully populated
        // builder.
        return b.build();
    }
}
