/*
 * Turns one JSON event node into a WidgetViewClickEvent through its builder, filling source, time
 * context, tags, sequence number, scope, widget size and UI element in that order. Each value is
 * looked up first as a non-null child of the current node and then as a helper header keyed by the
 * bare field name, so one header such as "version" can feed both the application version and the
 * tags version. A composite value found in neither place falls back to a type registered in the
 * helper under the field name, then to the helper's macro expansion of the enclosing node. Values
 * that stay null, and a zero sequence number, are never handed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.WidgetViewClickEvent$Builder;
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds one static entry point and no state of its own; every fallback goes through the
 * ParsingHelper passed in, so the result for the same node can differ with the headers and
 * registered types that helper carries.
 */
public class WidgetViewClickEventJsonDeser2 {

    // Every field is taken from the node when present there, otherwise from the helper's headers;
    // missing composite fields fall back to a registered type or a macro expansion.
    public static BaseEvent parseWidgetViewClickEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {

        // Fields are set one at a time below; any field never set here keeps whatever default the
        // builder has when build() runs at the end.
        ru.yandex.se.log.WidgetViewClickEvent$Builder builder = new ru.yandex.se.log.WidgetViewClickEvent$Builder();

        // Stays null only if the registered-type or macro fallback yields null, and in that case
        // the builder's source is left unset.
        ApplicationSource source = null;

        // The node test comes first and guards against a null jsonNode, so a caller may pass null
        // and rely on headers alone; hasNonNull also treats an explicit JSON null as absent, which
        // lets a header win in that case.
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || parsingHelper.hasHeader("source")) {

            // Repeats the test from the condition to pick the node; when the event node lacks
            // "source" the helper's header node is used, and every nested lookup below then reads
            // its fields from that header node.
            JsonNode onode = (jsonNode != null && jsonNode.hasNonNull("source")) ? jsonNode.get("source") : parsingHelper.getHeader("source");

            UserId sender = null;

            // Nested keys are matched against headers by their own short names, not by path: a
            // "sender" header applies here even though sender sits under source.
            if ((onode != null && onode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {

                JsonNode onode1 = (onode != null && onode.hasNonNull("sender")) ? onode.get("sender") : parsingHelper.getHeader("sender");

                // Each of the six identifiers is optional; a missing one stays null and reaches
                // the UserId constructor as null.
                UniversalUserId u_s_senderuuid = null;

                if ((onode1 != null && onode1.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("uuid")) ? onode1.get("uuid") : parsingHelper.getHeader("uuid");

                    // asText renders the node as a string whatever its JSON type, so a numeric
                    // uuid of 42 becomes "42".
                    u_s_senderuuid = new UniversalUserId(pnode.asText());
                }

                YandexUserId u_s_senderyuid = null;

                if ((onode1 != null && onode1.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("yuid")) ? onode1.get("yuid") : parsingHelper.getHeader("yuid");

                    u_s_senderyuid = new YandexUserId(pnode.asText());
                }

                PlatformId u_s_senderpid = null;

                if ((onode1 != null && onode1.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("pid")) ? onode1.get("pid") : parsingHelper.getHeader("pid");

                    u_s_senderpid = new PlatformId(pnode.asText());
                }

                DeviceId u_s_senderdid = null;

                if ((onode1 != null && onode1.hasNonNull("did")) || parsingHelper.hasHeader("did")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("did")) ? onode1.get("did") : parsingHelper.getHeader("did");

                    u_s_senderdid = new DeviceId(pnode.asText());
                }

                FlashId u_s_senderfuid = null;

                if ((onode1 != null && onode1.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("fuid")) ? onode1.get("fuid") : parsingHelper.getHeader("fuid");

                    u_s_senderfuid = new FlashId(pnode.asText());
                }

                PlatformId2 u_s_senderpid2 = null;

                if ((onode1 != null && onode1.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("pid2")) ? onode1.get("pid2") : parsingHelper.getHeader("pid2");

                    u_s_senderpid2 = new PlatformId2(pnode.asText());
                }

                // Built as soon as a sender node or header exists, even when all six identifiers
                // came out null.
                sender = new UserId(u_s_senderuuid, u_s_senderyuid, u_s_senderpid, u_s_senderdid, u_s_senderfuid, u_s_senderpid2);
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                // Reached only when neither the source node nor the headers hold "sender"; a type
                // registered under that name takes precedence over macro expansion.
                sender = parsingHelper.getType(UserId.class, "sender");
            } else {
                // The macro receives the enclosing source node, which may be a header node or
                // null, not the missing sender node.
                sender = parsingHelper.expandMacro(UserId.class, onode);
            }

            Application application = null;

            if ((onode != null && onode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {

                JsonNode onode1 = (onode != null && onode.hasNonNull("application")) ? onode.get("application") : parsingHelper.getHeader("application");

                String u_s_applicationname = null;

                if ((onode1 != null && onode1.hasNonNull("name")) || parsingHelper.hasHeader("name")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("name")) ? onode1.get("name") : parsingHelper.getHeader("name");

                    // Application name is kept as plain text with no wrapper type.
                    u_s_applicationname = pnode.asText();
                }

                Version u_s_applicationversion = null;

                if ((onode1 != null && onode1.hasNonNull("version")) || parsingHelper.hasHeader("version")) {

                    JsonNode onode2 = (onode1 != null && onode1.hasNonNull("version")) ? onode1.get("version") : parsingHelper.getHeader("version");

                    // Numeric parts default to 0 when absent, so a version node of
                    // {"majorVersion":3,"minorVersion":1} with no matching headers gives
                    // Version(3, 1, 0, 0, tag).
                    int u_s_a_v_majorversion = 0;

                    if ((onode2 != null && onode2.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {

                        JsonNode pnode = (onode2 != null && onode2.hasNonNull("majorVersion")) ? onode2.get("majorVersion") : parsingHelper.getHeader("majorVersion");

                        // Jackson's asInt also converts numeric text, so "7" yields 7, while text
                        // it cannot parse yields 0, the same as an absent field.
                        u_s_a_v_majorversion = pnode.asInt();
                    }

                    int u_s_a_v_minorversion = 0;

                    if ((onode2 != null && onode2.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {

                        JsonNode pnode = (onode2 != null && onode2.hasNonNull("minorVersion")) ? onode2.get("minorVersion") : parsingHelper.getHeader("minorVersion");

                        u_s_a_v_minorversion = pnode.asInt();
                    }

                    int u_s_a_v_revision = 0;

                    if ((onode2 != null && onode2.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {

                        JsonNode pnode = (onode2 != null && onode2.hasNonNull("revision")) ? onode2.get("revision") : parsingHelper.getHeader("revision");

                        u_s_a_v_revision = pnode.asInt();
                    }

                    int u_s_a_v_build = 0;

                    if ((onode2 != null && onode2.hasNonNull("build")) || parsingHelper.hasHeader("build")) {

                        JsonNode pnode = (onode2 != null && onode2.hasNonNull("build")) ? onode2.get("build") : parsingHelper.getHeader("build");

                        u_s_a_v_build = pnode.asInt();
                    }

                    VersionTag u_s_a_v_versiontag = null;

                    if ((onode2 != null && onode2.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {

                        JsonNode onode3 = (onode2 != null && onode2.hasNonNull("versionTag")) ? onode2.get("versionTag") : parsingHelper.getHeader("versionTag");

                        VersionMeta u_s_a_v_vt_tagtype = null;

                        if ((onode3 != null && onode3.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {

                            JsonNode pnode = (onode3 != null && onode3.hasNonNull("tagType")) ? onode3.get("tagType") : parsingHelper.getHeader("tagType");

                            // Text is upper-cased with Locale.ROOT before valueOf, so "rc" is
                            // looked up as "RC" whatever the JVM's default locale is; text naming
                            // no constant makes valueOf throw IllegalArgumentException, which ends
                            // this method without a result.
                            u_s_a_v_vt_tagtype = VersionMeta.valueOf(pnode.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int u_s_a_v_vt_tagidx = 0;

                        if ((onode3 != null && onode3.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {

                            JsonNode pnode = (onode3 != null && onode3.hasNonNull("tagIndex")) ? onode3.get("tagIndex") : parsingHelper.getHeader("tagIndex");

                            u_s_a_v_vt_tagidx = pnode.asInt();
                        }

                        // Built with a null tag type when "tagType" is missing and with index 0
                        // when "tagIndex" is missing.
                        u_s_a_v_versiontag = new VersionTag(u_s_a_v_vt_tagtype, u_s_a_v_vt_tagidx);
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        u_s_a_v_versiontag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro is given the version node, so it can build the tag from the
                        // version's other fields.
                        u_s_a_v_versiontag = parsingHelper.expandMacro(VersionTag.class, onode2);
                    }

                    u_s_applicationversion = new Version(u_s_a_v_majorversion, u_s_a_v_minorversion, u_s_a_v_revision, u_s_a_v_build, u_s_a_v_versiontag);
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    u_s_applicationversion = parsingHelper.getType(Version.class, "version");
                } else {
                    // Falls back on the application node when no version is found or registered.
                    u_s_applicationversion = parsingHelper.expandMacro(Version.class, onode1);
                }

                ApplicationType u_s_applicationtype = null;

                if ((onode1 != null && onode1.hasNonNull("type")) || parsingHelper.hasHeader("type")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("type")) ? onode1.get("type") : parsingHelper.getHeader("type");

                    // Uses the same upper-casing lookup as tagType; the bare key "type" also
                    // matches a helper header of that name.
                    u_s_applicationtype = ApplicationType.valueOf(pnode.asText().toUpperCase(java.util.Locale.ROOT));
                }

                // Any of the three parts may be null here; the Application is still built from
                // whatever was found.
                application = new Application(u_s_applicationname, u_s_applicationversion, u_s_applicationtype);
            } else if (parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            } else {
                // The macro sees the source node, not the absent application node.
                application = parsingHelper.expandMacro(Application.class, onode);
            }

            // Sender and application are combined even when either came back null from its
            // fallback.
            source = new ApplicationSource(sender, application);

        } else if (parsingHelper.hasType(ApplicationSource.class, "source")) {
            source = parsingHelper.getType(ApplicationSource.class, "source");
        } else {
            // With no source anywhere, the macro sees the whole event node, which is null when the
            // caller passed null.
            source = parsingHelper.expandMacro(ApplicationSource.class, jsonNode);
        }

        // The null check keeps builder.source from ever being called with null.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;

        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {

            JsonNode onode = (jsonNode != null && jsonNode.hasNonNull("timeContext")) ? jsonNode.get("timeContext") : parsingHelper.getHeader("timeContext");

            Timestamp timeContextTimestamp = null;

            if ((onode != null && onode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {

                JsonNode pnode = (onode != null && onode.hasNonNull("timestamp")) ? onode.get("timestamp") : parsingHelper.getHeader("timestamp");

                // asLong reads the value as a 64-bit number, so 1500 becomes Timestamp(1500);
                // non-numeric text becomes 0.
                timeContextTimestamp = new Timestamp(pnode.asLong());
            }

            TimeZone timeContextTimeZone = null;

            if ((onode != null && onode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {

                JsonNode pnode = (onode != null && onode.hasNonNull("tz")) ? onode.get("tz") : parsingHelper.getHeader("tz");

                // The zone is stored as raw text; nothing here checks that it names a real zone.
                timeContextTimeZone = new TimeZone(pnode.asText());
            }

            // Built whenever a timeContext node or header exists, even if both parts are null.
            timeContext = new TimeContext(timeContextTimestamp, timeContextTimeZone);
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            // Macro fallback gets the top-level event node.
            timeContext = parsingHelper.expandMacro(TimeContext.class, jsonNode);
        }

        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;

        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {

            JsonNode onode = (jsonNode != null && jsonNode.hasNonNull("tags")) ? jsonNode.get("tags") : parsingHelper.getHeader("tags");

            Version tagsVersion = null;

            // The same "version" header key used for the application version is consulted here
            // too, so one header fills both when neither node carries its own version.
            if ((onode != null && onode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {

                JsonNode onode1 = (onode != null && onode.hasNonNull("version")) ? onode.get("version") : parsingHelper.getHeader("version");

                int t_v_majorversion = 0;

                if ((onode1 != null && onode1.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("majorVersion")) ? onode1.get("majorVersion") : parsingHelper.getHeader("majorVersion");

                    t_v_majorversion = pnode.asInt();
                }

                int t_v_minorversion = 0;

                if ((onode1 != null && onode1.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("minorVersion")) ? onode1.get("minorVersion") : parsingHelper.getHeader("minorVersion");

                    t_v_minorversion = pnode.asInt();
                }

                int t_v_revision = 0;

                if ((onode1 != null && onode1.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("revision")) ? onode1.get("revision") : parsingHelper.getHeader("revision");

                    t_v_revision = pnode.asInt();
                }

                int t_v_build = 0;

                if ((onode1 != null && onode1.hasNonNull("build")) || parsingHelper.hasHeader("build")) {

                    JsonNode pnode = (onode1 != null && onode1.hasNonNull("build")) ? onode1.get("build") : parsingHelper.getHeader("build");

                    t_v_build = pnode.asInt();
                }

                VersionTag t_v_versiontag = null;

                if ((onode1 != null && onode1.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {

                    JsonNode onode2 = (onode1 != null && onode1.hasNonNull("versionTag")) ? onode1.get("versionTag") : parsingHelper.getHeader("versionTag");

                    VersionMeta t_v_vt_tagtype = null;

                    if ((onode2 != null && onode2.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {

                        JsonNode pnode = (onode2 != null && onode2.hasNonNull("tagType")) ? onode2.get("tagType") : parsingHelper.getHeader("tagType");

                        t_v_vt_tagtype = VersionMeta.valueOf(pnode.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int t_v_vt_tagidx = 0;

                    if ((onode2 != null && onode2.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {

                        JsonNode pnode = (onode2 != null && onode2.hasNonNull("tagIndex")) ? onode2.get("tagIndex") : parsingHelper.getHeader("tagIndex");

                        t_v_vt_tagidx = pnode.asInt();
                    }

                    t_v_versiontag = new VersionTag(t_v_vt_tagtype, t_v_vt_tagidx);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    t_v_versiontag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    // Falls back on this tags version node, mirroring the application branch.
                    t_v_versiontag = parsingHelper.expandMacro(VersionTag.class, onode1);
                }

                // Missing numeric parts are 0 here as well, so a tags version with only "build":12
                // gives Version(0, 0, 0, 12, tag).
                tagsVersion = new Version(t_v_majorversion, t_v_minorversion, t_v_revision, t_v_build, t_v_versiontag);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                tagsVersion = parsingHelper.getType(Version.class, "version");
            } else {
                // The macro receives the tags node as the enclosing node.
                tagsVersion = parsingHelper.expandMacro(Version.class, onode);
            }

            boolean tagsDeprecated = false;

            if ((onode != null && onode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {

                JsonNode pnode = (onode != null && onode.hasNonNull("deprecated")) ? onode.get("deprecated") : parsingHelper.getHeader("deprecated");

                // asBoolean yields true for JSON true and for the text "true", and for numbers
                // other than 0; other text yields false, same as an absent field.
                tagsDeprecated = pnode.asBoolean();
            }

            EventPriority tagsPriority = null;

            if ((onode != null && onode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {

                JsonNode pnode = (onode != null && onode.hasNonNull("priority")) ? onode.get("priority") : parsingHelper.getHeader("priority");

                // Priority wraps the int value; when absent it stays null rather than a zero
                // priority.
                tagsPriority = new EventPriority(pnode.asInt());
            }

            // deprecated defaults to false and is always passed, unlike the nullable version and
            // priority.
            tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, jsonNode);
        }

        if (tags != null) {
            builder.tags(tags);
        }

        long sequenceNumber = 0;

        if ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {

            JsonNode pnode = (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ? jsonNode.get("sequenceNumber")
                    : parsingHelper.getHeader("sequenceNumber");

            // asLong turns non-numeric text into 0, which the check below then treats as unset.
            sequenceNumber = pnode.asLong();
        }

        // Zero doubles as unset: an explicit sequenceNumber of 0 is dropped just like a missing
        // one, so the builder keeps its own default.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        ScopeType scope = null;

        if ((jsonNode != null && jsonNode.hasNonNull("scope")) || parsingHelper.hasHeader("scope")) {

            JsonNode pnode = (jsonNode != null && jsonNode.hasNonNull("scope")) ? jsonNode.get("scope") : parsingHelper.getHeader("scope");

            // Same upper-casing enum lookup; an unknown scope name throws here, after source, time
            // context and tags have already been set on the builder.
            scope = ScopeType.valueOf(pnode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (scope != null) {
            builder.scope(scope);
        }

        WidgetSize size = null;

        if ((jsonNode != null && jsonNode.hasNonNull("size")) || parsingHelper.hasHeader("size")) {

            JsonNode pnode = (jsonNode != null && jsonNode.hasNonNull("size")) ? jsonNode.get("size") : parsingHelper.getHeader("size");

            // "small" would be looked up as "SMALL"; the widget size is only set on the builder
            // when found.
            size = WidgetSize.valueOf(pnode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (size != null) {
            builder.size(size);
        }

        WidgetUiElement element = null;

        if ((jsonNode != null && jsonNode.hasNonNull("element")) || parsingHelper.hasHeader("element")) {

            JsonNode pnode = (jsonNode != null && jsonNode.hasNonNull("element")) ? jsonNode.get("element") : parsingHelper.getHeader("element");

            // The UI element follows the same rule, and an unknown name throws before build() is
            // reached.
            element = WidgetUiElement.valueOf(pnode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (element != null) {
            builder.element(element);
        }

        // build() runs with exactly the fields set above; everything skipped as null or zero is
        // left to the builder.
        return builder.build();
    }

}
