/*
 * Builds a widget app-shortcut event from a Jackson JSON tree. It fills five top-level parts:
 * source, time context, tags, sequence number and app. Each value is resolved in the same order:
 * first the non-null child of the current JSON object, then a ParsingHelper header with the same
 * key, and for composite values a type registered in the helper or, failing that, its macro
 * expansion against the enclosing node. Headers are looked up by leaf key alone. So one header
 * such as "version" can feed both the application version and the tags version. Each resolved
 * top-level part is handed to the event builder, and build() produces the returned event.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
import ru.yandex.se.log.WidgetAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static parse routine and no state, so calls share nothing but the helper passed
 * in.
 */
public class WidgetAppShortcutItemJsonDeser2 {

    /**
     * Resolves each event part as a local value and then copies it into the builder. A null node
     * is allowed: every lookup then falls through to the helper's headers, registered types or
     * macro expansion, with that node passed as null.
     */
    public static BaseEvent parseWidgetAppShortcutItem(JsonNode node, ParsingHelper helper) {
        // The builder stays empty until each resolved top-level part is copied in after its own
        // block.
        WidgetAppShortcutItem$Builder builder = new WidgetAppShortcutItem$Builder();

        ApplicationSource source = null;

        // The condition covers both the JSON field and a header, but the ternary on the next line
        // checks the JSON first. A value in the document therefore overrides a header with the
        // same key. A JSON null counts as missing because of hasNonNull.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // When this comes from a header, the nested lookups below read the header's children
            // instead of the document's.
            JsonNode $record = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");

            UserId sender;
            if (($record != null && $record.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode $record0 = $record != null && $record.hasNonNull("sender") ? $record.get("sender") : helper.getHeader("sender");

                // Scalar parts that are found nowhere stay null and are passed to the constructor
                // as null. Unlike composite parts, they never go to hasType or expandMacro.
                UniversalUserId uuid = null;

                if (($record0 != null && $record0.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode $record1 = $record0 != null && $record0.hasNonNull("uuid") ? $record0.get("uuid") : helper.getHeader("uuid");

                    // asText gives the textual form of any node, so a numeric uuid such as 42
                    // becomes the string "42".
                    uuid = new UniversalUserId($record1.asText());

                }


                YandexUserId yuid = null;

                if (($record0 != null && $record0.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode $record2 = $record0 != null && $record0.hasNonNull("yuid") ? $record0.get("yuid") : helper.getHeader("yuid");

                    yuid = new YandexUserId($record2.asText());

                }


                PlatformId pid = null;

                if (($record0 != null && $record0.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode $record3 = $record0 != null && $record0.hasNonNull("pid") ? $record0.get("pid") : helper.getHeader("pid");

                    pid = new PlatformId($record3.asText());

                }


                DeviceId did = null;

                if (($record0 != null && $record0.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode $record4 = $record0 != null && $record0.hasNonNull("did") ? $record0.get("did") : helper.getHeader("did");

                    did = new DeviceId($record4.asText());

                }


                FlashId fuid = null;

                if (($record0 != null && $record0.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode $record5 = $record0 != null && $record0.hasNonNull("fuid") ? $record0.get("fuid") : helper.getHeader("fuid");

                    fuid = new FlashId($record5.asText());

                }


                PlatformId2 pid2 = null;

                if (($record0 != null && $record0.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode $record6 = $record0 != null && $record0.hasNonNull("pid2") ? $record0.get("pid2") : helper.getHeader("pid2");

                    pid2 = new PlatformId2($record6.asText());

                }


                // All six identifiers are optional here, so a sender with none of them found is
                // built from six nulls.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);

            } else {
                // The macro is expanded against the enclosing source record, not a sender record,
                // because in this branch no sender node exists.
                sender = helper.hasType(UserId.class, "sender") ? helper.<UserId>getType(UserId.class, "sender") : helper.expandMacro(UserId.class, $record);
            }
            Application application;
            if (($record != null && $record.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode $record7 = $record != null && $record.hasNonNull("application") ? $record.get("application") : helper.getHeader("application");

                // The application name follows the same JSON-then-header order, and stays null if
                // neither has it.
                String name = null;

                if (($record7 != null && $record7.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode $record8 = $record7 != null && $record7.hasNonNull("name") ? $record7.get("name") : helper.getHeader("name");

                    name = $record8.asText();

                }


                Version version;
                if (($record7 != null && $record7.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode $record9 = $record7 != null && $record7.hasNonNull("version") ? $record7.get("version") : helper.getHeader("version");

                    // Numeric version parts default to 0 when absent. For version
                    // {"majorVersion":2,"build":15} with no matching headers, the result is
                    // Version(2, 0, 0, 15, tag).
                    int majorVersion = 0;

                    if (($record9 != null && $record9.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode $record10 = $record9 != null && $record9.hasNonNull("majorVersion") ? $record9.get("majorVersion") : helper.getHeader("majorVersion");

                        // Jackson's asInt parses numeric text and yields 0 for text that is not a
                        // number, so "3" gives 3 but "x" gives 0.
                        majorVersion = $record10.asInt();

                    }


                    int minorVersion = 0;

                    if (($record9 != null && $record9.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode $record11 = $record9 != null && $record9.hasNonNull("minorVersion") ? $record9.get("minorVersion") : helper.getHeader("minorVersion");

                        minorVersion = $record11.asInt();

                    }


                    int revision = 0;

                    if (($record9 != null && $record9.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode $record12 = $record9 != null && $record9.hasNonNull("revision") ? $record9.get("revision") : helper.getHeader("revision");

                        revision = $record12.asInt();

                    }


                    int build = 0;

                    if (($record9 != null && $record9.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode $record13 = $record9 != null && $record9.hasNonNull("build") ? $record9.get("build") : helper.getHeader("build");

                        build = $record13.asInt();

                    }


                    VersionTag versionTag;
                    // The version tag is composite: it is parsed from JSON or a header when
                    // present, and otherwise taken from the helper's registry or a macro.
                    if (($record9 != null && $record9.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode $record14 = $record9 != null && $record9.hasNonNull("versionTag") ? $record9.get("versionTag") : helper.getHeader("versionTag");

                        VersionMeta tagType = null;

                        if (($record14 != null && $record14.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode $record15 = $record14 != null && $record14.hasNonNull("tagType") ? $record14.get("tagType") : helper.getHeader("tagType");

                            // Enum names are matched by upper-casing the text with Locale.ROOT, so
                            // lower-case input matches regardless of the default locale. Text that
                            // names no constant makes valueOf throw IllegalArgumentException,
                            // which aborts the whole parse.
                            tagType = VersionMeta.valueOf($record15.asText().toUpperCase(java.util.Locale.ROOT));

                        }


                        int tagIndex = 0;

                        if (($record14 != null && $record14.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode $record16 = $record14 != null && $record14.hasNonNull("tagIndex") ? $record14.get("tagIndex") : helper.getHeader("tagIndex");

                            // tagIndex keeps 0 when missing, so a missing index and an explicit 0
                            // build the same tag.
                            tagIndex = $record16.asInt();

                        }


                        // tagType may be null here when neither the tag record nor a "tagType"
                        // header supplies it.
                        versionTag = new VersionTag(tagType, tagIndex);

                    } else {
                        // The macro is expanded against the version record, the parent of the
                        // missing versionTag.
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.<VersionTag>getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, $record9);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                } else {
                    // The version falls back to a registered type first and only then to a macro
                    // over the application record.
                    version = helper.hasType(Version.class, "version") ? helper.<Version>getType(Version.class, "version") : helper.expandMacro(Version.class, $record7);
                }
                ApplicationType type = null;

                if (($record7 != null && $record7.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode $record17 = $record7 != null && $record7.hasNonNull("type") ? $record7.get("type") : helper.getHeader("type");

                    // The application type uses the same upper-case valueOf match as tagType, with
                    // the same exception on unknown text.
                    type = ApplicationType.valueOf($record17.asText().toUpperCase(java.util.Locale.ROOT));

                }


                application = new Application(name, version, type);

            } else {
                // The application falls back to the helper's registry first and only then to a
                // macro over the source record.
                application = helper.hasType(Application.class, "application") ? helper.<Application>getType(Application.class, "application") : helper.expandMacro(Application.class, $record);
            }
            // The source is built only from the parsed branch, so sender and application are both
            // assigned on every path above.
            source = new ApplicationSource(sender, application);

        } else {
            // In the fallback, the source comes from the helper's registry or a macro over the
            // whole event node, and either may yield null.
            source = helper.hasType(ApplicationSource.class, "source") ? helper.getType(ApplicationSource.class, "source") : helper.expandMacro(ApplicationSource.class, node);
        }


        // A null source leaves the builder's source unset rather than passing null into it.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;

        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode $record18 = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");

            Timestamp timestamp = null;

            // The timestamp is optional within the time context and stays null if neither JSON nor
            // header has it.
            if (($record18 != null && $record18.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode $record19 = $record18 != null && $record18.hasNonNull("timestamp") ? $record18.get("timestamp") : helper.getHeader("timestamp");

                // asLong accepts a number or numeric text.
                timestamp = new Timestamp($record19.asLong());

            }


            TimeZone tz = null;

            // The zone is kept as text wrapped in TimeZone. No parsing or validation happens here.
            if (($record18 != null && $record18.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode $record20 = $record18 != null && $record18.hasNonNull("tz") ? $record18.get("tz") : helper.getHeader("tz");

                tz = new TimeZone($record20.asText());

            }


            // Timestamp and zone are each independent, so a context with either or both null can
            // be built.
            timeContext = new TimeContext(timestamp, tz);

        } else {
            // When neither JSON nor header supplies a time context, it may come from the registry
            // or a macro, or end up null.
            timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
        }


        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;

        // The tags block repeats the version parsing above under fresh names, so no value leaks
        // between the two version objects.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode $record21 = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");

            Version version0;
            // This reads the same "version" header as the application version. A header set for
            // one therefore also fills the other whenever the JSON lacks it.
            if (($record21 != null && $record21.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode $record22 = $record21 != null && $record21.hasNonNull("version") ? $record21.get("version") : helper.getHeader("version");

                int majorVersion0 = 0;

                if (($record22 != null && $record22.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode $record23 = $record22 != null && $record22.hasNonNull("majorVersion") ? $record22.get("majorVersion") : helper.getHeader("majorVersion");

                    majorVersion0 = $record23.asInt();

                }


                int minorVersion0 = 0;

                if (($record22 != null && $record22.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode $record24 = $record22 != null && $record22.hasNonNull("minorVersion") ? $record22.get("minorVersion") : helper.getHeader("minorVersion");

                    minorVersion0 = $record24.asInt();

                }


                int revision0 = 0;

                if (($record22 != null && $record22.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode $record25 = $record22 != null && $record22.hasNonNull("revision") ? $record22.get("revision") : helper.getHeader("revision");

                    revision0 = $record25.asInt();

                }


                int build0 = 0;

                if (($record22 != null && $record22.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode $record26 = $record22 != null && $record22.hasNonNull("build") ? $record22.get("build") : helper.getHeader("build");

                    build0 = $record26.asInt();

                }


                VersionTag versionTag0;
                if (($record22 != null && $record22.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode $record27 = $record22 != null && $record22.hasNonNull("versionTag") ? $record22.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta tagType0 = null;

                    if (($record27 != null && $record27.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode $record28 = $record27 != null && $record27.hasNonNull("tagType") ? $record27.get("tagType") : helper.getHeader("tagType");

                        tagType0 = VersionMeta.valueOf($record28.asText().toUpperCase(java.util.Locale.ROOT));

                    }


                    int tagIndex0 = 0;

                    if (($record27 != null && $record27.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode $record29 = $record27 != null && $record27.hasNonNull("tagIndex") ? $record27.get("tagIndex") : helper.getHeader("tagIndex");

                        tagIndex0 = $record29.asInt();

                    }


                    versionTag0 = new VersionTag(tagType0, tagIndex0);

                } else {
                    // The tag macro is expanded against the tags version record, mirroring the
                    // application path.
                    versionTag0 = helper.hasType(VersionTag.class, "versionTag") ? helper.<VersionTag>getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, $record22);
                }
                version0 = new Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);

            } else {
                version0 = helper.hasType(Version.class, "version") ? helper.<Version>getType(Version.class, "version") : helper.expandMacro(Version.class, $record21);
            }
            // deprecated defaults to false. asBoolean turns JSON true or the text "true" into
            // true, and most other values into false.
            boolean deprecated = false;

            if (($record21 != null && $record21.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode $record30 = $record21 != null && $record21.hasNonNull("deprecated") ? $record21.get("deprecated") : helper.getHeader("deprecated");

                deprecated = $record30.asBoolean();

            }


            EventPriority priority = null;

            if (($record21 != null && $record21.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode $record31 = $record21 != null && $record21.hasNonNull("priority") ? $record21.get("priority") : helper.getHeader("priority");

                // Priority is stored as the asInt result, so non-numeric text becomes priority 0
                // rather than null.
                priority = new EventPriority($record31.asInt());

            }


            // Version and priority may be null here, while deprecated is always a concrete
            // boolean.
            tags = new EventTagType(version0, deprecated, priority);

        } else {
            // The fallback for tags follows the same order as source and time context: registered
            // type first, then a macro over the event node.
            tags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
        }


        if (tags != null) {
            builder.tags(tags);
        }

        // A primitive long is used, so absence is represented by 0.
        long sequenceNumber = 0;

        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode $record32 = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");

            sequenceNumber = $record32.asLong();

        }


        // An explicit sequence number of 0 is treated exactly like a missing one and never reaches
        // the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        String app = null;

        if ((node != null && node.hasNonNull("app")) || helper.hasHeader("app")) {
            JsonNode $record33 = node != null && node.hasNonNull("app") ? node.get("app") : helper.getHeader("app");

            // Any node kind is accepted. asText gives its textual form, for example "7" for a
            // number.
            app = $record33.asText();

        }


        // Unlike sequenceNumber, an empty string still counts as present and is set. Only a
        // missing app is skipped.
        if (app != null) {
            builder.app(app);
        }


        // Parts that were never set keep whatever defaults the builder applies.
        return builder.build();

    }

}
