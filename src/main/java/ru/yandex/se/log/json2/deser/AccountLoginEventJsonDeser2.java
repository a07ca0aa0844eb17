/*
 * Builds an account-login event from a JSON tree by walking a fixed nested layout (source with
 * sender and application, timeContext, tags, then the sequenceNumber and autoLogin scalars) and
 * handing each assembled value to the event builder. Each field is read from the current JSON node
 * when it is present and non-null, and otherwise from a helper header with the same leaf name, at
 * any depth. A composite field found in neither place comes from a value the helper stores for
 * that type and name, or else from a macro expanded from the enclosing node. Missing scalars
 * default to null, 0 or false.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AccountLoginEvent$Builder;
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
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * The class keeps no fields, so every call starts from a fresh builder and shares no state with
 * other calls except through the helper.
 */
public class AccountLoginEventJsonDeser2 {
    /**
     * The input node may be null, and then every value must come from headers, stored types or
     * macros. The helper is dereferenced on every path, so it must not be null. The builder only
     * receives values that differ from the null, 0 or false defaults.
     */
    public static BaseEvent parseAccountLoginEvent(JsonNode it, ParsingHelper helper) {
        ru.yandex.se.log.AccountLoginEvent$Builder builder = new ru.yandex.se.log.AccountLoginEvent$Builder();

        ApplicationSource source;
        // The block runs when the JSON has a non-null source or a "source" header exists. The
        // ternary below prefers the JSON child and uses the header only when the JSON lacks it.
        if ((it != null && it.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode subNode = (it != null && it.hasNonNull("source") ? it.get("source") : helper.getHeader("source"));

            UserId sender;
            // The null checks on subNode guard the lookup when the parent itself was not found in
            // JSON. The header key is the bare name "sender", not a path, so the same header would
            // serve any level.
            if ((subNode != null && subNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode subNode2 = (subNode != null && subNode.hasNonNull("sender") ? subNode.get("sender") : helper.getHeader("sender"));

                // Each of the six identifier parts is optional and stays null when neither the
                // sender node nor a same-named header has it. A present value is wrapped from its
                // asText form, so a numeric uuid such as 42 becomes the string "42".
                UniversalUserId uuid = null;
                if ((subNode2 != null && subNode2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("uuid") ? subNode2.get("uuid") : helper.getHeader("uuid"));

                    uuid = new UniversalUserId(subNode3.asText());
                }

                YandexUserId yuid = null;
                if ((subNode2 != null && subNode2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("yuid") ? subNode2.get("yuid") : helper.getHeader("yuid"));

                    yuid = new YandexUserId(subNode3.asText());
                }

                PlatformId pid = null;
                if ((subNode2 != null && subNode2.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("pid") ? subNode2.get("pid") : helper.getHeader("pid"));

                    pid = new PlatformId(subNode3.asText());
                }

                DeviceId did = null;
                if ((subNode2 != null && subNode2.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("did") ? subNode2.get("did") : helper.getHeader("did"));

                    did = new DeviceId(subNode3.asText());
                }

                FlashId fuid = null;
                if ((subNode2 != null && subNode2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("fuid") ? subNode2.get("fuid") : helper.getHeader("fuid"));

                    fuid = new FlashId(subNode3.asText());
                }

                PlatformId2 pid2 = null;
                if ((subNode2 != null && subNode2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("pid2") ? subNode2.get("pid2") : helper.getHeader("pid2"));

                    pid2 = new PlatformId2(subNode3.asText());
                }

                // A UserId is built even when all six parts are null, so a sender object with no
                // recognised keys still yields a non-null sender.
                sender = new UserId(
                  uuid,
                  yuid,
                  pid,
                  did,
                  fuid,
                  pid2
                );
            } else {
                // This branch runs when sender is absent from both the JSON and the headers. A
                // stored UserId registered under "sender" takes precedence, and otherwise the
                // macro is expanded against the source node, which is the parent of the missing
                // sender.
                if (helper.hasType(UserId.class, "sender")) {
                    sender = helper.getType(UserId.class, "sender");
                } else {
                    sender = helper.expandMacro(UserId.class, subNode);
                }
            }

            // Application follows the same order as sender: JSON child, then header, then stored
            // type, then macro.
            Application application;
            if ((subNode != null && subNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode subNode2 = (subNode != null && subNode.hasNonNull("application") ? subNode.get("application") : helper.getHeader("application"));

                // Because header keys are unqualified, a "name" header fills the application name
                // whenever the application node lacks one.
                String name = null;
                if ((subNode2 != null && subNode2.hasNonNull("name")) || helper.hasHeader("name")) {
                    name = (subNode2 != null && subNode2.hasNonNull("name") ? subNode2.get("name") : helper.getHeader("name")).asText();
                }

                Version version;
                if ((subNode2 != null && subNode2.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("version") ? subNode2.get("version") : helper.getHeader("version"));

                    // Version numbers default to 0. asInt also converts numeric text, so
                    // {"majorVersion":2,"minorVersion":"3"} yields 2, 3, 0, 0, and non-numeric
                    // text yields 0 instead of failing.
                    int majorVersion = 0;
                    if ((subNode3 != null && subNode3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        majorVersion = (subNode3 != null && subNode3.hasNonNull("majorVersion") ? subNode3.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                    }

                    int minorVersion = 0;
                    if ((subNode3 != null && subNode3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        minorVersion = (subNode3 != null && subNode3.hasNonNull("minorVersion") ? subNode3.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                    }

                    int revision = 0;
                    if ((subNode3 != null && subNode3.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        revision = (subNode3 != null && subNode3.hasNonNull("revision") ? subNode3.get("revision") : helper.getHeader("revision")).asInt();
                    }

                    int build = 0;
                    if ((subNode3 != null && subNode3.hasNonNull("build")) || helper.hasHeader("build")) {
                        build = (subNode3 != null && subNode3.hasNonNull("build") ? subNode3.get("build") : helper.getHeader("build")).asInt();
                    }

                    VersionTag versionTag;
                    if ((subNode3 != null && subNode3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode subNode4 = (subNode3 != null && subNode3.hasNonNull("versionTag") ? subNode3.get("versionTag") : helper.getHeader("versionTag"));

                        VersionMeta tagType = null;
                        if ((subNode4 != null && subNode4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            // The text is upper-cased with Locale.ROOT so the result does not
                            // depend on the default locale, then matched by constant name, so
                            // "beta" is looked up as "BETA". Text that matches no constant makes
                            // valueOf throw IllegalArgumentException, which aborts the whole
                            // parse.
                            tagType = VersionMeta.valueOf((subNode4 != null && subNode4.hasNonNull("tagType") ? subNode4.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int tagIndex = 0;
                        if ((subNode4 != null && subNode4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            tagIndex = (subNode4 != null && subNode4.hasNonNull("tagIndex") ? subNode4.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                        }

                        versionTag = new VersionTag(
                          tagType,
                          tagIndex
                        );
                    } else {
                        // The macro below is expanded against the version node, the enclosing node
                        // of the missing versionTag.
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag = helper.expandMacro(VersionTag.class, subNode3);
                        }
                    }

                    version = new Version(
                      majorVersion,
                      minorVersion,
                      revision,
                      build,
                      versionTag
                    );
                } else {
                    // The "version" header and stored type are keyed by the bare name, shared with
                    // the tags block further down. One such header therefore fills both versions
                    // when the JSON omits them.
                    if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        version = helper.expandMacro(Version.class, subNode2);
                    }
                }

                ApplicationType anEnum = null;
                if ((subNode2 != null && subNode2.hasNonNull("type")) || helper.hasHeader("type")) {
                    // This uses the same conversion as tagType: upper-case with Locale.ROOT, then
                    // valueOf, which throws on an unknown name.
                    anEnum = ApplicationType.valueOf((subNode2 != null && subNode2.hasNonNull("type") ? subNode2.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT));
                }

                // The application is built even when its name, version and type are null.
                application = new Application(
                  name,
                  version,
                  anEnum
                );
            } else {
                if (helper.hasType(Application.class, "application")) {
                    application = helper.getType(Application.class, "application");
                } else {
                    application = helper.expandMacro(Application.class, subNode);
                }
            }

            source = new ApplicationSource(
              sender,
              application
            );
        } else {
            // When source is missing entirely, the macro is expanded against the top-level node,
            // which may itself be null.
            if (helper.hasType(ApplicationSource.class, "source")) {
                source = helper.getType(ApplicationSource.class, "source");
            } else {
                source = helper.expandMacro(ApplicationSource.class, it);
            }
        }
        // A null from getType or expandMacro leaves the builder's source unset rather than passing
        // null into it.
        if (source != null) {
            builder.source(source);
        }

        // timeContext is read from the top-level node in the same JSON, header, stored type, macro
        // order. Its timestamp and tz parts stay null when absent.
        TimeContext timeContext;
        if ((it != null && it.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode subNode = (it != null && it.hasNonNull("timeContext") ? it.get("timeContext") : helper.getHeader("timeContext"));

            Timestamp timestamp = null;
            if ((subNode != null && subNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode subNode2 = (subNode != null && subNode.hasNonNull("timestamp") ? subNode.get("timestamp") : helper.getHeader("timestamp"));

                // asLong also parses numeric text, so "1700" becomes 1700. A present but
                // unparsable value becomes a Timestamp of 0, not null.
                timestamp = new Timestamp(subNode2.asLong());
            }

            ru.yandex.se.log.TimeZone timezone = null;
            if ((subNode != null && subNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode subNode2 = (subNode != null && subNode.hasNonNull("tz") ? subNode.get("tz") : helper.getHeader("tz"));

                // The zone text is wrapped as-is, with no parsing or checking in this method.
                timezone = new ru.yandex.se.log.TimeZone(subNode2.asText());
            }

            timeContext = new TimeContext(
              timestamp,
              timezone
            );
        } else {
            // A stored TimeContext under "timeContext" wins over expanding a macro from the
            // top-level node.
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, it);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags;
        if ((it != null && it.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode subNode = (it != null && it.hasNonNull("tags") ? it.get("tags") : helper.getHeader("tags"));

            // This repeats the application version parsing one level shallower. Here subNode2 is
            // the version node, so a missing versionTag expands its macro against it.
            Version version;
            if ((subNode != null && subNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode subNode2 = (subNode != null && subNode.hasNonNull("version") ? subNode.get("version") : helper.getHeader("version"));

                int majorVersion = 0;
                if ((subNode2 != null && subNode2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    majorVersion = (subNode2 != null && subNode2.hasNonNull("majorVersion") ? subNode2.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }

                int minorVersion = 0;
                if ((subNode2 != null && subNode2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    minorVersion = (subNode2 != null && subNode2.hasNonNull("minorVersion") ? subNode2.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }

                int revision = 0;
                if ((subNode2 != null && subNode2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    revision = (subNode2 != null && subNode2.hasNonNull("revision") ? subNode2.get("revision") : helper.getHeader("revision")).asInt();
                }

                int build = 0;
                if ((subNode2 != null && subNode2.hasNonNull("build")) || helper.hasHeader("build")) {
                    build = (subNode2 != null && subNode2.hasNonNull("build") ? subNode2.get("build") : helper.getHeader("build")).asInt();
                }

                VersionTag versionTag;
                if ((subNode2 != null && subNode2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode subNode3 = (subNode2 != null && subNode2.hasNonNull("versionTag") ? subNode2.get("versionTag") : helper.getHeader("versionTag"));

                    VersionMeta tagType = null;
                    if ((subNode3 != null && subNode3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        tagType = VersionMeta.valueOf((subNode3 != null && subNode3.hasNonNull("tagType") ? subNode3.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if ((subNode3 != null && subNode3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        tagIndex = (subNode3 != null && subNode3.hasNonNull("tagIndex") ? subNode3.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                    }

                    versionTag = new VersionTag(
                      tagType,
                      tagIndex
                    );
                } else {
                    // This fallback runs only when neither the tag version node nor a "versionTag"
                    // header supplies the tag.
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, subNode2);
                    }
                }

                version = new Version(
                  majorVersion,
                  minorVersion,
                  revision,
                  build,
                  versionTag
                );
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Here the macro is expanded against the tags node, the parent of the missing
                    // version.
                    version = helper.expandMacro(Version.class, subNode);
                }
            }

            // asBoolean gives true for a JSON true or the text "true". An absent key keeps false.
            boolean deprecated = false;
            if ((subNode != null && subNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                deprecated = (subNode != null && subNode.hasNonNull("deprecated") ? subNode.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
            }

            EventPriority priority = null;
            if ((subNode != null && subNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode subNode2 = (subNode != null && subNode.hasNonNull("priority") ? subNode.get("priority") : helper.getHeader("priority"));

                // The priority is wrapped from asInt, so a present but non-numeric value becomes
                // priority 0, not a null priority.
                priority = new EventPriority(subNode2.asInt());
            }

            // The tags value is built even when version and priority are null and deprecated is
            // false.
            tags = new EventTagType(
              version,
              deprecated,
              priority
            );
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                // A stored EventTagType under "tags" takes precedence. Otherwise the macro is
                // expanded from the top-level node.
                tags = helper.expandMacro(EventTagType.class, it);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }

        long sequenceNumber = 0;
        if ((it != null && it.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            sequenceNumber = (it != null && it.hasNonNull("sequenceNumber") ? it.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong();
        }
        // A sequence number of 0, whether explicit or absent, is not passed on, so the builder's
        // own default applies in both cases.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        boolean autoLogin = false;
        if ((it != null && it.hasNonNull("autoLogin")) || helper.hasHeader("autoLogin")) {
            autoLogin = (it != null && it.hasNonNull("autoLogin") ? it.get("autoLogin") : helper.getHeader("autoLogin")).asBoolean();
        }
        // Only true is forwarded, so an explicit false behaves exactly like a missing key.
        if (autoLogin) {
            builder.autoLogin(autoLogin);
        }

        // The event is built only after every block above has run, so a failure in any enum or
        // conversion step means no event is returned.
        return builder.build();
    }
}
