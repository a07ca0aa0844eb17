/*
 * Builds one location event from a JSON object by filling a KLLiteLocationEvent$Builder field by
 * field, from the source block down through the coordinates. Each value is resolved in a fixed
 * order. First comes the JSON key, then a helper header with the same leaf name. Composite values
 * then try a typed value registered in the helper under that name, and finally helper.expandMacro
 * on the enclosing node. The helper is consulted at every nesting depth, and headers are keyed
 * only by leaf name. So one header such as "version" feeds both the application version and the
 * tags version whenever either JSON lacks it. Missing scalars default to null, zero or false, and
 * only non-null or non-zero results reach the builder.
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
import ru.yandex.se.log.KLLiteLocationEvent$Builder;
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
 * Has no fields; the single static method keeps every intermediate value in locals, so any state
 * shared between calls lives in the ParsingHelper passed in, which must be non-null because it is
 * dereferenced on every path.
 */
public class KLLiteLocationEventJsonDeser2 {
    // Each field is taken from the JSON node if present, otherwise from a helper header of the same name.
    public static BaseEvent parseKLLiteLocationEvent(JsonNode parent, ParsingHelper helper) {
        // Setters are called on this builder only for values that pass the null or zero checks
        // below; any field never set is left to whatever build() does with it.
        KLLiteLocationEvent$Builder builder = new KLLiteLocationEvent$Builder();
        ApplicationSource source = null;

        JsonNode source_node = null;
        // && binds tighter than ||, so this reads as (parent is non-null and has a non-null
        // "source") or a "source" header exists; a JSON null counts as absent, and with parent
        // null only the header decides.
        if (parent != null && parent.hasNonNull("source") || helper.hasHeader("source")) {
            // The JSON value wins when both exist; whichever node is chosen becomes the parent for
            // the sender and application lookups, so a header node is searched just like a JSON
            // object.
            source_node = (parent != null && parent.hasNonNull("source") ) ? parent.get("source") : helper.getHeader("source");
            UserId source_sender = null;

            JsonNode source_sender_node = null;
            // Header fallback applies at every depth: even when source_node came from the JSON, a
            // missing "sender" key is filled from a header named just "sender", not from any
            // path-qualified name.
            if (source_node != null && source_node.hasNonNull("sender") || helper.hasHeader("sender")) {
                source_sender_node = (source_node != null && source_node.hasNonNull("sender") ) ? source_node.get("sender") : helper.getHeader("sender");
                UniversalUserId sender_uuid = null;

                JsonNode sender_uuid_node = null;
                // Trace: parent {"source":{"sender":{"uuid":"u1"}}} with only a "yuid" header
                // gives uuid "u1" from the JSON and yuid from the header's text, while pid, did,
                // fuid and pid2 stay null.
                if (source_sender_node != null && source_sender_node.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    sender_uuid_node = (source_sender_node != null && source_sender_node.hasNonNull("uuid") ) ? source_sender_node.get("uuid") : helper.getHeader("uuid");

                    // asText turns a numeric JSON value into its decimal text, so a uuid given as
                    // 123 is wrapped as "123".
                    sender_uuid = new UniversalUserId(sender_uuid_node.asText());
                }

                YandexUserId sender_yuid = null;

                JsonNode sender_yuid_node = null;
                if (source_sender_node != null && source_sender_node.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    sender_yuid_node = (source_sender_node != null && source_sender_node.hasNonNull("yuid") ) ? source_sender_node.get("yuid") : helper.getHeader("yuid");

                    sender_yuid = new YandexUserId(sender_yuid_node.asText());
                }

                PlatformId sender_pid = null;

                JsonNode sender_pid_node = null;
                if (source_sender_node != null && source_sender_node.hasNonNull("pid") || helper.hasHeader("pid")) {
                    sender_pid_node = (source_sender_node != null && source_sender_node.hasNonNull("pid") ) ? source_sender_node.get("pid") : helper.getHeader("pid");

                    sender_pid = new PlatformId(sender_pid_node.asText());
                }

                DeviceId sender_did = null;

                JsonNode sender_did_node = null;
                if (source_sender_node != null && source_sender_node.hasNonNull("did") || helper.hasHeader("did")) {
                    sender_did_node = (source_sender_node != null && source_sender_node.hasNonNull("did") ) ? source_sender_node.get("did") : helper.getHeader("did");

                    sender_did = new DeviceId(sender_did_node.asText());
                }

                FlashId sender_fuid = null;

                JsonNode sender_fuid_node = null;
                if (source_sender_node != null && source_sender_node.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    sender_fuid_node = (source_sender_node != null && source_sender_node.hasNonNull("fuid") ) ? source_sender_node.get("fuid") : helper.getHeader("fuid");

                    sender_fuid = new FlashId(sender_fuid_node.asText());
                }

                PlatformId2 sender_pid2 = null;

                JsonNode sender_pid2_node = null;
                if (source_sender_node != null && source_sender_node.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    sender_pid2_node = (source_sender_node != null && source_sender_node.hasNonNull("pid2") ) ? source_sender_node.get("pid2") : helper.getHeader("pid2");

                    sender_pid2 = new PlatformId2(sender_pid2_node.asText());
                }

                // Once this branch is entered a UserId is always built, even if all six parts
                // resolved to null, and they are passed in the order uuid, yuid, pid, did, fuid,
                // pid2.
                source_sender = new UserId(sender_uuid, sender_yuid, sender_pid, sender_did, sender_fuid, sender_pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                source_sender = helper.getType(UserId.class, "sender");
            } else {
                // No sender node exists here, so the enclosing source_node is handed to
                // expandMacro; whatever it returns, null included, becomes the sender.
                source_sender = helper.expandMacro(UserId.class, source_node);
            };

            Application source_application = null;

            JsonNode source_application_node = null;
            if (source_node != null && source_node.hasNonNull("application") || helper.hasHeader("application")) {
                source_application_node = (source_node != null && source_node.hasNonNull("application") ) ? source_node.get("application") : helper.getHeader("application");
                String application_name = null;

                JsonNode application_name_node = null;
                // The "name" header, like every leaf header, would also apply to any other field
                // named "name" read through this helper.
                if (source_application_node != null && source_application_node.hasNonNull("name") || helper.hasHeader("name")) {
                    application_name_node = (source_application_node != null && source_application_node.hasNonNull("name") ) ? source_application_node.get("name") : helper.getHeader("name");

                    application_name = application_name_node.asText();
                }

                Version application_version = null;

                JsonNode Version_node = null;
                if (source_application_node != null && source_application_node.hasNonNull("version") || helper.hasHeader("version")) {
                    Version_node = (source_application_node != null && source_application_node.hasNonNull("version") ) ? source_application_node.get("version") : helper.getHeader("version");
                    // Each version part defaults to 0 when neither key nor header exists, so a
                    // missing part and an explicit 0 produce the same Version.
                    int Version_majorVersion = 0;

                    JsonNode Version_majorVersion_node = null;
                    if (Version_node != null && Version_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        Version_majorVersion_node = (Version_node != null && Version_node.hasNonNull("majorVersion") ) ? Version_node.get("majorVersion") : helper.getHeader("majorVersion");

                        // Jackson's asInt truncates a fractional number (3.9 gives 3), parses
                        // numeric text ("7" gives 7) and yields 0 for text it cannot parse.
                        Version_majorVersion = Version_majorVersion_node.asInt();
                    }

                    int Version_minorVersion = 0;

                    JsonNode Version_minorVersion_node = null;
                    if (Version_node != null && Version_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        Version_minorVersion_node = (Version_node != null && Version_node.hasNonNull("minorVersion") ) ? Version_node.get("minorVersion") : helper.getHeader("minorVersion");

                        Version_minorVersion = Version_minorVersion_node.asInt();
                    }

                    int Version_revision = 0;

                    JsonNode Version_revision_node = null;
                    if (Version_node != null && Version_node.hasNonNull("revision") || helper.hasHeader("revision")) {
                        Version_revision_node = (Version_node != null && Version_node.hasNonNull("revision") ) ? Version_node.get("revision") : helper.getHeader("revision");

                        Version_revision = Version_revision_node.asInt();
                    }

                    int Version_build = 0;

                    JsonNode Version_build_node = null;
                    if (Version_node != null && Version_node.hasNonNull("build") || helper.hasHeader("build")) {
                        Version_build_node = (Version_node != null && Version_node.hasNonNull("build") ) ? Version_node.get("build") : helper.getHeader("build");

                        Version_build = Version_build_node.asInt();
                    }

                    VersionTag Version_versionTag = null;

                    JsonNode VersionTag_node = null;
                    if (Version_node != null && Version_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        VersionTag_node = (Version_node != null && Version_node.hasNonNull("versionTag") ) ? Version_node.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta VersionTag_tagType = null;

                        // Upper-casing uses Locale.ROOT so the enum lookup does not depend on the
                        // default locale's case rules.
                        if (VersionTag_node != null && VersionTag_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            // Like its siblings, tagType is read from VersionTag_node, else from
                            // the "tagType" header; an unknown
                            // name makes VersionMeta.valueOf throw IllegalArgumentException.
                            VersionTag_tagType = VersionMeta.valueOf(((VersionTag_node != null && VersionTag_node.hasNonNull("tagType") ) ? VersionTag_node.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int VersionTag_tagIndex = 0;

                        JsonNode VersionTag_tagIndex_node = null;
                        if (VersionTag_node != null && VersionTag_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            VersionTag_tagIndex_node = (VersionTag_node != null && VersionTag_node.hasNonNull("tagIndex") ) ? VersionTag_node.get("tagIndex") : helper.getHeader("tagIndex");

                            VersionTag_tagIndex = VersionTag_tagIndex_node.asInt();
                        }

                        // A VersionTag is built whenever this branch runs, even with a null
                        // tagType and index 0.
                        Version_versionTag = new VersionTag(VersionTag_tagType, VersionTag_tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        Version_versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Falls back to expandMacro on the enclosing Version_node, since no
                        // versionTag node was found.
                        Version_versionTag = helper.expandMacro(VersionTag.class, Version_node);
                    };

                    // Trace: {"majorVersion":2,"minorVersion":"7"} with no other keys or headers
                    // gives Version(2, 7, 0, 0, tag), where tag comes from the registered type or
                    // expandMacro.
                    application_version = new Version(Version_majorVersion, Version_minorVersion, Version_revision, Version_build, Version_versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    application_version = helper.getType(Version.class, "version");
                } else {
                    // Passes source_application_node, the node that should have held "version", to
                    // expandMacro.
                    application_version = helper.expandMacro(Version.class, source_application_node);
                };
                ApplicationType application_type = null;

                if (source_application_node != null && source_application_node.hasNonNull("type") || helper.hasHeader("type")) {
                    // type is read from source_application_node, else from the "type" header.
                    // Upper-casing means "mobile" and "MOBILE"
                    // map to the same ApplicationType constant, and an unmatched name throws
                    // IllegalArgumentException.
                    application_type = ApplicationType.valueOf(((source_application_node != null && source_application_node.hasNonNull("type") ) ? source_application_node.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT));
                }

                // The Application is built even when name, version and type are all null.
                source_application = new Application(application_name, application_version, application_type);
            } else if (helper.hasType(Application.class, "application")) {
                source_application = helper.getType(Application.class, "application");
            } else {
                source_application = helper.expandMacro(Application.class, source_node);
            };

            // The source is built from sender and application even when both came back null.
            source = new ApplicationSource(source_sender, source_application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // parent may be null here, and it is passed to expandMacro unchanged.
            source = helper.expandMacro(ApplicationSource.class, parent);
        };
        // A null from getType or expandMacro leaves the builder's source unset instead of setting
        // null.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;

        JsonNode timeContext_node = null;
        if (parent != null && parent.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            // As with source, a "timeContext" header node replaces the JSON object, and the
            // timestamp and tz are then searched inside it.
            timeContext_node = (parent != null && parent.hasNonNull("timeContext") ) ? parent.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timeContext_timestamp = null;

            JsonNode timeContext_timestamp_node = null;
            if (timeContext_node != null && timeContext_node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                timeContext_timestamp_node = (timeContext_node != null && timeContext_node.hasNonNull("timestamp") ) ? timeContext_node.get("timestamp") : helper.getHeader("timestamp");

                // asLong truncates a fractional JSON number and parses numeric text, so
                // "1500000000000" and 1500000000000.9 both give 1500000000000.
                timeContext_timestamp = new Timestamp(timeContext_timestamp_node.asLong());
            }

            TimeZone timeContext_tz = null;

            JsonNode timeContext_tz_node = null;
            if (timeContext_node != null && timeContext_node.hasNonNull("tz") || helper.hasHeader("tz")) {
                timeContext_tz_node = (timeContext_node != null && timeContext_node.hasNonNull("tz") ) ? timeContext_node.get("tz") : helper.getHeader("tz");

                timeContext_tz = new TimeZone(timeContext_tz_node.asText());
            }

            // The TimeContext is built even when both the timestamp and tz are null.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // Like the source block, this last resort passes the top-level parent, possibly null,
            // to expandMacro.
            timeContext = helper.expandMacro(TimeContext.class, parent);
        };
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;

        JsonNode tags_node = null;
        if (parent != null && parent.hasNonNull("tags") || helper.hasHeader("tags")) {
            tags_node = (parent != null && parent.hasNonNull("tags") ) ? parent.get("tags") : helper.getHeader("tags");
            // The tags version is parsed exactly like the application version and shares the same
            // leaf headers, so a "majorVersion" header fills both whenever either JSON lacks that
            // key.
            Version tags_version = null;

            JsonNode Version_node = null;
            if (tags_node != null && tags_node.hasNonNull("version") || helper.hasHeader("version")) {
                Version_node = (tags_node != null && tags_node.hasNonNull("version") ) ? tags_node.get("version") : helper.getHeader("version");
                int Version_majorVersion = 0;

                JsonNode Version_majorVersion_node = null;
                if (Version_node != null && Version_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    Version_majorVersion_node = (Version_node != null && Version_node.hasNonNull("majorVersion") ) ? Version_node.get("majorVersion") : helper.getHeader("majorVersion");

                    Version_majorVersion = Version_majorVersion_node.asInt();
                }

                int Version_minorVersion = 0;

                JsonNode Version_minorVersion_node = null;
                if (Version_node != null && Version_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    Version_minorVersion_node = (Version_node != null && Version_node.hasNonNull("minorVersion") ) ? Version_node.get("minorVersion") : helper.getHeader("minorVersion");

                    Version_minorVersion = Version_minorVersion_node.asInt();
                }

                int Version_revision = 0;

                JsonNode Version_revision_node = null;
                if (Version_node != null && Version_node.hasNonNull("revision") || helper.hasHeader("revision")) {
                    Version_revision_node = (Version_node != null && Version_node.hasNonNull("revision") ) ? Version_node.get("revision") : helper.getHeader("revision");

                    Version_revision = Version_revision_node.asInt();
                }

                int Version_build = 0;

                JsonNode Version_build_node = null;
                if (Version_node != null && Version_node.hasNonNull("build") || helper.hasHeader("build")) {
                    Version_build_node = (Version_node != null && Version_node.hasNonNull("build") ) ? Version_node.get("build") : helper.getHeader("build");

                    Version_build = Version_build_node.asInt();
                }

                VersionTag Version_versionTag = null;

                JsonNode VersionTag_node = null;
                if (Version_node != null && Version_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    VersionTag_node = (Version_node != null && Version_node.hasNonNull("versionTag") ) ? Version_node.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta VersionTag_tagType = null;

                    if (VersionTag_node != null && VersionTag_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        // Same rule as the application version tag: the value is read from
                        // VersionTag_node, else from the "tagType" header, and an
                        // unknown enum name throws.
                        VersionTag_tagType = VersionMeta.valueOf(((VersionTag_node != null && VersionTag_node.hasNonNull("tagType") ) ? VersionTag_node.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int VersionTag_tagIndex = 0;

                    JsonNode VersionTag_tagIndex_node = null;
                    if (VersionTag_node != null && VersionTag_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        VersionTag_tagIndex_node = (VersionTag_node != null && VersionTag_node.hasNonNull("tagIndex") ) ? VersionTag_node.get("tagIndex") : helper.getHeader("tagIndex");

                        VersionTag_tagIndex = VersionTag_tagIndex_node.asInt();
                    }

                    Version_versionTag = new VersionTag(VersionTag_tagType, VersionTag_tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    Version_versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    Version_versionTag = helper.expandMacro(VersionTag.class, Version_node);
                };

                tags_version = new Version(Version_majorVersion, Version_minorVersion, Version_revision, Version_build, Version_versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                tags_version = helper.getType(Version.class, "version");
            } else {
                tags_version = helper.expandMacro(Version.class, tags_node);
            };
            boolean tags_deprecated = false;

            JsonNode tags_deprecated_node = null;
            if (tags_node != null && tags_node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                tags_deprecated_node = (tags_node != null && tags_node.hasNonNull("deprecated") ) ? tags_node.get("deprecated") : helper.getHeader("deprecated");

                // In Jackson, asBoolean is true for JSON true, for the text "true" and for a
                // non-zero integer, and false otherwise. An absent key with no header keeps the
                // default false.
                tags_deprecated = tags_deprecated_node.asBoolean();
            }

            EventPriority tags_priority = null;

            JsonNode tags_priority_node = null;
            if (tags_node != null && tags_node.hasNonNull("priority") || helper.hasHeader("priority")) {
                tags_priority_node = (tags_node != null && tags_node.hasNonNull("priority") ) ? tags_node.get("priority") : helper.getHeader("priority");

                // The priority stays null when absent but wraps 0 when the value cannot be parsed,
                // because asInt falls back to 0.
                tags_priority = new EventPriority(tags_priority_node.asInt());
            }

            // EventTagType is always built in this branch; deprecated is a primitive, so it always
            // carries true or false.
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, parent);
        };
        if (tags != null) {
            builder.tags(tags);
        }

        // Defaults to 0 so the check below can tell whether a usable value was found.
        long sequenceNumber = 0;

        JsonNode sequenceNumber_node = null;
        if (parent != null && parent.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            sequenceNumber_node = (parent != null && parent.hasNonNull("sequenceNumber") ) ? parent.get("sequenceNumber") : helper.getHeader("sequenceNumber");

            sequenceNumber = sequenceNumber_node.asLong();
        }
         // Zero is treated as unset: "sequenceNumber": 0, unparsable text and an absent key all
         // skip the setter, while "42" is parsed to 42 and is set.
         if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        Timestamp date = null;

        JsonNode date_node = null;
        if (parent != null && parent.hasNonNull("date") || helper.hasHeader("date")) {
            date_node = (parent != null && parent.hasNonNull("date") ) ? parent.get("date") : helper.getHeader("date");

            // Unlike sequenceNumber, presence decides here: a Timestamp is created whenever the
            // key or header exists, even if asLong yields 0.
            date = new Timestamp(date_node.asLong());
        }
         if (date != null) {
            builder.date(date);
        }

        float latitude = 0;

        JsonNode latitude_node = null;
        if (parent != null && parent.hasNonNull("latitude") || helper.hasHeader("latitude")) {
            latitude_node = (parent != null && parent.hasNonNull("latitude") ) ? parent.get("latitude") : helper.getHeader("latitude");

            // Narrowing from double to float keeps about seven significant digits, so 55.123456789
            // is stored as about 55.12346.
            latitude = (float)latitude_node.asDouble();
        }
         // A latitude of exactly 0, whether read or defaulted, does not reach the builder.
         if (latitude != 0) {
            builder.latitude(latitude);
        }

        float longitude = 0;

        JsonNode longitude_node = null;
        if (parent != null && parent.hasNonNull("longitude") || helper.hasHeader("longitude")) {
            longitude_node = (parent != null && parent.hasNonNull("longitude") ) ? parent.get("longitude") : helper.getHeader("longitude");

            // Same double-to-float narrowing as latitude.
            longitude = (float)longitude_node.asDouble();
        }
         // The same zero rule as latitude applies, so a longitude of exactly 0 is never passed on.
         if (longitude != 0) {
            builder.longitude(longitude);
        }

        float accuracy = 0;

        JsonNode accuracy_node = null;
        if (parent != null && parent.hasNonNull("accuracy") || helper.hasHeader("accuracy")) {
            accuracy_node = (parent != null && parent.hasNonNull("accuracy") ) ? parent.get("accuracy") : helper.getHeader("accuracy");

            // Numeric text is parsed by asDouble, so "12.5" gives 12.5, while unparsable text
            // gives 0 and is then skipped below.
            accuracy = (float)accuracy_node.asDouble();
        }
         if (accuracy != 0) {
            // Reached only for a non-zero accuracy, so a reading of exactly 0 is not passed on.
            builder.accuracy(accuracy);
        }


        // build() runs once, after all eight fields have been offered to the builder in this
        // order: source, timeContext, tags, sequenceNumber, date, latitude, longitude, accuracy.
        return builder.build();
    }
}
