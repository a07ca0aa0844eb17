/*
 * Builds a ViewportBlockClickedEventFromInformer from a Jackson JSON tree by walking a fixed
 * nesting of objects (source with sender and application, timeContext, tags) plus a few flat
 * top-level fields. Each value is read from the current JSON object when it has a non-null child
 * of that name; otherwise the ParsingHelper header of the same name is used. Composite values that
 * are absent from both fall back to a type registered in the helper under that name, and then to
 * the helper's macro expansion. Only non-null objects, a non-zero sequence number and a true
 * fromInformer are passed to the builder, so anything unresolved keeps the builder's own default.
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
import ru.yandex.se.log.IntentType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer;
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds one static entry point and no fields, so each call depends only on its two arguments.
 */
public class ViewportBlockClickedEventFromInformerJsonDeser2 {
    /**
     * Resolves every field in source order (source, timeContext, tags, sequenceNumber, requestId,
     * elementId, intent, fromInformer) and then calls build once. An unknown enum name anywhere
     * throws before the builder is built. node may be null: every JSON lookup is guarded, so a
     * null node makes each value come from headers, registered types or macros.
     */
    public static BaseEvent parseViewportBlockClickedEventFromInformer(JsonNode node, ParsingHelper parsingHelper) {
        // Setters are called only for resolved values, so any field left unset keeps whatever
        // default this builder gives it.
        ViewportBlockClickedEventFromInformer$Builder builder = new ViewportBlockClickedEventFromInformer$Builder();

        // Three-tier resolution: parse the JSON or header object, else take a helper-registered
        // ViewportSource named "source", else expand a macro against the top-level node.
        ViewportSource source = null;
        // hasNonNull treats an explicit JSON null like a missing key, so {"source": null} falls
        // through to the "source" header.
        if ((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            // The JSON child wins over the header. Even when it does, each nested field missing
            // from it is still looked up in the headers one by one, so a partial object is
            // completed field by field.
            JsonNode sourceNode = (node != null && node.hasNonNull("source")) ? node.get("source") : parsingHelper.getHeader("source");

            // The local deliberately has the same name as its type. Later uses such as
            // UserId.class are class literals, which can only name a type, so they still resolve.
            UserId UserId = null;
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : parsingHelper.getHeader("sender");

                UniversalUserId UniversalUserId = null;
                // Header lookups use the bare field name, not a path, so a "uuid" header fills
                // this value whenever the sender object lacks it.
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode node0 = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");

                    // asText yields the node's text form, so a numeric uuid such as 42 becomes the
                    // string "42".
                    UniversalUserId = new UniversalUserId(node0.asText());
                }

                YandexUserId YandexUserId = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode node0 = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : parsingHelper.getHeader("yuid");

                    YandexUserId = new YandexUserId(node0.asText());
                }

                PlatformId PlatformId = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode node0 = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : parsingHelper.getHeader("pid");

                    PlatformId = new PlatformId(node0.asText());
                }

                DeviceId DeviceId = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode node0 = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : parsingHelper.getHeader("did");

                    DeviceId = new DeviceId(node0.asText());
                }

                FlashId FlashId = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode node0 = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : parsingHelper.getHeader("fuid");

                    FlashId = new FlashId(node0.asText());
                }

                PlatformId2 PlatformId2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode node0 = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : parsingHelper.getHeader("pid2");

                    PlatformId2 = new PlatformId2(node0.asText());
                }

                // A UserId is created whenever a sender object or header exists, even if all six
                // ids stayed null.
                UserId = new UserId(UniversalUserId, YandexUserId, PlatformId, DeviceId, FlashId, PlatformId2);
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                UserId = parsingHelper.getType(UserId.class, "sender");
            } else {
                UserId = parsingHelper.expandMacro(UserId.class, sourceNode);
            }

            Application Application = null;
            // application is resolved with the same object, registered-type, macro order as
            // sender.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode applicationNode = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : parsingHelper.getHeader("application");

                // This local named String holds the application name, passed as the first
                // Application argument.
                String String = null;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode node0 = (applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : parsingHelper.getHeader("name");

                    String = node0.asText();
                }

                Version Version = null;
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    // The "version" header is shared by name with the tags version further down.
                    // If both objects lack "version", the same header feeds both Version values.
                    JsonNode versionNode = (applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : parsingHelper.getHeader("version");

                    // Numeric parts default to 0 when absent. asInt also converts numeric text, so
                    // "3" gives 3, while non-numeric text such as "beta" gives 0 without an error.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode node0 = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");

                        majorVersion = node0.asInt();
                    }

                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode node0 = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");

                        minorVersion = node0.asInt();
                    }

                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode node0 = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");

                        revision = node0.asInt();
                    }

                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode node0 = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");

                        build = node0.asInt();
                    }

                    VersionTag VersionTag = null;
                    // versionTag is optional inside version. When neither JSON nor header has it,
                    // the helper's registered VersionTag or a macro over the version node is used,
                    // and that may be null.
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");

                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode node0 = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");

                            String strtagType = node0.asText();
                            // The text is upper-cased before valueOf, so "release" and "RELEASE"
                            // both match. Text that names no constant throws
                            // IllegalArgumentException and aborts the whole event. toUpperCase
                            // uses the root locale.
                            tagType = VersionMeta.valueOf(strtagType.toUpperCase(java.util.Locale.ROOT));
                        }

                        // tagIndex defaults to 0, so an absent index and an explicit 0 produce the
                        // same VersionTag.
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode node0 = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");

                            tagIndex = node0.asInt();
                        }

                        // tagType stays null when no tagType was found, and the VersionTag is
                        // still created.
                        VersionTag = new VersionTag(tagType, tagIndex);
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        VersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        VersionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }

                    // The four parts are passed positionally, so {"majorVersion":2,"build":7}
                    // yields Version(2, 0, 0, 7, tag).
                    Version = new Version(majorVersion, minorVersion, revision, build, VersionTag);
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    Version = parsingHelper.getType(Version.class, "version");
                } else {
                    // This macro is handed the application node, not the top-level node, as its
                    // context.
                    Version = parsingHelper.expandMacro(Version.class, applicationNode);
                }

                ApplicationType ApplicationType = null;
                // A top-level "type" header fills the application type when the application object
                // has none.
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode node0 = (applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : parsingHelper.getHeader("type");

                    String strtype = node0.asText();
                    // ApplicationType here resolves to the null local variable, not the enum type,
                    // because a variable obscures a type of the same name. valueOf is static, so
                    // the call is dispatched on the declared type and does not throw on the null
                    // reference. Text naming no constant throws IllegalArgumentException.
                    ApplicationType = ApplicationType.valueOf(strtype.toUpperCase(java.util.Locale.ROOT));
                }

                // Any of the three arguments may be null if it was absent from JSON, headers,
                // registered types and macros.
                Application = new Application(String, Version, ApplicationType);
            } else if (parsingHelper.hasType(Application.class, "application")) {
                Application = parsingHelper.getType(Application.class, "application");
            } else {
                Application = parsingHelper.expandMacro(Application.class, sourceNode);
            }

            // A ViewportSource is built whenever a source object or header exists, regardless of
            // which parts resolved.
            source = new ViewportSource(UserId, Application);
        } else if (parsingHelper.hasType(ViewportSource.class, "source")) {
            source = parsingHelper.getType(ViewportSource.class, "source");
        } else {
            // node may be null here, and it is passed to the macro expansion as is.
            source = parsingHelper.expandMacro(ViewportSource.class, node);
        }

        // A null source leaves the builder's source unset rather than setting it to null
        // explicitly.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;
        // timeContext follows the same order: object, then header, then registered type, then
        // macro over the top-level node.
        if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : parsingHelper.getHeader("timeContext");

            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode node0 = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");

                // asLong accepts a JSON number or numeric text. Absent or unconvertible input
                // leaves timestamp null or 0 respectively.
                timestamp = new Timestamp(node0.asLong());
            }

            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode node0 = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");

                // The zone is kept as raw text and is not validated here.
                tz = new TimeZone(node0.asText());
            }

            // Both parts may be null, and the TimeContext is still created.
            timeContext = new TimeContext(timestamp, tz);
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = parsingHelper.expandMacro(TimeContext.class, node);
        }

        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;
        // tags repeats the Version parsing used under application, but reads from the tags node,
        // and its macro fallback is expanded against tagsNode.
        if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = (node != null && node.hasNonNull("tags")) ? node.get("tags") : parsingHelper.getHeader("tags");

            Version version = null;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : parsingHelper.getHeader("version");

                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode node0 = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");

                    majorVersion = node0.asInt();
                }

                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode node0 = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");

                    minorVersion = node0.asInt();
                }

                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode node0 = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");

                    revision = node0.asInt();
                }

                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode node0 = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");

                    build = node0.asInt();
                }

                VersionTag VersionTag = null;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");

                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode node0 = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");

                        String strtagType = node0.asText();
                        // Same case-insensitive enum lookup as the application version. An unknown
                        // name aborts the whole event here too.
                        tagType = VersionMeta.valueOf(strtagType.toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode node0 = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");

                        tagIndex = node0.asInt();
                    }

                    VersionTag = new VersionTag(tagType, tagIndex);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    VersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    VersionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                }

                version = new Version(majorVersion, minorVersion, revision, build, VersionTag);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            } else {
                version = parsingHelper.expandMacro(Version.class, tagsNode);
            }

            boolean deprecated = false;
            // asBoolean gives true for a JSON true or the text "true", and false for most other
            // input, so "yes" reads as false.
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode node0 = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");

                deprecated = node0.asBoolean();
            }

            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode node0 = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : parsingHelper.getHeader("priority");

                // priority wraps the int from asInt, so a non-numeric priority becomes
                // EventPriority(0) rather than staying null.
                priority = new EventPriority(node0.asInt());
            }

            // deprecated is always passed, defaulting to false when absent.
            tags = new EventTagType(version, deprecated, priority);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, node);
        }

        if (tags != null) {
            builder.tags(tags);
        }

        // sequenceNumber uses 0 as the "absent" marker, with no separate flag.
        long sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode node0 = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");

            sequenceNumber = node0.asLong();
        }

        // An explicit {"sequenceNumber": 0} is indistinguishable from a missing one, so the
        // builder's default is kept in both cases.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        RequestId requestId = null;
        if ((node != null && node.hasNonNull("requestId")) || parsingHelper.hasHeader("requestId")) {
            JsonNode node0 = (node != null && node.hasNonNull("requestId")) ? node.get("requestId") : parsingHelper.getHeader("requestId");

            requestId = new RequestId(node0.asText());
        }

        if (requestId != null) {
            builder.requestId(requestId);
        }

        // elementId is copied as plain text without a wrapper type.
        String elementId = null;
        if ((node != null && node.hasNonNull("elementId")) || parsingHelper.hasHeader("elementId")) {
            JsonNode node0 = (node != null && node.hasNonNull("elementId")) ? node.get("elementId") : parsingHelper.getHeader("elementId");

            elementId = node0.asText();
        }

        if (elementId != null) {
            builder.elementId(elementId);
        }

        IntentType intent = null;
        if ((node != null && node.hasNonNull("intent")) || parsingHelper.hasHeader("intent")) {
            JsonNode node0 = (node != null && node.hasNonNull("intent")) ? node.get("intent") : parsingHelper.getHeader("intent");

            String strintent = node0.asText();
            // An intent text matching no IntentType constant after upper-casing throws and no
            // event is returned.
            intent = IntentType.valueOf(strintent.toUpperCase(java.util.Locale.ROOT));
        }

        if (intent != null) {
            builder.intent(intent);
        }

        // Only true is forwarded to the builder. A JSON false and a missing key both leave the
        // builder's default.
        boolean fromInformer = false;
        if ((node != null && node.hasNonNull("fromInformer")) || parsingHelper.hasHeader("fromInformer")) {
            JsonNode node0 = (node != null && node.hasNonNull("fromInformer")) ? node.get("fromInformer") : parsingHelper.getHeader("fromInformer");

            fromInformer = node0.asBoolean();
        }

        if (fromInformer) {
            builder.fromInformer(fromInformer);
        }

        // build runs once, after every field has been resolved, and its result is returned as the
        // BaseEvent supertype.
        return builder.build();
    }
}
